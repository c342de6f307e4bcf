/*
 * Action listener that forwards each action event to the NewProjectDialog's addTag method, using
 * the dialog given at construction.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTopDialog$10
  implements ActionListener
{
  private final NewProjectDialog dialog;

  NewTopDialog$10(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    dialog.addTag(paramActionEvent);
  }
}
