/*
 * Mouse listener that passes only the pointer leaving its component on to
 * MainToolBar.onHomeExited.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonPanel$3 extends MouseAdapter
{

	private final MainToolBar panel;

	public void mouseExited(MouseEvent mouseevent)
	{
		panel.onHomeExited(mouseevent);
	}

	ButtonPanel$3(MainToolBar panel)
	{
		this.panel = panel;
	}
}
