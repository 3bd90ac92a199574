package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

import org.mindswap.multimedia.PhotoAlbum;

/**
 * <p>PhotoAlbum view of a resource typed as MultimediaOntology.PhotoAlbum.</p>
 */
public class PhotoAlbumImpl extends ResourceImpl implements PhotoAlbum {

    /**
     * Mapper.mapImplementations registers this factory for the PhotoAlbum interface.
     */
    public static Implementation factory = new PhotoAlbumImplementation();

    /** Creation is done through the Impl factory. */
    protected PhotoAlbumImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

}
