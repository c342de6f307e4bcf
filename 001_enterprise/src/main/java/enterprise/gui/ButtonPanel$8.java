/*
 * Mouse listener that forwards enter and exit events to the toolbar's onWebServiceEntered and
 * onWebServiceExited handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$8 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onWebServiceEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onWebServiceExited(mouseevent);
	}

	ButtonPanel$8(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
