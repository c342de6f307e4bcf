/*
 * Action listener that sets the dialog's retryRequested and connected flags to true, then disposes
 * the dialog so it closes.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectDialog$1 implements ActionListener
{

	private final ConnectDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.retryRequested = true;
		dialog.connected = true;
		dialog.dispose();
	}

	ConnectDialog$1(ConnectDialog connectdialog)
	{
		dialog = connectdialog;
	}
}
