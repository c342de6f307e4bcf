/*
 * Stateless action listener that calls ProjectController.getProperties and then
 * ProjectController.exitSystem, in that order, on every action.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$12
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ProjectController.getProperties();
    ProjectController.exitSystem();
  }
}
