/*
 * Forwards each key press it receives to the DefaultValuesDialog given at construction, through
 * that dialog's closeOnKey method.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DefaultValuesGUI$1 extends KeyAdapter {

	private final DefaultValuesDialog dialog;

	DefaultValuesGUI$1(DefaultValuesDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent event) {
		this.dialog.closeOnKey(event);
	}
}
