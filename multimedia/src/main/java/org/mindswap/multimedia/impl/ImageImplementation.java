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
 * Jena factory that turns a graph node into an ImageImpl.
 */
public class ImageImplementation extends Implementation {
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
        // Any node that fails canWrap causes a ConversionException; no partly valid ImageImpl is
        // returned.
        if (canWrap( n, eg )) {
            return new ImageImpl( n, eg );
        } else {
            throw new ConversionException( "Cannot convert node " + n.toString() + " to Image" );
        }
    }

    /**
     * A node can be wrapped in this case if it belongs to an enhanced
     * graph that is a model, and the node is mapped to a resource
     * that is an Image.
     */
   public boolean canWrap( Node node, EnhGraph eg ) {
       // Only URI nodes qualify, so a blank node typed as Image still fails.
       if (node.isURI()) {
           if (eg instanceof Model) {
               Model aModel = (Model) eg;
               Resource nodeRes = (Resource) aModel.getRDFNode( node );
               // Checks the fixed MultimediaOntology.Image term, not the model's profile.
               return aModel.contains( nodeRes, RDF.type, MultimediaOntology.Image );
           }
       }
       return false;
   }


}
