package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;

import javax.swing.JPanel;

import org.mindswap.form.event.FormElementEvent;

/**
 * Shows and edits the values of one property of its form's instance. Saved values go to the form's
 * current instance, so they follow a rename of the instance.
 */
public abstract class FormElement
{
    private GenericForm mForm;
    private Property    mProperty;
    private JPanel      mControl = new JPanel();

    public FormElement(GenericForm theForm, Property theProp)
    {
        mForm     = theForm;
        mProperty = theProp;
    }

    public GenericForm getForm()
    {
        return mForm;
    }

    public Property getProperty()
    {
        return mProperty;
    }

    public JPanel getControl()
    {
        return mControl;
    }

    /**
     * Adds the element's values to the form's instance.
     */
    public abstract void saveData();

    /**
     * Shows the values the element was built with again.
     */
    public abstract void reset();

    protected void fireEdited(Object theValue)
    {
        mForm.propertyEdited(new FormElementEvent(this, theValue));
    }
}
