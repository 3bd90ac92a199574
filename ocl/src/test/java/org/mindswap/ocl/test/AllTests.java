/*
 * Gathers the create, method and method-chain suites into one JUnit suite, and supplies readModel,
 * which these tests use to load an OWL file into an OCLModel that shares one cache.
 */
package org.mindswap.ocl.test;

import java.io.File;
import java.io.FileInputStream;

import junit.framework.TestSuite;

import org.mindswap.ocl.OCLCache;
import org.mindswap.ocl.OCLFactory;
import org.mindswap.ocl.OCLModel;

public class AllTests
{
    public static final String BASE = "http://ocl-test.example/OCL/test.owl#";

    public static TestSuite suite()
	{
		TestSuite aSuite = new TestSuite("All OCL Tests");
		aSuite.addTest(OCLMethodTests.suite());
		aSuite.addTest(OCLCreateTests.suite());
		aSuite.addTest(OCLMethodChainTests.suite());
		return aSuite;
	}

    /**
     * Built once when the class loads and given to each model readModel makes, so all tests share
     * the same cache directory.
     */
    private static final OCLCache CACHE =
            OCLFactory.createCache(new File("cache"));

    public static OCLModel readModel(final String thePath)
    {
        try {
            final OCLModel m = OCLFactory.createModel();
            m.setCache(CACHE);
            final File f = new File(thePath);
            final FileInputStream fis = new FileInputStream(f);
            try {
                m.read(fis, null);
            } finally {
                fis.close();
            }
            return m;
        } catch (final Exception ex) {
            System.err.println("Cannot create model from path: " + thePath);
            ex.printStackTrace();
        }
        return null;
    }
}
