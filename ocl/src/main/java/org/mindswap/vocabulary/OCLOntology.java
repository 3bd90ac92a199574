/*
 * Defines the OCL vocabulary as fixed RDF resources and properties, each with the URI NS plus a
 * local name, so `OCL_METHOD` is NS + "OCLMethod". The constants are made with `ResourceFactory`
 * and belong to no model; any model can use them. `getModel` builds, on its first call, one shared
 * model with two statements relating these terms, and every later call returns that same model.
 */
package org.mindswap.vocabulary;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

/**
 * The vocabulary of the OCL: the classes and properties used to describe
 * java objects, constructors, parameters, methods and method chains.
 */
public class OCLOntology {

    /**
     * Every constant below is built from this prefix, so changing it changes the URI of all of
     * them.
     */
    public static final String NS = "http://ocl.example/ocl#";

    public static final Resource OCL_OBJECT = resource("OCLObject");
    public static final Resource OCL_METHOD = resource("OCLMethod");
    public static final Resource OCL_STATIC_METHOD = resource("OCLStaticMethod");
    public static final Resource OCL_METHOD_CHAIN = resource("OCLMethodChain");
    /**
     * Unlike most neighbours, this local name and the next two have no "OCL" prefix, so the URI is
     * NS + "Constructor".
     */
    public static final Resource OCL_CONSTRUCTOR = resource("Constructor");
    public static final Resource OCL_PARAMETER = resource("Parameter");
    public static final Resource OCL_DEFAULT_CONSTRUCTOR = resource("DefaultConstructor");

    public static final Property OCL_HAS_CLASS = property("hasClass");
    public static final Property OCL_HAS_CONSTRUCTOR = property("hasConstructor");
    public static final Property OCL_JAR = property("jar");
    public static final Property OCL_METHOD_NAME = property("methodName");
    public static final Property OCL_METHODS_TO_EXECUTE = property("methodsToExecute");
    public static final Property OCL_ON_OBJECT = property("onObject");
    public static final Property OCL_PARAMETER_LIST = property("parameterList");
    public static final Property OCL_WITH_VALUE = property("withValue");

    /**
     * Null until the first `getModel` call and only set inside that synchronized method.
     */
    private static Model mModel;

    /**
     * The OCL itself as a model: a static method is a kind of method, and the
     * default constructor is a constructor. Built once and shared.
     */
    public static synchronized Model getModel() {
        // The check and the creation run under the class lock, so two threads calling at once
        // still get a single model.
        if (mModel == null) {
            mModel = ModelFactory.createDefaultModel();
            mModel.add(OCL_STATIC_METHOD, RDFS.subClassOf, OCL_METHOD);
            mModel.add(OCL_DEFAULT_CONSTRUCTOR, RDF.type, OCL_CONSTRUCTOR);
        }
        // Jena models are mutable, so a statement added by any caller is seen by every later
        // caller of `getModel`.
        return mModel;
    }

    private static Resource resource(String theLocalName) {
        return ResourceFactory.createResource(NS + theLocalName);
    }

    private static Property property(String theLocalName) {
        return ResourceFactory.createProperty(NS + theLocalName);
    }
}
