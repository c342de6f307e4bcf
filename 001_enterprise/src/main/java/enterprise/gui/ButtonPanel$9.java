/*
 * Mouse listener that forwards enter and exit events to the toolbar's onSaveEntered and
 * onSaveExited handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$9 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onSaveEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onSaveExited(mouseevent);
	}

	ButtonPanel$9(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
