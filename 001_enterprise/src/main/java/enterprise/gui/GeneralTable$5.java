package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouse release it receives to the TablePanel given at construction, through
 * onMouseReleased.
 */
class GeneralTable$5 extends MouseAdapter {

	private final TablePanel table;

	GeneralTable$5(TablePanel table) {
		this.table = table;
	}

	public void mouseReleased(MouseEvent event) {
		this.table.onMouseReleased(event);
	}
}
