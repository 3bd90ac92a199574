/*
 * Stand-in for the old Jena RDQL API (com.hp.hpl.jena.rdql), which no Jena served today contains.
 * Only the members this project calls.
 */
package com.hp.hpl.jena.rdql;

import java.util.List;

/**
 * The rows of a query, one ResultBinding each, read in order.
 */
public interface QueryResults
{
    boolean hasNext();

    /**
     * The next row, a ResultBinding.
     */
    Object next();

    ResultBinding nextBinding();

    void remove();

    void close();

    /**
     * The selected variable names, without '?'.
     */
    List getResultVars();

    /**
     * How many rows have been read so far.
     */
    int getRowNumber();

    /**
     * The rows of the result.
     */
    List getAll();
}
