/*
 * On each action event, hands the event and the dialog to the static
 * DeleteProjectDialog.invokeCancel.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteProjectOrObject$4 implements ActionListener {

	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$4(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		DeleteProjectDialog.invokeCancel(this.dialog, event);
	}
}
