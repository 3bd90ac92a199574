package org.mindswap.component.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Utility class to allow StringEditor to be a FocusListener without having to
 * implement FocusListener explicitly on the StringEditor itself.
 */
class StringEditorFocusAdapter extends FocusAdapter
{
	private final StringEditor editor;	// The parent StringEditor
	
	StringEditorFocusAdapter(StringEditor editor)
	{
		this.editor = editor;
	}
	
	public void focusLost(FocusEvent theEvent)
	{
		// If the text field has changed then update this editor's
		// listeners accordingly
		if(!editor.getValue().equals(editor.mTextField.getText()))
		{
			// Listeners get the old and new text before setValue, so getValue still returns the
			// old value here.
			editor.updateListeners(editor.getValue(), editor.mTextField.getText());	
			editor.setValue(editor.mTextField.getText());
		}
	}
};
