package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

import org.mindswap.jena.InvalidModelException;
import org.mindswap.multimedia.MultimediaModel;
import org.mindswap.multimedia.Video;
import org.mindswap.multimedia.VideoSegment;

/**
 * <p>The terminology model of a VideoSegment: a span of frames of a video. It may be a blank
 * node.</p>
 */
public class VideoSegmentImpl extends ResourceImpl implements VideoSegment {

    /**
     * Mapper.mapImplementations registers this factory for the VideoSegment interface.
     */
    public static Implementation factory = new VideoSegmentImplementation();

    /** Creation is done through the Impl factory. */
    protected VideoSegmentImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * The video this segment is a segment of, or null when there is none.
     */
    public Video segmentOf() {
        Resource aVideo = getPropertyResourceValue( mustBeValidModel().getModelProfile().segmentOf() );
        return aVideo == null ? null : aVideo.as( Video.class );
    }

    public int startFrame() {
        return frame( mustBeValidModel().getModelProfile().startFrame() );
    }

    public int endFrame() {
        return frame( mustBeValidModel().getModelProfile().endFrame() );
    }

    public void setStartFrame(int i) {
        setFrame( mustBeValidModel().getModelProfile().startFrame(), i );
    }

    public void setEndFrame(int i) {
        setFrame( mustBeValidModel().getModelProfile().endFrame(), i );
    }

    /**
     * Replaces any earlier segmentOf link of this segment.
     */
    public void setSegmentOf(Video video) {
        Property aSegmentOf = mustBeValidModel().getModelProfile().segmentOf();
        removeAll( aSegmentOf );
        addProperty( aSegmentOf, video );
    }

    private int frame( Property theProperty ) {
        Statement aStmt = getProperty( theProperty );
        return aStmt == null ? UNDEFINED : aStmt.getInt();
    }

    private void setFrame( Property theProperty, int theFrame ) {
        removeAll( theProperty );
        addLiteral( theProperty, theFrame );
    }

    /**
     * Same check as in DigitalMediaImpl; throws InvalidModelException when the owning model is not
     * a MultimediaModel.
     */
    protected MultimediaModel mustBeValidModel() {
        Model aModel = getModel();
        if (aModel instanceof MultimediaModel) {
            return (MultimediaModel) aModel;
        }
        else {
            System.err.println(aModel.getClass());
            throw new InvalidModelException( this );
        }
    }

}
