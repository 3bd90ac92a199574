/*
 * Stand-in for the old Jena RDQL API (com.hp.hpl.jena.rdql), which no Jena served today contains.
 * Only the members this project calls; a row is an ARQ solution.
 */
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QuerySolution;

/**
 * One row of query results: the value bound to each variable.
 */
public class ResultBinding
{
    private QuerySolution mSolution;

    public ResultBinding(QuerySolution theSolution)
    {
        mSolution = theSolution;
    }

    /**
     * The RDFNode bound to theVar (named without '?'), or null when it is unbound.
     */
    public Object get(String theVar)
    {
        return mSolution.get(theVar);
    }

    public String toString()
    {
        return mSolution.toString();
    }
}
