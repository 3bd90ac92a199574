/*
 * Lets Jena view a node as an OCLMethodChain, which needs a Model graph, a resource node and the
 * OCL method-chain type as checked by JenaUtils.isType; wrap repeats that check before creating
 * OCLMethodChainImpl.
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

public class OCLMethodChainImplementation extends Implementation {

	/* (non-Javadoc)
	 * @see com.hp.hpl.jena.enhanced.Implementation#wrap(com.hp.hpl.jena.graph.Node, com.hp.hpl.jena.enhanced.EnhGraph)
	 */
	public EnhNode wrap(Node n, EnhGraph eg) {
		if (canWrap(n, eg)) {
			return new OCLMethodChainImpl(n, eg);
		}
		// Literals, resources without that type and nodes from graphs that are not Models end here
		// with a ConversionException.
		throw new ConversionException(
			"Cannot convert node " + n.toString() + " to OCLMethodChain");
	}

	/* (non-Javadoc)
	 * @see com.hp.hpl.jena.enhanced.Implementation#canWrap(com.hp.hpl.jena.graph.Node, com.hp.hpl.jena.enhanced.EnhGraph)
	 */
	public boolean canWrap(Node node, EnhGraph eg) {
		if (eg instanceof Model) {
			Model aModel = (Model)eg;
			
			if (!(aModel.getRDFNode(node) instanceof Resource)) {
				return false;
			}
			
			Resource nodeRes = (Resource) aModel.getRDFNode(node);
			
			return JenaUtils.isType(nodeRes, OCLOntology.OCL_METHOD_CHAIN);
		}
		return false;
	}

}
