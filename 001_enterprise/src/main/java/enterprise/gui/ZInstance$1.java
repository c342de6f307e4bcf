/*
 * Forwards the action event unchanged to the owning AgreementDialog's handleAccept, which does the
 * acceptance handling.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZInstance$1 implements ActionListener {
   private final AgreementDialog owner;

   ZInstance$1(AgreementDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleAccept(event);
   }
}
