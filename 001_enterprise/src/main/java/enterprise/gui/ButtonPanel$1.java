/*
 * Mouse listener that passes the pointer entering its component on to MainToolBar.onUFlagClicked.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$1 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onUFlagClicked(mouseevent);
	}

	ButtonPanel$1(MainToolBar buttonpanel)
	{
		panel = buttonpanel;
	}
}
