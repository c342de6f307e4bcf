/*
 * Action listener that routes each action to NewProjectDialog.ftpSettingsHandler with its dialog
 * and the event, the same call NewTopDialog$5 makes.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTopDialog$6
  implements ActionListener
{
  private final NewProjectDialog dialog;

  NewTopDialog$6(NewProjectDialog paramNewProjectDialog)
  {
    dialog = paramNewProjectDialog;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    NewProjectDialog.ftpSettingsHandler(dialog, paramActionEvent);
  }
}
