/*
 * Holds one named value from a query result row, together with its index.
 */
package enterprise.dbase;

public class Cell
{

	String name;
	public Object value;
	int index;

	Cell(Row row, String s,Object obj, int i)
	{
		name = s;
		value = obj;
		index = i;
	}
}
