/*
 * When field combo 3 changes, refills operator combo 3 through the dialog's populate method for
 * the chosen field. It then empties value field 3 so that no stale value stays with the new field.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$4 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$4(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      String field = (String) SearchFilterDialog.getFieldCombo3(this.dialog).getSelectedItem();
      this.dialog.populate(field, SearchFilterDialog.getOperatorCombo3(this.dialog));
      SearchFilterDialog.getValue3Field(this.dialog).setText("");
   }
}
