package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.EnhNode;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.ConversionException;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import org.mindswap.vocabulary.MultimediaOntology;

/**
 * Jena factory that turns a graph node into a DigitalMediaImpl.
 */
public class DigitalMediaImplementation extends Implementation {
    /**
        * Wrap an existing Node in the graph and EnhGraph to create an EnhNode
        * that is an implementation of the interface supported by this factory.
        * The maker should be put into the graph and available for wrapping existing
        * nodes when they are reified.
        * @param n The node to be wrapped in an EnhNode
        * @param eg The enhanced graph in which the node is embedded.
        * @return an enhanced node that implements this facets, with <code>n</code>
        * as the <code>node</code> value.
        * @exception ConversionException if <code>n</code> cannot be converted int
        * the appropriate kind of faceted node.
        */
   public EnhNode wrap( Node n, EnhGraph eg ) {
       // Only nodes that pass canWrap are wrapped; any other node causes a ConversionException
       // instead of a partly valid object.
       if (canWrap( n, eg )) {
           return new DigitalMediaImpl( n, eg );
       } else {
           throw new ConversionException( "Cannot convert node " + n.toString() + " to DigitalMedia" );
       }

   }


   
    /**
     * A node can be wrapped in this case if it belongs to an enhanced
     * graph that is a model, and the node is mapped to a resource
     * that is a DigitalMedia.
     */
   public boolean canWrap( Node node, EnhGraph eg )  {
	   // Blank nodes and literals are always rejected, whatever their type triples say.
	   if (node.isURI()) {
		   if (eg instanceof Model) {
			   Model aModel = (Model) eg;
			   // The cast holds because a URI node always maps to a resource.
			   Resource nodeRes = (Resource) aModel.getRDFNode( node );
			   // Checks the fixed MultimediaOntology term, not the model's profile.
			   return aModel.contains(nodeRes, RDF.type,
				   MultimediaOntology.DigitalMedia );
		   }
	   }
	   return false;
   }
}
