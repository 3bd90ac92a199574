package org.mindswap.multimedia;

/**
 * <p>The VideoFrame interface describes a single frame of a video,
 * treated as an image.</p>
 *
 */
public interface VideoFrame extends Image {

    /**
     * Negative, so it cannot match any real frame number.
     */
    static final public int UNDEFINED = -1;

    public Video   frameOf();
    public int     frameNumber();

    public void setFrameOf(Video theVideo);
    public void setFrameNumber(int theNumber);


}
