/*
 * Runs the inherited DataSourceTests against a PersistentFileSource, and checks through a separate
 * FileDataSource that every add and delete reaches the file. getTestSource records each new file
 * in mFile, so readFile always reads the file of the most recently created source.
 */
package org.mindswap.datasource.tests;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.File;
import java.io.FileWriter;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.impl.FileDataSource;
import org.mindswap.datasource.impl.PersistentFileSource;

/**
 * Runs the whole DataSourceTests suite against a file-backed source, and checks the file itself.
 */
public class PersistentFileSourceTests extends DataSourceTests {

  private File mFile;

  public DataSource getTestSource() {
    try {
      mFile = File.createTempFile("store", ".rdf");
      mFile.deleteOnExit();
      FileWriter aWriter = new FileWriter(mFile);
      // Writes an empty model's RDF/XML so the file parses before any statement is added.
      ModelFactory.createDefaultModel().write(aWriter);
      aWriter.close();
      return new PersistentFileSource(mFile);
    } catch (Exception ex) {
      // getTestSource declares no checked exception, so failures are wrapped.
      throw new RuntimeException(ex);
    }
  }

  private Model readFile() throws Exception {
    // A fresh FileDataSource reads the disk, not the memory of the source under test.
    FileDataSource aSource = new FileDataSource(mFile);
    assertTrue(aSource.connect());
    return aSource.asModel();
  }

  public void testEveryWriteRewritesTheFile() throws Exception {
    DataSource aSource = getTestSource();
    aSource.connect();
    Model aModel = ModelFactory.createDefaultModel();
    Resource aSubj = aModel.createResource("http://www.example.org/#s");
    aSource.add(aSubj, aModel.createProperty("http://www.example.org/#p"), aModel.createLiteral("one"));
    aSource.add(aSubj, aModel.createProperty("http://www.example.org/#q"), aModel.createLiteral("two"));
    assertTrue(readFile().isIsomorphicWith(aSource.asModel()));
    assertEquals(2, readFile().size());

    aSource.delete(aSubj, aModel.createProperty("http://www.example.org/#p"), aModel.createLiteral("one"));
    // Two adds gave 2 statements; deleting the p statement leaves 1, the q one.
    assertEquals(1, readFile().size());
    assertTrue(readFile().contains(aSubj, aModel.createProperty("http://www.example.org/#q"), "two"));
  }
}
