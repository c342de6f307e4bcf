/*
 * Action listener that hands each action to ColorBox.onColorChosen on the box given to its
 * constructor.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorBox$1 implements ActionListener
{

	private final ColorBox box;

	public void actionPerformed(ActionEvent actionevent)
	{
		box.onColorChosen(actionevent);
	}

	ColorBox$1(ColorBox colorbox)
	{
		box = colorbox;
	}
}
