/*
 * Stateless action listener that calls ProjectController.editDefaultMouseValues on every action,
 * ignoring the event.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$32
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ProjectController.editDefaultMouseValues();
  }
}
