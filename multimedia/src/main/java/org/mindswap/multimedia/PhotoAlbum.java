package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.Resource;

/**
 * <p>The PhotoAlbum interface describes an album of photographs in a media collection.</p>
 */
public interface PhotoAlbum extends Resource {

}
