package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FTPSettingsDialog$1 extends KeyAdapter {
	
	private final FtpSettingsDialog dialog;

	FTPSettingsDialog$1(FtpSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent event) {
		this.dialog.onKeyPressed(event);
	}
	
}
