/*
 * Stateless action listener that passes the string built by decodeString to MainMenuBar.showHTML
 * on every action.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuPanel$3
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    MainMenuBar.showHTML(decodeString(""));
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
          chars[i] ^=  (int)(i % 5 == 0 ? '\t' : i % 5 == 1 ? '\'' : i % 5 == 2 ? ';' : i % 5 == 3 ? '\b' : 0x57);
          i++;
      }
      return new String(chars);  // return the chars back to a string.
  }
}
