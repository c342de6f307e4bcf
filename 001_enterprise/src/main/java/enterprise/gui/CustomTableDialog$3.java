/*
 * Action listener that only closes the dialog and stores nothing, unlike CustomTableDialog$2,
 * which saves the choices first.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomTableDialog$3 implements ActionListener
{

	private final CustomTableDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.dispose();
	}

	CustomTableDialog$3(CustomTableDialog customtabledialog)
	{
		dialog = customtabledialog;
	}
}
