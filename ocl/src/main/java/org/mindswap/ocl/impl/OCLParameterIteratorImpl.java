/*
 * Turns a collection of RDF parameter resources into the two parallel arrays a reflective call
 * needs: one Class and one resolved Java value per parameter. Both arrays are filled eagerly in
 * the constructor, in collection order. Primitive values are parsed from strings, names already
 * known to the owning model are looked up in its registry, and other nodes are evaluated by
 * getValueFrom as a method chain, an object creation or a method call. Resolved named values are
 * registered in the model, so a later parameter that names the same resource reuses the same
 * instance.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.impl.ResIteratorImpl;

import java.util.Collection;
import java.util.Iterator;

import org.mindswap.ocl.ClassLoaderFactory;
import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLMethodChain;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLParameterIterator;
import org.mindswap.ocl.OCLStaticMethod;

public class OCLParameterIteratorImpl
        extends ResIteratorImpl
        implements OCLParameterIterator {

    /**
     * Index i of both arrays describes the i-th element of the collection, and the getters hand
     * these arrays out directly.
     */
    private Object[] mParameterValues;
    private Class[] mParameterTypes;

    /**
     * The collection is iterated twice, once for the inherited resource iterator and once here, so
     * the arrays line up with that iterator only if both passes yield the same order. Each element
     * must be a Resource that converts to OCLParameter.
     */
    public OCLParameterIteratorImpl(Collection theParameters) {
        super(theParameters.iterator());

        mParameterValues = new Object[theParameters.size()];
        mParameterTypes = new Class[theParameters.size()];

        Iterator iter = theParameters.iterator();
        int index = 0;
        while (iter.hasNext()) {
            Resource aRes = (Resource) iter.next();

            OCLParameter aParam =
                    aRes.as(OCLParameter.class);

            String aHasClass = aParam.getParameterType().getString();
            // This string form serves both as the registry key and, for a literal primitive, as
            // the text that is parsed into the value.
            String aValue = aParam.getParameterValue().toString();

            OCLModel aModel = (OCLModel) aParam.getModel();

            Object aRealValue = null;

            try {
                // Any failure while resolving the type, such as a class the loader cannot find, is
                // rethrown unchecked with the type name.
                if (OCLModelImpl.isPrimitiveType(aHasClass)) {
                    mParameterTypes[index] = OCLModelImpl.getClassForPrimitive(aHasClass);
                }
                else {
                    mParameterTypes[index] = ClassLoaderFactory.getClassLoader().loadClass(aHasClass);
                }
            }
            catch (Exception ex) {
                throw new RuntimeException("Cannot find class: " + aHasClass, ex);
            }

            if (OCLModelImpl.isPrimitiveType(aHasClass)) {
                // a non-literal value (method, object, chain) is evaluated first and its string form parsed
                if (!aParam.getParameterValue().canAs(Literal.class)) {
                    aValue = getValueFrom(aParam).toString();
                }
                aRealValue = OCLModelImpl.createPrimitive(aHasClass, aValue);
            }
            else if (aModel.hasRegisteredValue(aValue)) {
                Object aObject = aModel.getRegisteredValue(aValue);
                if (aObject instanceof OCLObject) {
                    try {
                        aRealValue = ((OCLObject) aObject).create();
                        aModel.register(aValue, aRealValue);
                    }
                    catch (Exception ex) {
                        throw new RuntimeException("Create exception, parameter list cannot be built: " + ex.getMessage(), ex);
                    }
                }
                else {
                    aRealValue = aObject;
                }
            }
            else {
                // Any other value is computed fresh, and an unsupported kind of node raises an
                // error inside getValueFrom.
                aRealValue = getValueFrom(aParam);
                // anonymous values are not cached since they cannot be referenced again
                if (!aParam.getParameterValue().asNode().isBlank()) {
                    aModel.register(aValue, aRealValue);
                }
            }
            mParameterValues[index] = aRealValue;

            index++;
        }
    }

    public Object[] getParameterValues() {
        return mParameterValues;
    }

    public Class[] getParameterTypes() {
        return mParameterTypes;
    }

    /**
     * Checks the value node's kinds in a fixed order: method chain, then object, then method
     * (static before instance), then a plain String type. A node that matches several views takes
     * the first match, anything else raises "NYI?", and evaluation failures are wrapped in
     * RuntimeException.
     */
    private Object getValueFrom(OCLParameter theParameter) {
        RDFNode theResource = theParameter.getParameterValue();

        String aHasClass = theParameter.getParameterType().getString();

        Object aValue = null;

        if (theResource.canAs(OCLMethodChain.class)) {
            OCLMethodChain aMethodChain =
                    theResource.as(OCLMethodChain.class);
            try {
                aValue = aMethodChain.invoke();
            }
            catch (Exception ex) {
                throw new RuntimeException("Method chain error, parameter list cannot be built", ex);
            }

        }
        else if (theResource.canAs(OCLObject.class)) {
            try {
                aValue = theResource.as(OCLObject.class).create();
            }
            catch (Exception ex) {
                throw new RuntimeException("Create exception, parameter list cannot be built", ex);
            }
        }
        else if (theResource.canAs(OCLMethod.class)) {
            try {
                // The static view is tested first, so a node typed as a static method is invoked
                // through the class-based invoke() that needs no receiver.
                if (theResource.canAs(OCLStaticMethod.class)) {
                    aValue = theResource.as(OCLStaticMethod.class).invoke();
                }
                else {
                    aValue = theResource.as(OCLMethod.class).invoke();

                }
            }
            catch (Exception ex) {
                throw new RuntimeException("Create Exception, parameter list cannot be built: " + ex.getMessage(), ex);
            }
        }
        else if (aHasClass.equals(OCLModelImpl.STRING)) {
            // When a String-typed value matches none of the views above, the node's toString form
            // is used directly as the argument.
            aValue = theResource.toString();
        }
        else
            throw new RuntimeException("NYI? -> " + theResource + " ");

        return aValue;
    }
}
