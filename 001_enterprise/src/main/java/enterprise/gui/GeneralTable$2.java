/*
 * On each resize, stretches the table panel's slider to the panel's current width at a fixed
 * 16-pixel height, then resets its value to 50; if that changes the value, the slider's change
 * listeners fire.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class GeneralTable$2 extends ComponentAdapter {

	private final TablePanel table;

	GeneralTable$2(TablePanel table) {
		this.table = table;
	}

	public void componentResized(ComponentEvent event) {
		TablePanel.getSlider(this.table).setPreferredSize(new Dimension(this.table.getWidth(), 16));
		TablePanel.getSlider(this.table).setValue(50);
	}
}
