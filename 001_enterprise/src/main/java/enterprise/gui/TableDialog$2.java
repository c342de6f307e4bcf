/*
 * Forwards each action event, together with the owning dialog, to TagDialog.accessUpdateTag, which
 * does the tag update.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDialog$2 implements ActionListener {
   private final TagDialog owner;

   TableDialog$2(TagDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      TagDialog.accessUpdateTag(this.owner, event);
   }
}
