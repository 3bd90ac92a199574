/*
 * Static helpers that build an in-memory MultimediaModel and create typed media resources in it.
 * Each create method gets or creates the resource, adds an rdf:type taken from the model's own
 * profile, then views the node through the matching interface with as(). That view goes through
 * the Implementation factories that Mapper.mapImplementations registers, so that registration must
 * run before these methods are used.
 */
package org.mindswap.multimedia;

import com.hp.hpl.jena.mem.GraphMem;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.shared.ReificationStyle;
import com.hp.hpl.jena.vocabulary.RDF;

import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;
import org.mindswap.multimedia.impl.MultimediaModelImpl;

/**
 * Static helpers that add the media type to a resource in the given model and then view it through
 * the matching interface.
 */
public class MultimediaFactory {
    
    /**
     * Uses the default profile, whose terms all come from MultimediaOntology.
     */
    public static MultimediaModel createMultimediaModel() {
        return createMultimediaModel(new MindswapMultimediaModelProfile());
    }

    public static MultimediaModel createMultimediaModel( ModelProfile theProfile) {
        // Every call gets a fresh, empty in-memory graph, so models made here share no statements.
        return new MultimediaModelImpl( new GraphMem( ReificationStyle.Standard ), theProfile );
    }

    static public Image createImage(String theURI, MultimediaModel theModel) {
        // getResource only names the URI; the type statement added next is what puts it in the
        // graph, and adding it again has no effect because the model holds a set of statements.
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().Image());
        // ImageImplementation converts only URI nodes typed MultimediaOntology.Image, so this
        // works when the profile's Image() returns that resource, as the default profile does.
        return aRes.as( Image.class );
    }

    static public DigitalMedia createMedia(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().DigitalMedia());
        return aRes.as( DigitalMedia.class );
    }

    static public Region createRegion( MultimediaModel theModel ) {
        return createRegion(null, theModel);
    }

    static public Region createRegion(String theURI, MultimediaModel theModel) {
        Resource aRes = null;
        
        // A null URI gives a fresh blank node, which is how the no-argument overload builds an
        // anonymous region.
        if (theURI == null)
        	aRes = theModel.createResource();
        else
        	aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().Region());
        return aRes.as( Region.class );
    }
    
    static public Video createVideo(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().Video());
        return aRes.as( Video.class );
    }

    static public VideoFrame createVideoFrame( MultimediaModel theModel ) {
        // Blank node: each call makes a new frame that is distinct from every other.
        Resource aRes = theModel.createResource();
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoFrame());
        return aRes.as( VideoFrame.class );
    }

    static public VideoFrame createVideoFrame(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoFrame());
        return aRes.as( VideoFrame.class );
    }

    static public VideoSegment createVideoSegment( MultimediaModel theModel ) {
        Resource aRes = theModel.createResource();
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoSegment());
        // VideoSegment is not an RDFNode, so its Class is passed raw
        return ( VideoSegment ) aRes.as( (Class) VideoSegment.class );
    }

    /**
     * Same steps as the blank-node overload, but a repeated URI gives back the same segment
     * resource.
     */
    static public VideoSegment createVideoSegment(String theURI, MultimediaModel theModel) {
        Resource aRes = theModel.getResource( theURI );
        aRes.addProperty(RDF.type,theModel.getModelProfile().VideoSegment());
        return ( VideoSegment ) aRes.as( (Class) VideoSegment.class );
    }
}
