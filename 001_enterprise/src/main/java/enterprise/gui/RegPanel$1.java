/*
 * Forwards mouse clicks and presses from the component it is attached to onto the registration
 * dialog's onListMouseClicked and onListMousePressed handlers.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RegPanel$1 extends MouseAdapter
{
  private final RegistrationDialog panel;

  RegPanel$1(RegistrationDialog panel)
  {
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e) {
    this.panel.onListMouseClicked(e);
  }

  public void mousePressed(MouseEvent e) {
    this.panel.onListMousePressed(e);
  }
}
