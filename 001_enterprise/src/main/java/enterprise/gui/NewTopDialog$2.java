/*
 * Action listener that refills the dialog's objectBox with ProjectController.getObjectList for the
 * project selected in projectBox, then clears nameField and selects that project again.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class NewTopDialog$2
  implements ActionListener
{
  private final NewProjectDialog dialog;

  NewTopDialog$2(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    boolean disabled = ZoomPanel2.disabledFlag;
    String selectedProject = (String)dialog.projectBox.getSelectedItem();
    Object[] objects = ProjectController.getObjectList(selectedProject);
    dialog.objectBox.removeAllItems();
    // An empty list leaves objectBox empty while still clearing nameField below.
    for (int i = 0; i < objects.length; i++) {
      dialog.objectBox.addItem(objects[i]);
      // When ZoomPanel2.disabledFlag is set, the method returns after adding the first object, so
      // nameField keeps its text.
      if (disabled)
        return;
    }
    dialog.nameField.setText("");
    dialog.projectBox.setSelectedItem(selectedProject);
  }
}
