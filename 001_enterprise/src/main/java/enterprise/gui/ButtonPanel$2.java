/*
 * Mouse listener that passes only the pointer entering its component on to
 * MainToolBar.onHomeEntered.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$2 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onHomeEntered(mouseevent);
	}

	ButtonPanel$2(MainToolBar panel)
	{
		this.panel = panel;
	}
}
