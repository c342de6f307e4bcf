/*
 * Opens the row picked in the search results. With no row selected it does nothing. Otherwise it
 * reads the Integer in column 0, disposes the dialog and calls ProjectController.doFetch with that
 * id.
 */
package enterprise.gui;

import enterprise.ProjectController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTopDialog$10 implements ActionListener {
   private final SearchFilterDialog dialog;

   SearchTopDialog$10(SearchFilterDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow = SearchFilterDialog.getResultTable(this.dialog).getSelectedRow();
      if (selectedRow < 0) {
         return;
      }

      // The cast requires column 0 to hold an Integer. The dialog is disposed before the fetch
      // starts.
      int itemID = (Integer) SearchFilterDialog.getResultTable(this.dialog).getValueAt(selectedRow, 0);
      this.dialog.dispose();
      ProjectController.doFetch(itemID);
   }
}
