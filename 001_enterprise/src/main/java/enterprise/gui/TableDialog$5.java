/*
 * Forwards each action event, together with the owning dialog, to TagDialog.accessConnectAndReset.
 * The listener keeps no state beyond that dialog.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDialog$5 implements ActionListener {
   private final TagDialog owner;

   TableDialog$5(TagDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      TagDialog.accessConnectAndReset(this.owner, event);
   }
}
