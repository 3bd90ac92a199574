/*
 * Stand-in for the old Jena RDQL API (com.hp.hpl.jena.rdql), which no Jena served today contains.
 * Only the members this project calls; the parsing is done by ARQ's RDQL syntax.
 */
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.Syntax;
import com.hp.hpl.jena.rdf.model.Model;

/**
 * An RDQL query and the model it runs against. Equality is identity, so a Query can key a cache.
 */
public class Query
{
    private com.hp.hpl.jena.query.Query mQuery;
    private Model mSource;

    /**
     * Parses theQueryString as RDQL; a syntax error is thrown from here.
     */
    public Query(String theQueryString)
    {
        mQuery = QueryFactory.create(theQueryString, Syntax.syntaxRDQL);
    }

    public void setSource(Model theModel)
    {
        mSource = theModel;
    }

    com.hp.hpl.jena.query.Query getARQQuery()
    {
        return mQuery;
    }

    Model getSource()
    {
        return mSource;
    }
}
