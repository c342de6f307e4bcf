package enterprise.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * On each mouse move, clears the shared ProjectController.exitRequested flag first, then asks the
 * table panel to show a tooltip for the event.
 */
class GeneralTable$3 extends MouseMotionAdapter {

	private final TablePanel table;

	GeneralTable$3(TablePanel table) {
		this.table = table;
	}

	public void mouseMoved(MouseEvent event) {
		enterprise.ProjectController.exitRequested = false;
		TablePanel.showTooltipFor(this.table, event);
	}
}
