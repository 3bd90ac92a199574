package org.mindswap.component.test;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

import org.mindswap.markup.MarkupModel;
import org.mindswap.markup.PelletReasoner;
import org.mindswap.markup.SimpleReasoner;

public class ReasonerInferenceTest extends TestCase {

	public void testRangeMakesTypeOnlyThroughInference() {
		Model aModel = ModelFactory.createDefaultModel().read(new File("tests/reasoner_test.owl").toURI().toString());
		SimpleReasoner aSimple = new SimpleReasoner(new MarkupModel());
		aSimple.addModel(aModel);
		PelletReasoner aPellet = new PelletReasoner(new MarkupModel());
		aPellet.addModel(aModel);
		Resource aTemp = aModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp");
		Resource aC = aModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#C");
		Resource aD = aModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#D");
		// Temp is stated a C only; Temp-A's anObjectProp2 value, whose range is D, makes it a D too.
		// Its most specific types are then C and D, not C's superclasses B and A.
		assertTrue(aPellet.getInstancesWithType(aD).contains(aTemp));
		assertEquals(new HashSet(Arrays.asList(new Resource[] { aC, aD })), aPellet.getTypes(aTemp));
		assertFalse(aSimple.getInstancesWithType(aD).contains(aTemp));
	}
}
