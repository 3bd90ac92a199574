/*
 * Stand-in for the old Jena RDQL API (com.hp.hpl.jena.rdql), which no Jena served today contains.
 * Only the members this project calls.
 */
package com.hp.hpl.jena.rdql;

import java.util.ArrayList;
import java.util.List;

/**
 * Query results held in memory, so they can be read again after rewind.
 */
public class QueryResultsMem implements QueryResults
{
    private List mRows;
    private List mVars;
    private int mIndex = 0;

    /**
     * Reads every remaining row of theResults, which is then used up, and closes it.
     */
    public QueryResultsMem(QueryResults theResults)
    {
        mVars = new ArrayList(theResults.getResultVars());
        mRows = new ArrayList(theResults.getAll());
        theResults.close();
    }

    public void rewind()
    {
        mIndex = 0;
    }

    public boolean hasNext()
    {
        return mIndex < mRows.size();
    }

    public Object next()
    {
        return mRows.get(mIndex++);
    }

    public ResultBinding nextBinding()
    {
        return (ResultBinding) next();
    }

    public void remove()
    {
        throw new UnsupportedOperationException("Query results are read-only");
    }

    public void close()
    {
    }

    public List getResultVars()
    {
        return mVars;
    }

    public int getRowNumber()
    {
        return mIndex;
    }

    /**
     * The rows not yet read, which are then counted as read.
     */
    public List getAll()
    {
        List aRows = new ArrayList(mRows.subList(mIndex, mRows.size()));
        mIndex = mRows.size();
        return aRows;
    }
}
