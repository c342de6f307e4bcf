/*
 * On each action event, calls onOk on the TextEditDialog given at construction, passing the event.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditTextPanel$3 implements ActionListener {

	private final TextEditDialog dialog;

	EditTextPanel$3(TextEditDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onOk(event);
	}
}
