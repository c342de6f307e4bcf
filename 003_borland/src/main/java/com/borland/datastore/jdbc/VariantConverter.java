/*
 * Converts a Variant in place to the requested type: the hex modes wrap the value in a
 * HexInputStream, a stream wanted as a string is drained into hex text, and every other request
 * goes to ConvertVariant.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.sql.ConvertVariant;
import com.borland.dx.dataset.Variant;

import java.io.IOException;
import java.sql.SQLException;

class VariantConverter {
  final static void convert(Variant value, int type) throws SQLException {
    try {
      int vt = value.getType();
      if (type == HexInputStream.MODE_ASCII || type == HexInputStream.MODE_WIDE) {
        // A string is wrapped unexpanded, because the string constructor serves its bytes as they
        // are; only a stream gets hex expansion.
        if (vt == Variant.STRING) {
          value.setInputStream(new HexInputStream(type, value.getString(), null));
          return;
        } else if (vt == Variant.INPUTSTREAM) {
          value.setInputStream(new HexInputStream(type, value.getInputStream()));
          return;
        }
        DatastoreSQLException.raiseTypeMismatch(type, vt);
      } else if (type == Variant.STRING && vt == Variant.INPUTSTREAM) {
        HexInputStream his = new HexInputStream(HexInputStream.MODE_ASCII, value.getInputStream());
        try {
          value.setString(his.convertToString());
        } finally {
          his.close();
        }
      } else {
        ConvertVariant.convertVariant(value, type, -1, 0);
      }
    } catch (IOException x) {
      // Failures from any branch pass to DatastoreSQLException, IO errors as IO failures and
      // runtime exceptions wrapped.
      DatastoreSQLException.raiseIoFailure(x);
    } catch (RuntimeException x) {
      DatastoreSQLException.raiseWrapped(x);
    }
  }
}
