/*
 * Empties value field 2 of the SearchFilterDialog whenever the bound action fires. No other part
 * of the dialog changes.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$6 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$6(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      SearchFilterDialog.getValue2Field(this.dialog).setText("");
   }
}
