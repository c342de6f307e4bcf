package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableDialog$1 extends MouseAdapter {
   private final TagDialog owner;

   TableDialog$1(TagDialog owner) {
      this.owner = owner;
   }

   public void mouseClicked(MouseEvent event) {
      int row = TagDialog.getTagTable(this.owner).getSelectedRow();
      String tagKey = (String) TagDialog.getTagTable(this.owner).getValueAt(row, 0);
      String tagName = (String) TagDialog.getTagTable(this.owner).getValueAt(row, 1);
      String tagValue = (String) TagDialog.getTagTable(this.owner).getValueAt(row, 2);
      TagDialog.getNameField(this.owner).setText(tagName);
      TagDialog.getKeyField(this.owner).setText(tagKey);
      TagDialog.getValueField(this.owner).setText(tagValue);
   }
}
