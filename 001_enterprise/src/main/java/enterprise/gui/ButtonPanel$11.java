/*
 * Mouse listener that forwards enter and exit events to the toolbar's onSqlEntered and onSqlExited
 * handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$11 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onSqlEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onSqlExited(mouseevent);
	}

	ButtonPanel$11(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
