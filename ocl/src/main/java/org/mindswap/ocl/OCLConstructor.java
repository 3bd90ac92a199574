package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Resource;

/**
 * Represents the java constructor used to create the object
 * described by an OCLObject, with its list of parameters.
 *
 */
public interface OCLConstructor extends Resource {
    
    /**
     * Add an OCLParameter to the list of parameters.
     */
    public void addParameter(OCLParameter theParam);
    
    /**
     * List all the parameters added to this constructor, in order.
     */
    public OCLParameterIterator getParameters();
    
}
