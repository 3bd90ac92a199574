/*
 * File source that writes its whole model back to the file after each successful add or delete.
 * Every overload funnels into add(Model) or delete(Model), which update memory through the
 * superclass first and then save. As a result, one call causes exactly one full rewrite of the
 * file.
 */
package org.mindswap.datasource.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.mindswap.datasource.exception.DataSourceException;

public class PersistentFileSource extends FileDataSource 
{
    public PersistentFileSource(File theFile) throws FileNotFoundException 
    {
        super(theFile);
    }
    
    /**
     * Overwrites the file with the full model. A failed save is thrown to the add or delete that
     * triggered it.
     */
    private void saveModelToFile() throws DataSourceException 
    {
        try 
        {
            // Opening the stream truncates the file; the writer uses the platform default charset
            // and the model's default RDF/XML syntax.
            BufferedWriter aWriter = new BufferedWriter(
                new OutputStreamWriter(
                    new FileOutputStream(mFile)));
            try 
            {
                mModel.write(aWriter);
            } 
            finally 
            {
                aWriter.close();
            }
        } 
        catch (Exception ex) 
        {
            throw new DataSourceException(ex);
        }
    }
    
    public boolean add(Model theModel) throws DataSourceException 
    {
        // Memory is updated before saving, so if the save throws, the in-memory model keeps the
        // new statements while the file does not.
        if (super.add(theModel)) 
        {
            saveModelToFile();
            return true;
        }
        
        return false;
    }

    public boolean add(Statement theStmt) throws DataSourceException 
    {
        // Routed through this class's add(Model) so that the change is saved.
        Model aModel = ModelFactory.createDefaultModel();
        aModel.add(theStmt);
        return add(aModel);
    }

    public boolean add(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        Model aModel = ModelFactory.createDefaultModel();
        aModel.add(theSubj, thePred, theObj);
        return add(aModel);
    }

    public boolean delete(Model theModel) throws DataSourceException 
    {
        // Same order as add: removal in memory, then the save, whose failure leaves memory and
        // file out of step.
        if (super.delete(theModel)) 
        {
            saveModelToFile();
            return true;
        }

        return false;
    }

    public boolean delete(Statement theStmt) throws DataSourceException 
    {
        Model aModel = ModelFactory.createDefaultModel();
        aModel.add(theStmt);
        return delete(aModel);
    }

    public boolean delete(Resource theSubj, Property thePred, RDFNode theObj) throws DataSourceException 
    {
        Model aModel = ModelFactory.createDefaultModel();
        aModel.add(theSubj, thePred, theObj);
        return delete(aModel);
    }
}
