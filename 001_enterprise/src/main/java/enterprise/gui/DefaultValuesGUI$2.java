/*
 * On each action event, calls saveAndClose on the DefaultValuesDialog given at construction,
 * passing the event through.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultValuesGUI$2 implements ActionListener {

	private final DefaultValuesDialog dialog;

	DefaultValuesGUI$2(DefaultValuesDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.saveAndClose(event);
	}
}
