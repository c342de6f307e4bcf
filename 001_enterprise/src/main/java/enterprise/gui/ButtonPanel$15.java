/*
 * Action listener that passes each button action to MainToolBar.onOpenWebServiceClicked, so the
 * toolbar does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$15 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onOpenWebServiceClicked(actionevent);
	}

	ButtonPanel$15(MainToolBar panel)
	{
		this.panel = panel;
	}
}
