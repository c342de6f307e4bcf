/*
 * Runs a search by taking the query built by SearchFilterDialog.getQuery for this dialog and
 * passing it to the dialog's runQuery.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$8 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$8(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.runQuery(SearchFilterDialog.getQuery(dialog));
   }
}
