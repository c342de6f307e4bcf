package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

	class mouseAdapter extends MouseAdapter
	{

		private final AboutDialog owner;

		mouseAdapter(AboutDialog owner)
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
			AboutDialog.dispatchLinkClick(owner, e);
		}
	}
