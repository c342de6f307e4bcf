/*
 * Forwards each action event, together with the owning dialog, to the static
 * ProTableDialog.connectFrom.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProTableDialog$5
  implements ActionListener
{
  private final ProTableDialog dialog;

  ProTableDialog$5(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    ProTableDialog.connectFrom(this.dialog, e);
  }
}
