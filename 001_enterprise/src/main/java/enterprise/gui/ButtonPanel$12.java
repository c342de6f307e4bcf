/*
 * Action listener that passes each button action to MainToolBar.onSendFtpClicked, so the toolbar
 * does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$12 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onSendFtpClicked(actionevent);
	}

	ButtonPanel$12(MainToolBar panel)
	{
		this.panel = panel;
	}
}
