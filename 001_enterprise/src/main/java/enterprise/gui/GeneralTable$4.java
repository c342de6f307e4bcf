package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On each mouse click, clears the shared ProjectController.exitRequested flag, then asks the table
 * panel to open its editor for the event.
 */
class GeneralTable$4 extends MouseAdapter {
	
	private final TablePanel table;

	GeneralTable$4(TablePanel table) {
		this.table = table;
	}

	public void mouseClicked(MouseEvent event) {
		enterprise.ProjectController.exitRequested = false;
		this.table.openEditor(event);
	}
}
