/*
 * Keeps a result row as an ordered list of cells: addCell appends them and get reads them back by
 * position.
 */
package enterprise.dbase;

import java.util.Vector;

public class Row
{

	Vector cells = new Vector();

	void addCell(String s, Object obj, int i)
	{
		Cell cell = new Cell(this, s, obj, i);
		cells.addElement(cell);
	}

	public Cell get(int i)
	{
		return (Cell)cells.elementAt(i);
	}

	int size()
	{
		return cells.size();
	}
}
