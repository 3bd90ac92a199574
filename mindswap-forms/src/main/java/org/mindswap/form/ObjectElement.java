/*
 * The constructor keeps the property's resource values in mOriginal, and reset copies them into
 * mValues and rebuilds one button per value. Pressing a button passes that resource through
 * fireEdited to the form. updateEditors swaps a renamed resource in both lists, hasValidData
 * rejects anonymous values, and saveData adds each value to the form's current instance.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

import org.mindswap.utils.JenaUtils;

/**
 * Element of an object property: a button per resource value; pressing it fires the value, which
 * the form opens for editing.
 */
public class ObjectElement extends FormElement
{
    /**
     * mOriginal is what reset returns to; mValues is the working copy shown as buttons.
     */
    private List mOriginal = new ArrayList();
    private List mValues;

    public ObjectElement(GenericForm theForm, Property theProp)
    {
        super(theForm, theProp);

        StmtIterator sIter = theForm.getInstance().listProperties(theProp);

        while (sIter.hasNext())
        {
            RDFNode aValue = sIter.nextStatement().getObject();

            if (aValue.isResource())
            {
                // Literal values are skipped, so they are neither shown nor saved again by this
                // element.
                mOriginal.add(aValue);
            }
        }
        sIter.close();

        getControl().setLayout(new GridLayout(0, 1));
        // Must follow setLayout, since reset builds the buttons into the control.
        reset();
    }

    private void buildEditors()
    {
        getControl().removeAll();

        Iterator iter = mValues.iterator();

        while (iter.hasNext())
        {
            // Final so the button's listener can hand this exact resource to fireEdited.
            final Resource aValue = (Resource) iter.next();
            JButton aButton = new JButton(aValue.isAnon() ? "(anonymous)" : JenaUtils.getQName(aValue));

            aButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent theEvent)
                {
                    fireEdited(aValue);
                }
            });
            getControl().add(aButton);
        }

        // The buttons change after the panel may already be shown, so it is laid out and painted
        // again.
        getControl().revalidate();
        getControl().repaint();
    }

    /**
     * Shows theReplace where theInst was; a reset goes back to theReplace too, since the rename
     * is already in the model.
     */
    public void updateEditors(Resource theInst, Resource theReplace)
    {
        int aIndex = mOriginal.indexOf(theInst);

        if (aIndex != -1)
        {
            // Replacing in mOriginal too keeps a later reset from bringing back the old resource.
            mOriginal.set(aIndex, theReplace);
        }

        aIndex = mValues.indexOf(theInst);

        if (aIndex != -1)
        {
            mValues.set(aIndex, theReplace);
            // Rebuilt only when a shown value changed.
            buildEditors();
        }
    }

    /**
     * False when a value is anonymous.
     */
    public boolean hasValidData()
    {
        Iterator iter = mValues.iterator();

        while (iter.hasNext())
        {
            if (((Resource) iter.next()).isAnon())
            {
                return false;
            }
        }

        return true;
    }

    public void saveData()
    {
        Iterator iter = mValues.iterator();

        while (iter.hasNext())
        {
            // getInstance is read at save time, so a renamed instance receives the values.
            getForm().getInstance().addProperty(getProperty(), (Resource) iter.next());
        }
    }

    public void reset()
    {
        // A copy, so edits to mValues leave mOriginal untouched.
        mValues = new ArrayList(mOriginal);
        buildEditors();
    }
}
