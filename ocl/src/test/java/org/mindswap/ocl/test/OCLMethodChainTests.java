/*
 * Exercises OCLMethodChain.invoke. Two tests read chains from OWL files, and one builds a chain in
 * code to check that methods and parameters run in the order they were added, with repeats kept.
 */
package org.mindswap.ocl.test;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.mindswap.ocl.OCLFactory;
import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLMethodChain;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLParameter;
import org.mindswap.ocl.OCLStaticMethod;

public class OCLMethodChainTests extends TestCase {

	public static TestSuite suite() {
		return new TestSuite(OCLMethodChainTests.class);
	}

	public void testMethodChain1() {
		OCLModel m = AllTests.readModel("tests/methodChainTest.owl");
		OCLMethodChain aChain = m.getResource(
				AllTests.BASE + "aMethodChain").as(OCLMethodChain.class);
		try {
			Object aResult = aChain.invoke();
			// Passes only when the chain's final call yields Boolean.TRUE.
			Assert.assertEquals(aResult, Boolean.TRUE);
		}
		catch (Exception ex) {
			Assert.fail(ex.getMessage());
		}
	}

	public void testSingleMethodChain() {
		OCLModel aModel = AllTests
				.readModel("tests/singleMethodChainTest.owl");
		OCLMethodChain aChain = aModel.getResource(
				AllTests.BASE + "aMethodChain").as(OCLMethodChain.class);
		try {
			Object aResult = aChain.invoke();
			// The single-method chain must return the user.dir system property string.
			Assert.assertEquals(System.getProperty("user.dir"), aResult);
		}
		catch (Exception ex) {
			Assert.fail(ex.getMessage());
		}
	}

	/**
	 * Declared to throw, so an exception from any call becomes a test error instead of being
	 * caught.
	 */
	public void testAddedMethodsAndParametersRunInTheirOrderWithRepeats() throws Exception {
		OCLModel aModel = OCLFactory.createModel();
		OCLStaticMethod aValueOf = aModel.createStaticMethod(null);
		aValueOf.setHasClass(String.class);
		aValueOf.setMethodName("valueOf");
		aValueOf.addParameter(aModel.createParameter(Integer.TYPE, "1234"));
		// the same parameter twice: substring(1, 1)
		OCLMethod aSubstring = aModel.createMethod(null);
		aSubstring.setMethodName("substring");
		OCLParameter aOne = aModel.createParameter(Integer.TYPE, "1");
		aSubstring.addParameter(aOne);
		aSubstring.addParameter(aOne);
		// the same method twice: concat("x") on the result of concat("x")
		OCLMethod aConcat = aModel.createMethod(null);
		aConcat.setMethodName("concat");
		aConcat.addParameter(aModel.createParameter(String.class, "x"));
		OCLMethodChain aChain = aModel.createMethodChain(null);
		aChain.addMethod(aValueOf);
		aChain.addMethod(aSubstring);
		aChain.addMethod(aConcat);
		aChain.addMethod(aConcat);
		// Trace: valueOf gives "1234", substring(1, 1) of it is the empty string, and the two
		// concat("x") calls give "x" then "xx". Dropping the repeated concat would give "x", and
		// dropping the repeated parameter would give substring(1), "234", then "234xx".
		Assert.assertEquals("xx", aChain.invoke());
	}
}
