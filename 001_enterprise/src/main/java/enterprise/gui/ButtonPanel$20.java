/*
 * Mouse listener that sets the tooltip of the toolbar's connection button when the pointer enters
 * it, and picks the text by whether a project is open.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$20 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		if(enterprise.ProjectController.currentProject == null)
		{
			// With no open project, a fixed text is used and the settings are never read.
			MainToolBar.getConnectionButton(panel).setToolTipText("");
		} else
		{
			String s = "".concat(String.valueOf(""));
			if(enterprise.ProjectController.settings.getProperty("") != null)
			{
				enterprise.ProjectController.settings.getProperty("");
			}
			// String.valueOf turns a missing property into the text null, so the tooltip is never
			// set from a null reference.
			s = s.concat(String.valueOf(String.valueOf(enterprise.ProjectController.settings.getProperty("")))).concat("");
			MainToolBar.getConnectionButton(panel).setToolTipText(s);
		}
	}

	ButtonPanel$20(MainToolBar panel)
	{
		this.panel = panel;
	}
}
