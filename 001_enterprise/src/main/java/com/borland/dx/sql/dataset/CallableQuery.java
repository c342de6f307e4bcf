/*
 * Runs a call whose first parameter returns a cursor: slot 1 is registered as an out parameter of
 * CURSOR_TYPE, and the index-based overrides shift by one before delegating to CallableDataSet.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs a procedure call whose first parameter returns a cursor.
 *
 */
class CallableQuery extends CallableDataSet {
  private static final int CURSOR_TYPE = -10;

  boolean fetchValue(Variant v, Column c, int p) throws SQLException {
    return super.fetchValue(v, c, p + 1);
  }

	ResultSet executeQuery() throws SQLException {
    prepare();
    callableStatement.execute();
    return (ResultSet)callableStatement.getObject(1);
  }

	boolean isInputParam(int i) {
  	return super.isInputParam(i - 1);
	}

	void setParameter(Variant v, Column c, int i) throws SQLException {
	  super.setParameter(v, c, i + 1);
	}

  void bindParameters() throws SQLException, DataSetException {
    // Slot 1 is registered before the inherited binding runs, so caller parameters, shifted by
    // setParameter, fill slots 2 onward.
    callableStatement.registerOutParameter(1, CURSOR_TYPE);
    super.bindParameters();
  }

  boolean prepareParams(SqlNode n, int c, char q) {

    // Skip the first  parameter which is the return param.
    while (n != null && !n.isKindTen())
      n = n.getSibling();

    if (n == null)
      return false;

    // The non-short-circuit | makes super.prepareParams always run on the remaining nodes, even
    // when the first is named; c - 1 drops the return slot from the count.
    return n.getName() != null | super.prepareParams(n.getSibling(), c - 1, q);
  }
}
