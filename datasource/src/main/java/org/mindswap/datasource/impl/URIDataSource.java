/*
 * Read-only memory source filled once, at construction, from the RDF at a URI; all six add and
 * delete overloads throw a checked DataSourceException.
 */
package org.mindswap.datasource.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.net.URI;

import org.mindswap.datasource.exception.DataSourceException;

public abstract class URIDataSource extends MemoryDataSource 
{
    public URIDataSource(URI theURI) 
    {
        // mModel already exists here because the superclass constructor runs first; the read
        // happens even if connect is never called.
        mModel.read(theURI.toString());
    }

    public boolean add(Model theModel) throws DataSourceException 
    {
        throw new DataSourceException("Cannot add to a URI Data Source!");
    }

    public boolean add(Statement theStmt) throws DataSourceException 
    {
        throw new DataSourceException("Cannot add to a URI Data Source!");
    }

    public boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        throw new DataSourceException("Cannot add to a URI Data Source!");
    }

    /**
     * Deletions are refused the same way, so the contents change only if a subclass alters the
     * protected mModel directly.
     */
    public boolean delete(Model theModel) throws DataSourceException 
    {
        throw new DataSourceException("Cannot delete from a URI Data Source!");
    }

    public boolean delete(Statement theStmt) throws DataSourceException 
    {
        throw new DataSourceException("Cannot delete from a URI Data Source!");
    }

    public boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        throw new DataSourceException("Cannot delete from a URI Data Source!");
    }

}
