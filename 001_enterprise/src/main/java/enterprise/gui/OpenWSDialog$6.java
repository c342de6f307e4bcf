/*
 * Moves keyboard focus to the dialog's image panel whenever the mouse enters the image panel's
 * button, where this listener is attached.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OpenWSDialog$6 extends MouseAdapter
{
  private final OpenWSDialog$ImagePanel panel;

  OpenWSDialog$6(OpenWSDialog$ImagePanel panel)
  {
    this.panel = panel;
  }

  public void mouseEntered(MouseEvent e) {
    OpenWSDialog$ImagePanel.getDialog(this.panel).imagePanel.requestFocus();
  }
}
