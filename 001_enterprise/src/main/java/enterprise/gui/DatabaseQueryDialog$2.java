/*
 * Mouse listener that, on a click, sets ProjectController.loading2 to false and then disposes the
 * query dialog.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DatabaseQueryDialog$2 extends MouseAdapter
{

	private final DatabaseQueryDialog dialog;

	public void mouseClicked(MouseEvent mouseevent)
	{
		enterprise.ProjectController.loading2 = false;
		dialog.dispose();
	}

	DatabaseQueryDialog$2(DatabaseQueryDialog databasequerydialog)
	{
		dialog = databasequerydialog;
	}
}
