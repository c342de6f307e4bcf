/*
 * Sends cut actions to MainFrame.dispatchEdit together with the owning frame and the event.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_cut_actionAdapter implements ActionListener
{
	private final MainFrame frame;

	MainFrame_cut_actionAdapter(MainFrame frame)
	{
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		MainFrame.dispatchEdit(frame, e);
	}
}
