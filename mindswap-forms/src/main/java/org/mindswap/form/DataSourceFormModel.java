/*
 * Answers form queries about classes, properties, instances and types from a DataSource, reading
 * statements by rdf:type and resolving URIs through getResource. Most lookups catch any exception,
 * print it and fall back to null, false, or an empty set or list, so callers cannot tell a failure
 * from an empty result. New instances are not added to the source: createInstance builds them in a
 * fresh ontology model.
 */
package org.mindswap.form;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.mindswap.datasource.DataSource;
import org.mindswap.utils.JenaUtils;

public class DataSourceFormModel implements FormModel
{
	private DataSource mSource;
	private String mBase;
	
	public DataSourceFormModel(DataSource theSource, String theBase) 
	{
		mSource = theSource;
		mBase = theBase;
	}

	public DataSource getDataSource() 
	{
		return mSource;
	}

	public String getBaseURL() 
	{
		return mBase;
	}


	/**
	 * Subjects typed rdfs:Class are added as returned, while owl:Class subjects are resolved again
	 * by URI; a class typed both ways appears twice, and a failure part way returns the classes
	 * found so far.
	 */
	public Vector getAllClasses() 
	{
        Vector aClassList = new Vector();
        
        try
        {
	        StmtIterator sIter = mSource.getStatements(null, RDF.type, RDFS.Class);
	        
	        while (sIter.hasNext())
	        {
	            aClassList.add(sIter.nextStatement().getSubject());
	        }
	        
	        sIter.close();
	        
	        sIter = mSource.getStatements(null, RDF.type, OWL.Class);
	        
	        while (sIter.hasNext())
	        {
	            aClassList.add(getClass(sIter.nextStatement().getSubject().getURI()));
	        }
	        
	        sIter.close();
        }
        catch (Exception ex) { ex.printStackTrace(); }
        return aClassList;
	}

	/**
	 * Five passes cover rdf:Property and four OWL property types; a property with several of these
	 * types, such as an object property that is also functional, is added once per type.
	 */
	public Vector getAllProperties() 
	{
        Vector aPropList = new Vector();

        try
        {
	        StmtIterator sIter = mSource.getStatements(null, RDF.type, RDF.Property);
	        
	        while (sIter.hasNext())
	        {
	           aPropList.add(getProperty(sIter.nextStatement().getSubject().getURI()));
	        }
	        
	        sIter.close();
	        
	        sIter = mSource.getStatements(null, RDF.type, OWL.DatatypeProperty);
	        
	        while (sIter.hasNext())
	        {
	        	aPropList.add(getProperty(sIter.nextStatement().getSubject().getURI()));	            
	        }
	
	        sIter.close();
	           
	        sIter = mSource.getStatements(null, RDF.type, OWL.ObjectProperty);
	        
	        while (sIter.hasNext())
	        {
	        	aPropList.add(getProperty(sIter.nextStatement().getSubject().getURI()));	            
	        }
	
	        sIter.close();
	        
	        sIter = mSource.getStatements(null, RDF.type, OWL.InverseFunctionalProperty);
	        
	        while (sIter.hasNext())
	        {
	        	aPropList.add(getProperty(sIter.nextStatement().getSubject().getURI()));	            
	        }
	
	        sIter.close();
	                  
	        sIter = mSource.getStatements(null, RDF.type, OWL.FunctionalProperty);
	        
	        while (sIter.hasNext())
	        {
	        	aPropList.add(getProperty(sIter.nextStatement().getSubject().getURI()));	            
	        }
	    
	        sIter.close();
        }
        catch (Exception ex) { ex.printStackTrace(); }
        return aPropList;
	}

	public Iterator getInstancesOfType(Resource theType) 
	{	
		HashSet aSet = new HashSet();
        
		try
		{
			// A null type leaves the object unbound, so every subject with any rdf:type is
			// returned; the set keeps each resolved instance once even when it has several types.
			StmtIterator sIter = mSource.getStatements(null, RDF.type, theType == null ? null : getClass(theType.getURI()));
			
			while (sIter.hasNext())
			{
				aSet.add(getInstance(sIter.nextStatement().getSubject().getURI()));           
			}

			sIter.close();
		}
		catch (Exception ex) { ex.printStackTrace(); }
        
        return aSet.iterator();
	}

	/**
	 * Each call makes a new ontology model, so the individual lives only there and not in the data
	 * source; a null id gives an anonymous individual.
	 */
	public Resource createInstance(String id, String theTypeURI) 
	{
        OntModel tempModel = ModelFactory.createOntologyModel();
        Resource typeRes = getClass(theTypeURI);
        
        if (id == null)
        {
            return tempModel.createIndividual(typeRes);
        }
        
        return tempModel.createIndividual(id, typeRes);
	}

	public Resource getInstance(String id) 
	{
        Resource aInst = null;
        
        try
        {
        	aInst = mSource.getResource(id);
        }
        catch (Exception ex) { ex.printStackTrace(); }
        
        return aInst;
	}

	public Resource getClass(String id) 
	{
		Resource aClass = null;
		
		try
		{
	        aClass = mSource.getResource(id);
		}
		catch (Exception ex) { ex.printStackTrace(); }
		
        return aClass;
	}

	public Property getProperty(String id) 
	{
        Property aProp = null;
        try
        {
        	// Any failure to fetch the resource or view it as a Property yields null.
        	aProp = mSource.getResource(id).as(Property.class);
        }
        catch (Exception ex) { ex.printStackTrace(); }
        return aProp;
	}

	public Set getRanges(Property theProp, Resource theResource) 
	{
		try
		{
			// Range lookup is delegated to JenaUtils over the source's model; a failure gives an
			// empty set.
			return JenaUtils.getRanges(theProp, theResource, mSource.asModel());
		}
		catch (Exception ex) 
		{ 
			ex.printStackTrace(); 
		}
		
		return new HashSet();			
	}

	/**
	 * Only the first rdf:type statement returned by the source is used, so with several types the
	 * choice depends on the source's order; no type gives null.
	 */
	public Resource getType(Resource theInst) 
	{
		try
		{
	        Resource aType = null;
	        StmtIterator sIter = mSource.getStatements(theInst, RDF.type, null);
	        
	        if (sIter.hasNext())
	        {
	        	aType = sIter.nextStatement().getResource();
	        }
	    
	        sIter.close();
	        
	        return aType;
		}
		catch (Exception ex) 
		{ 
			ex.printStackTrace(); 
		}
		
		return null;
	}

	/**
	 * All rdf:type values are collected; a failure gives an empty set.
	 */
	public Set getTypes(Resource theInst) 
	{
        try
        {
        	HashSet aTypes = new HashSet();
	        StmtIterator sIter = mSource.getStatements(theInst, RDF.type, null);
	        
	        while (sIter.hasNext())
	        {
	        	aTypes.add(sIter.nextStatement().getResource());
	        }
	    
	        sIter.close();
	        
	        return aTypes;
        }
        catch (Exception ex) 
        { 
            ex.printStackTrace(); 
        }
        return new HashSet();
	}

	public Set getDeclaredProperties(Resource theInst) 
	{
		try
		{
			// Declared properties come from JenaUtils over the source's model; a failure gives an
			// empty set.
			return JenaUtils.getDeclaredProps(theInst, mSource.asModel());
		}
		catch (Exception ex) 
		{ 
			ex.printStackTrace(); 
		}
		
		return new HashSet();	
	}

	public boolean isDatatypeProperty(Property theProp) 
	{
		try
		{
			// Failures are printed and reported as false.
			return JenaUtils.isDatatypeProperty(theProp, mSource.asModel());
		}
		catch (Exception ex) { ex.printStackTrace(); }
		return false;
	}

	public boolean isObjectProperty(Property theProp) 
	{
		try
		{
			return JenaUtils.isObjectProperty(theProp, mSource.asModel());
		}
		catch (Exception ex) { ex.printStackTrace(); }
		return false;
	}
}
