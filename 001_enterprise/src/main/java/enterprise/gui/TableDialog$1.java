/*
 * On a mouse click in a TagDialog's tag table, copies the selected row into the dialog's edit
 * fields. Column 0 goes to the key field, column 1 to the name field and column 2 to the value
 * field. All three columns are cast to String.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableDialog$1 extends MouseAdapter {
   private final TagDialog owner;

   TableDialog$1(TagDialog owner) {
      this.owner = owner;
   }

   public void mouseClicked(MouseEvent event) {
      int row = TagDialog.accessTagTable(this.owner).getSelectedRow();
      String tagKey = (String) TagDialog.accessTagTable(this.owner).getValueAt(row, 0);
      String tagName = (String) TagDialog.accessTagTable(this.owner).getValueAt(row, 1);
      String tagValue = (String) TagDialog.accessTagTable(this.owner).getValueAt(row, 2);
      TagDialog.accessNameField(this.owner).setText(tagName);
      TagDialog.accessKeyField(this.owner).setText(tagKey);
      TagDialog.accessValueField(this.owner).setText(tagValue);
   }
}
