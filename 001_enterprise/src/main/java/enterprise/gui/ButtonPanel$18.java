/*
 * Action listener that passes each button action to MainToolBar.onNewClicked, so the toolbar does
 * the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$18 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onNewClicked(actionevent);
	}

	ButtonPanel$18(MainToolBar panel)
	{
		this.panel = panel;
	}
}
