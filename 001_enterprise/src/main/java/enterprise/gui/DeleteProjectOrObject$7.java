/*
 * When the mouse enters the component it listens to, moves keyboard focus to the image panel of
 * the owning dialog, reached through the static getOwner accessor.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeleteProjectOrObject$7 extends MouseAdapter {
	
	private final DeleteProjectOrObject$ImagePanel panel;

	DeleteProjectOrObject$7(DeleteProjectOrObject$ImagePanel panel) {
		this.panel = panel;
	}

	public void mouseEntered(MouseEvent event) {
		DeleteProjectOrObject$ImagePanel.getOwner(this.panel).imagePanel.requestFocus();
	}
	
}
