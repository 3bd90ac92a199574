package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.Resource;

import java.lang.reflect.InvocationTargetException;

/**
 * A resource represting the OCLObject element
 * of the OCL.
 *
 */
public interface OCLObject extends Resource {
    
    /**
     * Retrieve the class name of this OCLObject
     */
    public Literal getHasClass();
    
    /**
     * Set the class name of this OCLObject
     * If a class object is known we should
     * use this method as a shorter cut.
     */
    public void setHasClass(String theClassName);
    
    /**
     * Set the class name of this OCLObject
     * If a class object is known we should
     * use this method as a shorter cut.
     */
    public void setHasClass(Literal theClassName);
    
    /**
     * Set the class name of this OCLObject
     */
    public void setHasClass(Class theClass);
    
    /**
     * Retrieve the constructor to be used to construct an
     * object of this class.
     */
    public OCLConstructor getConstructor();
    
    /**
     * Set the constructor to be used to construct an
     * object of this class.
     */
    public void setConstructor(OCLConstructor theConstructor);
    
    /**
     * Retrieve the jar file this OCLObject is in.
     * We are currently using this to download the jar.
     * Might be better to allows the JVM's list of classpath
     * enteries to hold where it should look.
     * (maybe as a last resort?)
     */
    public Literal getJar();
    
    /**
     * Set the jar file for this OCLObject is in.
     * We use this icurrently to download the jar.
     * Might be better to allows the JVM's list of classpath
     * enteries to hold where it should look.
     * (maybe as a last resort?)
     */
    public void addJar(String theJar);
    
    /**
     * Set the jar file for this OCLObject is in.
     * We use this icurrently to download the jar.
     * Might be better to allows the JVM's list of classpath
     * enteries to hold where it should look.
     * (maybe as a last resort?)
     */
    public void addJar(Literal theJar);
    
    /**
     * List the jars for this OCLObject is in.
     * We use this icurrently to download the jar.
     * Might be better to allows the JVM's list of classpath
     * enteries to hold where it should look.
     * (maybe as a last resort?)
     */
    public NodeIterator listJars();
    
    /**
     * Remove this jar from the list of jars.
     */
    public void removeJar(String theJar);
    
    /**
     * Remove this jar from the list of jars.
     */
    public void removeJar(Literal theJar);
    
    /**
     * Construct an object from the described class.
     */
    public Object create() throws ClassNotFoundException,
    NoSuchMethodException,
    InstantiationException,
    IllegalAccessException,
    InvocationTargetException;
    
}
