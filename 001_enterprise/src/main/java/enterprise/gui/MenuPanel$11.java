/*
 * Action listener that forwards each action event unchanged to the owning MainMenuBar's
 * onAboutClick handler, held in a final field.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuPanel$11
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$11(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    panel.onAboutClick(paramActionEvent);
  }
}
