/*
 * Action listener that passes each button action to MainToolBar.onSaveClicked, so the toolbar does
 * the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$13 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onSaveClicked(actionevent);
	}

	ButtonPanel$13(MainToolBar panel)
	{
		this.panel = panel;
	}
}
