/*
 * On each action event, calls onOkAction on the FTPSettingsDialog given at construction, passing
 * the event along.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTPSettingsDialog$3 implements ActionListener {

	private final FTPSettingsDialog dialog;

	FTPSettingsDialog$3(FTPSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onOkAction(event);
	}
	
}
