package org.mindswap.nl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.LinkedHashSet;
import java.util.Set;

import org.mindswap.utils.JenaUtils;

/**
 * <p>Answers NLRenderer's questions about a class or an individual from what the resource's own
 * model states about it (nothing is inferred).</p>
 */
public class NLReasoner {

	public NLReasoner() {
	}

	/**
	 * The classes stated equivalent to theClass (owl:equivalentClass either way) and the lists of
	 * theClass's own owl:intersectionOf.
	 */
	public Set getEquivalentClasses(Resource theClass) {
		Set aSet = getValues(theClass, OWL.equivalentClass);
		aSet.addAll(theClass.getModel().listSubjectsWithProperty(OWL.equivalentClass, theClass).toList());
		aSet.addAll(getValues(theClass, OWL.intersectionOf));
		aSet.remove(theClass);
		return aSet;
	}

	/**
	 * The direct rdfs:subClassOf values of theClass, named classes and restrictions alike.
	 */
	public Set getSuperClasses(Resource theClass) {
		Set aSet = getValues(theClass, RDFS.subClassOf);
		aSet.remove(theClass);
		return aSet;
	}

	/**
	 * The owl:oneOf lists of theClass.
	 */
	public Set getEnumerations(Resource theClass) {
		return getValues(theClass, OWL.oneOf);
	}

	/**
	 * The rdf:type values of theInd.
	 */
	public Set getTypes(Resource theInd) {
		return getValues(theInd, RDF.type);
	}

	public boolean isDatatypeProperty(Property theProp) {
		return JenaUtils.isDatatypeProperty(theProp, theProp.getModel());
	}

	public boolean isObjectProperty(Property theProp) {
		return JenaUtils.isObjectProperty(theProp, theProp.getModel());
	}

	private Set getValues(Resource theRes, Property theProp) {
		return new LinkedHashSet(theRes.getModel().listObjectsOfProperty(theRes, theProp).toList());
	}
}
