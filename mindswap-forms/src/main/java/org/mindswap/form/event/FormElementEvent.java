package org.mindswap.form.event;

import java.util.EventObject;

/**
 * Fired by a form element when the user edits it; the value is the element's new value (the new
 * text of a text element, the chosen resource of an object element).
 */
public class FormElementEvent extends EventObject
{
    private Object mValue;

    public FormElementEvent(Object theSource, Object theValue)
    {
        super(theSource);
        mValue = theValue;
    }

    public Object getValue()
    {
        return mValue;
    }
}
