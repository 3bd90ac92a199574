/*
 * Headless tests of two Swing components. The first checks that MultiLineToolTip sizes itself by
 * its widest line and its line count. The second checks that OntologyManagerComponent hands each
 * view its manager and a tab. It then sends a selection to every view and listener, and a lookup
 * and an update to the views only. A Recorder stands in as both view and listener and logs each
 * call in order.
 */
package org.mindswap.component.tests;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import junit.framework.TestCase;

import org.mindswap.component.MultiLineToolTip;
import org.mindswap.component.OntologyManagerComponent;
import org.mindswap.component.OntologyManagerListener;
import org.mindswap.component.OntologyView;

public class ComponentTest extends TestCase {
    static {
        // Set in the static initializer so it takes effect before any test here builds an AWT
        // component.
        System.setProperty("java.awt.headless", "true");
    }

    static Dimension tipSize(String theText) {
        MultiLineToolTip aTip = new MultiLineToolTip();
        aTip.setTipText(theText);
        return aTip.getPreferredSize();
    }

    public void testToolTipIsSizedForEachOfItsLines() {
        Dimension aOne = tipSize("a much longer line");
        Dimension aTwo = tipSize("short\na much longer line");
        // The trailing newline counts as one more line, so the height grows by the same per-line
        // step as between one and two lines.
        Dimension aThree = tipSize("short\na much longer line\n");
        // Width follows the widest line, so adding a shorter line leaves it unchanged.
        assertEquals(aOne.width, aTwo.width);
        assertTrue(aTwo.height > aOne.height);
        assertEquals(aTwo.height - aOne.height, aThree.height - aTwo.height);
        assertTrue(tipSize("short").width < aOne.width);
    }

    // Records what the manager hands to a view or a listener
    static class Recorder implements OntologyView, OntologyManagerListener {
        OntologyManagerComponent mManager;
        JLabel mComponent = new JLabel();
        /**
         * A lookup or update call is logged as a string, and a selection is logged as the Set
         * object itself, so all calls stay in one ordered list.
         */
        List mCalls = new ArrayList();

        public String getName() { return "Recorder"; }
        public Component getComponent() { return mComponent; }
        public void lookup(String theName) { mCalls.add("lookup " + theName); }
        public void updateView() { mCalls.add("update"); }
        public void setManager(OntologyManagerComponent theManager) { mManager = theManager; }
        public void select(Set theClasses) { mCalls.add(theClasses); }
        public void classesSelected(Set theClasses) { mCalls.add(theClasses); }
    }

    public void testManagerSelectionReachesViewsAndListeners() {
        OntologyManagerComponent aManager = new OntologyManagerComponent();
        // aListener is registered only as a listener, never as a view, so it should receive only
        // the selection.
        Recorder aFirst = new Recorder(), aSecond = new Recorder(), aListener = new Recorder();
        aManager.addView(aFirst);
        aManager.addView(aSecond);
        aManager.addOntologyManagerListener(aListener);
        assertSame(aManager, aSecond.mManager);
        // The manager's first child is a tab pane with one tab per added view, in add order, so
        // the second view sits at index 1.
        JTabbedPane aTabs = (JTabbedPane) aManager.getComponent(0);
        assertEquals("Recorder", aTabs.getTitleAt(1));
        assertSame(aSecond.mComponent, aTabs.getComponentAt(1));

        Set aClasses = Collections.singleton("http://www.example.org/#Dog");
        // The selection is sent through the manager that addView gave the first view, which is the
        // same object as aManager.
        aFirst.mManager.select(aClasses);
        aManager.lookup("Dog");
        aManager.updateView();
        // Each view should see the selection, then the lookup, then the update, in the order they
        // were made.
        List aExpected = Arrays.asList(new Object[] { aClasses, "lookup Dog", "update" });
        assertEquals(aExpected, aFirst.mCalls);
        assertEquals(aExpected, aSecond.mCalls);
        assertEquals(Collections.singletonList(aClasses), aListener.mCalls);
    }
}
