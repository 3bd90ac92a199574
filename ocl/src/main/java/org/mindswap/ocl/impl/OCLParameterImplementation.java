/*
 * Jena node factory for the OCLParameterImpl view. canWrap accepts a node only when its graph is a
 * Model, the node resolves to a Resource and that resource is typed as the ontology's parameter
 * class. wrap runs the same check and throws ConversionException when it fails.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.EnhNode;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.ConversionException;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import org.mindswap.utils.JenaUtils;
import org.mindswap.vocabulary.OCLOntology;

public class OCLParameterImplementation extends Implementation {
    public EnhNode wrap(Node n, EnhGraph eg) {
        if (canWrap(n, eg))
            return new OCLParameterImpl(n, eg);
        else
            throw new ConversionException("Cannot convert node " + n.toString() + " to OCLParameter");
    }

    public boolean canWrap(Node node, EnhGraph eg) {
        if (!(eg instanceof Model))
            return false;
        Model aModel = (Model) eg;
        // A literal node is not a Resource, so a literal can never be viewed as a parameter.
        if (!(aModel.getRDFNode(node) instanceof Resource))
            return false;
        Resource nodeRes = (Resource) aModel.getRDFNode(node);

        return (JenaUtils.isType(nodeRes, OCLOntology.OCL_PARAMETER));
    }
}
