/*
 * Forwards each action event from the component it is attached to straight to the open-workspace
 * dialog's onCancelPressed handler.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenWSDialog$4
  implements ActionListener
{
  private final OpenWorkspaceDialog dialog;

  OpenWSDialog$4(OpenWorkspaceDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onCancelPressed(e);
  }
}
