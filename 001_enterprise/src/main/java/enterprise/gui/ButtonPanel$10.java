/*
 * Mouse listener that forwards enter and exit events to the toolbar's onConnectionEntered and
 * onConnectionExited handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$10 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onConnectionEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onConnectionExited(mouseevent);
	}

	ButtonPanel$10(MainToolBar panel)
	{
		this.panel = panel;
	}
}
