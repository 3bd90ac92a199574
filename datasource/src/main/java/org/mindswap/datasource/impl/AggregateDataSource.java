/*
 * Presents several data sources as one read-only source. Reads fan out to each member in insertion
 * order and merge the answers: query results are concatenated, while models, resources and
 * statement matches are merged into a fresh model. Writes are refused by returning false. The
 * aggregate keeps its own connected flag and pushes connect and disconnect down to its members.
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
import com.hp.hpl.jena.rdql.QueryResults;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.exception.QueryException;
import org.mindswap.datasource.util.ListBasedQueryResults;

public class AggregateDataSource implements DataSource 
{
    /**
     * Insertion-ordered and duplicate-free, so member order decides result order and a source
     * added twice is kept once.
     */
    private Set mSources;
    private boolean mIsConnected = false;
    
    public AggregateDataSource() 
    {
        mSources = new LinkedHashSet();
    }

    public void addSource(DataSource theSource) 
    {
        if (!mSources.contains(theSource)) 
        {
            // A new member is brought into the aggregate's state: connected if the aggregate is
            // connected, disconnected otherwise; the member's return value is ignored.
            if (!theSource.isConnected() && isConnected()) 
            {
                theSource.connect();
            } 
            else if (theSource.isConnected() && !isConnected()) 
            {
                theSource.disconnect();
            }
            
            mSources.add(theSource);
        }
    }

    public void removeSource(DataSource theSource) 
    {
        mSources.remove(theSource);
    }
    
    public QueryResults query(Query theQuery) throws QueryException 
    {
        Vector aBindings = new Vector();
        Vector aVars = new Vector();
        
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();

            // The same Query object goes to each member; members that call setSource on it leave
            // it bound to the last one queried.
            QueryResults aResults = aSource.query(theQuery);
            
            while (aResults.hasNext()) 
            {
                aBindings.add(aResults.next());
            }

            // Variable lists are appended per member, so two members that each report x give [x,
            // x].
            aVars.addAll(aResults.getResultVars());
        }
        
        return new ListBasedQueryResults(aBindings, aVars);
    }

    public Model asModel() throws QueryException 
    {
        // Statements from all members land in one fresh model, so a statement held by several
        // members appears once.
        Model aModel = ModelFactory.createDefaultModel();
        
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();
            aModel.add(aSource.asModel());
        }
        
        return aModel;
    }

    public Resource getResource(String theId) throws QueryException 
    {
        Model aModel = ModelFactory.createDefaultModel();
        
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();
            Resource aRes = aSource.getResource(theId);
            if (aRes != null) 
            {
                aModel.add(aRes.listProperties());
            }
        }
        
        // The returned resource belongs to the merged model and carries properties from every
        // member; for example, one property from each of two members yields a resource with both.
        return (aModel.size() == 0) ? null : aModel.getResource(theId);
    }

    /**
     * Mutations are not forwarded to members; each add and delete returns false and changes
     * nothing.
     */
    public boolean add(Model theModel) throws DataSourceException 
    {
        return false;
    }

    public boolean add(Statement theStmt) throws DataSourceException 
    {
        return false;

    }

    public boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        return false;
    }

    public boolean delete(Model theModel) throws DataSourceException 
    {
        return false;
    }

    public boolean delete(Statement theStmt) throws DataSourceException 
    {
        return false;
    }

    public boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        return false;
    }

    public boolean connect() 
    {
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();
            
            // Stops at the first member that fails: earlier members stay connected and the
            // aggregate flag is left unchanged.
            if (!aSource.connect()) 
            {
                return false;
            }
        }

        mIsConnected = true;
        return true;
    }

    public boolean disconnect() 
    {
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();
            
            // Same early exit as connect, which leaves the aggregate marked connected if any
            // member refuses.
            if (!aSource.disconnect()) 
            {
                return false;
            }
        }

        mIsConnected = false;
        return true;
    }

    public boolean isConnected() 
    {
        return mIsConnected;
    }

    public StmtIterator getStatements(Resource theSubj, Property thePred, RDFNode theObj) throws QueryException 
    {
        Model aModel = ModelFactory.createDefaultModel();
        
        for (Iterator aIter = mSources.iterator(); aIter.hasNext();) 
        {
            DataSource aSource = (DataSource) aIter.next();
            
            // Matches are copied into the fresh model, so the returned iterator does not reflect
            // later changes in the members.
            aModel.add(aSource.getStatements(theSubj, thePred, theObj));
        }
        
        return aModel.listStatements();
    }
}
