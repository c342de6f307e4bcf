/*
 * Forwards each action event, together with the owning dialog, to TagDialog.accessCloseDialog,
 * which closes it.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDialog$6 implements ActionListener {
   private final TagDialog owner;

   TableDialog$6(TagDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      TagDialog.accessCloseDialog(this.owner, event);
   }
}
