/*
 * Checks that ResourcePopupMenu splits a long set of resources into at most three items per level,
 * with the rest in a nested "More" submenu.
 */
package org.mindswap.component;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import junit.framework.TestCase;

public class ResourcePopupMenuTest extends TestCase
{
    public void testMoreNesting()
    {
        Model aModel = ModelFactory.createDefaultModel();
        aModel.setNsPrefix("ex", "http://ex.org/");
        // A LinkedHashSet keeps insertion order, so r0 is the first item and r6 lands in the
        // deepest submenu.
        Set aSet = new LinkedHashSet();
        aSet.add(aModel.createResource());
        for (int i = 0; i < 7; i++)
        {
            aSet.add(aModel.createResource("http://ex.org/r" + i));
        }

        // max 3 and 7 named resources (the anonymous one is skipped): 3 + More(3 + More(1))
        ResourcePopupMenu aMenu = new ResourcePopupMenu(aSet, 3, null);
        // Three items plus the "More" submenu.
        assertEquals(4, aMenu.getComponentCount());
        // The label uses the model's "ex" prefix, not the full URI.
        assertEquals("ex:r0", ((JMenuItem) aMenu.getComponent(0)).getText());
        JMenu aMore = (JMenu) aMenu.getComponent(3);
        assertEquals(4, aMore.getItemCount());
        JMenu aMore2 = (JMenu) aMore.getItem(3);
        assertEquals(1, aMore2.getItemCount());
        // The action command keeps the full URI even where the label is shortened.
        assertEquals("http://ex.org/r6", aMore2.getItem(0).getActionCommand());
    }
}
