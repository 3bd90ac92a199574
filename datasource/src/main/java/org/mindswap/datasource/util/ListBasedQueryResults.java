/*
 * Serves a fixed list of RDQL result bindings through Jena's QueryResults interface, using a
 * cursor that next advances and hasNext checks against the list size.
 */
package org.mindswap.datasource.util;

import com.hp.hpl.jena.rdql.QueryResults;
import com.hp.hpl.jena.rdql.ResultBinding;

import java.util.List;

public class ListBasedQueryResults
    implements QueryResults
{
    private List mBindings;
    private List mVarNames;
    
    /**
     * Position of the next binding to return, which also equals the number of rows already read.
     */
    private int mIndex;
    
    public ListBasedQueryResults(List theBindings, List theVarNames) {
        mBindings = theBindings;
        mVarNames = theVarNames;
        
        mIndex = 0;
    }
    
    public int getRowNumber() {
        return mIndex;
    }
    
    public void remove() {
    }
    
    public boolean hasNext() {
        try {
            return mIndex < mBindings.size();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
        return false;
    }
    
    public ResultBinding nextBinding() {
        return (ResultBinding)next();
    }
    
    public Object next() {
        // The post-increment returns the current element and then moves the cursor; past the end,
        // List.get throws IndexOutOfBoundsException.
        return mBindings.get(mIndex++);
    }
    
    public List getAll() {
        return mBindings;
    }
    
    public void close() {
    }
    
    public List getResultVars() {
        return mVarNames;
    }
}
