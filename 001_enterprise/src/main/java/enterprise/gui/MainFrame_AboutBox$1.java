/*
 * Sends the about box's OK button action to its owner's onCloseAction, using the owner given at
 * construction.
 */
package enterprise.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	class MainFrame_AboutBox_okAction_actionAdapter implements ActionListener
	{

		private final MainFrame_AboutBox owner;

		MainFrame_AboutBox_okAction_actionAdapter(MainFrame_AboutBox owner)
		{
			super();
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e)
		{
			owner.onCloseAction(e);
		}
	}
