package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouse exit it receives to the TablePanel given at construction, through its
 * onMouseExited method.
 */
class GeneralTable$6 extends MouseAdapter {
	
	private final TablePanel table;

	GeneralTable$6(TablePanel table) {
		this.table = table;
	}

	public void mouseExited(MouseEvent event) {
		this.table.onMouseExited(event);
	}
}
