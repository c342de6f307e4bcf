/*
 * On each action event, hands the event and the dialog to the static
 * DeleteProjectDialog.invokeDelete instead of calling an instance method.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteProjectOrObject$1 implements ActionListener {

	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$1(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		DeleteProjectDialog.invokeDelete(this.dialog, event);
	}
}
