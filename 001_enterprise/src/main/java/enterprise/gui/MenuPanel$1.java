/*
 * Mouse listener for the menu bar: each time the pointer enters the component, it sets
 * ProjectController.exitRequested to true and then passes the event to MainMenuBar.onMouseClick.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import enterprise.ProjectController;

class MenuPanel$1 extends MouseAdapter
{
  private final MainMenuBar panel;

  MenuPanel$1(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void mouseEntered(MouseEvent paramMouseEvent) {
    
    ProjectController.exitRequested = true;
    panel.onMouseClick(paramMouseEvent);
  }
}
