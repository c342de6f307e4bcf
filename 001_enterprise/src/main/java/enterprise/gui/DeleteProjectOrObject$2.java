/*
 * On each action, reloads the dialog's object combo from the project currently selected in its
 * project combo, then sets whether that combo is enabled and re-validates the dialog.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class DeleteProjectOrObject$2 implements ActionListener {
	
	private final DeleteProjectDialog dialog;

	DeleteProjectOrObject$2(DeleteProjectDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		boolean flag = ZoomPanel2.disabledFlag;
		String selectedProject = (String) this.dialog.projectCombo.getSelectedItem();
		this.dialog.repaint();
		// The returned array is read for its length with no null check, so getObjectList must
		// return an array, possibly empty.
		Object[] objectList = enterprise.ProjectController.getObjectList(selectedProject);
		this.dialog.objectCombo.removeAllItems();
		int index = 0;

		// With the flag false, every object is added and the combo is disabled only when it ends
		// up empty; with the flag true, the loop stops after the first item added, or at once for
		// an empty list, and enables the combo.
		while (true) {
			JComboBox combo;
			if (index < objectList.length) {
				this.dialog.objectCombo.addItem(objectList[index]);
				++index;
				if (!flag) {
					continue;
				}
				combo = this.dialog.objectCombo;
			} else {
				combo = this.dialog.objectCombo;
				if (!flag) {
					if (combo.getItemCount() == 0) {
						this.dialog.objectCombo.setEnabled(false);
						if (!flag) {
							break;
						}
					}
					combo = this.dialog.objectCombo;
				}
			}

			combo.setEnabled(true);
			break;
		}

		// Re-lays out the dialog after the combo's contents have changed.
		this.dialog.validate();
	}
}
