package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import org.mindswap.multimedia.Video;
import org.mindswap.multimedia.VideoFrame;

/**
 * <p>The terminology model of a VideoFrame: an image (see ImageImpl) that is one frame of a
 * video. Unlike an image, a frame may be a blank node.</p>
 */
public class VideoFrameImpl extends ImageImpl implements VideoFrame {

    /**
     * Mapper.mapImplementations registers this factory for the VideoFrame interface.
     */
    public static Implementation factory = new VideoFrameImplementation();

    /** Creation is done through the Impl factory. */
    protected VideoFrameImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * The video this frame is a frame of, or null when there is none.
     */
    public Video frameOf() {
        Resource aVideo = getPropertyResourceValue( mustBeValidModel().getModelProfile().frameOf() );
        return aVideo == null ? null : aVideo.as( Video.class );
    }

    public int frameNumber() {
        Statement aStmt = getProperty( mustBeValidModel().getModelProfile().frameNumber() );
        return aStmt == null ? UNDEFINED : aStmt.getInt();
    }

    /**
     * Replaces any earlier frameOf link of this frame.
     */
    public void setFrameOf(Video theVideo) {
        Property aFrameOf = mustBeValidModel().getModelProfile().frameOf();
        removeAll( aFrameOf );
        addProperty( aFrameOf, theVideo );
    }

    /**
     * Replaces any earlier frame number.
     */
    public void setFrameNumber(int theNumber) {
        Property aFrameNumber = mustBeValidModel().getModelProfile().frameNumber();
        removeAll( aFrameNumber );
        addLiteral( aFrameNumber, theNumber );
    }

}
