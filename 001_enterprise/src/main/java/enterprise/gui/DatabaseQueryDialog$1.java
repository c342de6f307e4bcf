/*
 * Action listener that forwards each action to DatabaseQueryDialog.onExecuteSelected on the dialog
 * given to its constructor.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatabaseQueryDialog$1 implements ActionListener
{

	private final DatabaseQueryDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.onExecuteSelected(actionevent);
	}

	DatabaseQueryDialog$1(DatabaseQueryDialog databasequerydialog)
	{
		dialog = databasequerydialog;
	}
}
