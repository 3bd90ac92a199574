package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.mindswap.datasource.DataSource;

/**
 * What a form asks of the data it edits: classes, properties, instances, types, the properties
 * declared for an instance and the ranges of a property.
 */
public interface FormModel
{
    DataSource getDataSource();

    /**
     * The URL prepended to ids that are not full URLs.
     */
    String getBaseURL();

    Vector getAllClasses();
    Vector getAllProperties();
    Iterator getInstancesOfType(Resource theType);

    Resource createInstance(String id, String theTypeURI);
    Resource getInstance(String id);
    Resource getClass(String id);
    Property getProperty(String id);

    Set getRanges(Property theProp, Resource theResource);
    Resource getType(Resource theInst);
    Set getTypes(Resource theInst);
    Set getDeclaredProperties(Resource theInst);
    boolean isDatatypeProperty(Property theProp);
    boolean isObjectProperty(Property theProp);
}
