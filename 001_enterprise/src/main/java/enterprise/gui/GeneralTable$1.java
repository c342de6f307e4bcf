/*
 * Whenever the table panel's slider changes state, reads its current value and passes it to
 * setColumnWidthsFor, which sets the column widths from it.
 */
package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GeneralTable$1 implements ChangeListener {

	private final TablePanel table;

	GeneralTable$1(TablePanel table) {
		this.table = table;
	}

	public void stateChanged(ChangeEvent event) {
		int value = TablePanel.getSlider(this.table).getValue();
		TablePanel.setColumnWidthsFor(this.table, value);
	}
}
