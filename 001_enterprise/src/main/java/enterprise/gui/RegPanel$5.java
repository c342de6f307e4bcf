/*
 * Forwards each action event from the component it is attached to straight to the registration
 * dialog's saveEntries method.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegPanel$5
  implements ActionListener
{
  private final RegistrationDialog panel;

  RegPanel$5(RegistrationDialog panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    this.panel.saveEntries(e);
  }
}
