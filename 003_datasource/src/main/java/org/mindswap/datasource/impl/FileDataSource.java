package org.mindswap.datasource.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Memory source filled from a file. The file must exist when the source is constructed.
 */
public class FileDataSource extends MemoryDataSource 
{
    protected File mFile;
    
    public FileDataSource(File theFile) throws FileNotFoundException 
    {
        if (!theFile.exists()) 
        {
            throw new FileNotFoundException(theFile + " does not exist, cannot create a datasource for this file");
        }
        
        mFile = theFile;
    }
    
    /**
     * Each call reads the file again into the current model. Statements already present are not
     * duplicated. A missing file yields false.
     */
    public boolean connect() 
    {
        try 
        {
            mModel.read(new FileInputStream(mFile), null);
        } 
        catch (FileNotFoundException ex) 
        {
            ex.printStackTrace();
            return false;
        }
        
        return true;
    }
}
