/*
 * RDF resource view of a Java object description: the class name, jar locations, an optional
 * constructor and a list of methods are stored as properties. create turns this description into a
 * live instance. It resolves the class from the current class path, or through a loader built over
 * the jars, using cached local URLs when the model has a cache. It then calls the matching public
 * constructor with the stored parameter values and invokes each listed method in list order.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.NodeIteratorImpl;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.mindswap.ocl.ClassLoaderFactory;
import org.mindswap.ocl.OCLCache;
import org.mindswap.ocl.OCLConstructor;
import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameterIterator;
import org.mindswap.utils.BasicUtils;
import org.mindswap.utils.JenaUtils;
import org.mindswap.vocabulary.OCLOntology;

/**
 * The implementation class for OCLObject
 */
public class OCLObjectImpl extends OCLResourceImpl implements OCLObject {
    /**
     * When true, create prints class and loader details to standard error at each step.
     */
    public static boolean DEBUG = false;

    /**
     * Added to Jena's personalities by OCLModelImpl's static block, so resources can be viewed
     * with as(OCLObject.class).
     */
    public static Implementation factory = new OCLObjectImplementation();

    protected OCLObjectImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * With several jar values, this returns whichever one getProperty picks. create loads from all
     * of them through listJars.
     */
    public Literal getJar() {
        if (hasProperty( OCLOntology.OCL_JAR )) {
            return getProperty( OCLOntology.OCL_JAR ).getLiteral();
        }
        return null;
    }

    /**
     * Collects into a set, so repeated jar literals collapse to one entry.
     */
    public NodeIterator listJars() {
        Set aSet = new HashSet();
        StmtIterator sIter = listProperties( OCLOntology.OCL_JAR );
        while (sIter.hasNext()) {
            Statement stmt = sIter.nextStatement();
            aSet.add( stmt.getObject() );
        }
        sIter.close();
        return new NodeIteratorImpl(aSet.iterator(), null); 
    }

    public void addJar( String theJar ) {
        addJar( getModel().createLiteral( theJar ) );
    }

    public void addJar( Literal theJar ) {
        addProperty( OCLOntology.OCL_JAR, theJar );
    }

    public void removeJar( String theJar ) {
        removeJar( getModel().createLiteral( theJar ) );
    }

    public void removeJar( Literal theJar ) {
        // Removes only this exact literal and leaves other jar values in place.
        if (hasProperty( OCLOntology.OCL_JAR, theJar )) {
            Statement stmt = getModel().createStatement( this,
                    OCLOntology.OCL_JAR, theJar );
            getModel().remove( stmt );
        }
    }

    public Literal getHasClass() {
        if (hasProperty( OCLOntology.OCL_HAS_CLASS )) {
            return getProperty( OCLOntology.OCL_HAS_CLASS ).getLiteral();
        }
        return null;
    }

    /**
     * Clears any existing class name first, so at most one value remains. getHasClass and create
     * both read that single value.
     */
    public void setHasClass( Literal theHasClass ) {
        if (hasProperty( OCLOntology.OCL_HAS_CLASS )) {
            removeAll( OCLOntology.OCL_HAS_CLASS );
        }
        addProperty( OCLOntology.OCL_HAS_CLASS, theHasClass );
    }

    public void setHasClass( String theHasClass ) {
        setHasClass( getModel().createLiteral( theHasClass ) );
    }

    public void setHasClass( Class theHasClass ) {
        setHasClass( getModel().createLiteral( theHasClass.getName() ) );
    }

    public OCLConstructor getConstructor() {
        if (hasProperty( OCLOntology.OCL_HAS_CONSTRUCTOR )) {
            return getProperty( OCLOntology.OCL_HAS_CONSTRUCTOR )
                    .getObject().as( OCLConstructor.class );
        }
        return null;
    }

    public void setConstructor( OCLConstructor theConstructor ) {
        if (hasProperty( OCLOntology.OCL_HAS_CONSTRUCTOR )) {
            removeAll( OCLOntology.OCL_HAS_CONSTRUCTOR );
        }
        addProperty( OCLOntology.OCL_HAS_CONSTRUCTOR, theConstructor );
    }

    public Object create() 
    throws ClassNotFoundException, 
           NoSuchMethodException,
           InstantiationException, 
           IllegalAccessException,
           InvocationTargetException {
        Class aClass = null;
        // Without jars, Class.forName resolves the name through this class's own loader. If
        // hasClass is unset, getHasClass returns null and this line throws NullPointerException.
        if (getJar() == null) {
            aClass = Class.forName( getHasClass().getString() );
        }
        else {
            try {
                Set aSet = new HashSet();
                NodeIterator rIter = listJars();
                while (rIter.hasNext()) {
                    Literal aJar = rIter.nextNode().as( Literal.class );
                    if (BasicUtils.isValidURL( aJar.getString() )) {
                        aSet.add( new URL( aJar.getString() ) );
                    }
                    else {
                        aSet.add( new URL( "file:///" 
                                + new File( aJar.getString() ).getAbsolutePath() ) );
                    }
                }
                rIter.close();

                // Copies the set into an array in HashSet order, so the search order across jars
                // is not fixed.
                URL[] jars = new URL[aSet.size()];
                Iterator iter = aSet.iterator();
                int index = 0;
                while (iter.hasNext()) {
                    jars[index] = (URL) iter.next();

                    if (DEBUG) System.err.println( "load from jar: " + jars[index] );
                    // With a cache, each jar is cached the first time it is seen, and the loader
                    // gets the local URL in its place.
                    if (mustBeValidModel().getCache() != null) {
                        OCLCache aCache = mustBeValidModel().getCache();
                        if (!aCache.hasFile( jars[index] )) {
                            aCache.cache( jars[index] );
                        }
                        jars[index] = aCache.getLocalURL( jars[index] );
                        if (DEBUG) System.err.println( "loading from cached jar: " + jars[index] );
                    }
                    index++;
                }

                ClassLoader cl = ClassLoaderFactory.getClassLoader( jars ); 
                if (DEBUG) {
                    System.err.println( "Created loader: "+ cl );
                    System.err.println( "current thread loader is: " + Thread.currentThread().getContextClassLoader() );
                    System.err.println("about to load class: " + getHasClass().getString());
                }
                // Loading by name through the new loader lets the class and its dependencies come
                // from the listed jars.
                aClass = cl.loadClass( getHasClass().getString() );
                if (DEBUG) {
                    System.err.println( "loaded custom class: " + aClass );
                    System.err.println( "Which has cl: " + aClass.getClassLoader() );
                    System.err.println( "current custom loader is: " + ClassLoaderFactory.getClassLoader() );
                    System.err.println( "current thread loader is: " + Thread.currentThread().getContextClassLoader() );
                }
            }
            catch (Exception ex) {
                // Any failure in this block becomes a ClassNotFoundException with the cause
                // attached: a malformed URL, a cache error or a missing class. Only the jar from
                // getJar appears in the message.
                throw new ClassNotFoundException( "Cannot find specified jar: "
                        + getJar(), ex );
            }
        }

        if (aClass == null) throw new RuntimeException(
                "Invalid class type specified" );

        if (DEBUG) {
            System.err.println( "the class: " + aClass );
            System.err.println( "the class's loader: " + aClass.getClassLoader() );
            System.err.println( "current custom loader is: " + ClassLoaderFactory.getClassLoader() );
            System.err.println( "current thread loader is: " + Thread.currentThread().getContextClassLoader() );
        }

        // with no constructor given, the class's no-argument constructor is used
        OCLParameterIterator aParams = getConstructor() == null
                ? new OCLParameterIteratorImpl( new HashSet() ) : getConstructor().getParameters();
        // Needs a public constructor whose types match exactly. With no constructor property, the
        // empty iterator selects the public no-argument constructor. If no match exists,
        // NoSuchMethodException propagates.
        Constructor aCons = aClass.getConstructor( aParams.getParameterTypes() );
        if (DEBUG) System.err.println( "ABOUT TO CREATE: " + aClass );
        // The values must line up with the types above, in the same order and count.
        Object aJavaInst = aCons.newInstance( aParams.getParameterValues() );

        // Methods run only after construction, in RDF list order. Each is looked up by name and
        // exact parameter types.
        if (hasProperty( OCLOntology.OCL_METHODS_TO_EXECUTE )) {
            Resource aMethodListRes = getProperty( OCLOntology.OCL_METHODS_TO_EXECUTE ).getResource();
            List aMethodList = JenaUtils.collectResourcesFromRDFList( aMethodListRes );
            Iterator iter = aMethodList.iterator();
            while (iter.hasNext()) {
                Resource aMethodRes = (Resource) iter.next();
                try {
                    OCLMethod aMethod = aMethodRes.as( OCLMethod.class );
                    Method aJavaMethod = aClass.getMethod( aMethod.getMethodName().getString(),
                            aMethod.getParameters().getParameterTypes() );
                    aJavaMethod.invoke( aJavaInst, aMethod.getParameters().getParameterValues() );
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // The first failing method prints its trace and stops the remaining ones, and
                    // create throws that exception to its caller.
                    throw ex;
                }
            }
        }

        return aJavaInst;
    }
    
}
