/*
 * When field combo 2 changes, refills operator combo 2 through the dialog's populate method for
 * the chosen field. It then empties value field 2 so that no stale value stays with the new field.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$3 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$3(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      String field = (String) SearchFilterDialog.getFieldCombo2(this.dialog).getSelectedItem();
      this.dialog.populate(field, SearchFilterDialog.getOperatorCombo2(this.dialog));
      SearchFilterDialog.getValue2Field(this.dialog).setText("");
   }
}
