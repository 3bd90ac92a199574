package org.mindswap.utils;

import com.hp.hpl.jena.rdf.model.RDFList;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Seq;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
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
        Set aSeen = new HashSet();
        Set aTodo = new HashSet();
        StmtIterator sIter = theRes.listProperties(RDF.type);
        while (sIter.hasNext()) {
            aTodo.add(sIter.nextStatement().getObject());
        }
        sIter.close();
        while (!aTodo.isEmpty()) {
            RDFNode aType = (RDFNode) aTodo.iterator().next();
            aTodo.remove(aType);
            if (aType.equals(theType)) {
                return true;
            }
            if (aType.isResource() && aSeen.add(aType)) {
                sIter = ((Resource) aType.inModel(theRes.getModel())).listProperties(RDFS.subClassOf);
                while (sIter.hasNext()) {
                    aTodo.add(sIter.nextStatement().getObject());
                }
                sIter.close();
            }
        }
        return false;
    }

    /**
     * The members of theList, in list order. theList may be an rdf:List
     * (rdf:first/rdf:rest, ending in rdf:nil) or a container such as rdf:Seq.
     */
    public static Set collectResourcesFromRDFList(Resource theList) {
        Set aSet = new LinkedHashSet();
        if (theList.equals(RDF.nil) || theList.hasProperty(RDF.first)) {
            Iterator aIter = ((RDFList) theList.as(RDFList.class)).iterator();
            while (aIter.hasNext()) {
                aSet.add(aIter.next());
            }
        }
        else {
            Seq aSeq = theList.getModel().getSeq(theList);
            for (int i = 1; i <= aSeq.size(); i++) {
                aSet.add(aSeq.getObject(i));
            }
        }
        return aSet;
    }
}
