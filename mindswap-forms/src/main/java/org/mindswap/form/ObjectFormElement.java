package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mindswap.utils.Pair;

/**
 * Old-style object element: a value replaced in the nested form stays pending until that form
 * commits (commitPending) or drops (cancelPending) its edits.
 */
public class ObjectFormElement extends ObjectElement
{
    private List mPending = new ArrayList();

    public ObjectFormElement(GenericForm theForm, Property theProp)
    {
        super(theForm, theProp);
    }

    public void updateEditors(Resource theInst, Resource theReplace)
    {
        mPending.add(new Pair(theInst, theReplace));
    }

    public void commitPending()
    {
        Iterator iter = mPending.iterator();

        while (iter.hasNext())
        {
            Pair aPair = (Pair) iter.next();
            super.updateEditors((Resource) aPair.mFirst, (Resource) aPair.mSecond);
        }

        mPending.clear();
    }

    public void cancelPending()
    {
        mPending.clear();
    }
}
