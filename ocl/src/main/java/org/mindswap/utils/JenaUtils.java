package org.mindswap.utils;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFList;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Seq;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import org.apache.xerces.util.XMLChar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper methods over the Jena API.
 */
public class JenaUtils {

    /**
     * Is theRes an instance of theType: one of its rdf:type values is theType or,
     * through rdfs:subClassOf in theRes's model, a subclass of it.
     */
    public static boolean isType(Resource theRes, Resource theType) {
        Model aModel = theRes.getModel();
        return withSuperClasses(aModel.listObjectsOfProperty(theRes, RDF.type).toSet(), aModel).contains(theType);
    }

    /**
     * The members of theList, in list order and with repeats. theList may be an rdf:List
     * (rdf:first/rdf:rest, ending in rdf:nil) or a container such as rdf:Seq.
     */
    public static List collectResourcesFromRDFList(Resource theList) {
        List aList = new ArrayList();
        if (theList.equals(RDF.nil) || theList.hasProperty(RDF.first)) {
            Iterator aIter = theList.as(RDFList.class).iterator();
            while (aIter.hasNext()) {
                aList.add(aIter.next());
            }
        }
        else {
            Seq aSeq = theList.getModel().getSeq(theList);
            for (int i = 1; i <= aSeq.size(); i++) {
                aList.add(aSeq.getObject(i));
            }
        }
        return aList;
    }

    /**
     * Is theRes declared an rdfs:Class or owl:Class in its own model.
     */
    public static boolean isClass(Resource theRes) {
        return theRes.hasProperty(RDF.type, RDFS.Class) || theRes.hasProperty(RDF.type, OWL.Class);
    }

    /**
     * theRes itself when theModel declares it a class, else its rdf:types (from theModel and from
     * theRes's own model); then every superclass of those through rdfs:subClassOf in theModel.
     */
    private static Set classesOf(Resource theRes, Model theModel) {
        Set aTodo = new HashSet();
        if (isClass(theRes.inModel(theModel))) {
            aTodo.add(theRes);
        }
        else {
            aTodo.addAll(theModel.listObjectsOfProperty(theRes, RDF.type).toSet());
            if (theRes.getModel() != null) {
                aTodo.addAll(theRes.getModel().listObjectsOfProperty(theRes, RDF.type).toSet());
            }
        }
        return withSuperClasses(aTodo, theModel);
    }

    /**
     * theClasses and every class above them through rdfs:subClassOf in theModel.
     */
    public static Set withSuperClasses(Set theClasses, Model theModel) {
        Set aTodo = new HashSet(theClasses);
        Set aClasses = new HashSet();
        while (!aTodo.isEmpty()) {
            RDFNode aClass = (RDFNode) aTodo.iterator().next();
            aTodo.remove(aClass);
            if (aClass.isResource() && aClasses.add(aClass)) {
                aTodo.addAll(theModel.listObjectsOfProperty((Resource) aClass, RDFS.subClassOf).toSet());
            }
        }
        return aClasses;
    }

    /**
     * The properties whose rdfs:domain is theRes's class (theRes itself, or the types of an
     * instance) or one of its superclasses in theModel.
     */
    public static Set getDeclaredProps(Resource theRes, Model theModel) {
        Set aProps = new HashSet();
        for (Iterator aIter = classesOf(theRes, theModel).iterator(); aIter.hasNext();) {
            StmtIterator sIter = theModel.listStatements(null, RDFS.domain, (RDFNode) aIter.next());
            while (sIter.hasNext()) {
                aProps.add(theModel.getProperty(sIter.nextStatement().getSubject().getURI()));
            }
            sIter.close();
        }
        return aProps;
    }

    /**
     * The rdfs:range values of theProp in theModel and, when theRes is given, the allValuesFrom and
     * someValuesFrom of the restrictions on theProp that theRes's class or a superclass of it is
     * a subclass of.
     */
    public static Set getRanges(Property theProp, Resource theRes, Model theModel) {
        Set aRanges = theModel.listObjectsOfProperty(theProp, RDFS.range).toSet();
        if (theRes != null) {
            for (Iterator aIter = classesOf(theRes, theModel).iterator(); aIter.hasNext();) {
                Resource aClass = (Resource) aIter.next();
                if (theModel.contains(aClass, OWL.onProperty, theProp)) {
                    aRanges.addAll(theModel.listObjectsOfProperty(aClass, OWL.allValuesFrom).toSet());
                    aRanges.addAll(theModel.listObjectsOfProperty(aClass, OWL.someValuesFrom).toSet());
                }
            }
        }
        return aRanges;
    }

    /**
     * Is theProp declared an owl:DatatypeProperty in theModel.
     */
    public static boolean isDatatypeProperty(Property theProp, Model theModel) {
        return theModel.contains(theProp, RDF.type, OWL.DatatypeProperty);
    }

    /**
     * Is theProp declared an owl:ObjectProperty in theModel.
     */
    public static boolean isObjectProperty(Property theProp, Model theModel) {
        return theModel.contains(theProp, RDF.type, OWL.ObjectProperty);
    }

    /**
     * The lexical form of theRes's rdfs:label in its own model, or null when it has no literal label.
     */
    public static String getLabel(Resource theRes) {
        Statement aStmt = theRes.getProperty(RDFS.label);
        return aStmt != null && aStmt.getObject().isLiteral() ? aStmt.getLiteral().getLexicalForm() : null;
    }

    /**
     * theRes's URI shortened to prefix:local by the prefixes of its model; the full URI when no
     * prefix fits.
     */
    public static String getQName(Resource theRes) {
        if (theRes.getModel() == null) {
            return theRes.getURI();
        }
        return theRes.getModel().shortForm(theRes.getURI());
    }

    /**
     * The part of theURI after its last '#', else after its last '/' or ':'.
     */
    public static String getLocalName(String theURI) {
        int aIndex = theURI.lastIndexOf('#');
        if (aIndex == -1) {
            aIndex = Math.max(theURI.lastIndexOf('/'), theURI.lastIndexOf(':'));
        }
        return theURI.substring(aIndex + 1);
    }

    /**
     * Can theId name a resource: an XML NCName (what rdf:ID takes), or a full URL.
     */
    public static boolean isValidRDFId(String theId) {
        return XMLChar.isValidNCName(theId) || BasicUtils.isValidURL(theId);
    }
}
