/*
 * Keeps a constructor's parameters in an rdf:Seq reached through OCL_PARAMETER_LIST. addParameter
 * creates that sequence on first use and appends to it. getParameters reads it back through
 * JenaUtils.collectResourcesFromRDFList, which walks a Seq by index from 1 to size, so parameters
 * keep their insertion order.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;

import java.util.HashSet;

import org.mindswap.ocl.OCLConstructor;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLParameterIterator;
import org.mindswap.utils.JenaUtils;
import org.mindswap.vocabulary.OCLOntology;

/**
 * The implementation class for OCLConstructor
 */
public class OCLConstructorImpl extends OCLResourceImpl implements OCLConstructor {

    public static Implementation factory = new OCLConstructorImplementation();

    protected OCLConstructorImpl(Node n, EnhGraph eg) {
        super(n, eg);
    }

    /**
     * The first call attaches a new blank Seq. Later calls append to it, and a repeated parameter
     * is added again.
     */
    public void addParameter(OCLParameter theParam) {
        if (!hasProperty(OCLOntology.OCL_PARAMETER_LIST)) {
            addProperty(OCLOntology.OCL_PARAMETER_LIST, getModel().createSeq());
        }
        getProperty(OCLOntology.OCL_PARAMETER_LIST).getSeq().add(theParam);
    }

    public OCLParameterIterator getParameters() {
        if (hasProperty(OCLOntology.OCL_PARAMETER_LIST)) {
            return new OCLParameterIteratorImpl(JenaUtils.collectResourcesFromRDFList(
                    getProperty(OCLOntology.OCL_PARAMETER_LIST).getResource()));
        }
        // A constructor with no parameters yet gets an empty iterator rather than null.
        return new OCLParameterIteratorImpl(new HashSet());
    }
}
