package org.mindswap.ocl;

import com.hp.hpl.jena.rdf.model.Literal;

/**
 * Represents a single static method, as well as providing methods
 * to invoke the represented method.
 *
 * This needs a java class property that specifies the class
 * that this static method represents.
 *
 * TODO: Do we want a public standard java classes ???
 * Perhaps instead of Literal we should have some resource representing
 * a class
 *
 * The method specified must include any parameters in the call.
 *
 */
public interface OCLStaticMethod extends OCLMethod {
    

        /**
         * Get the java class method that we want to run
         * on.
         *
         */    
        public Literal getHasClass();
        
        /**
         * Set the java class for this method on which we
         * want to run the method.
         */
        public void setHasClass(Literal theClassname);
     
        /**
         * Set the java class for this method on which we
         * want to run the method.
         */
        public void setHasClass(String theClassname);
        
        /**
         * Set the java classname for this method on which we
         * want to run the method.
         */
        public void setHasClass(Class theClass);
     
    
}
