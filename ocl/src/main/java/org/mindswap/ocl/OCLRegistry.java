package org.mindswap.ocl;

import java.util.Hashtable;

/**
 * This class provides a name/value pair provider
 * to the model. This is a way to reference objects
 * that have already been created. Its implemented as a Hashtable.
 *
 *
 */
public class OCLRegistry {
        
    //list of objects registered
    private Hashtable mObjectList = new Hashtable();
    
    public OCLRegistry() {
    }
    
    /**
     * Add the value to the list of registered values.
     *
     */
    public void register(String theURL, Object theObject) {
        
        // Hashtable rejects a null name or a null value with NullPointerException. Registering an
        // existing name replaces its earlier value.
        mObjectList.put(theURL, theObject);
        
    }
    
    /**
     * Add the value to the list of registered values.
     *
     */
    public void register(OCLObject theObject) {
        
        // The key is the resource URI. An anonymous Jena resource has a null URI, which the
        // Hashtable rejects.
        register(theObject.getURI(), theObject);
        
    }
    
    /**
     * Does the list already contain an entry with
     * the same URI as this OCLObject
     *
     */
    public boolean contains(OCLObject theObject) {
        
        return contains(theObject.getURI());
    }
    
    /**
     * Does the list already contain an entry with
     * the same URL as the given string.
     *
     */
    public boolean contains(String theName) {
        
        // Passing a null name throws NullPointerException.
        return mObjectList.containsKey(theName);
    }
    
    /**
     * Given the URL of this object
     * return the java object for that class.
     *
     * If fails to find a an entry with the
     * given URL then return null.
     */
    public Object get(String theName) {
        
        if(contains(theName)) {
            
            return mObjectList.get(theName);
        }
        else {
            
            // Hashtable never stores null values, so null here always means the name is absent.
            return null;
        }
    }
}
