package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Resource;

import java.lang.reflect.InvocationTargetException;

/**
 * Represents a single method, as well as providing methods
 * to invoke the represented method.
 *
 * The method specified must include any parameters in the call.
 *
 */
public interface OCLMethod extends Resource {
    
    /**
     * Add an OCLParameter to the list of parameters.
     */
    public void addParameter(OCLParameter theParam);
    
    /**
     * Remove an OCLParameter from the list of parameters.
     *
     */
    public void removeParameter(OCLParameter theParam);
    
    /**
     * List all the parameters added to this method
     */
    public OCLParameterIterator getParameters();
    
    /**
     * Retrieve the method name.
     */
    public Literal getMethodName();
    
    /**
     * Set the method name.
     */
    public void setMethodName(Literal theName);
    
    /**
     * Set the method name.
     */
    public void setMethodName(String theName);
    
    /**
     * Retrieve the object this method applies to.
     */
    public OCLObject getOnObject();
    
    /**
     * Invoke the method
     *
     * @return  returns the return of the method if any, or null
     */
    public Object invoke()
    throws IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;
    
    /**
     * Invoke this method on the given object.
     *
     * @param   theObject  This can be a String or one of the
     *                      wrapper classes for the primitives and
     *                      somple types.
     *
     * @warning  Must be of the same type as the Object that this method
     *           belongs to, otherwise a NoSuchMethodException will be thrown
     */
    public Object invoke(Object theObject)
    throws IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;
}
