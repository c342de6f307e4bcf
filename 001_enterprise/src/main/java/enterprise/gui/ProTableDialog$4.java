/*
 * Runs ProTableDialog.saveFrom on the owning dialog, then immediately writes the user tags through
 * Tag.saveUserTagsToProject. The save follows saveFrom, so the tags written include that call's
 * changes.
 */
package enterprise.gui;

import enterprise.ProjectController;
import enterprise.zoom.Tag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProTableDialog$4
  implements ActionListener
{
  private final ProTableDialog dialog;

  ProTableDialog$4(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    ProTableDialog.saveFrom(this.dialog);
    Tag.saveUserTagsToProject(
      decryptString("") + ProjectController.projectName);
  }

  // XORs each character with a repeating five-value key.
  private static String decryptString(String s)
  {
    // The key slot is chosen by i % 5; for example, index 7 uses slot 2, and every character is
    // XORed exactly once.
    char[] c = s.toCharArray();
    int l = c.length;
    int i = 0;

    boolean checkBound = l != 1;

    while (true) {
      if (checkBound) {
        if (i >= l) {
          return new String(c);
        }
        checkBound = false;
        continue;
      }

      int pos = i;
      while (true) {
        c[pos] = (char)(c[pos] ^ (char)(
          i % 5 == 0 ? '}' : 
          i % 5 == 1 ? '1' : 
          i % 5 == 2 ? '#' : 
          i % 5 == 3 ? '\n' : 
          'H'));
        i++;

        if (l != 0) {
          checkBound = true;
          break;
        }
        pos = l;
      }
    }
  }
}
