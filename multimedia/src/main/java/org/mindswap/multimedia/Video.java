package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.StmtIterator;

/**
 * <p>The Video interface is a wrapper around Video ontology to define the
 * video object described by the model.</p>
 *
 */
public interface Video extends DigitalMedia {

    /**
     * Both are negative, so neither matches a real frame count or duration, and they differ from
     * each other.
     */
    static final public int NO_FRAMES = -1;
    static final public int NO_DURATION = -2;

    /**
     * Retrieves the number of frames composing the video clip, if any.
     */
    public int hasTotalFrames();

    /**
     * Retrieves the duration (in seconds) of the video clip, if any.
     */
    public int hasDurationSeconds();

    /**
     * Retrieves the frames that compose this video clip.
     */
    public StmtIterator listFrames();

    /**
     * Adds a frame (<param>theFrame</param>) to the description of the video clip.
     */
    public Video addFrame( VideoFrame theFrame );

    /**
     * Removes a frame (<param>theFrame</param>) to the description of the video clip.
     */
    public Video removeFrame( VideoFrame theFrame );

    /**
     * Retrieves the segments that compose this video clip.
     */
    public StmtIterator listSegments();

    /**
     * Adds a segment (<param>theSegment</param>) to the description of the video clip.
     */
    public Video addSegment( VideoSegment theSegment );

    /**
     * Removes a segment (<param>theSegment</param>) to the description of the video clip.
     */
    public Video removeSegment( VideoSegment theSegment );

}
