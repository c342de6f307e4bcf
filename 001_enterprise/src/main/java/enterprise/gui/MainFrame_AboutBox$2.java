/*
 * Mouse listener for the about box: mouse enter and exit go to the owner's onLinkEntered and
 * onLinkExited, and clicks go through the static MainFrame_AboutBox.dispatchLinkClick with the
 * owner.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

	class mouseAdapter extends MouseAdapter
	{

		private final MainFrame_AboutBox owner;

		mouseAdapter(MainFrame_AboutBox owner)
		{
			super();
			this.owner = owner;
		}

		public void mouseEntered(MouseEvent e)
		{
			owner.onLinkEntered(e);
		}

		public void mouseExited(MouseEvent e)
		{
			owner.onLinkExited(e);
		}

		public void mouseClicked(MouseEvent e)
		{
			MainFrame_AboutBox.dispatchLinkClick(owner, e);
		}
	}
