/*
 * Resets the search form by emptying all three value fields and clearing the result table's
 * selection. The result rows and the field and operator choices stay as they are.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$9 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$9(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      SearchFilterDialog.getValue1Field(this.dialog).setText("");
      SearchFilterDialog.getValue2Field(this.dialog).setText("");
      SearchFilterDialog.getValue3Field(this.dialog).setText("");
      SearchFilterDialog.getResultTable(this.dialog).clearSelection();
   }
}
