/*
 * Creates OCL resources in an OCLModel and returns them as typed views. Every create method makes
 * a resource, adds the matching OCL rdf:type and then converts it with as; the type triple is
 * added first because the wrapping implementations decide by type. A resource is a blank node when
 * no URI is given and a named one otherwise. The default constructor always uses one fixed URI,
 * while plain constructors and parameters are always blank nodes, and createCache returns a file
 * cache rooted at the given directory.
 */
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
		// The one-argument overloads pass null here and get an anonymous resource; giving the same
		// URI on a later call reuses the existing resource with its properties.
		if (theURI == null) aRes = theModel.createResource();
		else aRes = theModel.createResource(theURI);
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_OBJECT
		);
		
		return aRes.as(OCLObject.class);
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
		
		return aRes.as(OCLMethod.class);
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
		
		return aRes.as(OCLStaticMethod.class);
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
		
		return aRes.as(OCLMethodChain.class);
	}

	public OCLConstructor createDefaultConstructor(OCLModel theModel) {
		// Because the URI is fixed, repeated calls on one model return the same resource, and
		// adding the type again still leaves a single type statement.
		Resource aRes = theModel.createResource(OCLOntology.OCL_DEFAULT_CONSTRUCTOR.getURI());
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_CONSTRUCTOR
		);
		
		return aRes.as(OCLConstructor.class);
	}
	
	public OCLConstructor createConstructor(OCLModel theModel) {
		Resource aRes = theModel.createResource();
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_CONSTRUCTOR
		);
		
		return aRes.as(OCLConstructor.class);
	}

	public OCLParameter createParameter(OCLModel theModel) {
		Resource aRes = theModel.createResource();
		
		aRes.addProperty(
			RDF.type, OCLOntology.OCL_PARAMETER
		);
		
		return aRes.as(OCLParameter.class);
	}
	
    //-------------------------------------------------------------------------
    public OCLCache createCache(File theFile) {
        // Each call builds a new cache that loads the index stored in that directory.
        return new OCLCacheImpl(theFile);
    }
}
