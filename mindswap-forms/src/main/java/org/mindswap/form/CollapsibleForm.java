/*
 * Edits one RDF instance in a form that can be shown collapsed as a titled panel. On save it
 * validates the instance, naming an anonymous instance with a generated or prompted id. It then
 * writes each element's values, replays logged instance renames to the parent form's object
 * editors and rebuilds the UI. On cancel it resets the elements. Renames are logged in
 * mEditorChanges by setInstance and drained by save or cancel, and which parent element class is
 * updated depends on the inherited OLD_STYLE flag.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.ResourceUtils;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.mindswap.form.event.FormElementEvent;
import org.mindswap.utils.BasicUtils;
import org.mindswap.utils.JenaUtils;
import org.mindswap.utils.Pair;

public class CollapsibleForm extends GenericForm
{
    private static final boolean DO_MERGE = false;
    /**
     * Gives the parent form for rename and commit propagation, the enclosing control whose height
     * sizes the filler, and the edit action for object values.
     */
    private FormControl mFormControl;
    /**
     * Pairs of (instance as it was before any logged rename, latest replacement), kept collapsed
     * by logEditorChange so a chain of renames is one pair.
     */
    private Set         mEditorChanges = new HashSet();

    public CollapsibleForm(FormControl theFormControl, FormModel theModel, Resource theInstance)
    {
        super(theModel, theInstance);
        mFormControl = theFormControl;
        init();
    }

    /**
     * The collapsed view is only a bordered panel holding the form title for this instance.
     */
    public JPanel getCollapsedControl()
    {
        JPanel pane = new JPanel();
        pane.add(new JLabel(getTitle(this, getInstance())));
        pane.setBorder(BorderFactory.createEtchedBorder());
        return pane;
    }

    /**
     * Returns false if validation fails and true without writing anything when nothing was edited;
     * otherwise the order is rename, write values, replay renames, clear the edited flag, refresh,
     * rebuild UI, then the superclass save.
     */
    public boolean save()
    {
        FormModel aModel = getModel();
        Resource formInst = getInstance();

        if (!validate()) { return false; }

        if (!hasEdits()) { return true; }

        // Only a named instance whose local name equals its whole URI, one with no namespace part,
        // is considered; for example id Book1 becomes the base URL followed by Book1 unless Book1
        // already parses as a URL.
        if (!formInst.isAnon() &&
            JenaUtils.getLocalName(formInst.getURI()).equals(formInst.getURI()))
        {
            String aURL = aModel.getBaseURL();
            String id   = formInst.getURI();

            if (!BasicUtils.isValidURL(id))
            {
                // This goes through the overriding setInstance, so the rename is logged and later
                // replayed by applyEditorChanges.
                setInstance(ResourceUtils.renameResource(formInst, aURL + id));
            }
        }

        boolean didMerge = false;

        // didMerge is never set to true, so applyChanges always runs.
        if (!didMerge)
        {
            applyChanges();
        }

        // Renames logged since the last save or cancel are now pushed to the parent form's object
        // editors and the log is cleared.
        applyEditorChanges();
        setEdited(false);
        update();
        buildFormUI();
        super.save();
        return true;
    }

    private void applyChanges()
    {
        Set labels    = new HashSet();

        Set instTypes = new HashSet();
        StmtIterator sIter = getInstance().listProperties(RDF.type);

        while (sIter.hasNext())
        {
            Statement stmt = sIter.nextStatement();
            instTypes.add(stmt.getResource());
        }
        sIter.close();

        sIter = getInstance().listProperties(RDFS.label);

        while (sIter.hasNext())
        {
            Statement stmt = sIter.nextStatement();
            labels.add(stmt.getObject().toString());
        }
        sIter.close();

        Iterator elemIter = listFormElements();

        while (elemIter.hasNext())
        {
            FormElement elem = (FormElement) elemIter.next();
            // Existing values of the element's property are removed before saveData writes the
            // current ones, so values deleted in the editor do not remain on the instance; an
            // element with no property only saves.
            if(elem.getProperty() != null)
                getInstance().removeAll(elem.getProperty());
            elem.saveData();
        }

        // In old style, pending edits held by the parent form's ObjectFormElements are committed
        // along with this form.
        if (OLD_STYLE)
        {
            updateParentObjectEditors(true);
        }
    }

    public void cancel()
    {
        cancelChanges();
        super.cancel();
    }

    /**
     * Each element is reset, old-style pending parent edits are discarded, and logged renames are
     * dropped so they are never replayed.
     */
    private void cancelChanges()
    {
        Iterator iter = listFormElements();

        while (iter.hasNext())
        {
            FormElement elem = (FormElement) iter.next();
            elem.reset();
        }

        if (OLD_STYLE)
        {
            updateParentObjectEditors(false);
        }

        mEditorChanges.clear();
    }

    protected void buildFormUI()
    {
        super.buildFormUI();

        // The form is padded to 90% of the enclosing control's height: with a 500-pixel control
        // the target is 450, so a form preferring 300 gets a 150-pixel filler at the bottom, and a
        // form of 450 or more gets none.
        double   aFormMaxHeight = mFormControl.getControl().getSize().getHeight() * 0.9;
        double   aFormHeight    = getControl().getPreferredSize().getHeight();

        if (aFormHeight < aFormMaxHeight)
        {
            JPanel filler = new JPanel();
            double diff   = aFormMaxHeight - aFormHeight;
            filler.setPreferredSize(new Dimension((int) getControl().getPreferredSize().getWidth(), (int) diff));
            getControl().add(filler, BorderLayout.SOUTH);
        }

        // Revalidate and repaint make Swing lay out and draw the rebuilt content.
        getControl().revalidate();
        getControl().repaint();
    }

    public void setInstance(Resource inst)
    {
        // Setting the same instance again logs nothing.
        if (!getInstance().equals(inst))
        {
            logEditorChange(getInstance(), inst);
        }

        super.setInstance(inst);
    } // setInstance()

    /**
     * Does nothing when this form has no parent; save selects commit and false selects cancel on
     * each ObjectFormElement of the parent.
     */
    private void updateParentObjectEditors(boolean save)
    {
        Form aParent = mFormControl.getParent(this);

        if (aParent != null)
        {
            Iterator iter = aParent.listFormElements();

            while (iter.hasNext())
            {
                FormElement aElem = (FormElement) iter.next();

                if (aElem instanceof ObjectFormElement)
                {
                    ObjectFormElement ofe = (ObjectFormElement) aElem;

                    if (save)
                    {
                        ofe.commitPending();
                    }
                    else
                    {
                        ofe.cancelPending();
                    }
                }
            }
        }
    }

    /**
     * Tells each object-valued element of the parent form to swap references from theInstance to
     * theReplace, using ObjectElement in new style and ObjectFormElement in old style.
     */
    private void updateInstanceChange(Resource theInstance, Resource theReplace)
    {
        Form aParent = mFormControl.getParent(this);

        if (aParent != null)
        {
            Iterator iter = aParent.listFormElements();

            while (iter.hasNext())
            {
                FormElement fe = (FormElement) iter.next();

                if (!OLD_STYLE && (fe instanceof ObjectElement))
                {
                    ObjectElement ofe = (ObjectElement) fe;
                    ofe.updateEditors(theInstance, theReplace);
                }
                else if (OLD_STYLE && (fe instanceof ObjectFormElement))
                {
                    ObjectFormElement elem = (ObjectFormElement) fe;
                    elem.updateEditors(theInstance, theReplace);
                }
            }
        }
    }

    /**
     * An anonymous instance is renamed when ids are assigned automatically or when anonymous
     * instances are not allowed. Then the user is prompted until the id is a valid RDF id; cancel or
     * a blank entry fails validation.
     */
    private boolean validate()
    {
        FormModel model = getModel();

        if (getInstance().isAnon())
        {
            // The type comes from getType, which returns only the first rdf:type found, and its
            // local name is used in the prompt and the generated id.
            String tempType = getModel().getType(getInstance()).toString();
            String type     = JenaUtils.getLocalName(tempType);
            String newId    = null;

            if (AUTO_ASSIGN_ANON)
            {
                // For a type whose local name is Person, the id is Person- followed by five random
                // characters, and no prompt is shown.
                newId = type + "-" + BasicUtils.getRandomString(5);
            }
            else if (!ALLOW_ANON)
            {
            	String message = "Anonymous instances are not allowed.\n"
            		+ "Please enter an id for the instance with type: \"" + type + "\" ";

                newId = JOptionPane.showInputDialog(getControl(), message, 
                        "Enter Id", JOptionPane.INFORMATION_MESSAGE);
                
                if (!ALLOW_ANON)
                {
                    if ((newId != null) && !newId.trim().equals(""))
                    {
                        // The user is asked again until the id is a valid RDF id; a cancel or
                        // blank answer leaves the loop and the check below fails validation.
                        while (!JenaUtils.isValidRDFId(newId))
                        {
                        	String message1 = "That is an invalid id, please try again";
                        	
                            newId = JOptionPane.showInputDialog(getControl(), 
                            		message1, 
                                    "Enter Id", JOptionPane.ERROR_MESSAGE);
                            if ((newId == null) || newId.trim().equals(""))
                            {
                                break;
                            }
                        }
                    }
                }

                if ((newId == null) || newId.trim().equals(""))
                {
                    return false;
                }
            }

            // A generated or entered id renames the instance.
            if (newId != null)
            {
                // An id that is not a URL is made absolute with the model's base URL.
                if (!BasicUtils.isValidURL(newId))
                {
                    newId = model.getBaseURL() + newId;
                }

                // Spaces are replaced after prefixing, so an entry "my book" becomes the base URL
                // followed by my_book.
                newId = newId.replace(' ', '_');

                Resource old = getInstance();
                // The superclass setter is used so this rename is not logged; the parent's editors
                // are updated right away by updateInstanceChange instead.
                super.setInstance(ResourceUtils.renameResource(getInstance(), newId));
                updateInstanceChange(old, getInstance());
            }
        }

        // In new style, any ObjectElement without valid data stops the save with a dialog naming
        // its property's local name.
        if (!OLD_STYLE)
        {
            Iterator iter = listFormElements();

            while (iter.hasNext())
            {
                FormElement aElem = (FormElement) iter.next();

                if (aElem instanceof ObjectElement)
                {
                    ObjectElement oe = (ObjectElement) aElem;

                    if (!oe.hasValidData())
                    {
                    	String message = oe.getProperty().getLocalName() 
                    		+ " has an anonymous value.  Please assign a name to the value.";
                    		
                        JOptionPane.showMessageDialog(getControl(),
                        		message,
                                "Validation Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public void propertyEdited(FormElementEvent theEvent)
    {
        super.propertyEdited(theEvent);

        // After the superclass handles the event, an edit from an object-valued element opens the
        // chosen value resource for editing; the element class checked depends on OLD_STYLE.
        if (OLD_STYLE && (theEvent.getSource() instanceof ObjectFormElement))
        {
            mFormControl.edit((Resource) theEvent.getValue());
        }
        else if (!OLD_STYLE && (theEvent.getSource() instanceof ObjectElement))
        {
            mFormControl.edit((Resource) theEvent.getValue());
        }
    }

    private void logEditorChange(Resource theInst, Resource theReplace)
    {
        boolean found = false;
        // Replacement pairs are added after iterating to avoid modifying the set mid-iteration
        Set replaced = new HashSet();
        Iterator iter = mEditorChanges.iterator();

        while (iter.hasNext())
        {
            Pair aPair = (Pair) iter.next();

            // A pair whose replacement is the instance being renamed is extended: after A to B,
            // renaming B to C turns (A, B) into (A, C).
            if (aPair.mSecond.equals(theInst))
            {
                found = true;
                iter.remove();
                replaced.add(new Pair(aPair.mFirst, theReplace));
            }
        }

        mEditorChanges.addAll(replaced);

        // No existing chain ended at theInst, so a new pair starts one.
        if (!found)
        {
            Pair aPair = new Pair(theInst, theReplace);
            mEditorChanges.add(aPair);
        }
    }

    /**
     * Each logged pair updates the parent editors from the original instance to its latest
     * replacement; the log is empty afterwards.
     */
    private void applyEditorChanges()
    {
        Iterator iter = mEditorChanges.iterator();

        while (iter.hasNext())
        {
            Pair     aPair    = (Pair) iter.next();
            Resource aInst    = (Resource) aPair.mFirst;
            Resource aReplace = (Resource) aPair.mSecond;
            updateInstanceChange(aInst, aReplace);
        }

        mEditorChanges.clear();
    }
}
