/*
 * On every tab change, calls clearFrom on the dialog and then points the shared table at the model
 * for the chosen tab: index 0 uses userObjects, index 1 userImages and index 2 userViews. The
 * models come from the object returned by tableModelsOf, so switching tabs swaps which model is
 * shown instead of rebuilding data. After the model is set, one column named by a decoded string
 * is removed from the table's view only; its data stays in the model.
 */
package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ProTableDialog$7
  implements ChangeListener
{
  private final ProTableDialog dialog;

  ProTableDialog$7(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void stateChanged(ChangeEvent e) {
    boolean disabled = ZoomPanel2.disabledFlag;

    int selectedIndex = ProTableDialog.tabsOf(this.dialog).getSelectedIndex();
    ProTableDialog.clearFrom(this.dialog);
    int index = selectedIndex;
    if (!disabled) {
      if (index == 0) {
        ProTableDialog.tableOf(this.dialog).setModel(
          ProTableDialog.tableModelsOf(this.dialog).userObjects);
        if (!disabled) {
          // JTable.setModel rebuilds the view's columns from the new model by default, so the
          // column has to be removed again after every switch.
          ProTableDialog.tableOf(this.dialog).removeColumn(
            ProTableDialog.tableOf(this.dialog).getColumn(decryptString("")));
          return;
        }
      }
      index = selectedIndex;
    }
    int expected = 1;
    if (!disabled) {
      if (index == expected) {
        ProTableDialog.tableOf(this.dialog).setModel(
          ProTableDialog.tableModelsOf(this.dialog).userImages);
        if (!disabled) {
          ProTableDialog.tableOf(this.dialog).removeColumn(
            ProTableDialog.tableOf(this.dialog).getColumn(decryptString("")));
          return;
        }
      }
      index = selectedIndex;
      expected = 2;
    }
    // With disabledFlag clear, an index other than 0, 1 or 2 skips setModel and only removes the
    // column from the current model.
    if (index == expected) {
      ProTableDialog.tableOf(this.dialog).setModel(
        ProTableDialog.tableModelsOf(this.dialog).userViews);
    }
    ProTableDialog.tableOf(this.dialog).removeColumn(
      ProTableDialog.tableOf(this.dialog).getColumn(decryptString("")));
  }

  // XORs each character with a repeating five-value key.
  private static String decryptString(String s)
  {
    // The key slot for position n is n % 5, so a five-character input uses each slot once and
    // returns a new String.
    char[] c = s.toCharArray();
    int l = c.length;
    int n = 0;

    boolean checkBound = l != 1;

    while (true) {
      if (checkBound) {
        if (n >= l) {
          return new String(c);
        }
        checkBound = false;
        continue;
      }

      int pos = n;
      while (true) {
        c[pos] = (char)(c[pos] ^ (char)(
          n % 5 == 0 ? '$' : 
          n % 5 == 1 ? 'T' : 
          n % 5 == 2 ? 'h' : 
          n % 5 == 3 ? '(' : 
          '\005'));
        n++;

        if (l != 0) {
          checkBound = true;
          break;
        }
        pos = l;
      }
    }
  }
}
