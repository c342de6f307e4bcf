/*
 * Mouse listener that forwards only mouse-entered events to the MainMenuBar's onHelpMouse;
 * MouseAdapter leaves other callbacks empty.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenuPanel$5 extends MouseAdapter
{
  private final MainMenuBar panel;

  MenuPanel$5(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void mouseEntered(MouseEvent paramMouseEvent) {
    panel.onHelpMouse(paramMouseEvent);
  }
}
