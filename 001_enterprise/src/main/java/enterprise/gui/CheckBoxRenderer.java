/*
 * Draws table cells as a centred, white, black-bordered check box. Its checked state comes from
 * the open document's tooltip width or height mode, chosen by the tag of the cell's row. A single
 * instance serves every cell, so each call sets the state and returns itself. jbInit attaches the
 * mouse listener that drives handleRelease and handleEnter.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class CheckBoxRenderer extends JCheckBox
	implements TableCellRenderer
{

	public CheckBoxRenderer()
	{
		setBackground(Color.white);
		setHorizontalAlignment(SwingConstants.CENTER);
		setDebugGraphicsOptions(4);
		setBorder(BorderFactory.createRaisedBevelBorder());
		// This line border replaces the bevel border set on the line before.
		setBorder(BorderFactory.createLineBorder(Color.black));
		setDoubleBuffered(true);
		setMnemonic('0');
		try
		{
			jbInit();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
	{
		// Mode zero unchecks the box and any other mode checks it. If a row matches both tag
		// tests, the height test runs last and wins. If it matches neither, the box keeps the
		// state left by the previous cell.
		if(enterprise.ProjectController.getTag("", i).equalsIgnoreCase(""))
		{
			if(enterprise.ProjectController.workspace.document.tooltip.widthMode == 0)
			{
				setSelected(false);
			} else
			{
				setSelected(true);
			}
		}
		if(enterprise.ProjectController.getTag("", i).equalsIgnoreCase(""))
		{
			if(enterprise.ProjectController.workspace.document.tooltip.heightMode == 0)
			{
				setSelected(false);
			} else
			{
				setSelected(true);
			}
			repaint();
			return this;
		}
		repaint();
		return this;
	}

	private void jbInit()
		throws Exception
	{
		addMouseListener(new CheckBoxRenderer$1(this));
	}


	void handleRelease(MouseEvent mouseevent)
	{
		repaint();
		fireStateChanged();
		setBackground(Color.white);
	}

	void handleEnter(MouseEvent mouseevent)
	{
		repaint();
		updateUI();
	}
}
