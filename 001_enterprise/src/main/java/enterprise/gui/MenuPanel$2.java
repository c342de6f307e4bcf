/*
 * Mouse listener that passes each mouse-entered event to the MainMenuBar's onMouseMove handler;
 * other mouse callbacks stay empty.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenuPanel$2 extends MouseAdapter
{
  private final MainMenuBar panel;

  MenuPanel$2(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void mouseEntered(MouseEvent paramMouseEvent) {
    panel.onMouseMove(paramMouseEvent);
  }
}
