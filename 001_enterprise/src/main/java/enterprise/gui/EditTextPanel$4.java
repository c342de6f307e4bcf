/*
 * On each action event, calls onCancel on the TextEditDialog given at construction, passing the
 * event along.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditTextPanel$4 implements ActionListener {

	private final TextEditDialog dialog;

	EditTextPanel$4(TextEditDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onCancel(event);
	}
	
}
