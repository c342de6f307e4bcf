/*
 * Loads the image ProjectController returns for the selected project and object names, gives it to
 * the dialog's image panel and repaints the dialog.
 */
package enterprise.gui;

import enterprise.ProjectController;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenWSDialog$3
  implements ActionListener
{
  private final OpenWorkspaceDialog dialog;

  OpenWSDialog$3(OpenWorkspaceDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    Image image = ProjectController.loadImageIcon(
      (String)this.dialog.projectCombo.getSelectedItem(), 
      (String)this.dialog.objectCombo.getSelectedItem());

    // setImage only stores the reference, so the repaint that follows is what makes the panel draw
    // it.
    this.dialog.imagePanel.setImage(image);
    this.dialog.repaint();
  }
}
