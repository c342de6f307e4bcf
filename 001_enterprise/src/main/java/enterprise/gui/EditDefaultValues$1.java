/*
 * On each action event, calls onSave on the DefaultValuesDialog2 given at construction, passing
 * the event along.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDefaultValues$1 implements ActionListener {
	
	private final DefaultValuesDialog2 dialog;

	EditDefaultValues$1(DefaultValuesDialog2 dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onSave(event);
	}
	
}
