/*
 * Keeps a local copy of a remote knowledge base. Connect loads RDF from the load URI, and queries
 * and lookups read that copy. Add serializes the new statements as RDF/XML and submits them to the
 * submit URI, then reloads the whole copy. Deletion is refused with an unchecked exception, and
 * until the first connect the local model is empty.
 */
package org.mindswap.datasource.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.RDFWriter;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryEngine;
import com.hp.hpl.jena.rdql.QueryResults;

import java.io.StringWriter;
import java.net.URI;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.exception.QueryException;
import org.mindswap.utils.SubmitRDF;

/**
 * A site backed data source, which submits and gathers KBs using a site
 * 
 */
public class SiteDataSource implements DataSource 
{
	/**
	 * Replaced wholesale by refresh rather than edited in place.
	 */
	private Model mModel;
	private URI mLoadURI;
	private URI mSubmitURI;
	private boolean mIsConnected = false;

	public SiteDataSource(URI theLoadURI, URI theSubmitURI) 
	{
		mSubmitURI = theSubmitURI;
		mLoadURI = theLoadURI;
		mModel = ModelFactory.createDefaultModel();
	}

	public QueryResults query(Query theQuery) throws QueryException 
	{
		theQuery.setSource(mModel);

		QueryEngine aEngine = new QueryEngine(theQuery);
		return aEngine.exec();
	}

	public Model asModel() throws QueryException 
	{
		// Returns the live model, not a copy; caller edits touch only the local copy and are lost
		// at the next refresh.
		return mModel;
	}

	public Resource getResource(String theId) throws QueryException 
	{
		Resource aRes = mModel.getResource(theId);
		if (aRes != null && aRes.listProperties().hasNext()) 
		{
			return aRes;
		}

		return null;
	}

	public boolean add(Model theModel) throws DataSourceException 
	{
		try 
		{
			StringWriter sw = new StringWriter();
			RDFWriter aWriter = theModel.getWriter("RDF/XML");
			// Lets the writer emit URIs that fail its validity checks instead of rejecting them.
			aWriter.setProperty("allowBadURIs", "true");
			aWriter.write(theModel, sw, null);
			String aRDFString = sw.toString();
									
			SubmitRDF submitter = new SubmitRDF(aRDFString);
			
			submitter.addCategory("http://owl.mindswap.org/2003/ont/owlweb.rdf#ProgramData");

			boolean success = submitter.submit(mSubmitURI.toString());
				
			if (!success) 
			{
				return false;
			}

			// The local model is not updated directly; added statements appear only if the
			// reloaded load URI now contains them.
			refresh();

			return true;
		} 
		catch (Exception ex)
		{
			// Any failure in serializing, submitting or reloading reaches the caller wrapped in a
			// DataSourceException.
			throw new DataSourceException(ex);
		}
	}

	public boolean add(Statement theStmt) throws DataSourceException 
	{
		Model aModel = ModelFactory.createDefaultModel();
		aModel.add(theStmt);
		return add(aModel);
	}

	public boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
	{
		Model aModel = ModelFactory.createDefaultModel();
		aModel.add(theSubj, thePred, theObj);
		return add(aModel);
	}

	public boolean delete(Model theModel) throws DataSourceException 
	{
		// Unchecked, so it passes through callers that only catch DataSourceException; the
		// Statement and triple overloads reach it too.
		throw new RuntimeException("Cannot delete from a Site-backed Data Source!");
	}

	public boolean delete(Statement theStmt) throws DataSourceException 
	{
		Model aModel = ModelFactory.createDefaultModel();
		aModel.add(theStmt);
		return delete(aModel);
	}

	public boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
	{
		Model aModel = ModelFactory.createDefaultModel();
		aModel.add(theSubj, thePred, theObj);
		return delete(aModel);
	}

	public boolean connect() 
	{
		// Loads only on the transition from disconnected, so a second connect keeps the current
		// copy, while disconnect followed by connect reloads it.
		if (!isConnected()) 
		{
			refresh();
		}

		mIsConnected = true;
		return true;
	}

	public boolean isConnected() 
	{
		return mIsConnected;
	}

	public boolean disconnect() 
	{
		mIsConnected = false;
		return true;
	}

	private void refresh() 
	{
		Model aModel = ModelFactory.createDefaultModel();
		aModel.read(mLoadURI.toString());
		// Swapped in only after the read returns, so a failed read leaves the previous contents in
		// place.
		mModel = aModel;
	}

	public StmtIterator getStatements(Resource theSubj, Property thePred, RDFNode theObj) 
	{
		return mModel.listStatements(theSubj, thePred, theObj);
	}
}
