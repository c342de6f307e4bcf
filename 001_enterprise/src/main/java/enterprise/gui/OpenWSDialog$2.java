/*
 * Fills the dialog's object combo box with the objects ProjectController lists for the project
 * currently selected in the project combo box, then calls validate on the dialog so its layout
 * takes in the new items.
 */
package enterprise.gui;

import enterprise.ProjectController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenWSDialog$2
  implements ActionListener
{
  private final OpenWorkspaceDialog dialog;

  OpenWSDialog$2(OpenWorkspaceDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    // ZoomPanel2.disabledFlag is read once per event; when it is set, the loop returns after
    // adding the first object and validate is skipped.
    boolean disabled = ZoomPanel2.disabledFlag;

    String selectedProject = (String)this.dialog.projectCombo.getSelectedItem();
    this.dialog.repaint();

    Object[] objects = ProjectController.getObjectList(selectedProject);
    this.dialog.objectCombo.removeAllItems();

    for (int i = 0; i < objects.length; i++) {
      this.dialog.objectCombo.addItem(objects[i]);

      if (disabled) return;
      if (disabled) break;
    }
    this.dialog.validate();
  }
}
