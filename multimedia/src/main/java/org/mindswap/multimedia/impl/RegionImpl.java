package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import org.mindswap.multimedia.Image;
import org.mindswap.multimedia.Region;
import org.mindswap.multimedia.VideoFrame;

/**
 * <p>The terminology model of a Region of an image. Its depicts links are those of DigitalMediaImpl.</p>
 */
public class RegionImpl extends DigitalMediaImpl implements Region {

    /**
     * Mapper.mapImplementations registers this factory for the Region interface.
     */
    public static Implementation factory = new RegionImplementation();

    /** Creation is done through the Impl factory. */
    protected RegionImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * The region's URI, or the label of its blank node when it has none.
     */
    public String getRegionLabel() {
        return isAnon() ? getId().getLabelString() : getURI();
    }

    /**
     * Replaces any earlier outline.
     */
    public Region setSVGOutline(String theSVG) {
        Property aOutline = mustBeValidModel().getModelProfile().svgOutline();
        removeAll( aOutline );
        addProperty( aOutline, theSVG );
        return this;
    }

    /**
     * Null when the region has no outline.
     */
    public String getSVGOutline() {
        Statement aOutline = getProperty( mustBeValidModel().getModelProfile().svgOutline() );
        return aOutline == null ? null : aOutline.getString();
    }

    /**
     * The image this region is a region of (regionOf), seen as an Image or, for a region of a
     * frame, as a VideoFrame; null when there is none.
     */
    public Image getImage() {
        Resource aImage = getPropertyResourceValue( mustBeValidModel().getModelProfile().regionOf() );
        if (aImage == null)
            return null;
        else if (aImage.canAs( Image.class ))
            return aImage.as( Image.class );
        else if (aImage.canAs( VideoFrame.class ))
            return (Image) aImage.as( VideoFrame.class );
        return null;
    }

}
