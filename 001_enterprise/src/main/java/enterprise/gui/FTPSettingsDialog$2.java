/*
 * On each action event, calls onHiddenAction on the FTPSettingsDialog given at construction,
 * passing the event along.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTPSettingsDialog$2 implements ActionListener {

	private final FTPSettingsDialog dialog;

	FTPSettingsDialog$2(FTPSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onHiddenAction(event);
	}
	
}
