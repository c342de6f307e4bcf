/*
 * Forwards each key press it receives to the FTPSettingsDialog given at construction, through its
 * onKeyPressed method.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FTPSettingsDialog$1 extends KeyAdapter {
	
	private final FTPSettingsDialog dialog;

	FTPSettingsDialog$1(FTPSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent event) {
		this.dialog.onKeyPressed(event);
	}
	
}
