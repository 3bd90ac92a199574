package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ResIterator;

/**
 *
 * <p>A MultimediaModel is an RDF model that is produced by a media collection
 * service describing a photograph or video captured in the collection.
 * It has an associated ModelProfile that defines
 * the properties within that model.</p>
 *
 */
public interface MultimediaModel extends Model {


    /**
     * Each create method has a static counterpart in MultimediaFactory that takes the model as an
     * argument.
     */
    public Image createImage( String theURI );

    public DigitalMedia createMedia( String theURI );

    public Region createRegion();

    public Region createRegion( String theURI );

    public Video createVideo( String theURI );

    public VideoFrame createVideoFrame();

    public VideoSegment createVideoSegment();

    public VideoFrame createVideoFrame(String theURI);

    public VideoSegment createVideoSegment(String theURI);

    /**
     * Return the ModelProfile for this MultimediaModel.
     *
     * @see org.mindswap.multimedia.ModelProfile
     */
    public ModelProfile getModelProfile();

    /**
     * Return an iterator over image extensions in this model.
     */
    public ResIterator listImages();

    /**
     * Return an iterator over video extensions in this model.
     */
    public ResIterator listVideos();

}
