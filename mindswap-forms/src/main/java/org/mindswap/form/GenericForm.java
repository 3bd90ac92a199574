package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.mindswap.form.event.FormElementEvent;
import org.mindswap.utils.JenaUtils;

/**
 * Form with one element per declared property of its instance's type: a TextElement for a
 * datatype property, an ObjectElement (ObjectFormElement when OLD_STYLE) for an object property.
 * Subclasses call init() once they are ready to build the UI. The Save button (when save()
 * succeeds) and the Cancel button tell the action listeners, with the command "save" or "cancel".
 */
public class GenericForm implements Form
{
    /** Object properties get ObjectFormElements, whose renames wait for the nested form's save. */
    public static boolean OLD_STYLE        = false;
    /** Anonymous instances may be saved without an id. */
    public static boolean ALLOW_ANON       = false;
    /** Anonymous instances get a generated id instead of asking for one. */
    public static boolean AUTO_ASSIGN_ANON = false;

    private FormModel mModel;
    private Resource  mInstance;
    private boolean   mEdited    = false;
    private List      mElements  = new ArrayList();
    private List      mListeners = new ArrayList();
    private JPanel    mControl   = new JPanel(new BorderLayout());

    public GenericForm(FormModel theModel, Resource theInstance)
    {
        mModel    = theModel;
        mInstance = theInstance;
    }

    protected void init()
    {
        update();
        buildFormUI();
    }

    public FormModel getModel()
    {
        return mModel;
    }

    public Resource getInstance()
    {
        return mInstance;
    }

    public void setInstance(Resource theInstance)
    {
        mInstance = theInstance;
    }

    public JPanel getControl()
    {
        return mControl;
    }

    public boolean hasEdits()
    {
        return mEdited;
    }

    public void setEdited(boolean theEdited)
    {
        mEdited = theEdited;
    }

    public Iterator listFormElements()
    {
        return mElements.iterator();
    }

    /**
     * The type's local name and the instance's qualified name.
     */
    public static String getTitle(GenericForm theForm, Resource theInst)
    {
        Resource aType = theForm.getModel().getType(theInst);
        String   aName = theInst.isAnon() ? "(anonymous)" : JenaUtils.getQName(theInst);

        return aType == null ? aName : JenaUtils.getLocalName(aType.toString()) + " " + aName;
    }

    /**
     * Builds the elements again from the instance's current values.
     */
    protected void update()
    {
        mElements.clear();

        Iterator iter = mModel.getDeclaredProperties(mInstance).iterator();

        while (iter.hasNext())
        {
            Property aProp = (Property) iter.next();

            if (mModel.isDatatypeProperty(aProp))
            {
                mElements.add(new TextElement(this, aProp));
            }
            else if (mModel.isObjectProperty(aProp))
            {
                mElements.add(OLD_STYLE ? new ObjectFormElement(this, aProp) : new ObjectElement(this, aProp));
            }
        }
    }

    protected void buildFormUI()
    {
        mControl.removeAll();
        mControl.add(new JLabel(getTitle(this, mInstance)), BorderLayout.NORTH);

        JPanel aElements = new JPanel();
        aElements.setLayout(new BoxLayout(aElements, BoxLayout.Y_AXIS));

        Iterator iter = listFormElements();

        while (iter.hasNext())
        {
            FormElement aElem = (FormElement) iter.next();
            JPanel      aRow  = new JPanel(new BorderLayout());

            aRow.add(new JLabel(aElem.getProperty().getLocalName() + ": "), BorderLayout.WEST);
            aRow.add(aElem.getControl(), BorderLayout.CENTER);
            aElements.add(aRow);
        }

        JPanel  aButtons = new JPanel();
        JButton aSave    = new JButton("Save");
        JButton aCancel  = new JButton("Cancel");

        aSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                if (save())
                {
                    fireAction("save");
                }
            }
        });
        aCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                cancel();
                fireAction("cancel");
            }
        });
        aButtons.add(aSave);
        aButtons.add(aCancel);
        aElements.add(aButtons);

        mControl.add(aElements, BorderLayout.CENTER);
    }

    /**
     * Any edit of an element marks the form edited.
     */
    public void propertyEdited(FormElementEvent theEvent)
    {
        setEdited(true);
    }

    public void addActionListener(ActionListener theListener)
    {
        mListeners.add(theListener);
    }

    private void fireAction(String theCommand)
    {
        ActionEvent aEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, theCommand);
        Iterator    iter   = new ArrayList(mListeners).iterator();

        while (iter.hasNext())
        {
            ((ActionListener) iter.next()).actionPerformed(aEvent);
        }
    }

    /**
     * Clears the edited flag; subclasses write the data first. False keeps the form open.
     */
    public boolean save()
    {
        setEdited(false);
        return true;
    }

    /**
     * Clears the edited flag; subclasses reset the elements first.
     */
    public void cancel()
    {
        setEdited(false);
    }
}
