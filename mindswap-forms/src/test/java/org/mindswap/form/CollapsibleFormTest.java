/*
 * Tests an editing form over an in-memory data source. setUp loads a small ontology: class :P, a
 * datatype property name and an object property knows, both with domain :P. It adds alice (who
 * knows bob), bob, and a resource whose URI is just "carol". The FormControl subclass records each
 * form it opens, so a test can reach a child form opened by a button click. typeName imitates a
 * user edit. The tests then check save, cancel, a nested rename, base-URL naming of a
 * namespace-less instance, and id assignment for an anonymous instance.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.ResourceUtils;
import com.hp.hpl.jena.vocabulary.RDF;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.StringReader;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import junit.framework.TestCase;

import org.mindswap.component.editors.StringEditor;
import org.mindswap.datasource.impl.MemoryDataSource;

public class CollapsibleFormTest extends TestCase
{
    private static final String EX = "http://ex.org/p#";

    private MemoryDataSource mSource = new MemoryDataSource();
    private Property         mName, mKnows;
    private FormControl      mControl;
    /**
     * The form most recently returned by mControl.edit, including forms opened from inside another
     * form.
     */
    private CollapsibleForm  mOpened;

    protected void setUp() throws Exception
    {
        Model aData = ModelFactory.createDefaultModel().read(new StringReader(
            "@prefix : <" + EX + "> . @prefix owl: <http://www.w3.org/2002/07/owl#> . "
            + "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> . :P a owl:Class . "
            + ":name a owl:DatatypeProperty ; rdfs:domain :P . :knows a owl:ObjectProperty ; rdfs:domain :P . "
            + ":alice a :P ; :name \"Alice\" ; :knows :bob . :bob a :P ; :name \"Bob\" ."), null, "N3");
        mName  = aData.getProperty(EX + "name");
        mKnows = aData.getProperty(EX + "knows");
        // "carol" has no namespace; testNamedInstanceWithoutNamespaceGetsBaseURL relies on that.
        aData.createResource("carol").addProperty(RDF.type, aData.getResource(EX + "P")).addProperty(mName, "Carol");
        mSource.add(aData);

        // The base URL is what a namespace-less or anonymous instance is given on save; the last
        // two tests check this.
        mControl = new FormControl(new DataSourceFormModel(mSource, "http://ex.org/base#"))
        {
            public CollapsibleForm edit(Resource theInst)
            {
                // Records every opened form, so testNestedRenameReachesParentOnSave can grab the
                // child form its button click creates.
                return mOpened = super.edit(theInst);
            }
        };
    }

    private CollapsibleForm open(String theId) throws Exception
    {
        return mControl.edit(mSource.getResource(theId));
    }

    private FormElement element(Form theForm, Property theProp)
    {
        Iterator iter = theForm.listFormElements();
        FormElement aElem;
        // There is no hasNext check: asking for a property the form lacks ends in
        // NoSuchElementException.
        do { aElem = (FormElement) iter.next(); } while (!aElem.getProperty().equals(theProp));
        return aElem;
    }

    private StringEditor nameEditor(Form theForm)
    {
        // The StringEditor is the first component of the name element's control.
        return (StringEditor) element(theForm, mName).getControl().getComponent(0);
    }

    /**
     * Types theText into the name field and moves the focus away, as a user does.
     */
    private void typeName(Form theForm, String theText)
    {
        // The editor's text field is its first component.
        JTextField aField = (JTextField) nameEditor(theForm).getComponent(0);
        aField.setText(theText);
        FocusListener[] aListeners = aField.getFocusListeners();
        // Calling each focusLost directly delivers the event a real focus change would, without
        // needing a shown window.
        for (int i = 0; i < aListeners.length; i++)
        {
            aListeners[i].focusLost(new FocusEvent(aField, FocusEvent.FOCUS_LOST));
        }
    }

    private boolean has(String theSubj, Property theProp, Object theObj) throws Exception
    {
        Model aModel = mSource.asModel();
        Resource aSubj = aModel.getResource(theSubj);
        // A String is matched as a literal value; anything else is cast to Resource.
        return theObj instanceof String ? aModel.contains(aSubj, theProp, (String) theObj)
                                        : aModel.contains(aSubj, theProp, (Resource) theObj);
    }

    public void testSaveReplacesOldValue() throws Exception
    {
        CollapsibleForm aForm = open(EX + "alice");
        typeName(aForm, "Alicia");
        assertTrue(aForm.save());
        assertTrue(has(EX + "alice", mName, "Alicia"));
        // The old literal is gone, so saving replaces the value rather than adding a second one.
        assertFalse(has(EX + "alice", mName, "Alice"));
    }

    public void testCancelResetsValues() throws Exception
    {
        CollapsibleForm aForm = open(EX + "alice");
        typeName(aForm, "Alicia");
        aForm.cancel();
        assertEquals("Alice", nameEditor(aForm).getValue());
        assertEquals("Alice", ((JTextField) nameEditor(aForm).getComponent(0)).getText());
        // Cancel restores both the editor's value and the field's text, and clears the edit flag.
        assertFalse(aForm.hasEdits());
    }

    public void testNestedRenameReachesParentOnSave() throws Exception
    {
        CollapsibleForm aParent = open(EX + "alice");
        ((JButton) element(aParent, mKnows).getControl().getComponent(0)).doClick();
        // The child form for bob, opened by the knows button's click.
        CollapsibleForm aChild = mOpened;
        assertSame(aParent, mControl.getParent(aChild));

        Resource aRobert = ResourceUtils.renameResource(aChild.getInstance(), EX + "robert");
        aChild.setInstance(aRobert);
        typeName(aChild, "Robert");
        // Component 1 of the child's control holds the element rows.
        JPanel aElems = (JPanel) aChild.getControl().getComponent(1);
        ((JButton) ((JPanel) aElems.getComponent(aElems.getComponentCount() - 1)).getComponent(0)).doClick();
        // Clicking the first button of the last row detaches the child: it no longer reports a
        // parent.
        assertNull(mControl.getParent(aChild));

        // Saving the parent writes the child's rename: alice now knows robert instead of bob.
        assertTrue(aParent.save());
        assertTrue(has(EX + "alice", mKnows, aRobert));
        assertFalse(has(EX + "alice", mKnows, mSource.asModel().getResource(EX + "bob")));
        assertTrue(has(EX + "robert", mName, "Robert"));
    }

    public void testNamedInstanceWithoutNamespaceGetsBaseURL() throws Exception
    {
        CollapsibleForm aForm = open("carol");
        typeName(aForm, "Caroline");
        assertTrue(aForm.save());
        assertEquals("http://ex.org/base#carol", aForm.getInstance().getURI());
        assertTrue(has("http://ex.org/base#carol", mName, "Caroline"));
        assertNull(mSource.getResource("carol"));
    }

    public void testAnonymousInstanceGetsAnAssignedIdOnSave() throws Exception
    {
        Model aData = ModelFactory.createDefaultModel();
        aData.createResource().addProperty(RDF.type, aData.getResource(EX + "P")).addProperty(mName, "Dana");
        mSource.add(aData);
        // AUTO_ASSIGN_ANON is static, so the finally block resets it for the other tests.
        GenericForm.AUTO_ASSIGN_ANON = true;
        try
        {
            // The anonymous subject has no URI, so it is found through its name statement.
            CollapsibleForm aForm = mControl.edit(mSource.getStatements(null, mName, aData.createLiteral("Dana"))
                .nextStatement().getSubject());
            typeName(aForm, "Daniela");
            assertTrue(aForm.save());
            String aURI = aForm.getInstance().getURI();
            // The assigned URI begins with the base URL, the class local name "P" and a dash.
            assertTrue(aURI, aURI != null && aURI.startsWith("http://ex.org/base#P-"));
            assertTrue(has(aURI, mName, "Daniela"));
        }
        finally
        {
            GenericForm.AUTO_ASSIGN_ANON = false;
        }
    }
}
