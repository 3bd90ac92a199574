package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

/**
 * A param is used to represent a parameter in the creation
 * of a java object or as a parameter entry in a method
 * declaration or invocation.
 *
 * The create class method of theClass is used, instead of
 * the object.equals(someOtherObject) method, to determine
 * if two objects are equal. This is also used when locating
 * a matching method.
 *
 */
public interface OCLParameter extends Resource {
    
    /**
     * Set the class that this parameter is a
     * instance of. This is used in determining
     * a method that matches the parameter for method
     * invocations and class construction.
     *
     */
    public void setParameterType(Class theParameterType);
    
    /**
     * Set the type of the parameter.
     *
     * @see setParameterType(Class)
     */
    public void setParameterType(String theParameterType);
    
    /**
     * Set the type of the parameter.
     *
     * @see setParameterType(Class)
     */
    public void setParameterType(Literal theParameterType);
    
    /**
     * Get the type of the parameter.
     * If the primitive types are used, or
     * java.lang.String then a literal are used
     * otherwise an AnonId with the java classname
     * is used.
     *
     * @see setParameterType(Class)
     */
    public Literal getParameterType();
    
    /**
     * Get the value of the parameter.
     *
     * @see setParameterType(Class)
     */
    public RDFNode getParameterValue();
    
    /**
     * Set the value of this parameter, used when
     * this param is placed in a list of parameters.
     * for example passing the value of this parameter
     * to a method call, or setting it as the argument
     * to a java constructor.
     *
     * If the type is a java Wrapper class or String
     * this method can be used and the string value given
     * is what is put in the value node. Otherwise,
     * a HasValue class is created and associated with
     * the value of this parameter. This anonomous class
     * will define how to transform the string given into
     * a new instance of the theParameterType.
     *
     * @see setParameterType(Class)
     */
    public void setParameterValue(String theParameterValue);
    
    /**
     * Set the value of this parameter, used when
     * this param is placed in a list of parameters.
     * for example passing the value of this parameter
     * to a method call, or setting it as the argument
     * to a java constructor.
     *
     * If the type is a java Wrapper class or String
     * this method can be used and the string value given
     * is what is put in the value node. Otherwise,
     * a HasValue class is created and associated with
     * the value of this parameter. This anonomous class
     * will define how to transform the rdf node given into
     * a new instance of the theParameterType.
     *
     * @see setParameterType(Class)
     */
    public void setParameterValue(RDFNode theParameterValue);
    
}
