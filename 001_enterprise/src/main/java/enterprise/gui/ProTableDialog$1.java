/*
 * When the table is clicked, copies column 0 (name) and column 1 (tag) of the selected row into
 * the dialog's name and tag text fields through ProTableDialog's static accessors.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProTableDialog$1 extends MouseAdapter
{
  private final ProTableDialog dialog;

  ProTableDialog$1(ProTableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void mouseClicked(MouseEvent e) {
    int row = ProTableDialog.tableOf(this.dialog).getSelectedRow();
    String name = 
      (String)ProTableDialog.tableOf(this.dialog).getValueAt(row, 0);
    String tag = 
      (String)ProTableDialog.tableOf(this.dialog).getValueAt(row, 1);
    ProTableDialog.tagFieldOf(this.dialog).setText(tag);
    ProTableDialog.nameFieldOf(this.dialog).setText(name);
  }
}
