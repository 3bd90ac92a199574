package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

/**
  * <p>The DigitalMedia interface describes an object that is captured by a
  * media collection (i.e. an Image or Video).</p>
  *
  * <p>The digital media object is the most general level of object that will be captured
  * in a media collection.</p>
  */
public interface DigitalMedia extends Resource {

    /**
      * Lists the resources that are depicted in the media object.
      */
    public StmtIterator listDepicts();

    /**
      * Add a resource that is depicted in the image.
      * @param theDepiction A Resource depicted in the image.
      * @return The DigitalMedia with the addition of the <param>theDepiction</param>.
      * @see #removeDepicts
      */
    public DigitalMedia addDepicts(Resource theDepiction);

    /**
      * Remove a resource (<param>theDepiction</param>) that is depicted in the image.
      * @param theDepiction A Resource depicted in the image.
      * @return The DigitalMedia with the removal of the <param>theDepiction</param>.
      * @see #addDepicts
      */
    public DigitalMedia removeDepicts(Resource theDepiction);

}
