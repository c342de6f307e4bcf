/*
 * On each action event, disposes the DefaultValuesDialog given at construction; nothing is saved
 * along this path.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultValuesGUI$3 implements ActionListener {

	private final DefaultValuesDialog dialog;

	DefaultValuesGUI$3(DefaultValuesDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.dispose();
	}
}
