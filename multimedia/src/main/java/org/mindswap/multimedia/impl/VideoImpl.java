package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import org.mindswap.multimedia.ModelProfile;
import org.mindswap.multimedia.MultimediaModel;
import org.mindswap.multimedia.Video;
import org.mindswap.multimedia.VideoFrame;
import org.mindswap.multimedia.VideoSegment;

/**
 * <p>The terminology model of a Video. Its depicts links are those of DigitalMediaImpl.</p>
 */
public class VideoImpl extends DigitalMediaImpl implements Video {

    /**
     * Mapper.mapImplementations registers this factory for the Video interface.
     */
    public static Implementation realFactory = new VideoImplementation();

    /** Creation is done through the Impl factory. */
    protected VideoImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    public int hasTotalFrames() {
        Statement aStmt = getProperty( mustBeValidModel().getModelProfile().hasTotalFrames() );
        return aStmt == null ? NO_FRAMES : aStmt.getInt();
    }

    public int hasDurationSeconds() {
        Statement aStmt = getProperty( mustBeValidModel().getModelProfile().hasDurationSeconds() );
        return aStmt == null ? NO_DURATION : aStmt.getInt();
    }

    /**
     * Lists the hasFrame statements of this video. Each statement's object is a frame.
     */
    public StmtIterator listFrames() {
        return listProperties( mustBeValidModel().getModelProfile().hasFrame() );
    }

    /**
     * Links the frame both ways, hasFrame from the video and frameOf back from the frame, so
     * removeFrame must delete both.
     */
    public Video addFrame( VideoFrame theFrame ) {
        ModelProfile aProfile = mustBeValidModel().getModelProfile();
        link( aProfile.hasFrame(), theFrame, aProfile.frameOf(), true );
        return this;
    }

    public Video removeFrame( VideoFrame theFrame ) {
        ModelProfile aProfile = mustBeValidModel().getModelProfile();
        link( aProfile.hasFrame(), theFrame, aProfile.frameOf(), false );
        return this;
    }

    /**
     * Lists the hasSegment statements of this video. Each statement's object is a segment.
     */
    public StmtIterator listSegments() {
        return listProperties( mustBeValidModel().getModelProfile().hasSegment() );
    }

    /**
     * Links the segment both ways, hasSegment from the video and segmentOf back from the
     * segment, so removeSegment must delete both.
     */
    public Video addSegment( VideoSegment theSegment ) {
        ModelProfile aProfile = mustBeValidModel().getModelProfile();
        link( aProfile.hasSegment(), (Resource) theSegment, aProfile.segmentOf(), true );
        return this;
    }

    public Video removeSegment( VideoSegment theSegment ) {
        ModelProfile aProfile = mustBeValidModel().getModelProfile();
        link( aProfile.hasSegment(), (Resource) theSegment, aProfile.segmentOf(), false );
        return this;
    }

    /**
     * Adds (or removes) the triples this -theHas-> thePart and thePart -theOf-> this in this
     * video's model.
     */
    private void link( Property theHas, Resource thePart, Property theOf, boolean theAdd ) {
        MultimediaModel aModel = mustBeValidModel();
        Statement aHas = aModel.createStatement( this, theHas, thePart );
        Statement aOf = aModel.createStatement( thePart, theOf, this );
        if (theAdd)
            aModel.add( aHas ).add( aOf );
        else
            aModel.remove( aHas ).remove( aOf );
    }

}
