/*
 * Disposes the owning SearchFilterDialog when the bound action fires, and changes nothing else.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$11 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$11(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.dispose();
   }
}
