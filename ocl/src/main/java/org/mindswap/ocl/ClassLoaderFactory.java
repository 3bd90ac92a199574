package org.mindswap.ocl;

import java.net.URL;

public class ClassLoaderFactory {

  private static ClassLoader LOADER = null;

    public static ClassLoader getClassLoader() {


	//if a loader has not been created, set (and return)
	// the ClassLoader that loaded this class
	// this returned loader can then be used to add jars
	// and to set it as the context classloader for new
	// threads
	
	if (LOADER == null) {

	    ClassLoader aParent = ClassLoaderFactory.class.getClassLoader();
	    
	    // The first call replaces the calling thread's context class loader with this class's own
	    // loader.
	    Thread.currentThread().setContextClassLoader(aParent);


	    LOADER = aParent;
	}

	
	return LOADER;

    }

    public static ClassLoader getClassLoader(URL[] theJars) {

	//we want to either add jars to the current OCLClassLoader
	// or wrap a new OCLClassLoader around the current loader

	ClassLoader aCurrLoader = getClassLoader();
	
	// Jars are appended to an existing OCLClassLoader in place. Otherwise a new one wraps the
	// current loader and becomes LOADER, so later calls append to it.
	if (aCurrLoader instanceof OCLClassLoader) {

	    OCLClassLoader temp = (OCLClassLoader) aCurrLoader;

	    for (int i = 0; i < theJars.length; i++) {

		temp.add(theJars[i]);
	    }
	}
	else {

	    OCLClassLoader remoteClassLoader = new OCLClassLoader(theJars, aCurrLoader);
	    LOADER = remoteClassLoader;
	    
	    //set this as the loader for the current Thread (may not be necessary)
	    Thread.currentThread().setContextClassLoader(remoteClassLoader);
	}

	return LOADER;

    }

}
