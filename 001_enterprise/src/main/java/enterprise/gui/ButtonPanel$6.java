/*
 * Mouse listener that forwards enter and exit events to the toolbar's onTablesEntered and
 * onTablesExited handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$6 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onTablesEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onTablesExited(mouseevent);
	}

	ButtonPanel$6(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
