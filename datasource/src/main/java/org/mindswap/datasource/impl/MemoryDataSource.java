/*
 * Keeps all statements in one in-memory Jena model. Queries and statement lookups run against that
 * model directly. The Statement and triple forms of add and delete wrap their input in a
 * one-statement model and go through the Model overloads, which subclasses override to hook every
 * change. Connecting only flips a flag.
 */
package org.mindswap.datasource.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryEngine;
import com.hp.hpl.jena.rdql.QueryResults;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.exception.QueryException;

public class MemoryDataSource implements DataSource 
{
    private boolean mIsConnected = false;
    /**
     * Shared with subclasses, which fill it from files or URIs and write it back.
     */
    protected Model mModel;
    
    public MemoryDataSource() 
    {
        mModel = ModelFactory.createDefaultModel();
    }

    public QueryResults query(Query theQuery) throws QueryException 
    {
        // setSource mutates the caller's Query, so it stays bound to this model afterwards.
        theQuery.setSource(mModel);

        QueryEngine aEngine = new QueryEngine(theQuery);
        return aEngine.exec();

    }

    public Model asModel() throws QueryException 
    {
        // Returns a copy, so changes the caller makes do not reach this source.
        return ModelFactory.createDefaultModel().add(mModel);
    }

    public Resource getResource(String theId) throws QueryException 
    {
        Resource aRes = mModel.getResource(theId);
        // Jena's getResource returns a resource even for an unknown ID, so the property check is
        // what yields null for IDs that never appear as a subject.
        if (aRes != null && aRes.listProperties().hasNext()) 
        {
            return aRes;
        }

        return null;
    }

    public boolean add(Model theModel) throws DataSourceException 
    {
        mModel.add(theModel);
        return true;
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
        mModel.remove(theModel);
        return true;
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
        // Only the flag changes; queries and updates work whether or not the source is connected.
        mIsConnected = true;
        return true;
    }

    public boolean disconnect() 
    {
        mIsConnected = false;
        return true;
    }

    public boolean isConnected() 
    {
        return mIsConnected;
    }

    public StmtIterator getStatements(Resource theSubj, Property thePred, RDFNode theObj) 
    {
        // Null arguments act as wildcards in Jena's listStatements, and the iterator walks the
        // live model.
        return mModel.listStatements(theSubj, thePred, theObj);
    }
}
