/*
 * Holds the multimedia ontology's namespace and its class and property terms as static constants.
 * Each term is built by appending a local name to NS through ResourceFactory, so it belongs to no
 * model. It still equals any model resource with the same URI, which is how the factories'
 * contains checks match typed nodes.
 */
package org.mindswap.vocabulary;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * The terms of the multimedia ontology, which MindswapMultimediaModelProfile returns and the
 * multimedia factories check. Each term is made once, so every use gets the same one.
 */
public class MultimediaOntology {

    /**
     * The static fields run in declaration order and the helpers below read NS. A compile-time
     * constant string like this one is inlined, so the terms never see an unset prefix.
     */
    public static final String NS = "http://ontology.example/technical.owl#";

    /**
     * These are the link terms for what media depict and for regions of an image.
     */
    public static final Property depicts = property( "depicts" );
    public static final Property depiction = property( "depiction" );
    public static final Property hasRegion = property( "hasRegion" );
    public static final Property regionOf = property( "regionOf" );
    public static final Property svgOutline = property( "svgOutline" );

    /**
     * These are the class terms. The Video, VideoSegment and VideoFrame factories test a node's
     * rdf:type against these fixed values, whatever profile the model uses.
     */
    public static final Resource Image = resource( "Image" );
    public static final Resource DigitalMedia = resource( "DigitalMedia" );
    public static final Resource Audio = resource( "Audio" );
    public static final Resource Region = resource( "Region" );
    public static final Resource Video = resource( "Video" );
    public static final Resource VideoSegment = resource( "VideoSegment" );
    public static final Resource VideoFrame = resource( "VideoFrame" );
    public static final Resource PhotoAlbum = resource( "PhotoAlbum" );

    // VIDEO FRAME TERMS
    public static final Property hasTotalFrames = property( "hasTotalFrames" );
    public static final Property frameOf = property( "frameOf" );
    public static final Property frameNumber = property( "frameNumber" );
    public static final Property hasDurationSeconds = property( "hasDurationSeconds" );
    public static final Property hasSegment = property( "hasSegment" );
    public static final Property segmentOf = property( "segmentOf" );
    public static final Property startFrame = property( "startFrame" );
    public static final Property endFrame = property( "endFrame" );
    public static final Property hasFrame = property( "hasFrame" );

    /**
     * Builds a property from the full URI, for example NS followed by "hasFrame".
     */
    private static Property property( String theLocalName ) {
        return ResourceFactory.createProperty( NS + theLocalName );
    }

    /**
     * Builds a resource from the full URI in the same way, used for the class terms.
     */
    private static Resource resource( String theLocalName ) {
        return ResourceFactory.createResource( NS + theLocalName );
    }
}
