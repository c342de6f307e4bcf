/*
 * Forwards each key press it receives to the DeleteProjectDialog given at construction, through
 * onKeyPressed.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteProjectOrObject$5 extends KeyAdapter {

	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$5(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent event) {
		this.dialog.onKeyPressed(event);
	}
}
