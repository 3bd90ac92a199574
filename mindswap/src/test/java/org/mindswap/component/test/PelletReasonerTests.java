/*
 * JUnit 3 tests for PelletReasoner run against one OWL file that setUp loads before every test
 * method. They check which classes and individuals it lists, the types of individuals, subclass
 * relations, property kinds, declared properties per class and property ranges. Each expected
 * answer is built as a set of resources and compared with the reasoner's set through containsAll
 * plus equal size, which amounts to set equality. Results depend entirely on the content of
 * tests/reasoner_test.owl.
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
import org.mindswap.markup.PelletReasoner;

public class PelletReasonerTests extends TestCase {
    /**
     * Rebuilt by setUp before each test method, so no test sees state left by another.
     */
    private PelletReasoner mReasoner;

    public PelletReasonerTests() {
    }

    /**
     * Suite built by reflection from the public methods whose names start with test.
     */
    public static TestSuite suite() {
        return new TestSuite(PelletReasonerTests.class);
    }

    /**
     * The path is relative to the working directory, so the tests must run from the folder holding
     * tests/reasoner_test.owl; Jena reads it through its file URI and the loaded model is added to
     * the reasoner after construction.
     */
    protected void setUp() {
        mReasoner = new PelletReasoner(new MarkupModel());
        mReasoner.addModel(ModelFactory.createDefaultModel().read((new File("tests/reasoner_test.owl")).toURI()
                .toString()));
    }

    public void testListClasses() {
        // The reasoner is expected to report exactly the five classes A to E.
        Set aClasses = mReasoner.listClasses();
        Model aTempModel = ModelFactory.createDefaultModel();
        Set aClassAnswer = new HashSet();
        // Expected resources come from a separate empty model; Jena resources compare equal by
        // URI, not by owning model, so they still match the reasoner's results.
        aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
        aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"));
        aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"));
        aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
        aClassAnswer.add(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
        // With five expected members, a sixth reported class fails the size check and a missing
        // one fails containsAll.
        Assert.assertTrue((aClasses.containsAll(aClassAnswer)) && aClassAnswer.size() == aClasses.size());
    }

    public void testClassFunctions() {
        // E must be recognised as a class while the object property anObjectProp1 must not.
        Assert
                .assertTrue(mReasoner.isClass(mReasoner.getModel().getResource(
                        "http://www.mindswap.org/PhotoStuff/test.owl#E")));
        Assert.assertFalse(mReasoner.isClass(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
        // getType yields a single type: Foo is expected to be typed E and Bar typed D.
        Assert.assertEquals(mReasoner.getType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Foo")),
                mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
        Assert.assertEquals(mReasoner.getType(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Bar")),
                mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
        // Baz carries two types, so getTypes must return exactly D and E.
        Set aTypes = mReasoner.getTypes(mReasoner.getModel()
                .getResource("http://www.mindswap.org/PhotoStuff/test.owl#Baz"));
        Set aTypesAnswer = new HashSet();
        aTypesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
        aTypesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
        Assert.assertTrue((aTypes.containsAll(aTypesAnswer)) && aTypesAnswer.size() == aTypes.size());
        // Expected hierarchy: B under A and C under B, while the checks in the other direction
        // must fail.
        Assert
                .assertTrue(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A")));
        Assert
                .assertFalse(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B")));
        Assert
                .assertTrue(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B")));
        // C under A also has to hold, matching the chain C under B under A.
        Assert
                .assertTrue(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A")));
        Assert
                .assertFalse(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
        Assert
                .assertFalse(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
        // D lies outside the C branch, so it is not a subclass of C.
        Assert
                .assertFalse(mReasoner.isSubClassOf(
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"),
                        mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C")));
        // Six individuals are expected, Temp, Temp-A and Temp-B as well as Foo, Bar and Baz.
        Set aList = mReasoner.listIndividuals();
        Set aListAnswer = new HashSet();
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Foo"));
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Bar"));
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Baz"));
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp"));
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-A"));
        aListAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#Temp-B"));
        Assert.assertTrue((aList.containsAll(aListAnswer)) && aListAnswer.size() == aList.size());
    }

    public void testPropertyFunctions() {
        // Each test property is of one kind only: aDatatypeProp1 is datatype and not object,
        // anObjectProp1 the reverse.
        Assert.assertTrue(mReasoner.isDatatypeProperty(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1")));
        Assert.assertFalse(mReasoner.isDatatypeProperty(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
        Assert.assertTrue(mReasoner.isObjectProperty(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1")));
        Assert.assertFalse(mReasoner.isObjectProperty(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1")));
        Set aRangesAnswer = new HashSet();
        aRangesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#C"));
        aRangesAnswer.add(mReasoner.getModel().getResource("http://www.mindswap.org/PhotoStuff/test.owl#D"));
        // Ranges of anObjectProp2 asked with A as the second argument are expected to be exactly C
        // and D.
        Set aRanges = mReasoner.getRanges(mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"),mReasoner.getModel().getProperty(
                "http://www.mindswap.org/PhotoStuff/test.owl#A"));
        Assert.assertTrue((aRanges.containsAll(aRangesAnswer)) && aRangesAnswer.size() == aRanges.size());
    }

    public void testDeclaredProperties() {
        Model aTempModel = ModelFactory.createDefaultModel();
        // A is expected to declare exactly anObjectProp2 and aDatatypeProp1.
        Set aDeclaredAnswer = new HashSet();
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"));
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp1"));
        Set aDeclared = mReasoner.getDeclaredProperties(aTempModel
                .getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
        Assert.assertTrue((aDeclared.containsAll(aDeclaredAnswer)) && aDeclaredAnswer.size() == aDeclared.size());
        aDeclared = mReasoner.getDeclaredProperties(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#B"));
        // B is expected to have A's two properties plus aDatatypeProp2, three in all; the expected
        // set is extended after the call, which is fine since only the assertion reads it.
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#aDatatypeProp2"));
        Assert.assertTrue((aDeclared.containsAll(aDeclaredAnswer)) && aDeclaredAnswer.size() == aDeclared.size());
        aDeclared = mReasoner.getDeclaredProperties(aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#E"));
        // Cleared so the check for E expects only anObjectProp1 and none of the properties of A or
        // B.
        aDeclaredAnswer.clear();
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp1"));
        Assert.assertTrue((aDeclared.containsAll(aDeclaredAnswer)) && aDeclaredAnswer.size() == aDeclared.size());
    }

    public void testDeclaredRanges() {
        Model aTempModel = mReasoner.getModel();
        Set aDeclaredAnswer = new HashSet();
        // With null as the second argument only D is expected, one member.
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#D"));
        Set aDeclared = mReasoner.getRanges(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"),null);
        Assert.assertTrue((aDeclared.containsAll(aDeclaredAnswer)) && aDeclaredAnswer.size() == aDeclared.size());
        // Passing A as the second argument widens the expected result to two members, D and C.
        aDeclaredAnswer.add(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#C"));
        aDeclared = mReasoner.getRanges(aTempModel.getProperty("http://www.mindswap.org/PhotoStuff/test.owl#anObjectProp2"),aTempModel.getResource("http://www.mindswap.org/PhotoStuff/test.owl#A"));
        Assert.assertTrue((aDeclared.containsAll(aDeclaredAnswer)) && aDeclaredAnswer.size() == aDeclared.size());
    }
}
