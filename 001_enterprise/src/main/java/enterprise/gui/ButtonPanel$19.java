/*
 * Action listener that passes each button action to MainToolBar.onOpenFileClicked, so the toolbar
 * does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$19 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onOpenFileClicked(actionevent);
	}

	ButtonPanel$19(MainToolBar panel)
	{
		this.panel = panel;
	}
}
