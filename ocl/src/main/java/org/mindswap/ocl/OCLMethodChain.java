package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Resource;

import java.lang.reflect.InvocationTargetException;

/**
 * Represents a series of methods to be invoked on an object.
 * This allows you to have a method return an object that
 * you want to call method on. The return object of one
 * invocation is fed to as the object to invoke the next
 * method on.
 *
 */
public interface OCLMethodChain extends Resource {
    
    /**
     * Add an OCLMethod to the list of methods to be invoked.
     * Methods must have been added in the order you
     * want them executed.
     */
    public void addMethod(OCLMethod theMethod);
    
    /**
     * Remove an OCLMethod from the list of methods to be invoked.
     *
     */
    public void removeMethod(OCLMethod theMethod);
    
    /**
     * Invoke the methods in this chain.
     *
     * @return  returns the return of the method if any, or null
     */
    public Object invoke()
    throws IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;
    
}
