/*
 * Default ModelProfile that maps each vocabulary term to the matching constant in
 * MultimediaOntology. Because ImageImplementation and DigitalMediaImplementation check rdf:type
 * against those same constants, the factory's as() conversions succeed for resources typed through
 * this profile. The profile holds no state, so one instance can be shared or a new one built per
 * model.
 */
package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.net.URI;

import org.mindswap.multimedia.ModelProfile;
import org.mindswap.vocabulary.MultimediaOntology;

/**
 * <p>Implementation of ModelProfile.</p>
 *
 */
public class MindswapMultimediaModelProfile implements ModelProfile {

    /**
     * Each accessor returns the shared static constant, not a copy, so repeated calls give the
     * same Property object.
     */
    public Property    depicts() { return MultimediaOntology.depicts; }
    public Property    depiction() { return MultimediaOntology.depiction; }
    public Property    hasRegion() { return MultimediaOntology.hasRegion; }
    public Property    regionOf() {return MultimediaOntology.regionOf; }
    public Property    svgOutline() { return MultimediaOntology.svgOutline; }

    /**
     * These type resources are the values MultimediaFactory writes as rdf:type before converting a
     * resource to its interface.
     */
    public Resource    Image() { return MultimediaOntology.Image; }
    public Resource    DigitalMedia() { return MultimediaOntology.DigitalMedia; }
    public Resource    Audio() { return MultimediaOntology.Audio; }
    public Resource    Region() { return MultimediaOntology.Region; }
    public Resource    Video() { return MultimediaOntology.Video; }
    public Resource    VideoSegment() { return MultimediaOntology.VideoSegment; }
    public Resource    VideoFrame() { return MultimediaOntology.VideoFrame; }

    // VIDEO FRAME TERMS
    public Property hasTotalFrames() { return MultimediaOntology.hasTotalFrames; }
    public Property frameOf() { return MultimediaOntology.frameOf; }
    public Property frameNumber() { return MultimediaOntology.frameNumber; }
    public Property hasDurationSeconds() { return MultimediaOntology.hasDurationSeconds; }
    public Property hasSegment() { return MultimediaOntology.hasSegment; }
    public Property segmentOf() { return MultimediaOntology.segmentOf; }
    public Property startFrame() { return MultimediaOntology.startFrame; }
    public Property endFrame() { return MultimediaOntology.endFrame; }
    public Property hasFrame() { return MultimediaOntology.hasFrame; }

    
    /**
     * Builds a new URI object on each call from a fixed, well-formed string, so URI.create does
     * not throw here.
     */
    public URI URI() { return URI.create("http://ontology.example/technical.owl#"); }
}
