/*
 * Checks that OCLObject.create builds the Java objects an OWL model describes. Each test loads a
 * file through AllTests.readModel, looks up a resource by its URI under AllTests.BASE, calls
 * create and compares the result. setUp builds fresh expected objects before every test, keyed by
 * URI, and only testCreate reads them. JUnit assertion failures are Errors, not Exceptions, so the
 * catch blocks turn only thrown exceptions into fail messages.
 */
package org.mindswap.ocl.test;

import com.hp.hpl.jena.rdf.model.ResIterator;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLObject;

public class OCLCreateTests extends TestCase
{
    private Vector mMyVector;

    private Vector mMyVector2;

    private Hashtable mMyHash;

    /**
     * Expected create results keyed by full resource URI, rebuilt in setUp so each test gets new
     * instances.
     */
    private HashMap mExpectedResults;

    /*
     * @see TestCase#setUp()
     */
    protected void setUp()
    {
        // Capacity 20 and load factor 1.2 play no part in Hashtable equality, so only the empty
        // contents matter to the comparison.
        mMyHash = new Hashtable(20, (float) 1.2);
        mMyVector = new Vector();
        // Copies the still-empty mMyVector and then adds the table, so myVector2 must equal a
        // one-element vector holding an empty Hashtable.
        mMyVector2 = new Vector(mMyVector);
        mMyVector2.addElement(mMyHash);
        mExpectedResults = new HashMap();
        mExpectedResults.put(AllTests.BASE + "myVector", mMyVector);
        mExpectedResults.put(AllTests.BASE + "myVector2", mMyVector2);
        mExpectedResults.put(AllTests.BASE + "myHash", mMyHash);
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown()
    {
    }

    public static TestSuite suite()
    {
        return new TestSuite(OCLCreateTests.class);
    }

    public void testCreate()
    {
        try {
            // The path is relative to the working directory; '/' splits folders on every platform.
            final OCLModel m = AllTests.readModel("tests/ocl-ex.owl");
            if (m == null) {
                Assert.fail("Failed create test, model could not be created");
                return;
            }
            final ResIterator rIter = m.listOCLObjects();
            while (rIter.hasNext()) {
                final OCLObject obj =
                        rIter.nextResource().as(OCLObject.class);
                final Object aResult = obj.create();
                // A URI with no entry gives null here, so any object the file lists without a
                // matching entry in setUp must create to null for the test to pass.
                final Object aExpected = mExpectedResults.get(obj.getURI());
                Assert.assertEquals(aResult, aExpected);
            }
            rIter.close();
        } catch (final Exception ex) {
            Assert.fail("Failed simple create test - " + ex.getMessage());
        }
    }

    public void testCreate2()
    {
        // A null model here throws NullPointerException outside the try, so the test ends as an
        // error rather than with a fail message.
        final OCLModel aModel = AllTests.readModel("tests/createTest.owl");
        final OCLObject aObj =
                aModel.getResource(AllTests.BASE + "UserDirectory")
                        .as(OCLObject.class);
        try {
            final Object aResult = aObj.create();
            // Passes only when create yields the same string as this JVM's user.dir system
            // property.
            final Object aExpected = System.getProperty("user.dir");
            Assert.assertEquals(aExpected, aResult);
        } catch (final Exception ex) {
            Assert.fail(ex.getMessage());
        }
    }

    public void testRemoteCreateFromLocalPath()
    {
        try {
            final OCLModel aModel = AllTests.readModel("tests/jarCreateTest.owl");
            final OCLObject obj =
                    aModel.getResource(AllTests.BASE + "Test")
                            .as(OCLObject.class);
            obj.create();
            // Passes as long as create() does not throw.
            Assert.assertTrue(true);
        } catch (final Exception ex) {
            Assert.fail(ex.getMessage());
        }
    }

    public void testRemoteCreateFromRemotePath()
    {
        try {
            final OCLModel aModel = AllTests.readModel("tests/remoteCreateTest.owl");
            final OCLObject obj =
                    aModel.getResource(AllTests.BASE + "Test")
                            .as(OCLObject.class);
            obj.create();
            // Passes as long as create() does not throw.
            Assert.assertTrue(true);
        } catch (final Exception ex) {
            Assert.fail(ex.getMessage());
        }
    }

    public void testComplexRemoteCreate()
    {
        try {
            final OCLModel aModel = AllTests.readModel("tests/complexCreateTest.owl");
            final OCLObject obj =
                    aModel.getResource(AllTests.BASE + "KowariStore")
                            .as(OCLObject.class);
            obj.create();
            // Passes as long as create() does not throw.
            Assert.assertTrue(true);
        } catch (final Exception ex) {
            Assert.fail(ex.getMessage());
        }
    }

    public void testRegistryCreate()
    {
        try {
            final Vector aCollection = new Vector();
            aCollection.add(new Integer(0));
            aCollection.add(new Integer(1));
            aCollection.add(new Integer(2));
            final OCLModel m =
                    AllTests.readModel("tests/createWithRegistryTest.owl");
            // Binds the Collection URI to this Vector before create runs.
            m.register(AllTests.BASE + "Collection", aCollection);
            final OCLObject obj =
                    m.getResource(AllTests.BASE + "aVector")
                            .as(OCLObject.class);
            final Object aResult = obj.create();
            // Vector equality compares elements in order, so any List holding 0, 1, 2 in that
            // order passes; the copy keeps the check from depending on create returning the very
            // same instance.
            final Vector aExpected = new Vector(aCollection);
            Assert.assertEquals(aExpected, aResult);
        } catch (final Exception ex) {
            Assert.fail(ex.getMessage());
        }
    }
}
