/*
 * Keeps local copies of remote URL contents in a cache directory, indexed by a serialized map from
 * each source URL to an entry holding the local file URL and the time caching began. The
 * constructor loads the map from the index file, cache downloads a URL's content and records it,
 * and hasFile and getLocalURL answer lookups. Every change to the map is written back at once by
 * rewriting the whole index file, including the pruning of expired or vanished entries during a
 * lookup. Entries older than one week count as expired.
 */
package org.mindswap.ocl.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.mindswap.ocl.OCLCache;

public class OCLCacheImpl implements OCLCache, Serializable { 
    /**
     * Turns on diagnostic output to standard error in cache; it is static, so it affects every
     * cache instance.
     */
    public static boolean DEBUG = false;
    
    /**
     * Supplies the numeric suffix added to a local file name when that name is already used by
     * another entry.
     */
    private static final Random RANDOM = new Random();
    /**
     * Name of the index file inside the cache directory that holds the serialized map.
     */
    private static final String TABLE_NAME = "index";
    
    private File mCacheLocation;
    /**
     * Maps each source URL to its CacheEntry; it is filled by readCacheTable, and a change
     * survives a restart only after saveCacheTable writes it out.
     */
    private HashMap mCacheMap;
    
    //------------------------------------------------------------------------
    public OCLCacheImpl(File theLoc) {
        mCacheLocation = theLoc;
        // Creates the directory if needed and fills mCacheMap, falling back to an empty map when
        // no readable index exists.
        readCacheTable();
    }
    
    //------------------------------------------------------------------------
    public boolean hasFile(URL theURL) {
        // True means the entry is present, no more than a week old and, when its path can be
        // resolved, backed by an existing file; stale entries found here are removed and the index
        // saved, so a lookup can change state.
        if (mCacheMap.containsKey(theURL)) {
            CacheEntry aEntry = (CacheEntry) mCacheMap.get(theURL);

            if (isEntryExpired(aEntry)) {
                mCacheMap.remove(theURL);
                saveCacheTable();

                return false;
            } else {
                // check that the cached file is still there
                try {
                    // Turning the local URL into a URI and then a File needs a well-formed file
                    // URL; a failure lands in the catch below.
                    File aFile = new File(aEntry.getURL().toURI());
                    if (aFile.exists()) {
                        return true;
                    } else {
                        mCacheMap.remove(theURL);
                        saveCacheTable();
                        return false;
                    }
                } catch(Exception ex) {
                	System.err.println(ex.getMessage());
                	return true; //assume file exists even if filename parse is problematic
                }
            }
        }
        return false;
    }
    
    //------------------------------------------------------------------------
    public URL getLocalURL(URL theURL) {
        if (hasFile(theURL)) {
            // hasFile removes an entry only when it returns false, so the entry is still present
            // for this get.
            return ((CacheEntry) mCacheMap.get(theURL)).getURL();
        }
        
        return null;
    }
    
    //------------------------------------------------------------------------
    public void cache(URL theURL) {
        // The debug message also calls hasFile, so with DEBUG on the lookup and its pruning run
        // one extra time.
        if (DEBUG)
            System.err.println("want to cache: " +theURL +
                                " " +hasFile(theURL));
        // Content that is already cached and fresh is not fetched again.
        if (hasFile(theURL))
            return;
        // The local name is the text after the last slash, so a URL ending in /onto/foo.owl is
        // stored as foo.owl; a URL ending in a slash gives an empty name, which points at the
        // cache directory itself and is turned away by isInsideCache below.
        String aFileName =
            theURL.toExternalForm().
                substring(theURL.toExternalForm().lastIndexOf("/") + 1);
        
        String aCacheLoc;
        // A separator is added only when the absolute path lacks one, so the directory and the
        // name are joined by exactly one.
        if (mCacheLocation.getAbsolutePath().endsWith(File.separator)) {
            aCacheLoc = mCacheLocation.getAbsolutePath() + aFileName;
        } else {
            aCacheLoc = mCacheLocation.getAbsolutePath() + File.separator +
                        aFileName;
        }
        String aCacheURL = "file:///" + aCacheLoc;
        // Encodes spaces as %20; other characters are left as they are.
        aCacheURL = aCacheURL.replaceAll(" ", "%20");
        // make sure that this url was not used before!
        for (Iterator aIter = mCacheMap.values().iterator();
                aIter.hasNext();) {
            // Each existing entry is compared with the current candidate, so a clash changes the
            // candidate for the remaining comparisons; for example foo.owl may become foo.owl.417,
            // with the same suffix added to the file path so URL and path stay in step.
            CacheEntry aEntry = (CacheEntry) aIter.next();
            
            try {
                if (aEntry.getURL().equals(new URL(aCacheURL))) {
                    // hmm. there is a clash with some other URL
                    String append = "." + RANDOM.nextInt(1000);
                    aCacheURL = aCacheURL + append;
                    aCacheLoc = aCacheLoc + append;
                }
            } catch (Exception ex) {
                // A candidate that cannot be parsed as a URL is only reported, and the scan moves
                // on to the next entry.
                ex.printStackTrace();
            }
        }
        
        try {
            if (DEBUG)
                System.err.println("caching with url: " +aCacheURL);
            // The timestamp is taken before the download, so expiry counts from the start of
            // caching.
            CacheEntry aEntry =
              new CacheEntry(new URL(aCacheURL), System.currentTimeMillis());
            
            // Canonical paths resolve segments such as .., so a name taken from the URL cannot
            // place the file outside the cache directory; the exception is reported by the catch
            // below and nothing is cached.
            if (!isInsideCache(new File(aCacheLoc))) {
                throw new IOException(
                    "Cache file location is outside the cache directory: " +
                    aCacheLoc);
            }
            
            // Opening this stream creates or truncates the local file before the source is read.
            FileOutputStream aOutput = new FileOutputStream(aCacheLoc);
            try {
                InputStream aInput = theURL.openStream();
                try {
                    int aRet;
                    
                    do {
                        // Copies in blocks of up to 1024 bytes until read signals end of stream
                        // with -1, writing only the bytes actually read.
                        byte[] bytes = new byte[1024];
                        aRet = aInput.read(bytes);
                        
                        if (aRet > 0) aOutput.write(bytes, 0, aRet);
                    } while (aRet != -1);
                } finally {
                    aInput.close();
                }
            } finally {
                aOutput.close();
            }
            
            // The map and index change only after the whole copy succeeds, so a failed download
            // adds no entry.
            mCacheMap.put(theURL, aEntry);
            saveCacheTable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    //------------------------------------------------------------------------
    private void readCacheTable() {
        // Creates the cache directory on first use so the index file can be made inside it.
        if (!mCacheLocation.exists()) {
            mCacheLocation.mkdir();
        }
        
        String aTableLoc;
        if (mCacheLocation.getAbsolutePath().
            endsWith(File.separator)) {
            
            aTableLoc = mCacheLocation.getAbsolutePath() +
                        TABLE_NAME;
        } else {
            aTableLoc = mCacheLocation.getAbsolutePath() +
                             File.separator + TABLE_NAME;
        }
        
        File aTableFile = new File(aTableLoc);
        
        try {
            if (!aTableFile.exists()) {
                // A newly created index file is empty, so reading it throws and the catch starts
                // with an empty map.
                aTableFile.createNewFile();
            }
            
            FileInputStream fis = new FileInputStream(aTableFile);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                
                // The cast expects the map written by saveCacheTable; any other content also ends
                // in the catch with an empty map.
                HashMap aMap = (HashMap) ois.readObject();
                mCacheMap = aMap;
                
                ois.close();
            } finally {
                fis.close();
            }
        } catch (Exception ex) {
            mCacheMap = new HashMap();
        }        
    }
    
    //------------------------------------------------------------------------
    private void saveCacheTable() {
        if (!mCacheLocation.exists()) {
            mCacheLocation.mkdir();
        }
        
        String aTableLoc;
        if (mCacheLocation.getAbsolutePath().
            endsWith(File.separator)) {
            
            aTableLoc = mCacheLocation.getAbsolutePath() +
                        TABLE_NAME;
        } else {
            aTableLoc = mCacheLocation.getAbsolutePath() +
                             File.separator + TABLE_NAME;
        }
        
        File aTableFile = new File(aTableLoc);
        
        try {
            if (!aTableFile.exists()) {
                aTableFile.createNewFile();
            }
            
            // Each save overwrites the index with the whole current map rather than appending.
            FileOutputStream fos = new FileOutputStream(aTableFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            
            oos.writeObject(mCacheMap);
            
            oos.close();
            fos.close();
        } catch (Exception ex) {
            // A failed save is only printed; the in-memory map keeps the change for this instance.
            ex.printStackTrace();
        }        
    }
    
    //------------------------------------------------------------------------
    private boolean isInsideCache(File theFile) throws IOException {
        // Appending a separator to the canonical base keeps a sibling such as /tmp/cache2/x from
        // passing as inside /tmp/cache; the base directory itself also fails, since its canonical
        // path lacks the trailing separator.
        String aBase = mCacheLocation.getCanonicalPath();
        if (!aBase.endsWith(File.separator)) {
            aBase = aBase + File.separator;
        }
        return theFile.getCanonicalPath().startsWith(aBase);
    }
    
    //------------------------------------------------------------------------
    private boolean isEntryExpired(CacheEntry theEntry) {
        long aCurrentTime = System.currentTimeMillis();
        
        // 7*24*60*60*1000 is 604,800,000 milliseconds, one week, which fits in an int before it is
        // widened; an entry expires only once strictly more than that has passed.
        return (aCurrentTime - theEntry.getTimestamp() > 7*24*60*60*1000);
    }
    
    //------------------------------------------------------------------------
    private class CacheEntry implements Serializable {
        private URL mLocalURL;
        private long mTimestamp;
        
        public CacheEntry(URL theURL, long theTime) {
            mLocalURL = theURL; mTimestamp = theTime;
        }
        
        public URL getURL() { return mLocalURL; }
        public long getTimestamp() { return mTimestamp; }
    }
}
