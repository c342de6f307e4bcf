/*
 * Change listener that forwards tab changes to DataPanel.onTabChanged on the panel given to its
 * constructor.
 */
package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DataPanel$2 implements ChangeListener
{

	private final DataPanel panel;

	public void stateChanged(ChangeEvent changeevent)
	{
		panel.onTabChanged(changeevent);
	}

	DataPanel$2(DataPanel datapanel)
	{
		panel = datapanel;
	}
}
