package org.mindswap.component;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Shows its OntologyView plug-ins as tabs and keeps them in step: a lookup, an update or a
 * selection goes to every view, and a selection is also told to the listeners.
 */
public class OntologyManagerComponent extends JPanel {

	private List mViews = new ArrayList();
	private List mListeners = new ArrayList();
	private JTabbedPane mTabs = new JTabbedPane();

	public OntologyManagerComponent() {
		super(new BorderLayout());
		add(mTabs, BorderLayout.CENTER);
	}

	public void addView(OntologyView theView) {
		mViews.add(theView);
		theView.setManager(this);
		mTabs.addTab(theView.getName(), theView.getComponent());
	}

	public void addOntologyManagerListener(OntologyManagerListener theListener) {
		mListeners.add(theListener);
	}

	public void lookup(String theName) {
		for (Iterator aIter = mViews.iterator(); aIter.hasNext();) {
			((OntologyView) aIter.next()).lookup(theName);
		}
	}

	public void updateView() {
		for (Iterator aIter = mViews.iterator(); aIter.hasNext();) {
			((OntologyView) aIter.next()).updateView();
		}
	}

	/**
	 * Called by a view, or by the program, when theClasses become the selection.
	 */
	public void select(Set theClasses) {
		for (Iterator aIter = mViews.iterator(); aIter.hasNext();) {
			((OntologyView) aIter.next()).select(theClasses);
		}
		for (Iterator aIter = mListeners.iterator(); aIter.hasNext();) {
			((OntologyManagerListener) aIter.next()).classesSelected(theClasses);
		}
	}
}
