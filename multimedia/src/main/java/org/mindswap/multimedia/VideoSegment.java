/*
 * Getters and setters for a segment's parent Video and its start and end frames; it extends no RDF
 * type.
 */
package org.mindswap.multimedia;

public interface VideoSegment {

    static final public int UNDEFINED = -1;

    public Video  segmentOf();
    public int    startFrame();
    public int    endFrame();

    public void setStartFrame(int i);
    public void setEndFrame(int i);
    public void setSegmentOf(Video video);

}
