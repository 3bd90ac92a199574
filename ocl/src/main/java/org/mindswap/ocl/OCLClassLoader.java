package org.mindswap.ocl;

import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;

/**
 * This class is a subclass of URLClassLoader that allows
 * new URL's to be added to its list of URL's. This allows
 * a call to loadClass to successfully load a class from
 * a URL that wasn't specified at creation.
 */

public class OCLClassLoader extends URLClassLoader {
    
    public static boolean DEBUG = false;
    
    
    public OCLClassLoader(URL[] theURLs) {
        
        super(theURLs);
    }
    
    public OCLClassLoader(URL[] theURLs, ClassLoader theParent) {
        
        super(theURLs, theParent);
    }
    
    /**
     * Call this method to add a URL to the search path this loader
     * uses to find classes/resource
     *
     * Note: the entry to be added must end with / in order for it
     * to be part of the class path, otherwise the URL will count
     * as a file.
     *
     */
    
    public void add(URL theURL) {
        
        // Adding a URL already on the search path does nothing. Matches are found with URL.equals.
        boolean found = false;
        
        URL[] aURLArray = getURLs();
        
        for(int i = 0; i < aURLArray.length; i++) {
            
            if(aURLArray[i].equals(theURL)) {
                
                found = true;
                break;
            }
        }
        
        if(!found) {
            
            addURL(theURL);
        }
        
        
    }
    
    /**
     * Overrides of URLClassLoader's definition of loadClass()
     * in order to find classes in the path added through add()
     */
    public Class loadClass(String theClass) throws ClassNotFoundException {
        
        // Lookup order is: classes this loader already loaded, then the system loader, then this
        // loader's own URLs, then the parent. Every failure before the parent call is swallowed,
        // so only getParent().loadClass can throw ClassNotFoundException. System classes always
        // win over same-named classes in added jars.
        Class aClass = null;
        
        try {
            
            if(aClass == null)
                aClass = findLoadedClass(theClass);
        }
        catch(Exception ex){
            
        }
        
        try {
            
            if(aClass == null)
                aClass = findSystemClass(theClass);
        }
        catch(Exception ex) {
            
        }
        
        try {
            
            if(aClass == null)
                aClass = findClass(theClass);
        }
        catch(Exception ex){
            
        }
        
        
        if(aClass != null) {
            
            return aClass;
        }
        else {
            
            return getParent().loadClass(theClass);
        }
    }
    
    /**
     * Find the resource with the given name.
     *
     */
    public URL findResource(String theName) {
        
        if (DEBUG)
            System.err.println("OCLClassLoader::findResource(" + theName + ")");
        
        URL[] aURLArray = getURLs();
        
        for(int i = 0; i < aURLArray.length; i++) {
            
            try {
                
                // A search URL ending with / is a directory: file:/lib/ and "x/y.txt" give
                // file:/lib/x/y.txt. Every other one is treated as a jar archive: file:/lib/a.jar
                // and "x/y.txt" give jar:file:/lib/a.jar!/x/y.txt.
                URL aNewURL = aURLArray[i].toExternalForm().endsWith("/")
                    ? new URL(aURLArray[i], theName)
                    : new URL("jar:" + aURLArray[i].toExternalForm() + "!/" + theName);
                
                if (DEBUG)
                    System.err.println("trying url: " + aNewURL);
                
                URLConnection aConn = aNewURL.openConnection();
                
                // Opening the stream throws when the entry cannot be read, so reaching the next
                // line means the entry was found. The first match wins; null is returned only
                // after every URL has failed.
                aConn.getInputStream().close();
                
                aConn = null;
                
                if (DEBUG)
                    System.err.println("FOUND RESOURCE at: " + aNewURL);
                
                return aNewURL;
                
            }
            catch(Exception ex) {
                
                
                if (DEBUG)
                    System.err.println("not found: " + ex.getMessage());
                
            }
            
            
        }
        
        return null;
    }
    
    /**
     * Look the resource up through the loader of ClassLoaderFactory,
     * falling back to the system class loader.
     */
    public static URL getSystemResource(String theName) {
        
        if (DEBUG)
            System.err.println("OCLClassLoader::getSystemResource(" + theName + ")");
        
        // This may be the first call to ClassLoaderFactory. If so, it also sets the current
        // thread's context class loader.
        ClassLoader aLoader = ClassLoaderFactory.getClassLoader();
        
        URL aURL = aLoader.getResource(theName);
        
        if(aURL == null) {
            
            return ClassLoader.getSystemResource(theName);
        }
        else {
            
            return aURL;
        }
    }
    
}
