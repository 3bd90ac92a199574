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
 * Jena factory that turns a graph node into a PhotoAlbumImpl.
 */
public class PhotoAlbumImplementation extends Implementation {
    /**
     * Wraps the node in a PhotoAlbumImpl, or throws a ConversionException when canWrap fails.
     */
    public EnhNode wrap( Node n, EnhGraph eg ) {
        if (canWrap( n, eg )) {
            return new PhotoAlbumImpl( n, eg );
        } else {
            throw new ConversionException( "Cannot convert node " + n.toString() + " to PhotoAlbum" );
        }
    }

    /**
     * A node can be wrapped in this case if it belongs to an enhanced
     * graph that is a model, and the node is mapped to a resource
     * that is a PhotoAlbum.
     */
    public boolean canWrap( Node node, EnhGraph eg ) {
        // Only URI nodes qualify, as for Image.
        if (node.isURI()) {
            if (eg instanceof Model) {
                Model aModel = (Model) eg;
                Resource nodeRes = (Resource) aModel.getRDFNode( node );
                // Checks the fixed MultimediaOntology term, not the model's profile.
                return aModel.contains( nodeRes, RDF.type, MultimediaOntology.PhotoAlbum );
            }
        }
        return false;
    }
}
