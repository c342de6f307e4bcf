/*
 * Read-only table model that shows the query dialog's column names and rows. Each row is a Row of
 * Cells, read by column index.
 */
package enterprise.gui;

import javax.swing.table.AbstractTableModel;

class DatabaseQueryDialog$4 extends AbstractTableModel
{

	private final DatabaseQueryDialog dialog;

	public int getColumnCount()
	{
		return DatabaseQueryDialog.getColumnNames(dialog).size();
	}

	public int getRowCount()
	{
		return DatabaseQueryDialog.getRowData(dialog).size();
	}

	public Object getValueAt(int i, int j)
	{
		Object obj = DatabaseQueryDialog.getRowData(dialog).get(i);
		// A null row or cell shows as an empty string, while a null cell value is returned as
		// null.
		if(obj == null)
		{
			return "";
		}
		enterprise.dbase.Cell cell = ((enterprise.dbase.Row)obj).get(j);
		if(cell == null)
		{
			return "";
		}
		Object obj1 = ((enterprise.dbase.Cell)cell).value;
		if(obj1 == null)
		{
			return null;
		} else
		{
			return obj1;
		}
	}

	public String getColumnName(int i)
	{
		return (String)DatabaseQueryDialog.getColumnNames(dialog).get(i);
	}

	public Class getColumnClass(int i)
	{
		// The column class comes from the first row's value, so a column whose first value is null
		// is typed as Object.
		Object obj = getValueAt(0, i);
		return obj == null ? Object.class : obj.getClass();
	}

	public boolean isCellEditable(int i, int j)
	{
		return false;
	}

	public void setValueAt(Object obj, int i, int j)
	{
	}

	DatabaseQueryDialog$4(DatabaseQueryDialog databasequerydialog)
	{
		dialog = databasequerydialog;
	}
}
