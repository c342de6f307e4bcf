/*
 * Action listener that passes each button action to MainToolBar.onSendFtpAndSaveClicked, so the
 * toolbar does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$14 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onSendFtpAndSaveClicked(actionevent);
	}

	ButtonPanel$14(MainToolBar panel)
	{
		this.panel = panel;
	}
}
