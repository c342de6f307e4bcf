package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TableDialog$8 implements ChangeListener {
   private final TagDialog owner;

   TableDialog$8(TagDialog owner) {
      this.owner = owner;
   }

   public void stateChanged(ChangeEvent event) {
      boolean enabled = ZoomPanel2.disabledFlag;
      int tabIndex = TagDialog.getTabs(this.owner).getSelectedIndex();
      TagDialog.clearFieldsFromEvent(this.owner);
      int testValue = tabIndex;
      if (!enabled) {
         if (testValue == 0) {
            TagDialog.getTagTable(this.owner).setModel(TagDialog.getHandler(this.owner).userObjects);
            if (!enabled) {
               return;
            }
         }

         testValue = tabIndex;
      }

      int expected = 1;
      if (!enabled) {
         if (testValue == expected) {
            TagDialog.getTagTable(this.owner).setModel(TagDialog.getHandler(this.owner).userImages);
            if (!enabled) {
               return;
            }
         }

         testValue = tabIndex;
         expected = 2;
      }

      if (testValue == expected) {
         TagDialog.getTagTable(this.owner).setModel(TagDialog.getHandler(this.owner).userViews);
      }
   }
}
