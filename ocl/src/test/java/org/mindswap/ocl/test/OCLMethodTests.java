/*
 * Checks that method descriptions read from model files under tests/ return values computed
 * directly in Java. Each test loads a model through AllTests.readModel, views one resource, BASE
 * plus a local name, as an OCLMethod or OCLStaticMethod, invokes it and compares the result. Any
 * exception, including a NullPointerException from a null model, becomes a failure.
 */
package org.mindswap.ocl.test;

import java.io.File;
import java.util.StringTokenizer;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.mindswap.ocl.OCLMethod;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLStaticMethod;

public class OCLMethodTests extends TestCase {

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() {
	}

	public static TestSuite suite() {
		return new TestSuite(OCLMethodTests.class);
	}

	public void testExecute() {
		try {
			// If the path holds no separator, lastIndexOf gives -1 and substring throws, reported
			// below as a failure.
			String aPath = System.getProperty("user.dir");
			// Keeps the text from the last file separator on, separator included: "/work/ocl" gives
			// "/ocl".
			String aExpected = aPath.substring(aPath.lastIndexOf(File.separator));
			OCLModel aModel = AllTests.readModel("tests/executeTest.owl");
			OCLMethod method =
					aModel.getResource(AllTests.BASE + "ValueMethod").as(OCLMethod.class);
			Object aResult = method.invoke();
			Assert.assertEquals(aExpected, aResult);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			Assert.fail(ex.getMessage());
		}
	}

	public void testMethodExecute() {
		try {
			// Delimiters are newline, space, comma, colon, question mark and double quote, not
			// returned as tokens, so the first token is "hello".
			final StringTokenizer aTokenizer =
					new StringTokenizer("hello how are you today?", "\n ,:?\"", false);
			OCLModel aModel = AllTests
					.readModel("tests/methodExecuteTest.owl");
			OCLMethod method = aModel.getResource(
					AllTests.BASE + "foo").as(OCLMethod.class);
			Object aResult = method.invoke();
			// The method is expected to return only the first token.
			Assert.assertEquals((aTokenizer.nextToken()), aResult);
		}
		catch (Exception ex) {
			Assert.fail(ex.getMessage());
		}
	}

	public void testStaticMethod() {
		try {
			OCLModel aModel = AllTests
					.readModel("tests/staticMethodTest.owl");
			OCLStaticMethod method = aModel.getResource(
					AllTests.BASE + "aStaticMethod").as(OCLStaticMethod.class);
			// Expected value is the JVM working directory.
			Object aExpected = System.getProperty("user.dir");
			Object aResult = method.invoke();
			Assert.assertEquals(aExpected, aResult);

		}
		catch (Exception ex) {
			Assert.fail(ex.getMessage());
		}

	}
}
