/*
 * Forwards the action event unchanged to the owning ConfirmResetDialog's handleYes, which does the
 * confirmation handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesNoDialog$1 implements ActionListener {
   private final ConfirmResetDialog owner;

   YesNoDialog$1(ConfirmResetDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleYes(event);
   }
}
