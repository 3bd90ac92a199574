/*
 * OWL in-memory ontology model that is the entry point for OCL resources. It adds the OCL
 * vocabulary as a sub-model, offers typed create and list methods, and keeps a registry mapping
 * URIs to objects. The static block adds the OCL factories to Jena's builtin personality table,
 * which is what makes canAs and as work for the OCL interfaces. A change listener rescans the
 * model after every add or remove and registers each OCL object whose URI is not yet registered.
 * Static helpers turn a type-name string into a primitive Class or a parsed value.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.BuiltinPersonalities;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.impl.OntModelImpl;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelChangedListener;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.ResIteratorImpl;

import java.util.HashSet;
import java.util.List;

import org.mindswap.ocl.OCLCache;
import org.mindswap.ocl.OCLConstructor;
import org.mindswap.ocl.OCLFactory;
import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLMethodChain;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLRegistry;
import org.mindswap.ocl.OCLStaticMethod;
import org.mindswap.vocabulary.OCLOntology;

/**
 * The implementation class for OCLModel
 */
public class OCLModelImpl extends OntModelImpl implements OCLModel {
    public static final String INT = "int";
    public static final String FLOAT = "float";
    public static final String CHAR = "char";
    public static final String LONG = "long";
    public static final String BYTE = "byte";
    public static final String DOUBLE = "double";
    public static final String SHORT = "short";
    public static final String BOOLEAN = "boolean";
    public static final String STRING = "java.lang.String";

    /**
     * Holds the eight Java primitive names only. STRING is left out, so the converters below
     * handle it but isPrimitiveType does not count it.
     */
    public static final String[] PRIMITIVES = { 
        INT, FLOAT, CHAR, LONG, BYTE, 
        DOUBLE, SHORT, BOOLEAN };

    static {
        // the OCL factories are registered with Jena once, so resources can be viewed as OCL
        // interfaces
        BuiltinPersonalities.model.add( OCLObject.class, OCLObjectImpl.factory )
            .add( OCLMethod.class, OCLMethodImpl.factory )
            .add( OCLStaticMethod.class, OCLStaticMethodImpl.factory )
            .add( OCLMethodChain.class, OCLMethodChainImpl.factory )
            .add( OCLConstructor.class, OCLConstructorImpl.factory )
            .add( OCLParameter.class, OCLParameterImpl.factory );
    }

    /**
     * Created eagerly so the listener has a registry to fill from the first change. After
     * setRegistry, later rescans fill the replacement instead.
     */
    private OCLRegistry mRegistry = new OCLRegistry();
    /**
     * Stays null until setCache is called. OCLObjectImpl.create checks for null and then loads
     * jars from their given URLs.
     */
    private OCLCache mCache;

    public OCLModelImpl() {
        super( OntModelSpec.OWL_MEM );
        // the OCL is added as a sub-model
        addSubModel( OCLOntology.getModel() );
        // Registered after the sub-model is added, so adding the vocabulary is not seen by this
        // listener. Every later add or removal triggers a rescan.
        register( new ObjectModelChangeListener() );
    }

    /**
     * Each list method scans every subject with canAs. The results come from a HashSet, so their
     * order is not defined.
     */
    public ResIterator listOCLObjects() {
    	return new ResIteratorImpl(collectResourcesOfType( OCLObject.class ).iterator()); 
    }

    public ResIterator listOCLMethods() {
    	return new ResIteratorImpl(collectResourcesOfType( OCLMethod.class ).iterator()); 
    }

    public ResIterator listOCLStaticMethods() {
        return new ResIteratorImpl(collectResourcesOfType( OCLStaticMethod.class ).iterator()); 
    }

    public ResIterator listOCLMethodChains() {
        return new ResIteratorImpl(collectResourcesOfType( OCLMethodChain.class ).iterator()); 
    }

    public void register( String theURL, Object theObject ) {
        mRegistry.register( theURL, theObject );
    }

    public boolean hasRegisteredValue( String theURL ) {
        return mRegistry.contains( theURL );
    }

    /**
     * Checks membership first, so an unknown URI yields null without relying on what
     * OCLRegistry.get does on a miss.
     */
    public Object getRegisteredValue( String theURL ) {
        if (hasRegisteredValue( theURL )) {
            return mRegistry.get( theURL );
        }
        return null;
    }

    public void setRegistry( OCLRegistry theRegistry ) {
        mRegistry = theRegistry;
    }

    /**
     * canAs consults the factories added in the static block. For example, a URI subject typed as
     * an OCL object lands in the OCLObject set, while a blank node with that type does not.
     */
    private HashSet collectResourcesOfType( Class theClass ) {
        HashSet aList = new HashSet();
        ResIterator rIter = listSubjects();
        while (rIter.hasNext()) {
            Resource aRes = rIter.nextResource();
            if (aRes.canAs( theClass )) {
                aList.add( aRes );
            }
        }
        rIter.close();
        return aList;
    }

    /**
     * Maps a type name to its Class. For example, "int" gives Integer.TYPE and "java.lang.String"
     * gives String.class. Any other name, such as "java.lang.Integer", returns null, and a null
     * name throws NullPointerException.
     */
    public static Class getClassForPrimitive( String hasClass ) {
        Class aClass = null;
        if (hasClass.equals( INT )) aClass = Integer.TYPE;
        else if (hasClass.equals( FLOAT )) aClass = Float.TYPE;
        else if (hasClass.equals( CHAR )) aClass = Character.TYPE;
        else if (hasClass.equals( LONG )) aClass = Long.TYPE;
        else if (hasClass.equals( BYTE )) aClass = Byte.TYPE;
        else if (hasClass.equals( SHORT )) aClass = Short.TYPE;
        else if (hasClass.equals( DOUBLE )) aClass = Double.TYPE;
        else if (hasClass.equals( BOOLEAN )) aClass = Boolean.TYPE;
        else if (hasClass.equals( STRING )) aClass = String.class;
        return aClass;
    }

    /**
     * Parses theValue according to the type name. ("int","42") gives Integer 42, while
     * ("boolean","Yes") gives false, because only a case-insensitive "true" counts. A char takes
     * the first character, so an empty value throws. A malformed number throws
     * NumberFormatException, and an unknown type name returns null.
     */
    public static Object createPrimitive( String hasClass, String theValue ) {
        Object paramValue = null;
        if (hasClass.equals( INT )) paramValue = new Integer( theValue );
        else if (hasClass.equals( FLOAT )) paramValue = new Float( theValue );
        else if (hasClass.equals( CHAR )) paramValue = new Character( theValue.charAt( 0 ) );
        else if (hasClass.equals( LONG )) paramValue = new Long( theValue );
        else if (hasClass.equals( BYTE )) paramValue = new Byte( theValue );
        else if (hasClass.equals( SHORT )) paramValue = new Short( theValue );
        else if (hasClass.equals( DOUBLE )) paramValue = new Double( theValue );
        else if (hasClass.equals( BOOLEAN )) paramValue = new Boolean( theValue
                .equalsIgnoreCase( "true" ) );
        else if (hasClass.equals( STRING )) paramValue = new String( theValue );
        return paramValue;
    }

    /**
     * Uses an exact, case-sensitive match, so "Int", "java.lang.Integer" and "java.lang.String"
     * all give false.
     */
    public static boolean isPrimitiveType( String typeString ) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i].equals( typeString )) return true;
        }
        return false;
    }

    public void setCache( OCLCache theCache ) {
        mCache = theCache;
    }

    public OCLCache getCache() {
        return mCache;
    }

    /**
     * The create methods pass this model to OCLFactory as the model that receives the new
     * resources.
     */
    public OCLObject createObject( String theURI ) {
        return OCLFactory.createObject( this, theURI );
    }

    public OCLMethod createMethod( String theURI ) {
        return OCLFactory.createMethod( this, theURI );
    }

    public OCLStaticMethod createStaticMethod( String theURI ) {
        return OCLFactory.createStaticMethod( this, theURI );
    }

    public OCLMethodChain createMethodChain( String theURI ) {
        return OCLFactory.createMethodChain( this, theURI );
    }

    public OCLConstructor createDefaultConstructor() {
        return OCLFactory.createDefaultConstructor( this );
    }

    public OCLConstructor createConstructor() {
        return OCLFactory.createConstructor( this );
    }

    public OCLParameter createParameter() {
        return OCLFactory.createParameter( this );
    }

    /**
     * Sets the type first, then the value, on a fresh parameter. The type is stored as
     * Class.getName, so int.class stores "int", a name createPrimitive can parse later.
     */
    public OCLParameter createParameter( Class theHasClass, String theValue ) {
        OCLParameter aParam = createParameter();
        aParam.setParameterType( theHasClass );
        aParam.setParameterValue( theValue );
        return aParam;
    }

    public OCLParameter createParameter( Class theHasClass, RDFNode theValue ) {
        OCLParameter aParam = createParameter();
        aParam.setParameterType( theHasClass );
        aParam.setParameterValue( theValue );
        return aParam;
    }

    /**
     * Only adds URIs that are missing from the registry and never removes any. An object deleted
     * from the model therefore stays registered.
     */
    private void updateRegisteredObjects() {
        ResIterator rIter = listOCLObjects();
        while (rIter.hasNext()) {
            OCLObject obj = rIter.nextResource().as( OCLObject.class );
            // Skipping known URIs keeps a value stored earlier through register(String,Object),
            // such as a live Java instance, from being overwritten by the resource.
            if (!hasRegisteredValue(obj.getURI())) {
                register( obj.getURI(), obj );
            }
        } 
        rIter.close();
    }

    /**
     * Every callback, including removals and generic events, runs the same full rescan. Even a
     * one-statement change costs a pass over all subjects.
     */
    private class ObjectModelChangeListener implements ModelChangedListener {

        public void addedStatement(Statement s) {
            updateRegisteredObjects();
        }

        public void addedStatements(List statements) {
            updateRegisteredObjects();
        }

        public void addedStatements(Model m) {
            updateRegisteredObjects();
        }

        public void addedStatements(Statement[] statements) {
            updateRegisteredObjects();
        }

        public void addedStatements(StmtIterator statements) {
            updateRegisteredObjects();
        }

        public void notifyEvent(Model m, Object event) {
            updateRegisteredObjects();
        }

        public void removedStatement(Statement s) {
            updateRegisteredObjects();
        }

        public void removedStatements(List statements) {
            updateRegisteredObjects();
        }

        public void removedStatements(Model m) {
            updateRegisteredObjects();
        }

        public void removedStatements(Statement[] statements) {
            updateRegisteredObjects();
        }

        public void removedStatements(StmtIterator statements) {
            updateRegisteredObjects();
        }

    }

}
