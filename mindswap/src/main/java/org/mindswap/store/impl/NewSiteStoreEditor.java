/*
 * Gathers the settings for a new site store through a Swing form and turns them into an RDF
 * description of that store. The four text fields are filled in by the user. isFormValid checks
 * them in a fixed order. createStoreDescription then reads them to build a model: an OCL object
 * records the store class and a three-argument constructor, and the store resource is linked to
 * that object and to the image location.
 */
package org.mindswap.store.impl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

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
import org.mindswap.utils.BasicUtils;

/**
 * Title:        PhotoStuff<p>
 * Description:  Implements an editor dialog for the SiteStore.
 */
public class NewSiteStoreEditor extends JPanel implements CreateStoreDialog.NewStoreEditor {
    /**
     * Each field is read directly by isFormValid and createStoreDescription; only the image field
     * gets a default text, in the constructor.
     */
    private JTextField mName = new JTextField();
    private JTextField mSubmitURL = new JTextField();
    private JTextField mInstanceURL = new JTextField();
    private JTextField mImageURL = new JTextField();

    /**
     * Default contructor.
     */
    public NewSiteStoreEditor() {
	// setup defaults
	mImageURL.setText("http://dav.photostore.example/dav/images");

	// init gui
	setLayout(new GridBagLayout());
	// Labels sit in column 0 and fields span columns 1 to 5 with weight 5.0 and horizontal fill,
	// so extra width goes mostly to the text fields.
	add(new JLabel("Name:"),
	   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(5, 5, 5, 0), 0, 0));
	add(mName,
	   new GridBagConstraints(1, 0, 5, 1, 5.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				  new Insets(5, 0, 5, 5), 0, 0));
	// Rows after the first use a top inset of 0 because the row above already leaves a bottom
	// inset of 5.
	add(new JLabel("Instance URL:"),
	   new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(0, 5, 5, 0), 0, 0));
	add(mInstanceURL,
	   new GridBagConstraints(1, 1, 5, 1, 5.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 5, 5), 0, 0));
	add(new JLabel("Submit URL:"),
	   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(0, 5, 5, 0), 0, 0));
	add(mSubmitURL,
	   new GridBagConstraints(1, 2, 5, 1, 5.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 5, 5), 0, 0));
	add(new JLabel("Image DAV URL:"),
	   new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(0, 5, 5, 0), 0, 0));
	add(mImageURL,
	   new GridBagConstraints(1, 3, 5, 1, 5.0, 1.0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 5, 5), 0, 0));
    }

    /**
     * Returns true if the information entered into the dialog is valid.
     *
     * @return true if valid information, false otherwise.
     */
    public boolean isFormValid() {
	boolean isValid = true;

	// Checks run as one else-if chain, so only the first failing field raises a dialog and the
	// rest are not checked; for example an empty name hides a bad submit URL until the name is
	// entered.
	if (mName.getText().length() == 0) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a name for the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;
	} else if (mInstanceURL.getText().length() == 0) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a location for the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;
	} else if (!BasicUtils.isValidURL(mInstanceURL.getText())) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a valid instance url the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;	    
	} else if (mSubmitURL.getText().length() == 0) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a location for the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;
	} else if (!BasicUtils.isValidURL(mSubmitURL.getText())) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a valid submit url the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;	    
	} else if (mImageURL.getText().length() == 0) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a location for the image DAV!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;
	} else if (!BasicUtils.isValidURL(mImageURL.getText())) {
	    JOptionPane.showMessageDialog(this,
					  "Must enter a valid image DAV url the new store!",
					  "Create Site Store",
					  JOptionPane.ERROR_MESSAGE);
	    isValid = false;	    
	}

	// True only when every check passed: three fields are non-empty and accepted by
	// BasicUtils.isValidURL, and the name is non-empty.
	return isValid;
    }

    /**
     * Creates the store description.
     *
     * @return the store description.
     */
    public Model createStoreDescription() {
	// Reads the fields as they stand and does not call isFormValid itself.
	OCLModel aModel = OCLFactory.createModel();
	// Spaces in the name become underscores and "_impl" is appended, so a name "My Photos" gives
	// the local name "My_Photos_impl" for the implementation object and "My_Photos" for the store
	// resource.
	OCLObject aObj = OCLFactory.createObject(aModel, "http://www.mindswap.org/2003/PhotoStuff#"+mName.getText().replace(' ', '_')+"_impl");
	OCLConstructor aCons = OCLFactory.createConstructor(aModel);
	OCLParameter aParam = OCLFactory.createParameter(aModel);

	// set name
	aParam.setParameterType(String.class);
	// Parameters are appended in the order name, instance URL, submit URL, so the constructor
	// records them in that sequence; a fresh parameter is created for each one rather than reusing
	// this one.
	aParam.setParameterValue(mName.getText());
	aCons.addParameter(aParam);

	// set site url
	aParam = OCLFactory.createParameter(aModel);
	aParam.setParameterType(String.class);
	aParam.setParameterValue(mInstanceURL.getText());
	aCons.addParameter(aParam);

	// set submit url
	aParam = OCLFactory.createParameter(aModel);
	aParam.setParameterType(String.class);
	aParam.setParameterValue(mSubmitURL.getText());
	aCons.addParameter(aParam);

	// The class recorded is taken from getStoreClass, so changing that method also changes the
	// described implementation.
	aObj.setHasClass(getStoreClass().getName());
	aObj.setConstructor(aCons);

	// add the new store resource to the model
	Resource aSiteStoreRes = aModel.getResource("http://www.mindswap.org/2003/PhotoStuff/Store.owl#SiteStore");
	Resource aStoreRes = aModel.getResource("http://www.mindswap.org/2003/PhotoStuff#"+mName.getText().replace(' ', '_'));
	// The model also states that SiteStore is a subclass of Store, so the description carries this
	// class link along with the instance.
	aModel.add(aSiteStoreRes, RDFS.subClassOf, aModel.getResource("http://www.mindswap.org/2003/PhotoStuff/Store.owl#Store"));
	aModel.add(aStoreRes, RDF.type, aSiteStoreRes);
	aModel.add(aStoreRes, RDFS.label, mName.getText());
	aModel.add(aStoreRes, aModel.getProperty("http://www.mindswap.org/2003/PhotoStuff/Store.owl#implementation"), aObj);
	// The image URL is not a constructor parameter; it is attached only as a plain property value
	// on the store resource.
	aModel.add(aStoreRes, aModel.getProperty("http://www.mindswap.org/2003/PhotoStuff/Store.owl#imageURL"), mImageURL.getText());

	return aModel;
    }

    /**
     * Returns the name of the store type.
     *
     * @return the store type name.
     */
    public String getName() {
	// Fixed label for this store type, independent of the name entered in the form.
	return "Site Store";
    }

    /**
     * Returns the store class.
     *
     * @return the store class.
     */
    public Class getStoreClass() {
	// Its name is written into the description as the class of the implementation object.
	return SiteStore.class;
    }

    /**
     * Returns the gui editor.
     *
     * @return the gui editor.
     */
    public JPanel getEditor() {
	// The panel is its own editor, so the form shown and the fields read are the same instance.
	return this;
    }
}
