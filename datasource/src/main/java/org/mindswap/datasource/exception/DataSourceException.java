/*
 * Checked exception for failed data source operations, with the four standard message and cause
 * constructors; it is also the base type of QueryException.
 */
package org.mindswap.datasource.exception;

public class DataSourceException extends Exception 
{
    public DataSourceException() 
    {
        super();
    }

    public DataSourceException(String theMsg) 
    {
        super(theMsg);
    }

    public DataSourceException(Throwable theThrowable) 
    {
        super(theThrowable);
    }

    public DataSourceException(String theMsg, Throwable theThrowable) 
    {
        super(theMsg, theThrowable);
    }
}
