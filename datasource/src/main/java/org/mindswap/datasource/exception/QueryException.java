/*
 * Subtype of DataSourceException that signals a failed read or query, so callers that catch the
 * base type also catch it.
 */
package org.mindswap.datasource.exception;

public class QueryException extends DataSourceException 
{
    public QueryException() 
    {
        super();
    }

    public QueryException(String theMsg) 
    {
        super(theMsg);
    }

    public QueryException(Throwable theThrowable) 
    {
        super(theThrowable);
    }

    public QueryException(String theMsg, Throwable theThrowable) 
    {
        super(theMsg, theThrowable);
    }

}
