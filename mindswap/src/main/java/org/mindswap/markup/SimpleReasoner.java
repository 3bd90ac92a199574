package org.mindswap.markup;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.mindswap.utils.JenaUtils;

/**
 * Answers the ontology questions from the statements of the markup model alone: no inference but
 * the rdfs:subClassOf closure, which it works out itself.
 */
public class SimpleReasoner {

	private MarkupModel mMarkupModel;

	public SimpleReasoner(MarkupModel theModel) {
		mMarkupModel = theModel;
	}

	public void addModel(Model theModel) {
		mMarkupModel.addModel(theModel);
	}

	public Model getModel() {
		return mMarkupModel.getModel();
	}

	/**
	 * The named resources declared an owl:Class or rdfs:Class.
	 */
	public Set listClasses() {
		Set aClasses = new HashSet();
		ResIterator rIter = getModel().listSubjectsWithProperty(RDF.type);
		while (rIter.hasNext()) {
			Resource aRes = rIter.nextResource();
			if (aRes.isURIResource() && JenaUtils.isClass(aRes)) {
				aClasses.add(aRes);
			}
		}
		rIter.close();
		return aClasses;
	}

	/**
	 * The resources with an rdf:type that is a declared class.
	 */
	public Set listIndividuals() {
		Set aIndividuals = new HashSet();
		ResIterator rIter = getModel().listSubjectsWithProperty(RDF.type);
		while (rIter.hasNext()) {
			Resource aRes = rIter.nextResource();
			if (!getTypes(aRes).isEmpty()) {
				aIndividuals.add(aRes);
			}
		}
		rIter.close();
		return aIndividuals;
	}

	public boolean isClass(Resource theRes) {
		return JenaUtils.isClass(theRes.inModel(getModel()));
	}

	/**
	 * One of theRes's types, or null when it has none.
	 */
	public Resource getType(Resource theRes) {
		Set aTypes = getTypes(theRes);
		return aTypes.isEmpty() ? null : (Resource) aTypes.iterator().next();
	}

	/**
	 * The declared classes theRes is stated to be an rdf:type of.
	 */
	public Set getTypes(Resource theRes) {
		Set aTypes = new HashSet();
		Iterator aIter = getModel().listObjectsOfProperty(theRes, RDF.type);
		while (aIter.hasNext()) {
			RDFNode aType = (RDFNode) aIter.next();
			if (aType.isResource() && isClass((Resource) aType)) {
				aTypes.add(aType);
			}
		}
		return aTypes;
	}

	/**
	 * Is theSuper theSub itself or reached from it through rdfs:subClassOf.
	 */
	public boolean isSubClassOf(Resource theSub, Resource theSuper) {
		return JenaUtils.withSuperClasses(Collections.singleton(theSub), getModel()).contains(theSuper);
	}

	/**
	 * The individuals of theClass or of any of its subclasses.
	 */
	public Set getInstancesWithType(Resource theClass) {
		Set aInstances = new HashSet();
		for (Iterator aIter = listIndividuals().iterator(); aIter.hasNext();) {
			Resource aRes = (Resource) aIter.next();
			if (JenaUtils.isType(aRes, theClass)) {
				aInstances.add(aRes);
			}
		}
		return aInstances;
	}

	public Set getDeclaredProperties(Resource theRes) {
		return JenaUtils.getDeclaredProps(theRes, getModel());
	}

	public Set getDeclaredRanges(Property theProp) {
		return JenaUtils.getRanges(theProp, null, getModel());
	}

	public Set getRanges(Property theProp, Resource theRes) {
		return JenaUtils.getRanges(theProp, theRes, getModel());
	}

	public boolean isDatatypeProperty(Property theProp) {
		return JenaUtils.isDatatypeProperty(theProp, getModel());
	}

	public boolean isObjectProperty(Property theProp) {
		return JenaUtils.isObjectProperty(theProp, getModel());
	}
}
