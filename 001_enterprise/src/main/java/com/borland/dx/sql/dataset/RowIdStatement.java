/*
 * Builds and runs SQL that addresses rows through their row-id columns. The constructor trims the
 * given SQL with parseSql and stores it in sqlBuffer, and sqlLength records that base length so
 * later calls can cut the buffer back to it before appending. buildWhereClause writes row-id
 * values into the text of a separately cached buffer. updateRow instead registers row-id columns
 * as parameters, prepares the statement and binds their values. refreshRow runs whatever statement
 * is currently prepared and copies its single result row back.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.ResultSet;
import java.sql.SQLException;

class RowIdStatement extends SqlDataSet {
  private FastStringBuffer sqlBuffer = new FastStringBuffer(128);
  /**
   * Created on the first buildWhereClause call; prefixLength marks where its fixed prefix ends.
   */
  private FastStringBuffer whereBuffer;
  private int sqlLength;
  private int prefixLength;

  public RowIdStatement(Database db, String sql, int fetchSize,
                        Coercer coercer) {
    super(db, fetchSize, coercer);

    sqlBuffer.append(parseSql(sql));
    sqlLength = sqlBuffer.getLength();
  }

  /**
   * Walks the sibling chain from the tail and detaches the list after the last node that comes
   * before the first kind-9 node, so formatting drops that node and everything after it.
   */
  private String parseSql(String sql) {
    SqlParser sp = new SqlParser(sql, grammar);
    SqlNode n = sp.getTail();
    SqlNode out = null;

    // Cut the node list before the first node of kind 9
    while (n != null) {
      if (n.getKind() == 9) {
        out.setSibling(null);
        break;
      }

      out = n;
      n = n.getSibling();
    }

    // Formats from the tail again because the truncation changed the node list in place.
    return sp.format(sp.getTail(), false);
  }

  /**
   * Only row-id columns contribute a condition; all other columns are skipped.
   */
  final String buildWhereClause(ReadRow where) {
    int columnCount = where.getColumnCount();
    boolean isFirstColumn = true;
    Variant variant = new Variant();

    if (whereBuffer == null) {
      whereBuffer = new FastStringBuffer(128);
      // Cuts off any trailer that updateRow appended, so the prefix is built from the base SQL
      // only.
      sqlBuffer.setLength(sqlLength);
      whereBuffer.append(sqlBuffer);
      whereBuffer.append(decodeText(""));
      prefixLength = whereBuffer.getLength();
    }
    else {
      // Reuses the cached prefix and discards the previous call's conditions.
      whereBuffer.setLength(prefixLength);
    }

    for (int c = 0; c < columnCount; c++) {
      Column column = where.getColumn(c);
      if (column.isRowId()) {
        where.getVariant(c, variant);
        int type = variant.getType();

        // A separator is written only before the second and later conditions.
        if (!isFirstColumn)
          whereBuffer.append(decodeText(""));
        isFirstColumn = false;

        appendColumnName(column, whereBuffer);

        // A null value gets its own fragment instead of a literal.
        if (variant.isNull()) {
          whereBuffer.append(decodeText(""));
        } else {
          whereBuffer.append(decodeText(""));

          // Variant types 13 to 16 are written as quoted literals
          if (type >= 13 && type <= 16)
            whereBuffer.append('\'');

          String value = variant.toString();
          if (type >= 13 && type <= 16)
            value = value.replace("'", "''");
          whereBuffer.append(value);

          if (type >= 13 && type <= 16)
            whereBuffer.append('\'');
        }
      }
    }

    return whereBuffer.toString();
  }

  // XOR-decodes an obfuscated string literal
  static private String decodeText(String str) {
    char[] out = str.toCharArray();
    int c = out.length;

    // Each char is XORed with one of five keys chosen by index mod 5, so index 5 uses 0x69 again;
    // applying the method twice returns the input.
    for (int ii = 0; ii < c; ++ii) {
      int tmp = ii % 5;
      int key;

      switch (tmp) {
        default:
          key = 0x58;  // 1011000
          break;
        case 0:
          key = 0x69;  // 1101001
          break;
        case 1:
          key = 0x19;  // 0011001
          break;
        case 2:
          key = 0x1d;  // 0011101
          break;
        case 3:
          key = 0x51;  // 1010001
          break;
      }

      out[ii] = (char)(out[ii] ^ key);
    }

    return new String(out);
  }

  final void refreshRow(ReadWriteRow row) throws SQLException, DataSetException {
    ResultSet rs = statement.executeQuery();
    StorageDataSet ds;
    try {
      ds = resultSetConverter.resultSetToDataSet(rs);
    } finally {
      // The result set is closed even when conversion throws.
      rs.close();
    }
    afterExecute();

    ds.open();

    // Exactly one row must match: more than one raises insufficientRowId and none raises
    // nonExistentRowId.
    if (ds.getRowCount() != 1) {
      if (ds.getRowCount() > 0)
        DataSetException.insufficientRowId();
      else
        DataSetException.nonExistentRowId();
    }

    String[] cols = ds.getColumnNames(ds.getColumnCount());
    // Copies every result column into the row column of the same name.
    ReadRow.copyTo(cols, ds, cols, row);

    ds.close();
  }

  final void updateRow(DataSet source, ReadRow where) throws
      SQLException,
      DataSetException {
    reset();
    bindTable(source, 1, null, 0);

    int outColumnCount = where.getColumnCount();
    Variant[] variants = source.allocateValues();

    for (int c = 0; c < outColumnCount; c++) {
      Column column = where.getColumn(c);
      if (column.isRowId()) {
        // Row-id columns are added with parameter type 2, and type 3 when the value is null.
        int parmType = 2;
        where.getVariant(c, variants[c]);
        if (variants[c].isNull())
          parmType |= 1;

        addColumn(column, parmType);
      }
    }
    // Resets to the base SQL so repeated calls don't stack trailers.
    sqlBuffer.setLength(sqlLength);
    appendTrailer(sqlBuffer);

    String sqlString = sqlBuffer.toString();
    prepare(sqlString);
    setParameters(0, variants);
  }
}
