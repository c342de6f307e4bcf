/*
 * Action listener that routes each action to the static NewProjectDialog.cancelHandler, passing
 * the dialog it was built with plus the event.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTopDialog$11
  implements ActionListener
{
  private final NewProjectDialog dialog;

  NewTopDialog$11(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    NewProjectDialog.cancelHandler(dialog, paramActionEvent);
  }
}
