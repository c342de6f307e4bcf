package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTPSettingsDialog$3 implements ActionListener {

	private final FtpSettingsDialog dialog;

	FTPSettingsDialog$3(FtpSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.onOkAction(event);
	}
	
}
