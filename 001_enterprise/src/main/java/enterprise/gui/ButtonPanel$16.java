/*
 * Action listener that passes each button action to MainToolBar.onExportClicked, so the toolbar
 * does the work.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonPanel$16 implements ActionListener
{

	private final MainToolBar panel;

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.onExportClicked(actionevent);
	}

	ButtonPanel$16(MainToolBar panel)
	{
		this.panel = panel;
	}
}
