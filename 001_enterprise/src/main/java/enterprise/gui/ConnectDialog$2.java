/*
 * Action listener that forwards each action to ConnectDialog.handleConnect on the dialog passed to
 * its constructor.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectDialog$2 implements ActionListener
{

	private final ConnectDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.handleConnect(actionevent);
	}

	ConnectDialog$2(ConnectDialog connectdialog)
	{
		dialog = connectdialog;
	}
}
