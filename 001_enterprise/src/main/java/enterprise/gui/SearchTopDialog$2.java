/*
 * When field combo 1 changes, refills operator combo 1 through the dialog's populate method for
 * the chosen field. It then empties value field 1 so that no stale value stays with the new field.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$2 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$2(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      String field = (String) SearchFilterDialog.getFieldCombo1(this.dialog).getSelectedItem();
      this.dialog.populate(field, SearchFilterDialog.getOperatorCombo1(this.dialog));
      SearchFilterDialog.getValue1Field(this.dialog).setText("");
   }
}
