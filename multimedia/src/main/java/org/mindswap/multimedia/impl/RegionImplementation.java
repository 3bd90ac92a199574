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
 * Jena factory that turns a graph node into a RegionImpl.
 */
public class RegionImplementation extends Implementation {
    /**
     * Wraps the node in a RegionImpl, or throws a ConversionException when canWrap fails.
     */
    public EnhNode wrap( Node n, EnhGraph eg ) {
        if (canWrap( n, eg )) {
            return new RegionImpl( n, eg );
        } else {
            throw new ConversionException( "Cannot convert node " + n.toString() + " to Region" );
        }
    }

    /**
     * A node can be wrapped in this case if it belongs to an enhanced
     * graph that is a model, and the node is mapped to a resource
     * that is a Region.
     */
    public boolean canWrap( Node node, EnhGraph eg ) {
        // A region may be a URI node or a blank node.
        if (node.isURI() || node.isBlank()) {
            if (eg instanceof Model) {
                Model aModel = (Model) eg;
                Resource nodeRes = (Resource) aModel.getRDFNode( node );
                // Checks the fixed MultimediaOntology term, not the model's profile.
                return aModel.contains( nodeRes, RDF.type, MultimediaOntology.Region );
            }
        }
        return false;
    }
}
