/*
 * Empties value field 1 of the SearchFilterDialog whenever the bound action fires. No other part
 * of the dialog changes.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$5 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$5(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      SearchFilterDialog.getValue1Field(this.dialog).setText("");
   }
}
