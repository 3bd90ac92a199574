package org.mindswap.markup;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.mindswap.utils.JenaUtils;

/**
 * Answers the ontology questions through an OWL reasoner (Jena's OWL rule reasoner) over the
 * markup model: what it answers holds by inference, not only by the stated statements.
 */
public class PelletReasoner {

	/** Namespaces of the built-in vocabulary the reasoner adds, which are no answer of ours. */
	private static final List BUILT_IN = Arrays.asList(new String[] { OWL.getURI(), RDF.getURI(), RDFS.getURI(), XSD.getURI() });

	private MarkupModel mMarkupModel;

	private InfModel mInfModel;

	public PelletReasoner(MarkupModel theModel) {
		mMarkupModel = theModel;
		mInfModel = ModelFactory.createInfModel(ReasonerRegistry.getOWLReasoner(), theModel.getModel());
	}

	public void addModel(Model theModel) {
		mMarkupModel.addModel(theModel);
		mInfModel.rebind();
	}

	public Model getModel() {
		return mMarkupModel.getModel();
	}

	public Set listClasses() {
		return named(mInfModel.listSubjectsWithProperty(RDF.type, OWL.Class).toSet());
	}

	public Set listIndividuals() {
		return mInfModel.listSubjectsWithProperty(RDF.type, OWL.Thing).toSet();
	}

	public boolean isClass(Resource theRes) {
		return mInfModel.contains(theRes, RDF.type, OWL.Class);
	}

	/**
	 * One of theRes's most specific types, or null when it has none.
	 */
	public Resource getType(Resource theRes) {
		Set aTypes = getTypes(theRes);
		return aTypes.isEmpty() ? null : (Resource) aTypes.iterator().next();
	}

	/**
	 * The most specific named classes theRes is inferred to be an instance of.
	 */
	public Set getTypes(Resource theRes) {
		return mostSpecific(named(mInfModel.listObjectsOfProperty(theRes, RDF.type).toSet()));
	}

	public boolean isSubClassOf(Resource theSub, Resource theSuper) {
		return mInfModel.contains(theSub, RDFS.subClassOf, theSuper);
	}

	public Set getInstancesWithType(Resource theClass) {
		Set aInstances = mInfModel.listSubjectsWithProperty(RDF.type, theClass).toSet();
		aInstances.retainAll(listIndividuals());
		return aInstances;
	}

	/**
	 * The properties whose most specific named domains theClass is a subclass of, each of them.
	 */
	public Set getDeclaredProperties(Resource theClass) {
		Set aProps = new HashSet();
		for (Iterator aIter = named(mInfModel.listSubjectsWithProperty(RDFS.domain).toSet()).iterator(); aIter.hasNext();) {
			Resource aProp = (Resource) aIter.next();
			Set aDomains = mostSpecific(named(mInfModel.listObjectsOfProperty(aProp, RDFS.domain).toSet()));
			boolean aDeclared = !aDomains.isEmpty();
			for (Iterator dIter = aDomains.iterator(); dIter.hasNext();) {
				aDeclared &= isSubClassOf(theClass, (Resource) dIter.next());
			}
			if (aDeclared) {
				aProps.add(mInfModel.getProperty(aProp.getURI()));
			}
		}
		return aProps;
	}

	/**
	 * The most specific named ranges of theProp and, when theClass is given, of the allValuesFrom
	 * and someValuesFrom of the restrictions on theProp that theClass is inferred a subclass of.
	 */
	public Set getRanges(Property theProp, Resource theClass) {
		return mostSpecific(named(JenaUtils.getRanges(theProp, theClass, mInfModel)));
	}

	public boolean isDatatypeProperty(Property theProp) {
		return JenaUtils.isDatatypeProperty(theProp, mInfModel);
	}

	public boolean isObjectProperty(Property theProp) {
		return JenaUtils.isObjectProperty(theProp, mInfModel);
	}

	/**
	 * The named resources of theNodes outside the built-in vocabulary.
	 */
	private Set named(Collection theNodes) {
		Set aNamed = new HashSet();
		for (Iterator aIter = theNodes.iterator(); aIter.hasNext();) {
			RDFNode aNode = (RDFNode) aIter.next();
			if (aNode.isURIResource() && !BUILT_IN.contains(((Resource) aNode).getNameSpace())) {
				aNamed.add(aNode);
			}
		}
		return aNamed;
	}

	/**
	 * theClasses less each that another of them is a strict subclass of.
	 */
	private Set mostSpecific(Set theClasses) {
		Set aSpecific = new HashSet(theClasses);
		for (Iterator aIter = theClasses.iterator(); aIter.hasNext();) {
			Resource aSub = (Resource) aIter.next();
			for (Iterator sIter = theClasses.iterator(); sIter.hasNext();) {
				Resource aSuper = (Resource) sIter.next();
				if (isSubClassOf(aSub, aSuper) && !isSubClassOf(aSuper, aSub)) {
					aSpecific.remove(aSuper);
				}
			}
		}
		return aSpecific;
	}
}
