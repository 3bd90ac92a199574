/*
 * The constructor reads every value of the property into mValues and builds one StringEditor per
 * value at the same index. Each editor's VALUE change is forwarded through fireEdited. saveData
 * writes each non-empty text as a new statement, typed after the value at that index. reset puts
 * the texts from mValues back into the editors.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.mindswap.component.editors.StringEditor;

/**
 * Element of a datatype property: one StringEditor per value (one empty editor when there is
 * none). A saved value keeps the datatype or language of the value it was edited from.
 */
public class TextElement extends FormElement implements PropertyChangeListener
{
    /**
     * Parallel lists: mEditors[i] edits mValues[i], and saveData and reset depend on the two
     * having the same length.
     */
    private List mValues  = new ArrayList();
    private List mEditors = new ArrayList();

    public TextElement(GenericForm theForm, Property theProp)
    {
        super(theForm, theProp);

        StmtIterator sIter = theForm.getInstance().listProperties(theProp);

        while (sIter.hasNext())
        {
            mValues.add(sIter.nextStatement().getObject());
        }
        sIter.close();

        if (mValues.isEmpty())
        {
            // A null placeholder gives one empty editor, and getText maps it to "".
            mValues.add(null);
        }

        getControl().setLayout(new GridLayout(0, 1));

        for (int i = 0; i < mValues.size(); i++)
        {
            StringEditor aEditor = new StringEditor(getText(i));
            aEditor.addPropertyChangeListener(StringEditor.VALUE, this);
            mEditors.add(aEditor);
            getControl().add(aEditor);
        }
    }

    private String getText(int theIndex)
    {
        RDFNode aValue = (RDFNode) mValues.get(theIndex);

        if (aValue == null)
        {
            return "";
        }

        // A typed literal shows its lexical form, e.g. "42" for 42 typed as xsd:int; a resource
        // value shows its toString.
        return aValue.isLiteral() ? ((Literal) aValue).getLexicalForm() : aValue.toString();
    }

    public void propertyChange(PropertyChangeEvent theEvent)
    {
        fireEdited(theEvent.getNewValue());
    }

    public void saveData()
    {
        Resource aInst  = getForm().getInstance();
        Model    aModel = aInst.getModel();

        for (int i = 0; i < mEditors.size(); i++)
        {
            String  aText = ((StringEditor) mEditors.get(i)).getValue();
            RDFNode aOld  = (RDFNode) mValues.get(i);

            // Cleared text writes nothing, so an emptied editor adds no statement.
            if (aText.equals(""))
            {
                continue;
            }

            if (aOld != null && aOld.isLiteral() && ((Literal) aOld).getDatatype() != null)
            {
                // Keeps the old datatype: 42 typed as xsd:int, edited to "43", is saved as 43
                // typed as xsd:int.
                aInst.addProperty(getProperty(), aModel.createTypedLiteral(aText, ((Literal) aOld).getDatatype()));
            }
            else if (aOld != null && aOld.isLiteral())
            {
                // An untyped literal keeps its language tag.
                aInst.addProperty(getProperty(), aModel.createLiteral(aText, ((Literal) aOld).getLanguage()));
            }
            else
            {
                // The null placeholder and a former resource value are both saved as plain
                // literals of the text.
                aInst.addProperty(getProperty(), aText);
            }
        }
    }

    public void reset()
    {
        // Restores the text from the values read at construction.
        for (int i = 0; i < mEditors.size(); i++)
        {
            ((StringEditor) mEditors.get(i)).setValue(getText(i));
        }
    }
}
