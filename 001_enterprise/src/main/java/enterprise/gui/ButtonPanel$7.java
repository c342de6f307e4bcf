/*
 * Mouse listener that forwards enter and exit events to the toolbar's onFtpEntered and onFtpExited
 * handlers, keeping hover handling in the toolbar.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$7 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onFtpEntered(mouseevent);
	}

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onFtpExited(mouseevent);
	}

	ButtonPanel$7(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
