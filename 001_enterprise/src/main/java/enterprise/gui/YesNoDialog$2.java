/*
 * Forwards the action event unchanged to the owning ConfirmResetDialog's handleNo, which does the
 * refusal handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesNoDialog$2 implements ActionListener {
   private final ConfirmResetDialog owner;

   YesNoDialog$2(ConfirmResetDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleNo(event);
   }
}
