package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTPSettingsDialog$4 implements ActionListener {
	
	private final FtpSettingsDialog dialog;

	FTPSettingsDialog$4(FtpSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		enterprise.Application.closing = true;
		this.dialog.dispose();
	}
}
