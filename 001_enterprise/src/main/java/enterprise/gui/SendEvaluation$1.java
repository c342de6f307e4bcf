/*
 * Forwards the action event unchanged to the owning HtmlInfoDialog's handleOk. The listener keeps
 * no other state.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendEvaluation$1 implements ActionListener {
   private final HtmlInfoDialog owner;

   SendEvaluation$1(HtmlInfoDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.handleOk(event);
   }
}
