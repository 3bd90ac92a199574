/*
 * Backs a store with a persistent file source and, after each successful connect, merges RDF
 * generated from the media files found next to that file into the store. The connect method calls
 * the superclass first and runs the media scan only on success; the scan reads mFile, which the
 * constructor sets.
 */
package org.mindswap.store.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Set;

import org.mindswap.datasource.impl.PersistentFileSource;
import org.mindswap.markup.ImportWizard;
import org.mindswap.markup.Razor;
import org.mindswap.markup.media.MediaModelFactory;

public class FileStore extends StoreImpl {

	private File mFile;
	public FileStore(String theName, File theFile) throws FileNotFoundException {
		super(theName, new PersistentFileSource(theFile));
		mFile = theFile;
	}

	private void updateMedia() {
		Model aMedia = ModelFactory.createDefaultModel();
		// The media scan covers the directory that holds the store file.
		Set aFiles = ImportWizard.findFilesInDirectory(mFile.getParentFile());
		Iterator aIter = aFiles.iterator();
		while (aIter.hasNext()) {
			File aFile = (File) aIter.next();
			// A failure on one file is logged and that file is skipped, so the remaining files
			// still contribute media data.
			try {
				if (MediaModelFactory.canCreateModel(aFile.toURL())) {
					aMedia.add(MediaModelFactory.createModel(aFile.toURL()).asModel());		
				}
			}
			catch (Exception ex) {
				Razor.LOGGER.error("Error creating data for media in FileStore update", ex);
			}
		}
		// All media data is added in a single call after the scan.
		try {add(aMedia);}
		catch (Exception ex) {
			Razor.LOGGER.error("Error saving new media data in FileStore update", ex);			
		}
	}
	
	public boolean connect() {
		boolean success = super.connect();

		// A failed connect returns false without scanning for media.
		if (success) {
			updateMedia();
			return true;
		}
		
		return false;
	}
	
}
