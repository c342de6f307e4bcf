/*
 * On each action, loads the image for the selected project and object via
 * ProjectController.loadImageIcon, stores it in the dialog's image panel and repaints so the panel
 * can draw it.
 */
package enterprise.gui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteProjectOrObject$3 implements ActionListener {

	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$3(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		Image image = enterprise.ProjectController.loadImageIcon((String)this.dialog.projectCombo.getSelectedItem(), (String)this.dialog.objectCombo.getSelectedItem());
		this.dialog.imagePanel.setImage(image);
		this.dialog.repaint();
	}
}
