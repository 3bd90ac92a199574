/*
 * A static-method node in the OCL model: a method resource whose hasClass literal names the
 * declaring class. invoke() loads that class through the ClassLoaderFactory loader, finds a public
 * method by the inherited method name and parameter types, and calls it with a null receiver. Each
 * setter removes any existing hasClass values before adding its own, so after a set exactly one
 * remains. Invoking on an object is rejected, because a static call has no instance to dispatch
 * on.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Literal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.mindswap.ocl.ClassLoaderFactory;
import org.mindswap.ocl.OCLStaticMethod;
import org.mindswap.vocabulary.OCLOntology;

public class OCLStaticMethodImpl extends OCLMethodImpl implements OCLStaticMethod {
    /**
     * Converts graph nodes typed as static methods into this class, as
     * OCLStaticMethodImplementation decides.
     */
    public static Implementation factory = new OCLStaticMethodImplementation();

    public OCLStaticMethodImpl(Node n, EnhGraph eg) {
        super(n, eg);
    }

    /**
     * Returns null when unset, and getLiteral throws if the stored object is a resource rather
     * than a literal.
     */
    public Literal getHasClass() {
        if (hasProperty(OCLOntology.OCL_HAS_CLASS)) {
            return getProperty(OCLOntology.OCL_HAS_CLASS).getLiteral();
        }
        return null;
    }

    public void setHasClass(Literal theHasClass) {
        if (hasProperty(OCLOntology.OCL_HAS_CLASS)) {
            removeAll(OCLOntology.OCL_HAS_CLASS);
        }
        addProperty(OCLOntology.OCL_HAS_CLASS, theHasClass);
    }

    public void setHasClass(String theHasClass) {
        setHasClass(getModel().createLiteral(theHasClass));
    }

    public void setHasClass(Class theHasClass) {
        setHasClass(theHasClass.getName());
    }

    public Object invoke() throws IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (getHasClass() == null)
            throw new IllegalArgumentException("No hasClass property specified, cannot invoke the static method");
        String hasClass = getHasClass().getString();
        Class aClass = null;
        try {
            aClass = ClassLoaderFactory.getClassLoader().loadClass(hasClass);
        }
        catch (Exception ex) {
            // A loader failure is printed and then turned into IllegalArgumentException, so
            // callers see one exception type for a bad class name.
            ex.printStackTrace();
            throw new IllegalArgumentException("Invalid hasClass property: " + ex.getMessage());
        }
        if (aClass == null)
            throw new IllegalArgumentException("Invalid hasClass property, " + hasClass + " not found!");

        // getMethod matches only public methods, inherited ones included, whose parameter types
        // are exactly these. A primitive parameter class such as int therefore matches only a
        // primitive signature, not an Integer one.
        Method aMethod =
                aClass.getMethod(getMethodName().getString(), getParameters().getParameterTypes());

        return aMethod.invoke(null, getParameters().getParameterValues());
    }

    public Object invoke(Object theObject) throws IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        throw new IllegalArgumentException("Cannot invoke a static method on an object!");
    }
}
