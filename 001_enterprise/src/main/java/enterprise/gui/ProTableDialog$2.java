/*
 * Forwards each action event, together with the owning dialog, to the static
 * ProTableDialog.updateFrom.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProTableDialog$2
  implements ActionListener
{
  private final ProTableDialog dialog;

  ProTableDialog$2(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    ProTableDialog.updateFrom(this.dialog, e);
  }
}
