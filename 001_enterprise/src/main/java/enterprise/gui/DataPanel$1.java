/*
 * Component listener that, on each resize, calls the workspace's this_componentResized with a null
 * event, but only while the workspace is not interactive.
 */
package enterprise.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DataPanel$1 extends ComponentAdapter
{

	public void componentResized(ComponentEvent componentevent)
	{
		if(!enterprise.ProjectController.workspace.interactive)
		{
			enterprise.ProjectController.workspace.this_componentResized(null);
		}
	}
}
