/*
 * Exercises SimpleReasoner against a small fixed OWL ontology read from disk, checking class
 * listing, declared properties and ranges, property and class kind tests, typing, subclass
 * relations and instance lookup. JUnit runs setUp before each test method, so every test gets a
 * new reasoner over a new MarkupModel with the file's statements added, and no test sees changes
 * made by another. Each test fetches nodes by URI from the reasoner's own model and compares a
 * returned Set against a hand-built expected Set. The expected values hold only while the ontology
 * file keeps its current content.
 */
package org.mindswap.component.test;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.mindswap.markup.MarkupModel;
import org.mindswap.markup.SimpleReasoner;

/**
 * Uses the JUnit 3 style: test methods are found by their "test" prefix, not by annotations.
 */
public class SimpleReasonerTests extends TestCase {
	
	/**
	 * Rebuilt by setUp before each test, so a test may change it without affecting the others.
	 */
	private SimpleReasoner mReasoner;
	
	/**
	 * Builds a suite from every public no-argument method whose name starts with "test", so a new
	 * test method is picked up with no change here.
	 */
	public static TestSuite suite() {
		return new TestSuite(SimpleReasonerTests.class);
	}
	
	protected void setUp() {
		mReasoner = new SimpleReasoner(new MarkupModel());
		// The path is resolved against the working directory, so the tests must run from the
		// directory that contains "tests"; a missing file makes setUp fail and every test errors.
		// The file is read into a separate default Jena model first, and then that model is handed
		// to addModel.
		mReasoner.addModel(ModelFactory.createDefaultModel().read(new File("tests/reasoner_test.owl").toURI().toString()));
	}
	
	public void testListClasses() {
		Set aClasses = mReasoner.listClasses();
		Model aTempModel = mReasoner.getModel();
		Set aClassAnswer = new HashSet();
		aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
		aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"));
		aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"));
		aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
		aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
		// containsAll plus equal size amounts to set equality, so the reasoner must return exactly
		// these five classes, with no extra ones.
		Assert.assertTrue(aClasses.containsAll(aClassAnswer) && (aClassAnswer.size() == aClasses.size()));
	}
	
	/**
	 * The expected set is reused across the three checks, so its contents at each assertion depend
	 * on the adds and the clear call before it.
	 */
	public void testDeclaredProperties() {
		Model aTempModel = mReasoner.getModel();
		Set aDeclaredAnswer = new HashSet();
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"));
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1"));
		Set aDeclared = mReasoner.getDeclaredProperties(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
		Assert.assertTrue(aDeclared.containsAll(aDeclaredAnswer) && (aDeclaredAnswer.size() == aDeclared.size()));
		
		aDeclared = mReasoner.getDeclaredProperties(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"));
		// The set still holds A's two properties, so B is expected to report those two plus
		// aDatatypeProp2, which is three in all.
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp2"));
		Assert.assertTrue(aDeclared.containsAll(aDeclaredAnswer) && (aDeclaredAnswer.size() == aDeclared.size()));
		
		aDeclared = mReasoner.getDeclaredProperties(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
		// Clearing drops A's and B's properties, so E is expected to declare only anObjectProp1.
		aDeclaredAnswer.clear();
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1"));
		Assert.assertTrue(aDeclared.containsAll(aDeclaredAnswer) && (aDeclaredAnswer.size() == aDeclared.size()));
	}
	
	/**
	 * Compares the ranges declared on the property alone with the ranges found when the property
	 * is used on class A.
	 */
	public void testDeclaredRanges() {
		Model aTempModel = mReasoner.getModel();
		Set aDeclaredAnswer = new HashSet();
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#D"));
		Set aDeclared = mReasoner.getDeclaredRanges(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"));
		Assert.assertTrue(aDeclared.containsAll(aDeclaredAnswer) && (aDeclaredAnswer.size() == aDeclared.size()));
		
		aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#C"));
		// With class A as context, the expected answer grows from {D} to {D, C}, so getRanges must
		// return more than getDeclaredRanges does for the same property.
		aDeclared = mReasoner.getRanges(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"), aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
		Assert.assertTrue(aDeclared.containsAll(aDeclaredAnswer) && (aDeclaredAnswer.size() == aDeclared.size()));
	}
	
	/**
	 * Each kind check runs both ways, so a method that returned true for every property would fail
	 * the second assertion of its pair.
	 */
	public void testPropertyFunctions() {
		Assert.assertTrue(mReasoner.isDatatypeProperty(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1")));
		Assert.assertFalse(mReasoner.isDatatypeProperty(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
		Assert.assertTrue(mReasoner.isObjectProperty(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
		Assert.assertFalse(mReasoner.isObjectProperty(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1")));
		
		Set aRangesAnswer = new HashSet();
		aRangesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"));
		aRangesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
		// Repeats the range check from testDeclaredRanges, but fetches A with getProperty instead
		// of getResource; the same two ranges, C and D, are expected.
		Set aRanges = mReasoner.getRanges(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"), mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#A"));
		Assert.assertTrue(aRanges.containsAll(aRangesAnswer) && (aRangesAnswer.size() == aRanges.size()));
	}
	
	/**
	 * Covers the class test, the single and multiple type lookups, subclass checks and individual
	 * listing, all against the same loaded ontology.
	 */
	public void testClassFunctions() {
		Assert.assertTrue(mReasoner.isClass(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E")));
		// A property must not count as a class, so isClass cannot simply accept any URI resource.
		Assert.assertFalse(mReasoner.isClass(mReasoner.getModel().getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
		
		// getType returns a single node, which is compared with assertEquals; for Foo it must be E
		// and for Bar it must be D.
		Assert.assertEquals(mReasoner.getType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Foo")), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
		Assert.assertEquals(mReasoner.getType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Bar")), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
		
		// Baz has two types, so getTypes must return both D and E, while getType would give only
		// one of them.
		Set aTypes = mReasoner.getTypes(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Baz"));
		Set aTypesAnswer = new HashSet();
		aTypesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
		aTypesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
		Assert.assertTrue(aTypes.containsAll(aTypesAnswer) && (aTypesAnswer.size() == aTypes.size()));
		
		// Each pair is tested in both orders where it matters, which shows that isSubClassOf is
		// directional: B is under A, but A is not under B.
		Assert.assertTrue(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A")));
		Assert.assertFalse(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B")));
		Assert.assertTrue(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B")));
		// C is under B and B is under A, so a true result for C under A means the check follows
		// the hierarchy more than one step.
		Assert.assertTrue(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A")));
		Assert.assertFalse(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
		Assert.assertFalse(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
		// D shares no subclass link with C in this check, which guards against a method that
		// returns true for any two classes.
		Assert.assertFalse(mReasoner.isSubClassOf(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"), mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
		
		// All six named individuals must be listed, and nothing else; classes such as A or E must
		// not appear.
		Set aList = mReasoner.listIndividuals();
		Set aListAnswer = new HashSet();
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Foo"));
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Bar"));
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Baz"));
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp"));
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-A"));
		aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-B"));
		Assert.assertTrue(aList.containsAll(aListAnswer) && (aListAnswer.size() == aList.size()));
	}
	
	/**
	 * Checks, class by class, which individuals getInstancesWithType returns, working from the
	 * broadest class down to the narrowest.
	 */
	public void testInstancesWithType() {
		Set aAnswer = new HashSet();
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Foo"));
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Baz"));
		Set aResult = mReasoner.getInstancesWithType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
		Assert.assertTrue(aResult.containsAll(aAnswer) && (aAnswer.size() == aResult.size()));
		
		aAnswer.clear();
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-A"));
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-B"));
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp"));
		// A is expected to yield Temp-A, Temp-B and Temp, so instances of A's subclasses count
		// too, not only those typed with A directly.
		aResult = mReasoner.getInstancesWithType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
		Assert.assertTrue(aResult.containsAll(aAnswer) && (aAnswer.size() == aResult.size()));
		
		aAnswer.clear();
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp"));
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-B"));
		// Temp-A drops out at B, which leaves Temp and Temp-B, in line with B being under A.
		aResult = mReasoner.getInstancesWithType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"));
		Assert.assertTrue(aResult.containsAll(aAnswer) && (aAnswer.size() == aResult.size()));
		
		aAnswer.clear();
		aAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp"));
		// Only Temp remains for C. Tracing Temp through all three calls, it is counted under A, B
		// and C, which matches C under B under A as asserted in testClassFunctions.
		aResult = mReasoner.getInstancesWithType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"));
		Assert.assertTrue(aResult.containsAll(aAnswer) && (aAnswer.size() == aResult.size()));
	}

}
