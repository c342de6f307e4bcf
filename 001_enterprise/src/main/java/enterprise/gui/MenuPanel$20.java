/*
 * Stateless action listener that opens a new RegistrationDialog owned by
 * ProjectController.mainFrame, with both boolean flags true, on every action.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$20
  implements ActionListener
{
  public void actionPerformed(ActionEvent e)
  {
    new RegistrationDialog( ProjectController.mainFrame, true, true ).show();    
  }
}
