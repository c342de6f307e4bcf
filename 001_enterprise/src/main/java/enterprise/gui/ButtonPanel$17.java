/*
 * Action listener that passes each button action to MainToolBar.onSaveIfOpenClicked, so the
 * toolbar does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$17 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onSaveIfOpenClicked(actionevent);
	}

	ButtonPanel$17(MainToolBar panel)
	{
		this.panel = panel;
	}
}
