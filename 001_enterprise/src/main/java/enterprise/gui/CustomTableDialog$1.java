/*
 * Key listener that sends each key press in its component to CustomTableDialog.handleKeyPress.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CustomTableDialog$1 extends KeyAdapter
{

	private final CustomTableDialog dialog;

	public void keyPressed(KeyEvent keyevent)
	{
		dialog.handleKeyPress(keyevent);
	}

	CustomTableDialog$1(CustomTableDialog customtabledialog)
	{
		dialog = customtabledialog;
	}
}
