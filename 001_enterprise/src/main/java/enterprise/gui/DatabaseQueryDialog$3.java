/*
 * Action listener that forwards each action to DatabaseQueryDialog.onExecuteAll on the dialog
 * given to its constructor.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatabaseQueryDialog$3 implements ActionListener
{

	private final DatabaseQueryDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.onExecuteAll(actionevent);
	}

	DatabaseQueryDialog$3(DatabaseQueryDialog databasequerydialog)
	{
		dialog = databasequerydialog;
	}
}
