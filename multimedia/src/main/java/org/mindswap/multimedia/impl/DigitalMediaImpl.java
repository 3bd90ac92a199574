package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

import org.mindswap.jena.InvalidModelException;
import org.mindswap.multimedia.DigitalMedia;
import org.mindswap.multimedia.MultimediaModel;

/**
 * DigitalMedia view of a resource, created only through the factory below.
 */
public class DigitalMediaImpl extends ResourceImpl implements DigitalMedia {

    /**
     * Mapper.mapImplementations registers this factory for the DigitalMedia interface.
     */
    public static Implementation factory = new DigitalMediaImplementation();

    /** Creation is done through the Impl factory. */
    protected DigitalMediaImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * Add a resource that is depicted in the image.
     * @param theDepiction A Resource depicted in the image.
     * @see #removeDepicts
     */
    public DigitalMedia addDepicts(Resource theDepiction) {
        // The link is written in both directions, depicts from the media and depiction back from
        // the resource, so removeDepicts must delete both.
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

        // Removal rebuilds each triple from the current profile terms. Removing a triple that is
        // not present leaves the model unchanged.
        Statement stmt = aModel.createStatement( this, aModel.getModelProfile().depicts(), theDepiction );
        aModel.remove( stmt );

        stmt = aModel.createStatement( theDepiction, aModel.getModelProfile().depiction(), this );
        aModel.remove( stmt );
        return this;
    }

    /**
     * Throws InvalidModelException when the owning model is not a MultimediaModel, after printing
     * that model's class to standard error.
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

    /**
     * Lists the resources depicted in the image.
     */
    public StmtIterator listDepicts() {
       return listProperties( mustBeValidModel().getModelProfile().depicts());
    }

}
