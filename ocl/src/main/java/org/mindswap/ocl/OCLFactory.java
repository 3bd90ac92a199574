package org.mindswap.ocl;

import java.io.File;

/**
 *  This class is responsible for creating the OCL
 *  interfaces that are connected to an implementation
 *  of the interfaces that supports the Jena api.
 *  <p>
 *  This must load the class file for an implementation by
 *  checking each implementation in a list of possible
 *  objects.
 *
 */
public class OCLFactory {
    
    //the list of possible implementations that can be found.
    public static final String[] IMPL_LIST =
    {
        "org.mindswap.ocl.impl.OCLFactoryIntImpl"
    };
    
    //this is the object that ultimately provides the implementation of
    // the interface and it provides all the public static methods
    // in this class
    private static Interface mFactory = createFactory();
    
    //creates the object that actually implements this interface
    //as well as the interfaces of the OCL.
    private static Interface createFactory() {
        
        
        //we check for a class that can be created from the objects in IMPL_LIST.
        //If one is found we create it and assume it to be our implementation.
        for(int i = 0; i < IMPL_LIST.length; i++) {
            
            // Candidates are tried in IMPL_LIST order, and the first one that loads and
            // instantiates becomes the single shared factory.
            String aClassName = IMPL_LIST[i];
            Class theClass = null;
            
            try {
                // Class.forName resolves through OCLFactory's own defining loader, not the context
                // loader or any OCLClassLoader. A candidate must therefore be visible to that
                // loader when this class is initialized. Only Exception is caught; a LinkageError
                // from a broken candidate escapes and fails initialization of OCLFactory.
                theClass = Class.forName(aClassName);
            }
            catch(Exception ex) {
                //do nothing, this class simply isn't loadable
            }
            
            // A null here means the name was not loadable, so the next candidate is tried.
            if(theClass != null) {
                
                try {
                    
                    // The candidate needs an accessible no-argument constructor and must implement
                    // Interface. A ClassCastException or instantiation failure is printed and the
                    // loop moves on.
                    return (Interface)theClass.newInstance();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        // When no candidate works, mFactory stays null and every static method below throws
        // NullPointerException.
        return null;
    }
    
    /**
     * Create an in-memory, ontology model with no reasoner
     * attached. The OCL is registered as a sub-model.
     */
    public static OCLModel createModel() {
        
        // Every public method delegates to the one factory instance chosen during class
        // initialization.
        return mFactory.createModel();
    }
    
    /**
     * Create a new OCLObject.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLObject createObject(OCLModel theModel) {
        
        // A null URI is passed on; how it is handled is up to the Interface implementation.
        return createObject(theModel, null);
    }
    
    /**
     * Create a new OCLObject with a specific URI (use model.createIndividual
     * instead if applicable)
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLObject createObject(OCLModel theModel, String theURI) {
        
        return mFactory.createObject(theModel, theURI);
    }
    
    /**
     * Create a new OCLMethod.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLMethod createMethod(OCLModel theModel) {
        
        // A null URI is passed, the same as in createObject(OCLModel).
        return createMethod(theModel, null);
    }
    
    /**
     * Create a new OCLMethod with a specific URI.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLMethod createMethod(OCLModel theModel, String theURI) {
        
        return mFactory.createMethod(theModel, theURI);
    }
    
    /**
     * Create a new OCLStaticMethod.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLStaticMethod createStaticMethod(OCLModel theModel) {
        
        // Unlike createObject, createMethod and createMethodChain, this overload calls the
        // one-argument Interface method instead of passing a null URI. The two paths can therefore
        // behave differently.
        return mFactory.createStaticMethod(theModel);
    }
    
    /**
     * Create a new OCLStaticMethod with a specific URI.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLStaticMethod createStaticMethod(OCLModel theModel, String theURI) {
        
        return mFactory.createStaticMethod(theModel, theURI);
    }
    
    /**
     * Create a new OCLMethodChain.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLMethodChain createMethodChain(OCLModel theModel) {
        
        
        // A null URI is passed, the same as in the other one-argument overloads except
        // createStaticMethod.
        return createMethodChain(theModel, null);
    }
    
    /**
     * Create a new OCLMethodChain with a specific URI.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLMethodChain createMethodChain(OCLModel theModel, String theURI) {
        
        return mFactory.createMethodChain(theModel, theURI);
    }
    
    /**
     * Create an OCLConstructor to represent the
     * default constructor of a java class.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLConstructor createDefaultConstructor(OCLModel theModel) {
        
        // The constructor describes the no-argument Java constructor. Use createConstructor when
        // parameters will be attached.
        return mFactory.createDefaultConstructor(theModel);
    }
    
    /**
     * Create an OCLConstructor with which you can
     * associate parameter objects.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLConstructor createConstructor(OCLModel theModel) {
        
        return mFactory.createConstructor(theModel);
    }
    
    /**
     * Create an OCLParameter object that can
     * be associated with an OCLMethod.
     *
     * @param   theModel - the model this resource will be contained
     *                     withing. The model must already contain
     *                     the OCL content.
     *
     */
    public static OCLParameter createParameter(OCLModel theModel) {
        
        return mFactory.createParameter(theModel);
    }
    
    /**
     * Create an OCLCache to manage a local cache of
     * downloaded files.
     *
     * @param   theDirectory the root of the local cache directory.
     *                        All downloaded files will be placed underneath this directory
     *
     */
    public static OCLCache createCache(File theDirectory) {
        
        // theDirectory is handed over unchanged; any checks on it belong to the implementation.
        return mFactory.createCache(theDirectory);
    }
    
    
    
    /**
     * This is the contract an IMPL_LIST entry must fulfil. Exactly one instance is created and
     * shared by every caller of OCLFactory, across all threads. Each method mirrors the static
     * method of the same name, and the one-argument overloads exist separately.
     */
    public interface Interface {
        
        /**
         * Create an in-memory, ontology model with no reasoner
         * attached. The OCL is registered as a sub-model.
         */
        public OCLModel createModel();
        
        /**
         * Create a new OCLObject.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLObject createObject(OCLModel theModel);
        
        /**
         * Create a new OCLObject with a specific URI (use model.createIndividual
         * instead if applicable)
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLObject createObject(OCLModel theModel, String theURI);
        
        /**
         * Create a new OCLMethod.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLMethod createMethod(OCLModel theModel);
        
        /**
         * Create a new OCLMethod with a specific URI.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLMethod createMethod(OCLModel theModel, String theURI);
        
        /**
         * Create a new OCLStaticMethod.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLStaticMethod createStaticMethod(OCLModel theModel);
        
        /**
         * Create a new OCLStaticMethod with a specific URI.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLStaticMethod createStaticMethod(OCLModel theModel, String theURI);
        
        /**
         * Create a new OCLMethodChain.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLMethodChain createMethodChain(OCLModel theModel);
        
        /**
         * Create a new OCLMethodChain with a specific URI.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLMethodChain createMethodChain(OCLModel theModel, String theURI);
        
        /**
         * Create an OCLConstructor to represent the
         * default constructor of a java class.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLConstructor createDefaultConstructor(OCLModel theModel);
        
        /**
         * Create an OCLConstructor with which you can
         * associate parameter objects.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLConstructor createConstructor(OCLModel theModel);
        
        /**
         * Create an OCLParameter object that can
         * be associated with an OCLMethod.
         *
         * @param   theModel - the model this resource will be contained
         *                     withing. The model must already contain
         *                     the OCL content.
         *
         */
        public OCLParameter createParameter(OCLModel theModel);
        
        
        /**
         * Create an OCLCache to manage a local cache of
         * downloaded files.
         *
         * @param   theDirectory the root of the local cache directory.
         *                        All downloaded files will be placed underneath this directory
         *
         */
        public OCLCache createCache(File theDirectory);
        
        
    }
}
