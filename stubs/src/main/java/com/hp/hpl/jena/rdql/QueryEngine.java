/*
 * Stand-in for the old Jena RDQL API (com.hp.hpl.jena.rdql), which no Jena served today contains.
 * Only the members this project calls; the query runs on ARQ.
 */
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a Query against the model given to Query.setSource.
 */
public class QueryEngine
{
    private Query mQuery;

    public QueryEngine(Query theQuery)
    {
        mQuery = theQuery;
    }

    /**
     * Rows are read from ARQ as the caller iterates; close releases the execution.
     */
    public QueryResults exec()
    {
        final QueryExecution aExec = QueryExecutionFactory.create(mQuery.getARQQuery(), mQuery.getSource());
        final ResultSet aResults = aExec.execSelect();

        return new QueryResults()
        {
            public boolean hasNext()
            {
                return aResults.hasNext();
            }

            public Object next()
            {
                return nextBinding();
            }

            public ResultBinding nextBinding()
            {
                return new ResultBinding(aResults.nextSolution());
            }

            public void remove()
            {
                throw new UnsupportedOperationException("Query results are read-only");
            }

            public void close()
            {
                aExec.close();
            }

            public List getResultVars()
            {
                return aResults.getResultVars();
            }

            public int getRowNumber()
            {
                return aResults.getRowNumber();
            }

            /**
             * The rows not yet read, which are then counted as read.
             */
            public List getAll()
            {
                List aRows = new ArrayList();
                while (hasNext())
                {
                    aRows.add(next());
                }
                return aRows;
            }
        };
    }
}
