/*
 * When a TagDialog's tab selection changes, clears the dialog's fields and points the tag table at
 * the handler model for the new tab. Tab 0 shows userObjects, tab 1 shows userImages and tab 2
 * shows userViews.
 */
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
      int tabIndex = TagDialog.accessTabs(this.owner).getSelectedIndex();
      // Fields are cleared on every tab change, before the model switch, so values from the old
      // tab do not stay in the edit fields.
      TagDialog.accessClearFields(this.owner);
      int testValue = tabIndex;
      // With the flag false, each tab matches its own block and returns. With the flag true, both
      // earlier blocks are skipped and expected stays 1, so only tab 1 changes the model, and it
      // changes to userViews.
      if (!enabled) {
         if (testValue == 0) {
            TagDialog.accessTagTable(this.owner).setModel(TagDialog.accessHandler(this.owner).userObjects);
            if (!enabled) {
               return;
            }
         }

         testValue = tabIndex;
      }

      int expected = 1;
      if (!enabled) {
         if (testValue == expected) {
            TagDialog.accessTagTable(this.owner).setModel(TagDialog.accessHandler(this.owner).userImages);
            if (!enabled) {
               return;
            }
         }

         testValue = tabIndex;
         expected = 2;
      }

      if (testValue == expected) {
         TagDialog.accessTagTable(this.owner).setModel(TagDialog.accessHandler(this.owner).userViews);
      }
   }
}
