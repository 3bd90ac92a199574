package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.impl.ModelCom;
import com.hp.hpl.jena.vocabulary.RDF;

import org.mindswap.multimedia.DigitalMedia;
import org.mindswap.multimedia.Image;
import org.mindswap.multimedia.ModelProfile;
import org.mindswap.multimedia.MultimediaFactory;
import org.mindswap.multimedia.MultimediaModel;
import org.mindswap.multimedia.Region;
import org.mindswap.multimedia.Video;
import org.mindswap.multimedia.VideoFrame;
import org.mindswap.multimedia.VideoSegment;

/**
 * <p>Implementation of MultimediaModel: a Jena model over the given graph, with the ModelProfile
 * that names its terms.</p>
 */
public class MultimediaModelImpl extends ModelCom implements MultimediaModel {

    static {
        // The multimedia factories must be in Jena's personality before any resource of a
        // multimedia model is viewed as one of the multimedia interfaces.
        Mapper.mapImplementations();
    }

    private ModelProfile mProfile;

    public MultimediaModelImpl( Graph theGraph, ModelProfile theProfile ) {
        super( theGraph );
        mProfile = theProfile;
    }

    public Image createImage( String theURI ) {
        return MultimediaFactory.createImage( theURI, this );
    }

    public DigitalMedia createMedia( String theURI ) {
        return MultimediaFactory.createMedia( theURI, this );
    }

    public Region createRegion() {
        return MultimediaFactory.createRegion( this );
    }

    public Region createRegion( String theURI ) {
        return MultimediaFactory.createRegion( theURI, this );
    }

    public Video createVideo( String theURI ) {
        return MultimediaFactory.createVideo( theURI, this );
    }

    public VideoFrame createVideoFrame() {
        return MultimediaFactory.createVideoFrame( this );
    }

    public VideoSegment createVideoSegment() {
        return MultimediaFactory.createVideoSegment( this );
    }

    public VideoFrame createVideoFrame( String theURI ) {
        return MultimediaFactory.createVideoFrame( theURI, this );
    }

    public VideoSegment createVideoSegment( String theURI ) {
        return MultimediaFactory.createVideoSegment( theURI, this );
    }

    public ModelProfile getModelProfile() {
        return mProfile;
    }

    /**
     * The resources typed as the profile's Image.
     */
    public ResIterator listImages() {
        return listSubjectsWithProperty( RDF.type, mProfile.Image() );
    }

    /**
     * The resources typed as the profile's Video.
     */
    public ResIterator listVideos() {
        return listSubjectsWithProperty( RDF.type, mProfile.Video() );
    }
}
