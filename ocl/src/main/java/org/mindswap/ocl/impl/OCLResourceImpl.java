package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

import org.mindswap.ocl.OCLModel;

/**
 * The base of the OCL resource implementations.
 */
public class OCLResourceImpl extends ResourceImpl {

    public OCLResourceImpl(Node n, EnhGraph eg) {
        super(n, eg);
    }

    /**
     * The OCLModel holding this resource.
     *
     * @throws IllegalStateException if the resource is not in an OCLModel
     */
    protected OCLModel mustBeValidModel() {
        Model aModel = getModel();
        if (!(aModel instanceof OCLModel)) {
            throw new IllegalStateException("Resource " + this + " is not in an OCLModel");
        }
        return (OCLModel) aModel;
    }
}
