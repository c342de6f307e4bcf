package enterprise.dbase;

import enterprise.ValueMap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The SQL database of the objects, their images and their views, over JDBC. The default tables
 * (tables.sql beside this class) keep one row per object, image and view; every row carries the
 * object's id in OBJECT_ID. A ValueMap is stored in the table its identifier names.
 */
public class Database
{
	public static final String OBJECTS = "OBJECTS";
	public static final String IMAGES = "IMAGES";
	public static final String VIEWS = "VIEWS";
	public static final String ID = "OBJECT_ID";

	public Connection connection;
	public String errorMessage = "";
	private String url = "";
	private String user = "";
	private String password = "";

	public Database()
	{
	}

	/** Connects to the database at the JDBC URL given; false (and errorMessage) when it fails. */
	public boolean getConnection(String db, String user, String pwd)
	{
		try
		{
			disconnect(true);
			connection = DriverManager.getConnection(db, user, pwd);
			url = db;
			this.user = user;
			password = pwd;
			return true;
		}
		catch (SQLException e)
		{
			return failed(e);
		}
	}

	public boolean isConnected()
	{
		try
		{
			return connection != null && !connection.isClosed();
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	/** Whether it is connected to this database as this user. */
	public boolean isConnected(String db, String user, String pwd)
	{
		return isConnected() && url.equals(db) && this.user.equals(user) && password.equals(pwd);
	}

	/** Closes the connection; outside auto-commit the open work is committed or else rolled back. */
	public boolean disconnect(boolean commit)
	{
		if (connection == null)
			return true;
		try
		{
			if (!connection.isClosed() && !connection.getAutoCommit())
			{
				if (commit)
					connection.commit();
				else
					connection.rollback();
			}
			connection.close();
			return true;
		}
		catch (SQLException e)
		{
			try
			{
				connection.close();
			}
			catch (SQLException ignored)
			{
			}
			return failed(e);
		}
		finally
		{
			connection = null;
		}
	}

	/** The password of the last connection, to offer it again. */
	public String getDBpassword()
	{
		return password;
	}

	public void forgetDatabaseSettings()
	{
		url = "";
		user = "";
		password = "";
	}

	/** Creates the default tables that are missing; "" when done, else the error. */
	public String createDefaultTables()
	{
		try (InputStream in = Database.class.getResourceAsStream("tables.sql"))
		{
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
			String[] statements = script.split(";");
			for (int i = 0; i < statements.length; i++)
				if (statements[i].trim().length() > 0 && !executeSQL(statements[i], null))
					return errorMessage;
			return "";
		}
		catch (IOException e)
		{
			errorMessage = e.toString();
			return errorMessage;
		}
	}

	/** Whether the table of this name exists. */
	public boolean isDefaultTablesCreated(String table)
	{
		return executeSelect("SELECT * FROM " + table + " WHERE 1 = 0", new Vector(), new Vector());
	}

	/** The number of objects stored, -1 on an error. */
	public int getCount()
	{
		String value = selectValue("SELECT COUNT(*) FROM " + OBJECTS);
		return value == null ? -1 : Integer.parseInt(value);
	}

	/** The id the next new object gets, null on an error. */
	public String getTopId()
	{
		return selectValue("SELECT COALESCE(MAX(" + ID + "), 0) + 1 FROM " + OBJECTS);
	}

	/** The id of the object of this project and name, null when there is none. */
	public String getObjectID(String pattern, String mode)
	{
		return selectValue("SELECT " + ID + " FROM " + OBJECTS + " WHERE PATTERN = ? AND MODE = ?", pattern, mode);
	}

	public String getRealObjectID(String mode, String pattern)
	{
		return getObjectID(pattern, mode);
	}

	/**
	 * Stores the values of the map as a row of the table its identifier names, those that have a
	 * column there; the id, when given, goes into OBJECT_ID.
	 */
	public boolean addMetaObject(ValueMap map, String id)
	{
		Vector columns = new Vector();
		if (!executeSelect("SELECT * FROM " + map.identifier + " WHERE 1 = 0", columns, new Vector()))
			return false;
		HashMap values = new HashMap();
		for (Iterator keys = map.values.keySet().iterator(); keys.hasNext();)
		{
			Object key = keys.next();
			for (int c = 0; c < columns.size(); c++)
				if (((String) columns.elementAt(c)).equalsIgnoreCase(String.valueOf(key)))
					values.put(columns.elementAt(c), map.values.get(key));
		}
		if (id != null)
			values.put(ID, id);
		if (values.isEmpty())
		{
			errorMessage = "No column of " + map.identifier + " for " + map.values.keySet();
			return false;
		}
		String marks = ", ?".repeat(values.size()).substring(2);
		String sql = "INSERT INTO " + map.identifier + " (" + String.join(", ", values.keySet()) + ") VALUES (" + marks + ")";
		return executeSQL(sql, new Vector(values.values()));
	}

	/** Deletes the rows of the table whose column holds the id. */
	public void delete(String table, String column, String id)
	{
		Vector parameters = new Vector();
		parameters.add(id);
		executeSQL("DELETE FROM " + table + " WHERE " + column + " = ?", parameters);
	}

	/**
	 * The object of this id: its row under OBJECTS as a ValueMap, and Vectors of the ValueMaps of
	 * its images and views under IMAGES and VIEWS; null when there is no such object.
	 */
	public HashMap getTop(int id)
	{
		HashMap top = new HashMap();
		String[] tables = {OBJECTS, IMAGES, VIEWS};
		for (int t = 0; t < tables.length; t++)
		{
			Vector rows = new Vector();
			Vector parameters = new Vector();
			parameters.add(Integer.valueOf(id));
			if (!executeSelect("SELECT * FROM " + tables[t] + " WHERE " + ID + " = ?", parameters, new Vector(), rows))
				return null;
			Vector maps = new Vector();
			for (int r = 0; r < rows.size(); r++)
			{
				Row row = (Row) rows.elementAt(r);
				HashMap values = new HashMap();
				for (int c = 0; c < row.size(); c++)
					values.put(row.get(c).name, row.get(c).value);
				maps.add(new ValueMap(tables[t], "", values));
			}
			if (t == 0 && maps.isEmpty())
				return null;
			top.put(tables[t], t == 0 ? maps.firstElement() : maps);
		}
		return top;
	}

	/** Runs a statement with the values given for its ? marks (none when null). */
	public boolean executeSQL(String sql, Vector parameters)
	{
		try (PreparedStatement statement = prepare(sql, parameters))
		{
			statement.execute();
			return true;
		}
		catch (SQLException e)
		{
			return failed(e);
		}
	}

	/** Runs a query and adds the names of its columns and its rows (Rows of Cells). */
	public boolean executeSelect(String sql, Vector columnNames, Vector rows)
	{
		return executeSelect(sql, null, columnNames, rows);
	}

	/** Runs a query with the values given for its ? marks (none when null), as above. */
	public boolean executeSelect(String sql, Vector parameters, Vector columnNames, Vector rows)
	{
		try (PreparedStatement statement = prepare(sql, parameters); ResultSet result = statement.executeQuery())
		{
			ResultSetMetaData meta = result.getMetaData();
			for (int c = 1; c <= meta.getColumnCount(); c++)
				columnNames.addElement(meta.getColumnLabel(c));
			while (result.next())
			{
				Row row = new Row();
				for (int c = 1; c <= meta.getColumnCount(); c++)
					row.addCell(meta.getColumnLabel(c), result.getObject(c), c - 1);
				rows.addElement(row);
			}
			return true;
		}
		catch (SQLException e)
		{
			return failed(e);
		}
	}

	private String selectValue(String sql, Object... values)
	{
		Vector parameters = new Vector();
		for (int i = 0; i < values.length; i++)
			parameters.add(values[i]);
		Vector rows = new Vector();
		if (!executeSelect(sql, parameters, new Vector(), rows) || rows.isEmpty())
			return null;
		Object value = ((Row) rows.firstElement()).get(0).value;
		return value == null ? null : value.toString();
	}

	private PreparedStatement prepare(String sql, Vector parameters) throws SQLException
	{
		PreparedStatement statement = open().prepareStatement(sql);
		for (int i = 0; parameters != null && i < parameters.size(); i++)
			statement.setObject(i + 1, parameters.elementAt(i));
		return statement;
	}

	private Connection open() throws SQLException
	{
		if (connection == null)
			throw new SQLException("Not connected");
		return connection;
	}

	private boolean failed(SQLException e)
	{
		errorMessage = e.getMessage();
		return false;
	}
}
