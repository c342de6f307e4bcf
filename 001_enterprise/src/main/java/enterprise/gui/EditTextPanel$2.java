/*
 * Forwards each key press it receives to the TextEditDialog given at construction, through
 * onEditorKey.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditTextPanel$2 extends KeyAdapter {
	
	private final TextEditDialog dialog;

	EditTextPanel$2(TextEditDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent event) {
		this.dialog.onEditorKey(event);
	}
}
