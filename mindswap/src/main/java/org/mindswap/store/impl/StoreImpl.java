/*
 * A named store that hands every DataSource call to the source given to its constructor and
 * returns that source's result unchanged. The name is the only state it keeps itself, so query
 * results, exceptions and connection state all come from the wrapped source. Subclasses choose the
 * source. SiteStore, for example, builds a SiteDataSource from an instance URI and a submit URI.
 * Whether connect must come before query or add is a rule of that source, not of this class.
 */
package org.mindswap.store.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryResults;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.exception.QueryException;

/**
 * A named store: every data source job is handed to the DataSource it was built over.
 */
public class StoreImpl implements DataSource {

	private String mName;
	/**
	 * Set once by the constructor, with no setter shown; every method below calls through it.
	 */
	private DataSource mSource;

	public StoreImpl(String theName, DataSource theSource) {
		mName = theName;
		mSource = theSource;
	}

	public String getName() {
		// The name is the one thing answered here rather than by the source.
		return mName;
	}

	public QueryResults query(Query theQuery) throws QueryException {
		return mSource.query(theQuery);
	}

	public Model asModel() throws QueryException {
		return mSource.asModel();
	}

	public Resource getResource(String theId) throws QueryException {
		return mSource.getResource(theId);
	}

	/**
	 * Each add and delete overload returns the source's boolean, so what true or false means is
	 * the source's rule.
	 */
	public boolean add(Model theModel) throws DataSourceException {
		return mSource.add(theModel);
	}

	public boolean add(Statement theStmt) throws DataSourceException {
		return mSource.add(theStmt);
	}

	public boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException {
		return mSource.add(theSubj, thePred, theObj);
	}

	public boolean delete(Model theModel) throws DataSourceException {
		return mSource.delete(theModel);
	}

	public boolean delete(Statement theStmt) throws DataSourceException {
		return mSource.delete(theStmt);
	}

	public boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException {
		return mSource.delete(theSubj, thePred, theObj);
	}

	/**
	 * Connect, disconnect and isConnected all act on the source, so two stores built over one
	 * source share its connection state.
	 */
	public boolean connect() {
		return mSource.connect();
	}

	public boolean disconnect() {
		return mSource.disconnect();
	}

	public boolean isConnected() {
		return mSource.isConnected();
	}

	public StmtIterator getStatements(Resource theSubj, Property thePred, RDFNode theObj) throws QueryException {
		return mSource.getStatements(theSubj, thePred, theObj);
	}
}
