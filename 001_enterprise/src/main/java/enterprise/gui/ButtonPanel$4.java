/*
 * Mouse listener that passes only the pointer entering its component on to
 * MainToolBar.onNewEntered.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$4 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseEntered(MouseEvent mouseevent)
	{
		panel.onNewEntered(mouseevent);
	}

	ButtonPanel$4(MainToolBar panel)
	{
		this.panel = panel;
	}
}
