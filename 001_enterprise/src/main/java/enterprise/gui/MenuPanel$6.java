/*
 * Motion listener that forwards each mouse-moved event to MainMenuBar.onCheckMouse; drag events
 * fall to MouseMotionAdapter's empty default.
 */
package enterprise.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MenuPanel$6 extends MouseMotionAdapter
{
  private final MainMenuBar panel;

  MenuPanel$6(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void mouseMoved(MouseEvent paramMouseEvent) {
    panel.onCheckMouse(paramMouseEvent);
  }
}
