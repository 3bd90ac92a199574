/*
 * Declares the vocabulary a MultimediaModel uses: properties linking media to depictions, regions,
 * frames and segments, plus the resources used as rdf:type values for each media kind. The factory
 * and implementation methods look these terms up through getModelProfile(), so the profile decides
 * which terms they write.
 */
package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.net.URI;

/**
  * <p>This interface describes the profile for a MultimediaModel.</p>
  */
public interface ModelProfile {

    /**
     * These work in pairs: addDepicts writes depicts from the media and depiction back to it, and
     * addRegion does the same with hasRegion and regionOf.
     */
    public Property    depicts();
    public Property    depiction();
    public Property    hasRegion();
    public Property    regionOf();
    public Property    svgOutline();

    public Resource    Image();
    public Resource    Region();
    public Resource    Video();
    public Resource    VideoFrame();
    public Resource    VideoSegment();
    public Resource    DigitalMedia();
    public Resource    Audio();

    // VIDEO FRAME ONTOLOGY
    public Property hasTotalFrames();
    public Property frameOf();
    public Property frameNumber();
    public Property hasDurationSeconds();
    public Property hasSegment();
    public Property segmentOf();
    public Property startFrame();        // Temporal annotations
    public Property endFrame();
    public Property hasFrame();


    public URI URI();
}
