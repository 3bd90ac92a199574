package org.mindswap.ocl;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;

/**
 * An OCLModel extends the OntModel interface.
 * The ontology of this model will be that defined
 * by the OCL. The OCL will be added as an import
 * of this OntModel, which means that a static OCL model
 * can be shared by many instances of this interface.
 * <p>
 * The main purpose of this interface is to provide methods
 * to build the OCL elements, ie. allowing OCLObjects to be
 * build and OCLMethods. Also, some Mindswap only OCL elements
 * can be built, like registry objects.
 * <p>
 * The ontology elements of the model won't have methods
 * to add declarations. Rather the static ontology model
 * will be added and maintained separately from the main
 * model containing the OCL elements. This new ontology
 * model can then be given to a reasoner that will be
 * attached to the new OCL model.
 * <p>
 * This interface extends OntModel in order to simply
 * override its methods to handle the case of OCL elements.
 *
 */
public interface OCLModel extends OntModel {
    
    /**
     * Return all instances of type OCLObject.
     * Calls model.listResourcesWithProperty with the OCLObject class
     * and rdf.type property.
     */
    public ResIterator listOCLObjects();
    
    /**
     * Return all instances of type OCLMethod.
     * Calls model.listResourcesWithProperty with the OCLMethod class
     * and rdf.type property.
     */
    public ResIterator listOCLMethods();
    
    /**
     * Return all instances of type OCLStaticMethod.
     * Calls model.listResourcesWithProperty with the OCLStaticMethod class
     * and rdf.type property.
     */
    public ResIterator listOCLStaticMethods();
    
    /**
     * Return all instances of type OCLMethodChain.
     * Calls model.listResourcesWithProperty with the OCLMethodChain class
     * and rdf.type property.
     */
    public ResIterator listOCLMethodChains();
    
    /**
     * Add an object to the model's registry, which is is a table
     * of strings that can be used to associate a create object
     * with the name of a defined OCLObject. This helps to prevent
     * the re-instantiation of duplicate objects.
     */
    public void register(String theName, Object theObject);
    
    /**
     * Does the registry contain an entry with the given string.
     */
    public boolean hasRegisteredValue(String theName);
    
    /**
     * Retrieve the value associated with the given string in the registry
     * Will simply return null if value is not present.
     */
    public Object getRegisteredValue(String theName);
    
    /**
     * Set the OCLRegistry that all OCLObjects refer to.
     * The contents of the previous registry will automatically be transferred
     * to the new one.
     */
    public void setRegistry(OCLRegistry theRegistry);
    
    /**
     * Set the OCLCache that this model uses to maintain a local cache of
     * downloaded files.
     */
    public void setCache(OCLCache theCache);
    
    /**
     * Return the OCLCache that this model uses to maintain a local cache of
     * downloaded OCL files.
     */
    public OCLCache getCache();
    
    
    /**
     * Create a new OCLObject.
     *
     */
    public OCLObject createObject(String theURI);
    
    /**
     * Create a new OCLMethod.
     *
     */
    public OCLMethod createMethod(String theURI);
    
    /**
     * Create a new OCLStaticMethod.
     *
     */
    public OCLStaticMethod createStaticMethod(String theURI);
    
    /**
     * Create a new OCLMethodChain.
     *
     */
    public OCLMethodChain createMethodChain(String theURI);
    
    /**
     * Create an OCLConstructor to represent the
     * default constructor of a java class.
     *
     */
    public OCLConstructor createDefaultConstructor();
    
    /**
     * Create an OCLConstructor with which you can
     * associate parameter objects.
     *
     */
    public OCLConstructor createConstructor();
    
    /**
     * Create an OCLParameter object that can
     * be associated with an OCLMethod.
     *
     */
    public OCLParameter createParameter();
    
    /**
     * This method creates a new OCLParameter and
     * sets its parameter type and value
     */
    public OCLParameter createParameter(Class theType, String theValue);
    
    /**
     * This method creates a new OCLParameter and
     * sets its parameter type and value
     */
    public OCLParameter createParameter(Class theType, RDFNode theValue);
    
    
}
