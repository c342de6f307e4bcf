/*
 * Change listener that recolours the data panel's tabs whenever the selection changes. The
 * selected tab gets PANEL_GRAY and the others get LIGHT_GRAY, for up to three tabs.
 */
package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DataPanel$3 implements ChangeListener
{

	private final DataPanel panel;

	public void stateChanged(ChangeEvent changeevent)
	{
		int i = panel.tabs.getSelectedIndex();
		if(i == 0)
		{
			panel.tabs.setBackgroundAt(0, enterprise.ProjectController.PANEL_GRAY);
			panel.tabs.setBackgroundAt(1, enterprise.ProjectController.LIGHT_GRAY);
			// The third tab is recoloured only if it exists, so a panel with two tabs never passes
			// a bad index. Selecting tab 2 means at least three tabs exist.
			if(panel.tabs.getTabCount() > 2)
				panel.tabs.setBackgroundAt(2, enterprise.ProjectController.LIGHT_GRAY);
			// Only a selection of the first tab also resets the pane's own background. No
			// selection (index -1) changes nothing.
			panel.tabs.setBackground(enterprise.ProjectController.LIGHT_GRAY);
		} else
		if(i == 1)
		{
			panel.tabs.setBackgroundAt(0, enterprise.ProjectController.LIGHT_GRAY);
			panel.tabs.setBackgroundAt(1, enterprise.ProjectController.PANEL_GRAY);
			if(panel.tabs.getTabCount() > 2)
				panel.tabs.setBackgroundAt(2, enterprise.ProjectController.LIGHT_GRAY);
		} else
		if(i == 2)
		{
			panel.tabs.setBackgroundAt(0, enterprise.ProjectController.LIGHT_GRAY);
			panel.tabs.setBackgroundAt(1, enterprise.ProjectController.LIGHT_GRAY);
			panel.tabs.setBackgroundAt(2, enterprise.ProjectController.PANEL_GRAY);
		}
	}

	DataPanel$3(DataPanel datapanel)
	{
		panel = datapanel;
	}
}
