/*
 * Stateless action listener that calls ProjectController.deleteProjectOrObject on every action,
 * ignoring the event.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$35
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ProjectController.deleteProjectOrObject();
  }
}
