package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Shows forms one inside another: the current form in full, the forms that asked for it collapsed
 * above it. Saving or cancelling a nested form returns to the form that asked.
 */
public class FormControl
{
    private FormModel mModel;
    private List      mForms   = new ArrayList();
    private JPanel    mControl = new JPanel(new BorderLayout());

    public FormControl(FormModel theModel)
    {
        mModel = theModel;
    }

    public JPanel getControl()
    {
        return mControl;
    }

    /**
     * Opens a form for theInstance, nested in the current form, which is collapsed.
     */
    public CollapsibleForm edit(Resource theInstance)
    {
        CollapsibleForm aForm = new CollapsibleForm(this, mModel, theInstance);

        aForm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                close((Form) theEvent.getSource());
            }
        });

        mForms.add(aForm);
        layoutForms();
        return aForm;
    }

    /**
     * The form that asked for theForm, or null for the outermost form.
     */
    public Form getParent(Form theForm)
    {
        int aIndex = mForms.indexOf(theForm);
        return aIndex > 0 ? (Form) mForms.get(aIndex - 1) : null;
    }

    /**
     * Closes a nested form, and any form nested in it; the outermost form stays open.
     */
    private void close(Form theForm)
    {
        int aIndex = mForms.indexOf(theForm);

        if (aIndex > 0)
        {
            mForms.subList(aIndex, mForms.size()).clear();
            layoutForms();
        }
    }

    private void layoutForms()
    {
        JPanel aCollapsed = new JPanel(new GridLayout(0, 1));

        for (int i = 0; i < mForms.size() - 1; i++)
        {
            aCollapsed.add(((CollapsibleForm) mForms.get(i)).getCollapsedControl());
        }

        mControl.removeAll();
        mControl.add(aCollapsed, BorderLayout.NORTH);
        mControl.add(((CollapsibleForm) mForms.get(mForms.size() - 1)).getControl(), BorderLayout.CENTER);
        mControl.revalidate();
        mControl.repaint();
    }
}
