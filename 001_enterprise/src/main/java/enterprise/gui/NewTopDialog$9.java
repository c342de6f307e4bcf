/*
 * Action listener that forwards each action event to the NewProjectDialog's showTagInput method,
 * using the dialog given at construction.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTopDialog$9
  implements ActionListener
{
  private final NewProjectDialog dialog;

  NewTopDialog$9(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    dialog.showTagInput(paramActionEvent);
  }
}
