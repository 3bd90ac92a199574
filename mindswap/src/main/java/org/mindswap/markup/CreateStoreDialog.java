package org.mindswap.markup;

import com.hp.hpl.jena.rdf.model.Model;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog that asks which kind of store to create, shows that kind's editor and returns the
 * store description the editor builds.
 */
public class CreateStoreDialog extends JDialog implements ActionListener {

	/**
	 * The form for one kind of store, named by getName in the dialog's choice.
	 */
	public interface NewStoreEditor {
		public boolean isFormValid();

		public Model createStoreDescription();

		public String getName();

		public Class getStoreClass();

		public JPanel getEditor();
	}

	private NewStoreEditor[] mEditors;
	private JComboBox mChoice;
	private JPanel mEditorPanel = new JPanel(new BorderLayout());
	private JButton mOK = new JButton("OK");
	private JButton mCancel = new JButton("Cancel");
	private Model mDescription;

	public CreateStoreDialog(Frame theParent, NewStoreEditor[] theEditors) {
		super(theParent, "Create Store", true);
		mEditors = theEditors;

		String[] aNames = new String[theEditors.length];
		for (int i = 0; i < theEditors.length; i++) {
			aNames[i] = theEditors[i].getName();
		}
		mChoice = new JComboBox(aNames);
		mChoice.addActionListener(this);
		mOK.addActionListener(this);
		mCancel.addActionListener(this);

		JPanel aButtons = new JPanel();
		aButtons.add(mOK);
		aButtons.add(mCancel);
		getContentPane().add(mChoice, BorderLayout.NORTH);
		getContentPane().add(mEditorPanel, BorderLayout.CENTER);
		getContentPane().add(aButtons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		showEditor();
	}

	/**
	 * Blocks until the dialog closes. Returns the chosen editor's description after OK on a valid
	 * form, null on Cancel or when the window is closed.
	 */
	public Model showDialog() {
		mDescription = null;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return mDescription;
	}

	private NewStoreEditor getChosenEditor() {
		return mEditors[mChoice.getSelectedIndex()];
	}

	private void showEditor() {
		mEditorPanel.removeAll();
		mEditorPanel.add(getChosenEditor().getEditor(), BorderLayout.CENTER);
		pack();
		setSize(Math.max(getWidth(), 400), getHeight());
	}

	public void actionPerformed(ActionEvent theEvent) {
		if (theEvent.getSource() == mChoice) {
			showEditor();
		}
		else if (theEvent.getSource() == mOK) {
			// An invalid form has shown its error; the dialog stays open for a correction.
			if (getChosenEditor().isFormValid()) {
				mDescription = getChosenEditor().createStoreDescription();
				dispose();
			}
		}
		else {
			dispose();
		}
	}
}
