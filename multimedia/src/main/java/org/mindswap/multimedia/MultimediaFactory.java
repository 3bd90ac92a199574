package org.mindswap.multimedia;

import com.hp.hpl.jena.mem.GraphMem;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.shared.ReificationStyle;
import com.hp.hpl.jena.vocabulary.RDF;

import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;
import org.mindswap.multimedia.impl.MultimediaModelImpl;

/**
 * Static helpers that add the media type to a resource in the given model and then view it through
 * the matching interface. Each interface Class is looked up by name on first use and cached in its
 * static field.
 */
public class MultimediaFactory {
    
    /**
     * Uses MindswapMultimediaModelProfile, whose terms come from MultimediaOntology, the same
     * vocabulary the Image and DigitalMedia factories check.
     */
    public static MultimediaModel createMultimediaModel() {
        return createMultimediaModel(new MindswapMultimediaModelProfile());
    }

    public static MultimediaModel createMultimediaModel( ModelProfile theProfile) {
        // Each model gets its own in-memory graph with standard reification.
        return new MultimediaModelImpl( new GraphMem( ReificationStyle.Standard ), theProfile );
    }

    static Class imageClass;
    static public Image createImage(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        // The type triple must come before as(), because the Image factory wraps only a URI node
        // already typed as MultimediaOntology.Image.
        aRes.addProperty(RDF.type,theModel.getModelProfile().Image());
        return ( Image ) aRes.as( imageClass == null ? (imageClass = classForName("org.mindswap.multimedia.Image")) : imageClass );
    }

    static Class digitalMediaClass;
    static public DigitalMedia createMedia(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().DigitalMedia());
        return ( DigitalMedia ) aRes.as( digitalMediaClass == null ? (digitalMediaClass = classForName("org.mindswap.multimedia.DigitalMedia")) : digitalMediaClass );
    }

    static Class regionClass;
    static public Region createRegion( MultimediaModel theModel ) {
        // A null URI makes createRegion build a blank node instead of looking up a named resource.
        return createRegion(null, theModel);
    }

    static public Region createRegion(String theURI, MultimediaModel theModel) {
        Resource aRes = null;
        
        if (theURI == null)
        	aRes = theModel.createResource();
        else
        	aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().Region());
        return ( Region ) aRes.as( regionClass == null ? (regionClass = classForName("org.mindswap.multimedia.Region")) : regionClass );
    }
    
    static Class videoClass;
    static public Video createVideo(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().Video());
        return ( Video ) aRes.as( videoClass == null ? (videoClass = classForName("org.mindswap.multimedia.Video")) : videoClass );
    }

    static Class videoFrameClass;
    static public VideoFrame createVideoFrame( MultimediaModel theModel ) {
        // Without a URI the frame is a new blank node.
        Resource aRes = theModel.createResource();
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoFrame());
        return ( VideoFrame ) aRes.as( videoFrameClass == null ? (videoFrameClass = classForName("org.mindswap.multimedia.VideoFrame")) : videoFrameClass );
    }

    static public VideoFrame createVideoFrame(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoFrame());
        return ( VideoFrame ) aRes.as( videoFrameClass == null ? (videoFrameClass = classForName("org.mindswap.multimedia.VideoFrame")) : videoFrameClass );
    }

    static Class videoSegmentClass;
    static public VideoSegment createVideoSegment( MultimediaModel theModel ) {
        Resource aRes = theModel.createResource();
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoSegment());
        return ( VideoSegment ) aRes.as( videoSegmentClass == null ? (videoSegmentClass = classForName("org.mindswap.multimedia.VideoSegment")) : videoSegmentClass );
    }

    static public VideoSegment createVideoSegment(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoSegment());
        return ( VideoSegment ) aRes.as( videoSegmentClass == null ? (videoSegmentClass = classForName("org.mindswap.multimedia.VideoSegment")) : videoSegmentClass );
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need not
     * declare it.
     */
    static Class classForName( String className ) {
    	try {
    		return Class.forName(className);
    	}
    	catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
