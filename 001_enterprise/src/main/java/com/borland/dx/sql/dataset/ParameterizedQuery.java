package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class represents a parameterized query.
 *
 */
class ParameterizedQuery {

  /**
   * The database to which this query belongs to
   */
  Database database;

  /**
   * The initial source query text.
   */
  String queryText;

  /**
   * This is the statement text that can be use when binding parameters.
   * For parameterized queries this is derived from the queryText member
   * otherwise it is the same as query text.
   */
  String statementText;

  /**
   * The ReadWriteRows that holds the parameter data.
   */
  ReadWriteRow[] rows;

  /**
   * This is the number of passed rows.
   */
  int rowCount;

  /**
   * This is a list of parameter names. This is null until the query is
   * prepared.
   */
  String[] paramNames;

  /**
   * This is a list of indexes. The index represent which of the passed rows
   * end up holding this parameter. An index of -1 marks a master link
   * parameter.
   */
  int[] paramTableIndex;

  /**
   * This is the count of parameters.
   */
  int paramCount;

  /**
   * The link descriptor if any.
   */
  MasterLinkDescriptor masterLink;

  /**
   * The internal reusable prepared statement.
   */
  private PreparedStatement statement;

  /**
   * This is a reusable scratch variant when binding parameters.
   */
  Variant scratchVariant = new Variant();

  /**
   * Finalize the ParameterizedQuery object allowing it to close the
   * representative PreparedStatement.
   */
  protected void finalize() {
    try {
      closeStatement();
    }
    catch (Throwable t) {}
  }

  /**
   * Set a single parameter.
   *
   * @param v the variant value for the parameter
   * @param c the column for the parameter
   * @param i the index in the statement
   */
  void setParameter(Variant v, Column c, int i) throws SQLException {
		if (v.isNull()) {
      int t = c.getSqlType();
		  statement.setNull(i, t == java.sql.Types.NULL ? RuntimeMetaData.toSqlType(c.getDataType()) : t);
      return;
		}

		switch (v.getType()) {
			case Variant.STRING:
				statement.setString(i, v.getString());
			  break;
			case Variant.DOUBLE:
				statement.setDouble(i, v.getDouble());
			  break;
			case Variant.FLOAT:
				statement.setFloat(i, v.getFloat());
			  break;
			case Variant.INT:
				statement.setInt(i, v.getInt());
			  break;
			case Variant.LONG:
				statement.setLong(i, v.getLong());
			  break;
			case Variant.SHORT:
				statement.setShort(i, v.getShort());
			  break;
			case Variant.TIME:
				statement.setTime(i, v.getTime());
			  break;
			case Variant.BIGDECIMAL:
				statement.setBigDecimal(i, v.getBigDecimal());
				break;
			case Variant.TIMESTAMP:
				statement.setTimestamp(i, v.getTimestamp());
				break;
			case Variant.INPUTSTREAM: {
          boolean resettable = true;
          InputStream is = v.getInputStream();
          try {
            is.reset();
          } catch (IOException e) {
            resettable = false;
          }

          int length = 0;
          try {
            length = is.available();
          } catch (IOException ex) {
            DataSetException.IOException(ex);
          }
          if (!resettable && length == 0)
            DataSetException.onePassInputStream(c);
          statement.setBinaryStream(i, is, length);
        }
				break;
			case Variant.BYTE:
			  statement.setByte(i, v.getByte());
			  break;
      case Variant.DATE:
        statement.setDate(i, v.getDate());
        break;
			case Variant.OBJECT:
        statement.setObject(i, v.getObject());
        break;
			default:
				DataSetException.unrecognizedDataType();
		};
	}

  /**
   * Bind parameters
   */
  void bindParameters() throws SQLException, DataSetException {
    Column col;
    int t;
	  String s;
    ReadRow mas = null;
    ReadWriteRow r;

    if (masterLink != null)
      mas = masterLink.getMasterDataSet();

    for (int i = 0; i < paramCount; i++) {
      t = paramTableIndex[i];
      s = paramNames[i];

      if (t >= 0) {
        r = rows[t];
        r.getVariant(s, scratchVariant);
        col = r.getColumn(s);
      }
      else {
        mas.getVariant(s, scratchVariant);
        col = mas.getColumn(s);
      }

      setParameter(scratchVariant, col, i + 1);
    }
  }

  /**
   * Given the link descriptor, the initial rows, the initial statement text, and
   * the column count per table build the column name list and the parameter
   * name list.
   *
   * @param c the total count of parameters.
   */
  private void buildColumnNames(int c) {
    String[] ss = null;
    int st = 0, max = 0;

    if (masterLink != null) {
      ss = masterLink.getMasterLinkColumns();
      max = ss.length;
      java.util.Arrays.fill(paramTableIndex, -1);

      if (rows != null) {
        System.arraycopy(ss, 0, paramNames, 0, max);
        st = max;
      }
      else {
        paramNames = ss;
        st = max;
      }
    }

    if (rows != null) {
      for (int i = 0; i < rowCount; i++) {
        ss = rows[i].getColumnNames(c - st);
        java.util.Arrays.fill(paramTableIndex, st, st + ss.length, i);

        if (masterLink != null || rowCount > 1) {
          System.arraycopy(ss, 0, paramNames, st, ss.length);
          st += ss.length;
        }
        else {
          paramNames = ss;
          st += ss.length;
        }
      }
    }
  }

  /**
   * Resolves a named parameter to the row or master link that holds it and
   * stores the result at the given index of the name lists. The quote
   * character is stripped from quoted names unless it is a blank.
   */
  private void resolveParam(String s, int i, char q) {
    boolean isQuoted = false;
    int sep;
    Column col;

    if (q != ' ') {
      isQuoted = s.length() >= 2 && q == s.charAt(0) &&
          q == s.charAt(s.length() - 1);
    }
    if (isQuoted) {
      s = s.substring(1, s.length() - 1);
    }

    sep = s.indexOf('.');

    if (sep > 0) {
      // The number before the dot picks a row by 1-based position; 0 means the master link.
      int t = Integer.parseInt(s.substring(0, sep)) - 1;
      s = s.substring(sep + 1);

      if (t < 0) {
        if (masterLink != null && masterLink.getMasterDataSet().hasColumn(s) != null) {
          String[] s1 = masterLink.getMasterLinkColumns();
          for (int k = 0; k < s1.length; k++) {
          	if (s.equalsIgnoreCase(s1[k])) {
          	  paramNames[i] = s;
          	  paramTableIndex[i] = -1;
          	  return;
            }
          }
        }
      }
      else if (t < rowCount && rows[t].hasColumn(s) != null) {
        paramNames[i] = s;
        paramTableIndex[i] = t;
        return;
      }
      DataSetException.unknownParamName(s);
    }

    if (masterLink != null && masterLink.getMasterDataSet().hasColumn(s) != null) {
      String[] s1 = masterLink.getMasterLinkColumns();
      for (int k = 0; k < s1.length; k++) {
      	if (s.equalsIgnoreCase(s1[k])) {
      	  paramNames[i] = s;
      	  paramTableIndex[i] = -1;
          return;
        }
      }
    }

    if (rows == null) {
      DataSetException.unknownColumnName(s);
      return;
    }

    for (int k = 0; k < rowCount; k++) {
      col = rows[k].hasColumn(s);
      if (col != null) {
        paramNames[i] = s;
        paramTableIndex[i] = k;
        return;
      }
    }

    DataSetException.unknownColumnName(s);
  }

  /**
   * This method identifies the parameters for a source query and returns
   * true if that query uses named parameters else it returns false.
   *
   * @param node the SqlNode to resolve
   * @param c the parameter count
   * @param q the quoting character;
   *
   * @return true if the query uses named parameters.
   */
  boolean prepareParams(SqlNode node, int c, char q) {
    boolean isNamed = false, isIndexed = false;
    int c1 = 0;
    int total;

    rowCount = 0;

    if (rows != null) {
      for (int i = 0; i < rows.length; i++)
        if (rows[i] == null)
          break;
        else
          rowCount++;
    }

    paramNames = new String[c];
    paramTableIndex = new int[c];

    for (; node != null; node = node.getSibling()) {
      if (node.isKindTen()) {
        if (node.getName() == null) {
          if (isNamed)
            DataSetException.mismatchedParameterFormat();
          else if (!isIndexed) {
            total = 0;
            for (int i = 0; i < rowCount; i++)
              total += rows[i].getColumnCount();

            if (masterLink != null)
              total += masterLink.getMasterLinkColumns().length;

            if (c > total)
              DataSetException.parameterCountMismatch(c1, total, 0);

            isIndexed = true;
          }

          c1++;
        } else {
          if (isIndexed)
            DataSetException.mismatchedParameterFormat();
          else
            isNamed = true;
         resolveParam(node.getName(), c1++, q);
        }
      }
    }

    if (isIndexed)
      buildColumnNames(c1);

    paramCount = c1;

    return isNamed;
  }

  /**
   * This method Prepares the statement for the query/procedure call.
   */
  void prepare() throws SQLException {
    SqlParser parser;
    SqlNode n;

  	if (paramNames == null) {
      statementText = queryText;

      char q = database.getIdentifierQuoteChar();

      parser = new SqlParser(queryText, q);

      n = parser.getLastNode();

      if (prepareParams(n, parser.getCount(), q))
        statementText = parser.format(n, true);

      statement = createStatement(statementText);
		}
    else if (statement == null)
      statement = createStatement(statementText);

    bindParameters();
  }

  /**
   * Closes the prepared statement
   */
  void closeStatement() throws SQLException, DataSetException {
    if (statement != null) {
      statement.close();
      statement = null;
    }
  }

  /**
   * Creates a new statement suitable for being bound by parameters.
   */
  PreparedStatement createStatement(String sql) {
    return database.createPreparedStatement(sql);
  }

  void closeResult(ResultSet rs) throws SQLException {
    rs.close();
    if (!database.isUseStatementCaching())
      closeStatement();
  }

  /**
   * The method executes the query and returns a resultset.
   *
   * @return the resultset from executing the outer most query.
   */
  ResultSet executeQuery() throws SQLException {
    prepare();
    return statement.executeQuery();
  }

  /**
   * The method executes the query and returns the update count.
   *
   * @return the update count from executing the outer most query.
   */
  int executeUpdate() throws SQLException {
    prepare();
    statement.execute();
    return statement.getUpdateCount();
  }

  /**
   * This method initializes the query.
   *
   * @param db the database
   * @param query the sql text.
   * @param link the link descriptor.
   * @param rows and array of ReadWriteRows
   */
  void setup(Database db, String query, MasterLinkDescriptor link,
             ReadWriteRow[] rows) throws SQLException {
  	database = db;
    queryText = query;
    masterLink = link;
    this.rows = rows;
    paramNames = null;
    paramTableIndex = null;
    rowCount = paramCount = 0;
  	closeStatement();

    if (link != null && !link.isFetchAsNeeded())
      masterLink = null;
  }

  /**
   * This method initializes the query.
   *
   * @param db the database
   * @param query the sql text.
   * @param link the link descriptor.
   */
  void setupSingle(Database db, String query, MasterLinkDescriptor link,
             ReadWriteRow row) throws SQLException {
  	setup(db, query, link, row == null ? null : new ReadWriteRow[] {row});
  }
}
