/*
 * Declares the contract shared by the stores in this package: RDQL querying, whole-model and
 * per-resource reads, pattern matching over statements, adding and deleting statements in three
 * shapes, and a connect and disconnect lifecycle tracked by isConnected.
 */
package org.mindswap.datasource;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryResults;

import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.exception.QueryException;

/**
 * Interface for an RDF data source.  This might be a local file, a remote site, an in-memory model,
 * etc.
 *
 */
public interface DataSource 
{
    QueryResults query(Query theQuery) throws QueryException;
    Model asModel() throws QueryException;
    /**
     * The implementations here return null when no statement has this ID as its subject.
     */
    Resource getResource(String theId) throws QueryException;
    
    /**
     * The boolean reports whether the change was made; the implementations here may instead return
     * false or throw.
     */
    boolean add(Model theModel) throws DataSourceException;
    boolean add(Statement theStmt) throws DataSourceException;
    boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException;

    boolean delete(Model theModel) throws DataSourceException;
    boolean delete(Statement theStmt) throws DataSourceException;
    boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException;

    boolean connect();
    boolean disconnect();
    boolean isConnected();

    StmtIterator getStatements(Resource theSubj, Property thePred, RDFNode theObj) throws QueryException;
}
