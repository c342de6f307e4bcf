/*
 * Forwards the action event to the owning SnapshotSaveDialog's handleSave, which does the dialog's
 * save handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThumbNailGUI$1 implements ActionListener {
   private final SnapshotSaveDialog owner;

   ThumbNailGUI$1(SnapshotSaveDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleSave(event);
   }
}
