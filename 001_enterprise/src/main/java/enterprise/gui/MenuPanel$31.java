/*
 * Action listener for saving: unless ZoomPanel2.disabledFlag is set, it calls saveData, first
 * calling getFirstConnection when ProjectController.ready was true.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$31
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    boolean disabled = ZoomPanel2.disabledFlag;
    boolean wasReady = ProjectController.ready;
    if (!disabled) {
        if (wasReady) {
          ProjectController.getFirstConnection();
          ProjectController.saveData();
          if (disabled) {
            ProjectController.saveData();
          }
        }
        else
        {
          ProjectController.saveData();
        }
    }
    // ready is cleared on every path, including when disabled skips the save.
    ProjectController.ready = false;
  }
}
