/*
 * Builds a popup menu with one item per named (non-anonymous) resource in the set, labelled with
 * its qualified name and sending the resource's string form as the action command to the given
 * listener. Every max items, a new "More..." submenu is nested inside the previous one, and
 * mCurrMenu tracks the menu currently being filled.
 */
package org.mindswap.component;

import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.mindswap.utils.JenaUtils;

public class ResourcePopupMenu extends JPopupMenu
{
    private JMenu mCurrMenu = null;

    public ResourcePopupMenu(Set dataset, int max, ActionListener al)
    {
        int count = 0;

        Iterator iter = dataset.iterator();

        while (iter.hasNext())
        {
            Resource r = (Resource) iter.next();

            if (r.isAnon()) continue;

            JMenuItem jmi = new JMenuItem(JenaUtils.getQName(r));
            jmi.setActionCommand(r.toString());
            jmi.addActionListener(al);

            // With max 2 and five named resources, two items go on the popup, then a "More..."
            // holds items three and four, and a nested "More..." holds item five; with max 0 a
            // "More..." opens before the first item.
            if (count == max)
            {
                count = 0;

                JMenu newMenu = new JMenu("More...");

                if (mCurrMenu == null)
                    add(newMenu);
                else
                    mCurrMenu.add(newMenu);

                mCurrMenu = newMenu;
            }

            if (mCurrMenu == null)
                add(jmi);
            else
                mCurrMenu.add(jmi);

            count++;
        }
    }
}
