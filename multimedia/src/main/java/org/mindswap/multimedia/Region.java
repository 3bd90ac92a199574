package org.mindswap.multimedia;

/**
 * Extends DigitalMedia, so a region can carry its own depicts links apart from its image.
 */
public interface Region extends DigitalMedia {

    /**
     * Return an ID to the region, if it is registered internally to an
     * image-based MultimediaModel.
     */
    public String getRegionLabel();

    /**
     * Set the SVG coordinates of a drawing of this region.
     */
    public Region setSVGOutline(String theSVG);

    /**
     * Return the SVG coordinates of a drawing of this region.
     */
    public String getSVGOutline();

    /**
     * Return an image of which this region is a part.
     */
    public Image getImage();

}
