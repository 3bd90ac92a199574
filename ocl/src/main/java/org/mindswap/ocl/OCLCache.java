package org.mindswap.ocl;

import java.net.URL;

/**
 * Provides methods for managing a cache of local copies of downloaded (remote) files.
 */
public interface OCLCache {
        
    /**
     * Is a copy of the resource stored locally
     *
     */
    public boolean hasFile (URL theOnlineURL);
    
    /**
     * If there is a local copy of this file return
     * a URL that points to it.
     *
     * Assumes the remote URL is in the cache, so call hasFile first to check
     *
     */
    public URL getLocalURL(URL theOnlineURL);
    
    /**
     * Downloads and stores a local copy of the resource
     * at theOnlineURL if it is not already stored locally
     *
     */
    public void cache(URL theOnlineURL);
    
}
