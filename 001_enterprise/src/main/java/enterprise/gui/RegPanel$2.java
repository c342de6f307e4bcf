/*
 * Forwards each item-state change, whether a selection or a deselection, to the registration
 * dialog's onItemSelected handler.
 */
package enterprise.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RegPanel$2
  implements ItemListener
{
  private final RegistrationDialog panel;

  RegPanel$2(RegistrationDialog panel)
  {
    this.panel = panel;
  }

  public void itemStateChanged(ItemEvent event) {
    this.panel.onItemSelected(event);
  }
}
