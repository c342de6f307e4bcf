/*
 * Mouse listener that sends release and enter events to the renderer's handleRelease and
 * handleEnter methods.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckBoxRenderer$1 extends MouseAdapter
{

	public void mouseReleased(MouseEvent mouseevent)
	{
		renderer.handleRelease(mouseevent);
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
		renderer.handleEnter(mouseevent);
	}

	CheckBoxRenderer$1(CheckBoxRenderer checkboxrenderer)
	{
		renderer = checkboxrenderer;
	}
	/**
	 * This is the renderer that receives the events, set once in the constructor.
	 */
	private final CheckBoxRenderer renderer;
}
