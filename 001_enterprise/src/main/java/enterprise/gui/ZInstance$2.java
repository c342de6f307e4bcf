/*
 * Forwards the action event unchanged to the owning AgreementDialog's handleExit, which does the
 * exit handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZInstance$2 implements ActionListener {
   private final AgreementDialog owner;

   ZInstance$2(AgreementDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleExit(event);
   }
}
