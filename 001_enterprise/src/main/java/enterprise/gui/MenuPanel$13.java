/*
 * Action listener for a check-box menu item that turns free zoom on or off. Unless
 * ZoomPanel2.disabledFlag is set, ticking the item first asks for confirmation through
 * printRatioMessage, and the final item state is copied into ProjectController.autoSync. That
 * state then chooses between makeFreeZoom and removeFreeZoom.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import enterprise.ProjectController;

class MenuPanel$13
  implements ActionListener
{
  private final MainMenuBar panel;

  MenuPanel$13(MainMenuBar paramMainMenuBar)
  {
    panel = paramMainMenuBar;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    boolean disabled = ZoomPanel2.disabledFlag;
    boolean checked = panel.stateItem.getState();
    if (!disabled) {
      if (checked) {
        int answer = ProjectController.printRatioMessage(decodeString(""), decodeString(""), 12);
        // A reply of 8 undoes the tick, so both autoSync and the zoom branch below see false.
        if (answer == 8) {
          panel.stateItem.setState(false);
        }
      }
      ProjectController.autoSync = panel.stateItem.getState();
      checked = panel.stateItem.getState();
    }
    // When disabled, checked still holds the state read before any dialog, and makeFreeZoom is
    // followed at once by removeFreeZoom.
    if (checked) {
                
       ProjectController.makeFreeZoom();  
       if (disabled) {
         ProjectController.removeFreeZoom();
       }
    }
    else{
      ProjectController.removeFreeZoom();
    }
  }
  
  /**
   * Works on the fresh array from toCharArray, XORing each char with one of five key values picked
   * by its index modulo 5; applying it twice gives back the input.
   */
  private static String decodeString( String input )
  {          
      char[] chars = input.toCharArray();
      int i = 0;
      while( i < chars.length )  // xor the data
      {
          chars[i] ^=  (int)(i % 5 == 0 ? '(' : i % 5 == 1 ? '&' : i % 5 == 2 ? 'N' : i % 5 == 3 ? '1' : 0x19);
          i++;
      }
      return new String(chars);  // return the chars back to a string.
  }
}
