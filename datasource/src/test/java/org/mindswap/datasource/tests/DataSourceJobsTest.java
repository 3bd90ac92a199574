/*
 * Exercises the data source implementations through shared fixtures. source() fills a
 * MemoryDataSource with one name statement per subject, and names() drains query results into
 * "local=name" strings. writeTemp() saves a model as a temporary RDF file for the file and URI
 * sources. The tests cover RDQL querying, loading from a file or a URI, aggregation over several
 * sources, connection order in an aggregate, result caching, and submitting to a site through
 * SiteDataSource and SubmitRDF. M serves only as the factory for the nodes the tests add to
 * sources.
 */
package org.mindswap.datasource.tests;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryResults;
import com.hp.hpl.jena.rdql.ResultBinding;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.DataSourceCache;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.impl.AggregateDataSource;
import org.mindswap.datasource.impl.FileDataSource;
import org.mindswap.datasource.impl.MemoryDataSource;
import org.mindswap.datasource.impl.SiteDataSource;
import org.mindswap.datasource.impl.URIDataSource;
import org.mindswap.stubs.SiteStandIn;
import org.mindswap.utils.SubmitRDF;

public class DataSourceJobsTest extends TestCase {

  private static final String NS = "http://www.example.org/#";
  private static final Model M = ModelFactory.createDefaultModel();
  private static final Property NAME = M.createProperty(NS + "name");
  /**
   * RDQL query binding ?s and ?n for every statement with the name property; a source built from
   * {"a","b"} gives the rows a=a and b=b.
   */
  private static final String NAMES = "SELECT ?s, ?n WHERE (?s, <" + NS + "name>, ?n)";

  private static MemoryDataSource source(String[] theSubjects) throws Exception {
    MemoryDataSource aSource = new MemoryDataSource();
    for (int i = 0; i < theSubjects.length; i++) {
      // Each subject gets a literal equal to its own local name, so every row reads as "x=x".
      aSource.add(M.createResource(NS + theSubjects[i]), NAME, M.createLiteral(theSubjects[i]));
    }
    return aSource;
  }

  private static List names(QueryResults theResults) {
    List aNames = new ArrayList();
    while (theResults.hasNext()) {
      ResultBinding aRow = theResults.nextBinding();
      // Draining the iterator means a second pass over the same results needs them rewound, which
      // the cache test relies on; NS ends in "#", so the local name of NS+"a" is "a".
      aNames.add(((Resource) aRow.get("s")).getLocalName() + "=" + aRow.get("n"));
    }
    return aNames;
  }

  private static File writeTemp(Model theModel) throws Exception {
    File aFile = File.createTempFile("source", ".rdf");
    // The file is removed when the JVM exits, so test runs leave no files behind.
    aFile.deleteOnExit();
    FileWriter aWriter = new FileWriter(aFile);
    theModel.write(aWriter);
    aWriter.close();
    return aFile;
  }

  public void testRdqlQueryReturnsMatchingRowsWithTheirVariables() throws Exception {
    MemoryDataSource aSource = source(new String[] { "a", "b" });
    // Uses a different property, so the name query must not return c; only two rows are expected.
    aSource.add(M.createResource(NS + "c"), M.createProperty(NS + "other"), M.createLiteral("c"));
    QueryResults aResults = aSource.query(new Query(NAMES));
    assertEquals(2, aResults.getResultVars().size());
    assertTrue(aResults.getResultVars().containsAll(Arrays.asList(new String[] { "s", "n" })));
    List aNames = names(aResults);
    assertEquals(2, aNames.size());
    assertTrue(aNames.containsAll(Arrays.asList(new String[] { "a=a", "b=b" })));
  }

  public void testFileDataSourceReadsItsFileOnConnect() throws Exception {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.add(M.createResource(NS + "f"), NAME, "f");
    FileDataSource aSource = new FileDataSource(writeTemp(aModel));
    // Before connect the test expects no data, so the file is read by connect rather than by the
    // constructor.
    assertNull(aSource.getResource(NS + "f"));
    assertTrue(aSource.connect());
    assertTrue(aSource.isConnected());
    assertTrue(aSource.asModel().isIsomorphicWith(aModel));
    assertEquals("f", aSource.getResource(NS + "f").getProperty(NAME).getString());
  }

  public void testUriDataSourceLoadsAtConstructionAndRefusesWrites() throws Exception {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.add(M.createResource(NS + "u"), NAME, "u");
    // No connect is called here: the test expects the URI's data to be present straight after
    // construction, and expects both add and delete to throw DataSourceException while the model
    // stays as loaded.
    DataSource aSource = new URIDataSource(writeTemp(aModel).toURI()) { };
    assertNotNull(aSource.getResource(NS + "u"));
    try {
      aSource.add(M.createResource(NS + "x"), NAME, M.createLiteral("x"));
      fail("add accepted");
    } catch (DataSourceException expected) {
    }
    try {
      aSource.delete(aModel);
      fail("delete accepted");
    } catch (DataSourceException expected) {
    }
    assertTrue(aSource.asModel().isIsomorphicWith(aModel));
  }

  public void testAggregateAnswersOverAllItsSources() throws Exception {
    AggregateDataSource aAggregate = new AggregateDataSource();
    MemoryDataSource aFirst = source(new String[] { "a", "shared" });
    MemoryDataSource aSecond = source(new String[] { "b", "shared" });
    // Rows are counted per source, so "shared" is returned twice and the query gives 4 rows. The
    // merged model also holds 4 distinct statements: the a, b and shared names plus the other
    // property on shared.
    aSecond.add(M.createResource(NS + "shared"), M.createProperty(NS + "other"), M.createLiteral("x"));
    aAggregate.addSource(aFirst);
    aAggregate.addSource(aSecond);

    List aNames = names(aAggregate.query(new Query(NAMES)));
    assertEquals(4, aNames.size());
    assertTrue(aNames.containsAll(Arrays.asList(new String[] { "a=a", "b=b", "shared=shared" })));
    assertEquals(4, aAggregate.asModel().size());
    assertEquals(2, aAggregate.getResource(NS + "shared").listProperties().toList().size());
    assertNull(aAggregate.getResource(NS + "none"));
    // Three name statements remain once the duplicate shared name is merged.
    assertEquals(3, aAggregate.getStatements(null, NAME, (RDFNode) null).toList().size());
    // The test expects add on the aggregate to return false.
    assertFalse(aAggregate.add(aFirst.asModel()));
  }

  public void testAggregateConnectStopsAtTheFirstFailingSource() throws Exception {
    AggregateDataSource aAggregate = new AggregateDataSource();
    MemoryDataSource aFirst = new MemoryDataSource();
    MemoryDataSource aFailing = new MemoryDataSource() {
      public boolean connect() { return false; }
      public boolean disconnect() { return false; }
    };
    MemoryDataSource aLast = new MemoryDataSource();
    aAggregate.addSource(aFirst);
    aAggregate.addSource(aFailing);
    aAggregate.addSource(aLast);

    // The failing source sits second, so connect is expected to have connected the first, never
    // reached the last, and left the aggregate disconnected.
    assertFalse(aAggregate.connect());
    assertTrue(aFirst.isConnected());
    assertFalse(aLast.isConnected());
    assertFalse(aAggregate.isConnected());

    aAggregate.removeSource(aFailing);
    assertTrue(aAggregate.connect());
    MemoryDataSource aLate = new MemoryDataSource();
    // A source added to an already connected aggregate is expected to be connected at once.
    aAggregate.addSource(aLate);
    assertTrue(aLate.isConnected());
    assertTrue(aAggregate.disconnect());
    assertFalse(aFirst.isConnected());
    assertFalse(aLate.isConnected());
  }

  public void testCacheReturnsTheSameResultsRewoundUntilCleared() throws Exception {
    MemoryDataSource aSource = source(new String[] { "a", "b" });
    DataSourceCache aCache = new DataSourceCache();
    Query aQuery = new Query(NAMES);
    assertNull(aCache.getCachedResults(aQuery));

    QueryResults aCached = aCache.cache(aQuery, aSource.query(aQuery));
    assertEquals(2, names(aCached).size());
    QueryResults aAgain = aCache.getCachedResults(aQuery);
    // The cached object itself is returned, and after names() has drained it once it must yield
    // both rows again.
    assertSame(aCached, aAgain);
    assertEquals(2, names(aAgain).size());
    // A new Query with the same text misses the cache, so lookup is by the Query object rather
    // than by its text.
    assertNull(aCache.getCachedResults(new Query(NAMES)));

    aCache.clearCache();
    assertNull(aCache.getCachedResults(aQuery));
  }

  public void testSiteDataSourceSubmitsAndShowsTheSiteAfterRefresh() throws Exception {
    SiteStandIn aSite = new SiteStandIn(0);
    try {
      SiteDataSource aSource = new SiteDataSource(new URI(aSite.getLoadURL()),
                                                  new URI(aSite.getSubmitURL()));
      assertTrue(aSource.connect());
      assertEquals(0, aSource.asModel().size());
      // The test expects the added statement to be readable through the source afterwards, not
      // only accepted.
      assertTrue(aSource.add(M.createResource(NS + "site"), NAME, M.createLiteral("site")));
      assertEquals("site", aSource.getResource(NS + "site").getProperty(NAME).getString());

      // The text goes out as a well-formed form field, and submit returns false only when the site
      // answers outside 2xx, so the site is expected to reject content that is not RDF.
      assertFalse(new SubmitRDF("not rdf").submit(aSite.getSubmitURL()));
    } finally {
      // Stopped in finally so a failing assertion does not leave the site running.
      aSite.stop();
    }
  }
}
