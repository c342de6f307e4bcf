/*
 * Forwards each action event, together with the owning dialog, to the static
 * ProTableDialog.cancelFrom.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProTableDialog$6
  implements ActionListener
{
  private final ProTableDialog dialog;

  ProTableDialog$6(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    ProTableDialog.cancelFrom(this.dialog, e);
  }
}
