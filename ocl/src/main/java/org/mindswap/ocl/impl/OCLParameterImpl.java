/*
 * RDF resource view of one constructor or method argument, holding its type name and value as
 * properties. Each setter removes any earlier value before adding the new one, so the getters
 * return the only value present, or null when it is unset.
 */
package org.mindswap.ocl.impl;

import com.hp.hpl.jena.enhanced.EnhGraph;
import com.hp.hpl.jena.enhanced.Implementation;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;

import org.mindswap.ocl.OCLParameter;
import org.mindswap.vocabulary.OCLOntology;

/**
 * The implementation class for OCLParameter
 */
public class OCLParameterImpl extends OCLResourceImpl implements OCLParameter {
    public static Implementation factory = new OCLParameterImplementation();
    
    protected OCLParameterImpl( Node n, EnhGraph eg ) {
        super( n, eg );
    }

    /**
     * Stores Class.getName: int.class gives "int" and String.class gives "java.lang.String", the
     * names OCLModelImpl converts.
     */
    public void setParameterType( Class theType ) {
        setParameterType(theType.getName());
    }
    
    public void setParameterType( String theType ) {
        setParameterType( getModel().createLiteral(theType) );
    }
    
    /**
     * The type shares the hasClass property that OCLObject uses for its class name.
     */
    public void setParameterType( Literal theType ) {
        if (hasProperty( OCLOntology.OCL_HAS_CLASS )) {
            removeAll(OCLOntology.OCL_HAS_CLASS);
        }
        addProperty( OCLOntology.OCL_HAS_CLASS, theType );
    }

    public Literal getParameterType() {
        if (hasProperty( OCLOntology.OCL_HAS_CLASS )) {
            return getProperty(OCLOntology.OCL_HAS_CLASS).getLiteral();
        }
        return null;
    }

    /**
     * Returned as RDFNode because the value may be a literal or a resource.
     */
    public RDFNode getParameterValue() {
        if (hasProperty( OCLOntology.OCL_WITH_VALUE )) {
            return getProperty(OCLOntology.OCL_WITH_VALUE).getObject();
        }
        return null;
    }

    public void setParameterValue( String theValue ) {
        setParameterValue( getModel().createLiteral(theValue) );
    }

    /**
     * Accepts literals and resources alike, and clears the old value first.
     */
    public void setParameterValue( RDFNode theValue ) {
        if (hasProperty( OCLOntology.OCL_WITH_VALUE )) {
            removeAll(OCLOntology.OCL_WITH_VALUE);
        }
        addProperty( OCLOntology.OCL_WITH_VALUE, theValue );
    }
    
}
