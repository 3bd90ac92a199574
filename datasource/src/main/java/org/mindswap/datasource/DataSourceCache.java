/*
 * Memoizes query results per Query key, so a repeated query can be replayed without running it
 * again.
 */
package org.mindswap.datasource;

import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryResults;
import com.hp.hpl.jena.rdql.QueryResultsMem;

import java.util.HashMap;

public class DataSourceCache 
{
    private HashMap mCacheMap;
    
    public DataSourceCache() 
    {
        mCacheMap = new HashMap();
    }

    public QueryResults cache(Query theQuery, QueryResults theResults) 
    {
        // The results are copied into a rewindable in-memory form; callers should read the
        // returned copy.
        QueryResults aNewResults = new QueryResultsMem(theResults);
        mCacheMap.put(theQuery, aNewResults);
        return aNewResults;
    }
    
    public void clearCache() 
    {
        mCacheMap.clear();
    }
    
    public QueryResults getCachedResults(Query theQuery) 
    {
        if (mCacheMap.containsKey(theQuery)) 
        {
            QueryResultsMem aResults = (QueryResultsMem) mCacheMap.get(theQuery);
            // Every hit returns the same instance, so rewinding also resets the cursor for any
            // earlier reader.
            aResults.rewind();
            return aResults;
        }

        return null;
    }
}
