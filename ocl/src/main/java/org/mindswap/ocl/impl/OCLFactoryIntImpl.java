package org.mindswap.ocl.impl;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.File;

import org.mindswap.ocl.OCLCache;
import org.mindswap.ocl.OCLConstructor;
import org.mindswap.ocl.OCLFactory;
import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLMethodChain;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLStaticMethod;
import org.mindswap.vocabulary.OCLOntology;

public class OCLFactoryIntImpl implements OCLFactory.Interface
{
	public OCLModel createModel() {
		return new OCLModelImpl();
	}

	public OCLObject createObject(OCLModel theModel) {
		return createObject(theModel, null);
	}
	
	public OCLObject createObject(OCLModel theModel, String theURI) {
		Resource aRes = null;
		if (theURI == null) aRes = theModel.createResource();
		else aRes = theModel.createResource(theURI);
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_OBJECT
		);
		
		return (OCLObject) aRes.as(oclObjectClass == null ? 
			(oclObjectClass = classForName("org.mindswap.ocl.OCLObject")) : 
			oclObjectClass
		);
	}
		
	public OCLMethod createMethod(OCLModel theModel) {
		return createMethod(theModel, null);
	}

	public OCLMethod createMethod(OCLModel theModel, String theURI) {
		Resource aRes = null;
		if (theURI == null) aRes = theModel.createResource();
		else aRes = theModel.createResource(theURI);
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_METHOD
		);
		
		return (OCLMethod) aRes.as(oclMethodClass == null ? 
			(oclMethodClass = classForName("org.mindswap.ocl.OCLMethod")) : 
			oclMethodClass
		);
	}

	public OCLStaticMethod createStaticMethod(OCLModel theModel) {
		return createStaticMethod(theModel, null);
	}

	public OCLStaticMethod createStaticMethod(OCLModel theModel, String theURI) {
		Resource aRes = null;
		if (theURI == null) aRes = theModel.createResource();
		else aRes = theModel.createResource(theURI);
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_STATIC_METHOD
		);
		
		return (OCLStaticMethod) aRes.as(oclStaticMethodClass == null ? 
			(oclStaticMethodClass = classForName("org.mindswap.ocl.OCLStaticMethod")) : 
			oclStaticMethodClass
		);
	}

	public OCLMethodChain createMethodChain(OCLModel theModel) {
		return createMethodChain(theModel, null);
	}

	public OCLMethodChain createMethodChain(OCLModel theModel, String theURI) {
		Resource aRes = null;
		if (theURI == null) aRes = theModel.createResource();
		else aRes = theModel.createResource(theURI);
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_METHOD_CHAIN
		);
		
		return (OCLMethodChain) aRes.as(oclMethodChainClass == null ? 
			(oclMethodChainClass = classForName("org.mindswap.ocl.OCLMethodChain")) : 
			oclMethodChainClass
		);
	}

	public OCLConstructor createDefaultConstructor(OCLModel theModel) {
		Resource aRes = theModel.createResource(OCLOntology.OCL_DEFAULT_CONSTRUCTOR.getURI());
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_CONSTRUCTOR
		);
		
		return (OCLConstructor) aRes.as(oclConstructorClass == null ? 
			(oclConstructorClass = classForName("org.mindswap.ocl.OCLConstructor")) : 
			oclConstructorClass
		);
	}
	
	public OCLConstructor createConstructor(OCLModel theModel) {
		Resource aRes = theModel.createResource();
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_CONSTRUCTOR
		);
		
		return (OCLConstructor) aRes.as(oclConstructorClass == null ? 
			(oclConstructorClass = classForName("org.mindswap.ocl.OCLConstructor")) : 
			oclConstructorClass
		);
	}

	public OCLParameter createParameter(OCLModel theModel) {
		Resource aRes = theModel.createResource();
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_PARAMETER
		);
		
		return (OCLParameter) aRes.as(oclParameterClass == null ? 
			(oclParameterClass = classForName("org.mindswap.ocl.OCLParameter")) : 
			oclParameterClass
		);
	}
	
    //-------------------------------------------------------------------------
    public OCLCache createCache(File theFile) {
        return new OCLCacheImpl(theFile);
    }
    
	/**
	 * Shortcut for {@link Class#forName(String)}, 
	 * but returns errors differently.
	 * 
	 * @throws NoClassDefFoundError if ClassNotFoundException
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class oclObjectClass;
	static Class oclMethodClass;
	static Class oclStaticMethodClass;
	static Class oclMethodChainClass;
	static Class oclConstructorClass;
	static Class oclParameterClass;    
}
