/*
 * Builds the store from an OCL description: the object of the description's implementation
 * property is viewed as an OCLObject, and its create() yields the StoreImpl. The store is
 * connected before the family ontology is added. The example then prints the statement count,
 * lists every Person found by an RDQL query and renders the Parent class through NLRenderer.
 */
package org.mindswap.example;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryResults;
import com.hp.hpl.jena.rdql.ResultBinding;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.File;

import org.mindswap.nl.NLRenderer;
import org.mindswap.ocl.OCLObject;
import org.mindswap.store.impl.NewFileStoreEditor;
import org.mindswap.store.impl.StoreImpl;

/**
 * Describes a file store in OCL, creates it, adds a small ontology to it, asks it an RDQL query
 * and renders one class in English. The argument is the store file (target/example-store.rdf by
 * default), which each run writes anew.
 */
public class StoreExample
{
    private static final String NS = "http://example.org/family#";

    public static void main(String[] args) throws Exception
    {
        File aFile = new File(args.length > 0 ? args[0] : "target/example-store.rdf");
        // Deleting first means each run starts without the previous run's statements.
        aFile.delete();
        // getAbsoluteFile is needed because a bare name such as "store.rdf" has a null parent,
        // which would fail here.
        aFile.getAbsoluteFile().getParentFile().mkdirs();

        Model aDescription = NewFileStoreEditor.createFileStoreDescription("Family", aFile);
        // nextNode takes the first implementation value and fails if the description has none.
        RDFNode aImpl = aDescription.listObjectsOfProperty(aDescription.getProperty(
            "http://www.mindswap.org/2003/PhotoStuff/Store.owl#implementation")).nextNode();
        StoreImpl aStore = (StoreImpl) aImpl.as(OCLObject.class).create();
        aStore.connect();

        Model aModel = ModelFactory.createDefaultModel();
        Resource aPerson = aModel.createResource(NS + "Person", OWL.Class);
        Resource aHasChild = aModel.createResource(NS + "hasChild", OWL.ObjectProperty);
        // Anonymous restriction for things with some hasChild value that is a Person; Parent is
        // the intersection of Person with it.
        Resource aSomeChild = aModel.createResource(OWL.Restriction)
            .addProperty(OWL.onProperty, aHasChild).addProperty(OWL.someValuesFrom, aPerson);
        aModel.createResource(NS + "Parent", OWL.Class).addProperty(OWL.intersectionOf,
            aModel.createList(new RDFNode[] { aPerson, aSomeChild }));
        aModel.createResource(NS + "ann", aPerson).addProperty(aModel.createProperty(NS + "hasChild"),
            aModel.createResource(NS + "bob", aPerson));
        aStore.add(aModel);
        System.out.println("Store " + aStore.getName() + " in " + aFile + " holds "
            + aStore.asModel().size() + " statements.");

        // Matches ann and bob, both typed Person when created; Person itself is typed owl:Class
        // and is not returned.
        QueryResults aResults = aStore.query(new Query(
            "SELECT ?who WHERE (?who, <" + RDF.type.getURI() + ">, <" + NS + "Person>)"));
        while (aResults.hasNext())
        {
            ResultBinding aRow = aResults.nextBinding();
            System.out.println("Person: " + aRow.get("who"));
        }

        System.out.println(new NLRenderer("").render(aStore.asModel().getResource(NS + "Parent"), 0));
    }
}
