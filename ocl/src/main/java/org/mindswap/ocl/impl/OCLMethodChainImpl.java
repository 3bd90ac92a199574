/*
 * Represents a sequence of method calls stored in RDF and runs them as a pipeline. The methods sit
 * in an RDF sequence under the methods-to-execute property, which the first addMethod creates.
 * invoke walks that list in order, passing each result on as the target of the next instance
 * method, and returns the last result.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Resource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLMethodChain;
import org.mindswap.ocl.OCLStaticMethod;
import org.mindswap.utils.JenaUtils;
import org.mindswap.vocabulary.OCLOntology;

public class OCLMethodChainImpl extends OCLResourceImpl implements OCLMethodChain {

	/**
	 * The Jena Implementation that builds this view for nodes typed as method chains.
	 */
	public static Implementation factory = new OCLMethodChainImplementation();
	
	public OCLMethodChainImpl(Node n, EnhGraph eg) {
		super(n, eg);
	}

	/* (non-Javadoc)
	 * @see org.mindswap.ocl.OCLMethodChain#addMethod(org.mindswap.ocl.OCLMethod)
	 */
	public void addMethod(OCLMethod theMethod) {
		if (!hasProperty(OCLOntology.OCL_METHODS_TO_EXECUTE)) {
			addProperty(OCLOntology.OCL_METHODS_TO_EXECUTE, getModel().createSeq());
		}
		
		// Appends at the end, so execution order is insertion order; adding a method twice lists
		// it twice.
		getProperty(OCLOntology.OCL_METHODS_TO_EXECUTE).getSeq().add(theMethod);
	}

	/* (non-Javadoc)
	 * @see org.mindswap.ocl.OCLMethodChain#removeMethod(org.mindswap.ocl.OCLMethod)
	 */
	public void removeMethod(OCLMethod theMethod) {
		if (hasProperty(OCLOntology.OCL_METHODS_TO_EXECUTE)) {
			// indexOf gives 0 for a method that is not in the chain
			int aIndex = getProperty(OCLOntology.OCL_METHODS_TO_EXECUTE).getSeq().indexOf(theMethod);
			// Seq positions start at 1, so any positive index is a real member; only that first
			// position is removed.
			if (aIndex > 0) {
				getProperty(OCLOntology.OCL_METHODS_TO_EXECUTE).getSeq().remove(aIndex);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.mindswap.ocl.OCLMethodChain#invoke()
	 */
	public Object invoke() throws IllegalArgumentException, NoSuchMethodException,
		IllegalAccessException, InvocationTargetException 
	{
		if (!hasProperty(OCLOntology.OCL_METHODS_TO_EXECUTE)) {
			throw new IllegalArgumentException("No methods specified for execution");
		}
		
		List aMethodList = 
			JenaUtils.collectResourcesFromRDFList(
				getProperty(OCLOntology.OCL_METHODS_TO_EXECUTE).getResource());
			
		Iterator iter = aMethodList.iterator();
		// Holds the previous call's result; it stays null until a call returns something, and an
		// empty list returns null.
		Object aCurr = null;
		
		while(iter.hasNext()) {
			Resource aRes = (Resource) iter.next();
			
			// Static methods are tested first, so a resource viewable as both kinds runs as
			// static; its result replaces the running value without using it.
			if (aRes.canAs(OCLStaticMethod.class)) 
			{
				OCLStaticMethod aMethod = aRes.as(OCLStaticMethod.class);
				
				aCurr = aMethod.invoke();
			} else if (aRes.canAs(OCLMethod.class)) 
			{	
				OCLMethod aMethod = aRes.as(OCLMethod.class);
				
				if (aCurr == null && aMethod.getOnObject() == null)
					throw new IllegalArgumentException("No target specifed for method " + aMethod.getMethodName());
				
				// A previous result takes priority over the method's own onObject: for static s
				// followed by m1 and m2, m1 runs on what s returned and m2 on what m1 returned. A
				// null result sends the next method back to its onObject, or to the exception
				// above when it has none.
				if (aCurr != null) {
					aCurr = aMethod.invoke(aCurr);
				} else {
					aCurr = aMethod.invoke();
				}
			} else {
				throw new IllegalArgumentException(
					"Unidentified resource in method list");
			}
		}
		
		return aCurr;
	}
}
