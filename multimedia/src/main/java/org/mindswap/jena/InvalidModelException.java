package org.mindswap.jena;

import com.hp.hpl.jena.rdf.model.Resource;

/**
 * Thrown when a resource's model is not of the kind its view needs (e.g. an Image whose model is
 * not a MultimediaModel).
 */
public class InvalidModelException extends RuntimeException {

    public InvalidModelException( Resource theResource ) {
        super( "The model of " + theResource + " is not a valid model for it" );
    }
}
