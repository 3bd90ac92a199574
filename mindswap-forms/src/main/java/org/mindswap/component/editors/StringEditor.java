package org.mindswap.component.editors;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits one string in a text field. When the field loses focus with changed text, the listeners of
 * the VALUE property get the old and the new text.
 */
public class StringEditor extends JPanel
{
    public static final String VALUE = "value";

    JTextField     mTextField = new JTextField();
    private String mValue;

    public StringEditor(String theValue)
    {
        super(new BorderLayout());
        add(mTextField, BorderLayout.CENTER);
        mTextField.addFocusListener(new StringEditorFocusAdapter(this));
        setValue(theValue);
    }

    public String getValue()
    {
        return mValue;
    }

    public void setValue(String theValue)
    {
        mValue = theValue;
        mTextField.setText(theValue);
    }

    void updateListeners(String theOld, String theNew)
    {
        firePropertyChange(VALUE, theOld, theNew);
    }
}
