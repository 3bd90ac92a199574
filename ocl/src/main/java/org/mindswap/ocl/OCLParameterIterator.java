package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.ResIterator;

/**
 * Iterates over the parameters of a method or constructor.
 */
public interface OCLParameterIterator extends ResIterator {
        
    /**
     * Return the array of parameter values for this object.
     */
    public Object[] getParameterValues();
    
    /**
     * Return the array of parameter types used for methods and
     * constructors.
     */
    public Class[] getParameterTypes();
    
}
