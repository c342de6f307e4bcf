/*
 * Mouse listener that passes only the pointer leaving its component on to MainToolBar.onNewExited.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$5 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onNewExited(mouseevent);
	}

	ButtonPanel$5(MainToolBar panel)
	{
		this.panel = panel;
	}
}
