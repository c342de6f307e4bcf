/*
 * Passes each item-state event, together with the owning dialog, to TagDialog.accessOnTypeChanged
 * for handling.
 */
package enterprise.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TableDialog$9 implements ItemListener {
   private final TagDialog owner;

   TableDialog$9(TagDialog owner) {
      this.owner = owner;
   }

   public void itemStateChanged(ItemEvent event) {
      TagDialog.accessOnTypeChanged(this.owner, event);
   }
}
