package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A parameterized procedure call: the parameters of the parameter rows are its input, and it
 * reads output parameters back.
 */
class CallableDataSet extends ParameterizedQuery {
  CallableStatement callableStatement;

  PreparedStatement createStatement(String sql) {
    try {
      return callableStatement = database.getJdbcConnection().prepareCall(sql);
    } catch (SQLException e) {
      DataSetException.SQLException(e);
      return null;
    }
  }

  /** Whether the parameter at the position (from 1) is one of the parameter rows'. */
  boolean isInputParam(int i) {
    return i >= 1 && i <= paramCount;
  }

  /** Reads the output parameter at the statement's index p into v as the column's type. */
  boolean fetchValue(Variant v, Column c, int p) throws SQLException {
    RuntimeMetaData.toVariant(callableStatement.getObject(p), c.getDataType(), v);
    return !v.isNull();
  }
}
