/*
 * Represents a Java method call described in RDF by a method name literal, an ordered parameter
 * sequence and an optional target object resource. invoke() resolves the target through the
 * model's registered values, creating and registering a Java instance the first time, then passes
 * it to invoke(Object). invoke(Object) finds a public method by name and parameter types with
 * reflection and calls it with the parameter values. The parameter sequence is created by the
 * first addParameter.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Seq;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLParameterIterator;
import org.mindswap.utils.JenaUtils;
import org.mindswap.vocabulary.OCLOntology;

public class OCLMethodImpl extends OCLResourceImpl implements OCLMethod { 

	/**
	 * The Jena Implementation used to build this view for method nodes.
	 */
	public static Implementation factory = new OCLMethodImplementation();
	
    protected OCLMethodImpl(Node n, EnhGraph eg) {
        super(n, eg);
    }

    //-------------------------------------------------------------------------
    public void addParameter(OCLParameter theParam) {
        if (!hasProperty(OCLOntology.OCL_PARAMETER_LIST)) {
            addProperty(
                    OCLOntology.OCL_PARAMETER_LIST,
                    getModel().createSeq()
            );
        }
        
        // Parameters are appended, so their order here is the order of the Java method's
        // arguments.
        getProperty(OCLOntology.OCL_PARAMETER_LIST).getSeq().add(theParam);
    }
    
    //-------------------------------------------------------------------------
    public void removeParameter(OCLParameter theParam) {
        if (hasProperty(OCLOntology.OCL_PARAMETER_LIST)) {
            Seq aSeq =
                getProperty(OCLOntology.OCL_PARAMETER_LIST).getSeq();
        
            // indexOf gives 0 for a parameter that is not in the list
            int aIndex = aSeq.indexOf(theParam);
            // Only the first matching position is removed, and nothing happens when the parameter
            // is absent.
            if (aIndex > 0) {
                aSeq.remove(aIndex);
            }
        }
    }
    
    //-------------------------------------------------------------------------
    public OCLParameterIterator getParameters() {
        if (hasProperty(OCLOntology.OCL_PARAMETER_LIST)) {
            Resource listRes =
                getProperty(
                        OCLOntology.OCL_PARAMETER_LIST
                    ).getResource();
            
            // Collects the list members in order and wraps them in the iterator that supplies
            // parameter types and values.
            List aList = JenaUtils.collectResourcesFromRDFList(listRes);
            
            return new OCLParameterIteratorImpl(aList);
        }
        
        // Without a list, an empty collection gives a method with no parameters.
        return new OCLParameterIteratorImpl(new HashSet());
    }
    
    //-------------------------------------------------------------------------
    public Literal getMethodName() {
        if (hasProperty(OCLOntology.OCL_METHOD_NAME)) {
            return getProperty(
                    OCLOntology.OCL_METHOD_NAME
                ).getLiteral();
        }
        
        // Null means no name was set, and invoke(Object) needs one.
        return null;
    }
    
    //-------------------------------------------------------------------------
    public OCLObject getOnObject() {
        if (hasProperty(OCLOntology.OCL_ON_OBJECT)) {
            return getProperty(
                    OCLOntology.OCL_ON_OBJECT
                ).getResource().as(OCLObject.class);
        }
        
        return null;
    }
    
    //-------------------------------------------------------------------------
    public void setMethodName(Literal theLiteral) {
        
        if (hasProperty(OCLOntology.OCL_METHOD_NAME)) {
            // Clearing first keeps at most one name on the method.
            removeAll(OCLOntology. OCL_METHOD_NAME);
        }
        
        addProperty(
            OCLOntology.OCL_METHOD_NAME,
            theLiteral
        );
    }
    
    //-------------------------------------------------------------------------
    public void setMethodName(String theString) {
        // Wraps the string as a plain literal from this resource's model.
        setMethodName(
                getModel().createLiteral(theString)
                );
    }
    
    //-------------------------------------------------------------------------
    public Object invoke() 
        throws IllegalArgumentException, 
               NoSuchMethodException,
               IllegalAccessException,
               InvocationTargetException {
        
        // get the object
        if (getOnObject() == null) {
            throw new IllegalArgumentException(
                "No onObject property specified, cannot invoke the instance"
            );
        }
        
        OCLObject onObject = getOnObject();
        
        // get the object for this URI
        Object aInst = mustBeValidModel().getRegisteredValue(onObject.getURI());
        
        // When the registered value is an OCLObject rather than a plain Java object, no instance
        // exists yet, so one is built from its description and registered under the same URI;
        // later calls reuse that instance.
        if (aInst instanceof OCLObject) {
            // oops, this means need to create one
            // see if we can
            try {
                aInst = onObject.create();
            } catch (Exception ex) {
                // Any failure to build the instance is reported as an IllegalArgumentException
                // carrying the original message.
                throw new IllegalArgumentException(
                  "Invalid instance specifed as the target of this method: " +
                  ex.getMessage());
            }
            
            //register
            mustBeValidModel().register(onObject.getURI(), aInst);
        }
        
        return invoke(aInst);
    }
    
    public Object invoke(Object theObject) 
        throws IllegalArgumentException, 
	           NoSuchMethodException,
	           IllegalAccessException,
	           InvocationTargetException {
       
	    // Class.getMethod finds only public methods, inherited ones included, and needs the exact
	    // declared parameter types; if nothing matches it throws NoSuchMethodException. A method
	    // name must be set, since getMethodName returns null otherwise.
	    Method aMethod =
	        theObject.getClass().
                getMethod(getMethodName().getString(),
                          getParameters().getParameterTypes()
                );
	    
	    // Types and values come from two separate reads of the same parameter list, so both follow
	    // the list's order.
	    return aMethod.invoke(
	          theObject,
	          getParameters().getParameterValues()
	        );
    }
}
