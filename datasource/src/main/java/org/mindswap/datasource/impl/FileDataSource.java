/*
 * Memory source whose contents come from a local file, read when connect is called.
 */
package org.mindswap.datasource.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDataSource extends MemoryDataSource 
{
    protected File mFile;
    
    public FileDataSource(File theFile) throws FileNotFoundException 
    {
        // Existence is checked only here; a file removed later shows up as a failed connect.
        if (!theFile.exists()) 
        {
            throw new FileNotFoundException(theFile + " does not exist, cannot create a datasource for this file");
        }
        
        mFile = theFile;
    }
    
    public boolean connect() 
    {
        try 
        {
            FileInputStream aIn = new FileInputStream(mFile);
            try 
            {
                // Adds the file's statements to whatever the model already holds, with no base
                // URI; the model is not cleared first.
                mModel.read(aIn, null);
            } 
            finally 
            {
                aIn.close();
            }
        } 
        catch (IOException ex) 
        {
            ex.printStackTrace();
            return false;
        }
        
        return super.connect();
    }
}
