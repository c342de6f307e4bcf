/*
 * On each action, first sets the shared ProjectController.closing flag to true and only then
 * disposes the FTP settings dialog.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTPSettingsDialog$4 implements ActionListener {
	
	private final FTPSettingsDialog dialog;

	FTPSettingsDialog$4(FTPSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		enterprise.ProjectController.closing = true;
		this.dialog.dispose();
	}
}
