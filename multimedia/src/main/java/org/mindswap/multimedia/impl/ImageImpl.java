package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

import java.net.URL;

import org.mindswap.jena.InvalidModelException;
import org.mindswap.multimedia.DigitalMedia;
import org.mindswap.multimedia.Image;
import org.mindswap.multimedia.MultimediaModel;
import org.mindswap.multimedia.Region;
import org.mindswap.vocabulary.DC;

/**
 * <p>The terminology model of an Image.</p>
 *
 */
public class ImageImpl extends ResourceImpl implements Image {

    /**
     * Mapper.mapImplementations registers this factory for the Image interface.
     */
    public static Implementation factory = new ImageImplementation();

    /** Creation is done through the Impl factory. */
    protected ImageImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * Returns the URL of the image.
     */
    public URL getImageURL() {
        // Returns null instead of throwing when the URI is not a valid URL. This includes a blank
        // node, whose getURI is null.
        try {
            return new URL(getURI());
        } catch( Exception ex ) {
            return null;
        }
    }

    public String getDCDescription() {
        // Null means the image has no DC description. If several are present, Jena's getProperty
        // returns any one of them.
        String description = null;
        if (hasProperty( DC.description ))
            description = getProperty( DC.description ).getString();
        return description;
    }

    /**
     * Retreive a list of the regions depicted in this image.
     */
    public StmtIterator listRegions() {
       // Lists the hasRegion statements of this image. Each statement's object is a region.
       return listProperties( mustBeValidModel().getModelProfile().hasRegion());
    }

    /**
     * Retreive a list of the resources depicted in this image.
     */
    public StmtIterator listDepicts() {
       return listProperties( mustBeValidModel().getModelProfile().depicts());
    }

    /**
     * Add a resource that is depicted in the image.
     * @param theDepiction A Resource depicted in the image.
     * @see #removeDepicts
     */
    public DigitalMedia addDepicts(Resource theDepiction) {
        // Same two-way depicts and depiction link as in DigitalMediaImpl; this class does not
        // inherit from it. removeDepicts must stay matched with this method.
        MultimediaModel aModel = mustBeValidModel();
        aModel.add( this, aModel.getModelProfile().depicts(), theDepiction );
        aModel.add( theDepiction, aModel.getModelProfile().depiction(), this );
        return this;
    }

    /**
     * Remove a resource (<param>theDepiction</param>) that is depicted in the image.
     * @param theDepiction A Resource depicted in the image.
     * @see #addDepicts
     */
    public DigitalMedia removeDepicts(Resource theDepiction) {
        MultimediaModel aModel = mustBeValidModel();

        Statement stmt = aModel.createStatement( this, aModel.getModelProfile().depicts(), theDepiction );
        aModel.remove( stmt );

        stmt = aModel.createStatement( theDepiction, aModel.getModelProfile().depiction(), this );
        aModel.remove( stmt );
        return this;
    }

    /**
     * Add a region to describe the image.
     * @param theRegion A Region to describe the image.
     * @see #removeRegion
     */
    public Image addRegion(Region theRegion) {
        // The hasRegion triple goes into this image's model and the regionOf triple into the
        // region's own model. removeRegion deletes both, but only from this image's model.
        addProperty( mustBeValidModel().getModelProfile().hasRegion(), theRegion );
        theRegion.addProperty( mustBeValidModel().getModelProfile().regionOf(), this );
        return this;
    }

    /**
     * Remove a region (<param>theRegion</param>) from the image.
     * @param theRegion A Region to remove describe the image.
     * @see #addRegion
     */
    public Image removeRegion(Region theRegion) {
        // Removing a triple that is not present leaves the model unchanged, so removing an
        // unlinked region does no harm.
        MultimediaModel aModel = mustBeValidModel();

        Statement stmt = aModel.createStatement( this, aModel.getModelProfile().hasRegion(), theRegion );
        aModel.remove( stmt );

        stmt = aModel.createStatement( theRegion, aModel.getModelProfile().regionOf(), this );
        aModel.remove( stmt );
        return this;
    }

    /**
     * Same check as in DigitalMediaImpl; throws InvalidModelException when the owning model is not
     * a MultimediaModel.
     */
    protected MultimediaModel mustBeValidModel() {
        Model aModel = getModel();
        if (aModel instanceof MultimediaModel) {
            return (MultimediaModel) aModel;
        }
        else {
            System.err.println(aModel.getClass());
            throw new InvalidModelException( this );
        }
    }

}
