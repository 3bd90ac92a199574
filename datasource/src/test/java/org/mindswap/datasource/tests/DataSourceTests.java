/*
 * Defines a JUnit 3 contract suite that any DataSource implementation runs by subclassing and
 * supplying a source through getTestSource. Before each test, setUp builds a fresh source,
 * connects it and stores it in mSource, and tearDown disconnects it afterwards. The statement
 * tests build triples with random IRIs under BASE and check absence through containsStatement.
 * They then call add or delete with either a Statement or its three parts, and check presence
 * again. The model tests compare what asModel returns against an expected Jena Model using graph
 * isomorphism.
 */
package org.mindswap.datasource.tests;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.util.Random;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.mindswap.datasource.DataSource;

public abstract class DataSourceTests extends TestCase {

  /**
   * Namespace prefix for every generated IRI; with a random suffix it gives values such as BASE
   * followed by aClass42.
   */
  private static final String BASE = "http://www.example.org/#";
  
  /**
   * Shared generator whose nextInt(1000) suffixes, 0 to 999, make each test's triples unlikely to
   * be in the source already, which the assertFalse checks before each add rely on.
   */
  private static final Random RANDOM = new Random();
  
  /**
   * Source under test, replaced by a new instance before every test method.
   */
  private DataSource mSource;
  
  /**
   * Subclasses implement this factory; setUp calls it once per test, so each test works on
   * whatever instance it returns.
   */
  abstract public DataSource getTestSource();
  
  /**
   * Runs before each test, so every test starts after a connect call; the boolean connect returns
   * is not checked here.
   */
  protected void setUp() {
    mSource = getTestSource();
    mSource.connect();
  }
  
  /**
   * JUnit runs this after each test, failed ones included, so the connection opened in setUp is
   * released.
   */
  protected void tearDown() {
    mSource.disconnect();
  }
  
  
  /*
   * Connect tests
   */
  
  public void testConnect() {
    // setUp has already connected this source, so this asserts that a second connect still reports
    // true.
    Assert.assertTrue(mSource.connect());
  }
  
  public void testDisconnect() {
    // Connects once more before disconnecting, so disconnect must report true on a source that has
    // had connect called twice.
    Assert.assertTrue(mSource.connect());
    Assert.assertTrue(mSource.disconnect());
  }
  
  /*
   * Statement Tests
   */
  
  public void testAddStatement_1a() {
    Model aModel = ModelFactory.createDefaultModel();
    // Three independent suffixes, for example aClass7, aProperty512 and aObject90, give an all-IRI
    // triple the source should not hold yet.
    Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                             aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                             aModel.getResource(BASE + "aObject" + RANDOM.nextInt(1000)));
    try {
      // Absence is checked first, so the later assertTrue shows that add stored the triple rather
      // than finding it already there.
      Assert.assertFalse(containsStatement(mSource, aStmt));
      // Passes subject, predicate and object separately; testAddStatement_1b covers the Statement
      // overload.
      mSource.add(aStmt.getSubject(),
                  aStmt.getPredicate(),
                  aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      
    } catch (Exception ex) {
      // Turns any exception from the source into a test failure carrying its message.
      Assert.fail(ex.getMessage());
    }
  }
  
  
  public void testDeleteStatement_1a() {
    // makeModel gives up to five IRI triples, and all of them go into the source before one is
    // deleted.
    Model aModel = makeModel();
    try {
      mSource.add(aModel);
      
      // Takes whichever statement the iterator yields first; any of them serves.
      Statement aStmt = aModel.listStatements().nextStatement();
      Assert.assertTrue(containsStatement(mSource, aStmt));
      // Deletes by the three parts; testDeleteStatement_1b repeats this with the Statement
      // overload.
      mSource.delete(aStmt.getSubject(),
                     aStmt.getPredicate(),
                     aStmt.getObject());
      Assert.assertFalse(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  public void testDeleteStatement_1b() {
    Model aModel = makeModel();
    try {
      mSource.add(aModel);
      
      Statement aStmt = aModel.listStatements().nextStatement();
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      mSource.delete(aStmt);
      Assert.assertFalse(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  
  /**
   * Reports whether the source returns at least one match for the exact subject, predicate and
   * object. Only the first hasNext result is used, and the iterator is then closed. An exception
   * from getStatements or hasNext leaves found false, so a failed query reads as absent; a failure
   * in close after a match still reads as present.
   */
  private boolean containsStatement(DataSource theSource, Statement theStmt) {
    boolean found = false;
    try {
      StmtIterator sIter = theSource.getStatements(theStmt.getSubject(),
                                                   theStmt.getPredicate(),
                                                   theStmt.getObject());
      if (sIter.hasNext()) {
        found = true;
      }
      sIter.close();
    } catch (Exception ex) {
      //do nothing
    }
    return found;
  }
  
  
  public void testAddStatement_1b() {
    Model aModel = ModelFactory.createDefaultModel();
    Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                             aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                             aModel.getResource(BASE + "aObject" + RANDOM.nextInt(1000)));
    try {
      Assert.assertFalse(containsStatement(mSource, aStmt));
      // Adds through the Statement overload instead of its parts.
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  public void testAddStatement_2a() {
    Model aModel = ModelFactory.createDefaultModel();
    try {
      // createResource() with no argument makes a blank node, so this first triple has an
      // anonymous object.
      Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                               aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                               aModel.createResource());
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt.getSubject(),
                  aStmt.getPredicate(),
                  aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      // The second triple reverses the shape, with a blank subject and a named object, so blank
      // nodes are checked in subject position too.
      aStmt = aModel.createStatement(aModel.createResource(),
          aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
          aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)));
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt.getSubject(),
          aStmt.getPredicate(),
          aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  public void testAddStatement_2b() {
    Model aModel = ModelFactory.createDefaultModel();
    try {
      Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                               aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                               aModel.createResource());
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      // Same two shapes as testAddStatement_2a, added through the Statement overload.
      aStmt = aModel.createStatement(aModel.createResource(),
                                     aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                     aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)));
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  @SuppressWarnings("deprecation")
  public void testAddStatement_3a() {
    Model aModel = ModelFactory.createDefaultModel();
    try {
      // A plain literal with a random suffix, such as a value 315, carrying no language tag or
      // datatype.
      Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                               aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                               aModel.createLiteral("a value " + RANDOM.nextInt(1000)));
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt.getSubject(),
                  aStmt.getPredicate(),
                  aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      // Fixed text asdf tagged en; the lookup passes the same tagged literal, so the tag is part
      // of what has to match.
      Literal aLiteral = aModel.createLiteral("asdf", "en");
      aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
          aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
          aLiteral);
      mSource.add(aStmt.getSubject(),
          aStmt.getPredicate(),
          aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      
      // createTypedLiteral(10) gives a literal with the datatype Jena assigns to a Java int,
      // covering typed values after plain and tagged ones.
      aLiteral = aModel.createTypedLiteral(10);
      aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
          aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
          aLiteral);
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt.getSubject(),
          aStmt.getPredicate(),
          aStmt.getObject());
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  @SuppressWarnings("deprecation")
  public void testAddStatement_3b() {
    Model aModel = ModelFactory.createDefaultModel();
    try {
      // Same three literal kinds as testAddStatement_3a, added through the Statement overload,
      // with absence checked before each add.
      Statement aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                               aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                               aModel.createLiteral("a value " + RANDOM.nextInt(1000)));
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      Literal aLiteral = aModel.createLiteral("asdf", "en");
      aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                     aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                     aLiteral);
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
      aLiteral = aModel.createTypedLiteral(10);
      aStmt = aModel.createStatement(aModel.getResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                     aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                     aLiteral);
      Assert.assertFalse(containsStatement(mSource, aStmt));
      mSource.add(aStmt);
      Assert.assertTrue(containsStatement(mSource, aStmt));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  public void testRemoveModel() {
    Model aModel = makeModel();
    try {
      mSource.add(aModel);
      Model aDeleteModel = ModelFactory.createDefaultModel();
      // Collects every statement in aModel whose subject is the first subject listed, so that one
      // subject's triples are deleted together.
      StmtIterator sIter = aModel.listSubjects().nextResource().listProperties();
      while (sIter.hasNext()) 
        aDeleteModel.add(sIter.nextStatement());
      sIter.close();
      
      // Captures the source's contents after the add and before the delete, as the baseline for
      // the expected state.
      Model aPrevModel = mSource.asModel();
      mSource.delete(aDeleteModel);
      // Removing the same statements from the baseline gives the expected result, which has to
      // match the source up to blank node renaming.
      aPrevModel.remove(aDeleteModel);
      Assert.assertTrue(aPrevModel.isIsomorphicWith(mSource.asModel()));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  
  
  /**
   * Builds five random all-IRI triples; a Model holds a set, so coinciding draws collapse and it
   * can hold fewer than five, but always at least one.
   */
  private Model makeModel() {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.add(aModel.createStatement(aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                      aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                      aModel.createResource(BASE + "aObject" + RANDOM.nextInt(1000))));
    aModel.add(aModel.createStatement(aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                      aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                      aModel.createResource(BASE + "aObject" + RANDOM.nextInt(1000))));
    aModel.add(aModel.createStatement(aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                      aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                      aModel.createResource(BASE + "aObject" + RANDOM.nextInt(1000))));
    aModel.add(aModel.createStatement(aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                      aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                      aModel.createResource(BASE + "aObject" + RANDOM.nextInt(1000))));
    aModel.add(aModel.createStatement(aModel.createResource(BASE + "aClass" + RANDOM.nextInt(1000)),
                                      aModel.getProperty(BASE + "aProperty" + RANDOM.nextInt(1000)),
                                      aModel.createResource(BASE + "aObject" + RANDOM.nextInt(1000))));
    
    return aModel;
  }
  
  
  
  
  public void testAddModel() {
    Model aModel = makeModel();
    try {
      // Baseline taken before the add, so the expected state is the earlier contents plus every
      // statement of aModel.
      Model aPrevModel = mSource.asModel();
      mSource.add(aModel);
      aPrevModel.add(aModel);
      // Isomorphism compares the two graphs as sets of triples, so statement order does not affect
      // the result.
      Assert.assertTrue(aPrevModel.isIsomorphicWith(mSource.asModel()));
      
    } catch (Exception ex) {
      Assert.fail(ex.getMessage());
    }
  }
  
  

  
}
