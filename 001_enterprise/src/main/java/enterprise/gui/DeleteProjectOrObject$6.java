/*
 * Forwards each mouse click it receives to the DeleteProjectDialog given at construction, through
 * its onCheckBoxMouse method.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeleteProjectOrObject$6 extends MouseAdapter {
	
	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$6(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent event) {
		this.dialog.onCheckBoxMouse(event);
	}
}
