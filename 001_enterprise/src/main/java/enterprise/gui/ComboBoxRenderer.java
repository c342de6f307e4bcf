/*
 * List renderer that shows each item as itself, so every value must be a ColorLabel or the cast
 * throws ClassCastException.
 */
package enterprise.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ComboBoxRenderer extends JLabel
	implements ListCellRenderer
{

	public ComboBoxRenderer()
	{
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
	{
		return (ColorLabel)obj;
	}
}
