/*
 * Forwards each action event, together with the owning dialog, to TagDialog.accessLaunchSql for
 * handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDialog$7 implements ActionListener {
   private final TagDialog owner;

   TableDialog$7(TagDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      TagDialog.accessLaunchSql(this.owner, event);
   }
}
