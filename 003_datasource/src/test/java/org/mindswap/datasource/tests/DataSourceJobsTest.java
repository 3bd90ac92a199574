package org.mindswap.datasource.tests;

import static org.junit.Assert.*;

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
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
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

public class DataSourceJobsTest {

  private static final String NS = "http://www.example.org/#";
  private static final Model M = ModelFactory.createDefaultModel();
  private static final Property NAME = M.createProperty(NS + "name");
  private static final String NAMES = "SELECT ?s, ?n WHERE (?s, <" + NS + "name>, ?n)";

  private static MemoryDataSource source(String... theSubjects) throws Exception {
    MemoryDataSource aSource = new MemoryDataSource();
    for (String aSubj : theSubjects) {
      aSource.add(M.createResource(NS + aSubj), NAME, M.createLiteral(aSubj));
    }
    return aSource;
  }

  private static List<String> names(QueryResults theResults) {
    List<String> aNames = new ArrayList<String>();
    while (theResults.hasNext()) {
      ResultBinding aRow = theResults.nextBinding();
      aNames.add(((Resource) aRow.get("s")).getLocalName() + "=" + aRow.get("n"));
    }
    return aNames;
  }

  private static File writeTemp(Model theModel) throws Exception {
    File aFile = File.createTempFile("source", ".rdf");
    aFile.deleteOnExit();
    FileWriter aWriter = new FileWriter(aFile);
    theModel.write(aWriter);
    aWriter.close();
    return aFile;
  }

  @Test
  public void rdqlQueryReturnsMatchingRowsWithTheirVariables() throws Exception {
    MemoryDataSource aSource = source("a", "b");
    aSource.add(M.createResource(NS + "c"), M.createProperty(NS + "other"), M.createLiteral("c"));
    QueryResults aResults = aSource.query(new Query(NAMES));
    assertEquals(2, aResults.getResultVars().size());
    assertTrue(aResults.getResultVars().containsAll(java.util.Arrays.asList("s", "n")));
    List<String> aNames = names(aResults);
    assertEquals(2, aNames.size());
    assertTrue(aNames.containsAll(java.util.Arrays.asList("a=a", "b=b")));
  }

  @Test
  public void fileDataSourceReadsItsFileOnConnect() throws Exception {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.add(M.createResource(NS + "f"), NAME, "f");
    FileDataSource aSource = new FileDataSource(writeTemp(aModel));
    assertNull(aSource.getResource(NS + "f"));
    assertTrue(aSource.connect());
    assertTrue(aSource.asModel().isIsomorphicWith(aModel));
    assertEquals("f", aSource.getResource(NS + "f").getProperty(NAME).getString());
  }

  @Test
  public void uriDataSourceLoadsAtConstructionAndRefusesWrites() throws Exception {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.add(M.createResource(NS + "u"), NAME, "u");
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

  @Test
  public void aggregateAnswersOverAllItsSources() throws Exception {
    AggregateDataSource aAggregate = new AggregateDataSource();
    MemoryDataSource aFirst = source("a", "shared");
    MemoryDataSource aSecond = source("b", "shared");
    aSecond.add(M.createResource(NS + "shared"), M.createProperty(NS + "other"), M.createLiteral("x"));
    aAggregate.addSource(aFirst);
    aAggregate.addSource(aSecond);

    List<String> aNames = names(aAggregate.query(new Query(NAMES)));
    assertEquals(4, aNames.size());
    assertTrue(aNames.containsAll(java.util.Arrays.asList("a=a", "b=b", "shared=shared")));
    assertEquals(4, aAggregate.asModel().size());
    assertEquals(2, aAggregate.getResource(NS + "shared").listProperties().toList().size());
    assertNull(aAggregate.getResource(NS + "none"));
    assertEquals(3, aAggregate.getStatements(null, NAME, (RDFNode) null).toList().size());
    assertFalse(aAggregate.add(aFirst.asModel()));
  }

  @Test
  public void aggregateConnectStopsAtTheFirstFailingSource() throws Exception {
    AggregateDataSource aAggregate = new AggregateDataSource();
    MemoryDataSource aFirst = source();
    MemoryDataSource aFailing = new MemoryDataSource() {
      public boolean connect() { return false; }
      public boolean disconnect() { return false; }
    };
    MemoryDataSource aLast = source();
    aAggregate.addSource(aFirst);
    aAggregate.addSource(aFailing);
    aAggregate.addSource(aLast);

    assertFalse(aAggregate.connect());
    assertTrue(aFirst.isConnected());
    assertFalse(aLast.isConnected());
    assertFalse(aAggregate.isConnected());

    aAggregate.removeSource(aFailing);
    assertTrue(aAggregate.connect());
    MemoryDataSource aLate = source();
    aAggregate.addSource(aLate);
    assertTrue(aLate.isConnected());
    assertTrue(aAggregate.disconnect());
    assertFalse(aFirst.isConnected());
    assertFalse(aLate.isConnected());
  }

  @Test
  public void cacheReturnsTheSameResultsRewoundUntilCleared() throws Exception {
    MemoryDataSource aSource = source("a", "b");
    DataSourceCache aCache = new DataSourceCache();
    Query aQuery = new Query(NAMES);
    assertNull(aCache.getCachedResults(aQuery));

    QueryResults aCached = aCache.cache(aQuery, aSource.query(aQuery));
    assertEquals(2, names(aCached).size());
    QueryResults aAgain = aCache.getCachedResults(aQuery);
    assertSame(aCached, aAgain);
    assertEquals(2, names(aAgain).size());
    assertNull(aCache.getCachedResults(new Query(NAMES)));

    aCache.clearCache();
    assertNull(aCache.getCachedResults(aQuery));
  }

  @Test
  public void siteDataSourceSubmitsAndShowsTheSiteAfterRefresh() throws Exception {
    SiteStandIn aSite = new SiteStandIn(0);
    try {
      SiteDataSource aSource = new SiteDataSource(new java.net.URI(aSite.getLoadURL()),
                                                  new java.net.URI(aSite.getSubmitURL()));
      assertTrue(aSource.connect());
      assertEquals(0, aSource.asModel().size());
      assertTrue(aSource.add(M.createResource(NS + "site"), NAME, M.createLiteral("site")));
      assertEquals("site", aSource.getResource(NS + "site").getProperty(NAME).getString());

      assertFalse(new SubmitRDF("not rdf").submit(aSite.getSubmitURL()));
    } finally {
      aSite.stop();
    }
  }
}
