/*
 * Action listener that forwards each action event unchanged to the owning MainMenuBar's
 * onForumClick handler, held in a final field.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuPanel$8
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$8(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    panel.onForumClick(paramActionEvent);
  }
}
