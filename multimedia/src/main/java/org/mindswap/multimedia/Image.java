package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.net.URL;

/**
 *
 *
 * <p>The Image interface describes an image object captured by a media collection.</p>
 *
 */
public interface Image extends DigitalMedia {

    //METHODS

    /**
     * Returns the URL of the image on the web.
     *
     * @return The URL of the image object.
     */
    public URL getImageURL();

    /**
     * Retrieve a list of the regions depicted in this image.
     * @return An iterator over the regions depicted in this image.
     */
    public StmtIterator listRegions();

    /**
     * Retrieve a list of the resources depicted in this image.
     * @return An iterator over the resources depicted in this image.
     */
    public StmtIterator listDepicts();

    /**
     * Return the DC Description around the image (if any).
     */
    public String getDCDescription();

    /**
     * Add a region to describe the image.
     * @param theRegion A Region to describe the image.
     * @return The Image with the addition of the <param>theRegion</param>.
     * @see #removeRegion
     */
    public Image addRegion(Region theRegion);

    /**
     * Remove a region (<param>theRegion</param>) from the image.
     * @param theRegion A Region to remove describe the image.
     * @return The Image without the  <param>theRegion</param>.
     * @see #addRegion
     */
    public Image removeRegion(Region theRegion);

}
