/*
 * Provides the form panel for creating a file-backed store: the user types a name and types or
 * browses for a file path. Through the NewStoreEditor methods it exposes itself as the editor, a
 * display name, the FileStore class, form validation and the store description. The description is
 * an OCL model that records how to construct a FileStore from the name and a File built from the
 * path. It also holds RDF statements typing a new store resource as a FileStore, a subclass of
 * Store, labelled with the file name and linked to that construction recipe. If the file does not
 * exist, it is first created with an empty RDF document.
 */
package org.mindswap.store.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.mindswap.markup.CreateStoreDialog;
import org.mindswap.ocl.OCLConstructor;
import org.mindswap.ocl.OCLFactory;
import org.mindswap.ocl.OCLModel;
import org.mindswap.ocl.OCLObject;
import org.mindswap.ocl.OCLParameter;

public class NewFileStoreEditor extends JPanel 
					      implements CreateStoreDialog.NewStoreEditor, ActionListener  {
	/**
	 * Static, so every editor shares one chooser, which starts in the working directory and keeps
	 * the last visited folder between uses.
	 */
	private static final JFileChooser mFileChooser = new JFileChooser(System.getProperty("user.dir"));
	private JTextField mURL = new JTextField();
	private JTextField mName = new JTextField();
	
	public NewFileStoreEditor() {
		JButton aBrowseBtn = new JButton("Browse");
		aBrowseBtn.addActionListener(this);
		setLayout(new GridBagLayout());
		add(new JLabel("Name: "), 		new GridBagConstraints(0,0,1,1, 0.0,1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));	
		add(mName, 					new GridBagConstraints(1,0,5,1, 5.0,1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));	

		add(new JLabel("File: "), 	new GridBagConstraints(0,1,1,1, 0.0,1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,5,5,5), 0,0));		
		add(mURL,		 			new GridBagConstraints(1,1,5,1, 5.0,1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,5,5,5), 0,0));
		add(aBrowseBtn,				new GridBagConstraints(6,1,1,1, 0.0,1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,5), 0,0));
	}


	/**
	 * Checks the name before the location and reports only the first empty field. Only emptiness
	 * is tested, so whitespace or a path that does not exist passes.
	 */
	public boolean isFormValid() {
		boolean isValid = true;
		
		if (mName.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "Must enter a name for the new store!", "Create File Store", JOptionPane.ERROR_MESSAGE);
			isValid = false;
		}
		else if (mURL.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "Must enter a location for the new store!", "Create File Store", JOptionPane.ERROR_MESSAGE);
			isValid = false;			
		}
		
		return isValid;
	}

	/**
	 * The Browse button is the only source registered here. An approved choice replaces the typed
	 * path, and cancelling leaves it unchanged.
	 */
	public void actionPerformed(ActionEvent theEvent) {
		int confirm = mFileChooser.showOpenDialog(this);
		
		if (confirm == JFileChooser.APPROVE_OPTION) {
			mURL.setText(mFileChooser.getSelectedFile().toString());
		}
	}

	public Model createStoreDescription() {
		return createFileStoreDescription(mName.getText(), new File(mURL.getText()));
	}
	

	/**
	 * A missing file is created with an empty default model written into it, so the path holds a
	 * valid, empty RDF document. Any failure is only printed, and the description is built anyway.
	 */
	public static Model createFileStoreDescription(String theName, File theFile) {
		/* Create the file if it doesn't already exist.
		*/
		try { 
			if (!theFile.exists()) {
				FileOutputStream aOut = new FileOutputStream(theFile);
				try {
					ModelFactory.createDefaultModel().write(aOut);
				} finally {
					aOut.close();
				}
			}
		} catch (Exception ex) {
			System.err.println("error creating the file for a file data source");
		}

		OCLModel aModel = OCLFactory.createModel();
		
		// Spaces in the file name become underscores and the current time is appended, so "a
		// b.rdf" at time 1000 gives ...#a_b.rdf_impl_1000.
		OCLObject aObj = aModel.createObject("http://www.mindswap.org/2003/PhotoStuff#" + theFile.getName().replace(' ', '_') + "_impl_" + System.currentTimeMillis());
		
		OCLConstructor aFileCons = OCLFactory.createConstructor(aModel);
		
		// The absolute path is recorded, so the description does not depend on the working
		// directory.
		OCLParameter aFileParam = aModel.createParameter(String.class, theFile.getAbsolutePath());
		
		aFileCons.addParameter(aFileParam);

	
		
		// new File(path) is described as an object of its own, so it can be passed by reference as
		// the second constructor argument below.
		OCLObject aFileObj = aModel.createObject("http://www.mindswap.org/2003/PhotoStuff#fileparam" + System.currentTimeMillis());
		aFileObj.setHasClass(File.class);	
		aFileObj.setConstructor(aFileCons);
		
		OCLConstructor aCons = OCLFactory.createConstructor(aModel);
		
		// The recipe describes FileStore being built from the name, then the File, in that order.
		aCons.addParameter( aModel.createParameter(String.class, theName) );
		aCons.addParameter( aModel.createParameter(File.class, aFileObj) );
		
		
		aObj.setHasClass(FileStore.class);
		aObj.setConstructor(aCons);
		
		/* Create the RDF resources to describe the store
		 */
		Resource aFileStoreRes = aModel.getResource("http://www.mindswap.org/2003/PhotoStuff/Store.owl#FileStore");
		// This store resource is separate from the implementation object: its URI has no "_impl_"
		// part, and the clock is read again.
		Resource aStoreRes = aModel.getResource("http://www.mindswap.org/2003/PhotoStuff#" + theFile.getName().replace(' ', '_') + System.currentTimeMillis());
		
		aModel.add(aFileStoreRes, 	RDFS.subClassOf, 	aModel.getResource("http://www.mindswap.org/2003/PhotoStuff/Store.owl#Store"));
		aModel.add(aStoreRes, 	RDF.type, 	aFileStoreRes);
		aModel.add(aStoreRes, 	RDFS.label,  theFile.getName());
		// The implementation property ties the described store to the construction recipe above.
		aModel.add(aStoreRes, 	aModel.getProperty("http://www.mindswap.org/2003/PhotoStuff/Store.owl#implementation"),  aObj);
		
		return aModel;
	}

	public String getName() {
		return "File Store";
	}


	public Class getStoreClass() {
		return FileStore.class;
	}


	public JPanel getEditor() {
		return this;
	}
	
}
