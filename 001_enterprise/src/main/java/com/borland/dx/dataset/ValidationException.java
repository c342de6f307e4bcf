/*
 * Signals a validation failure and records the Column that caused it, which may be null. Each
 * static helper picks a fixed error code, builds its message from Res.bundle and throws through
 * raise, so none of them returns normally. The four-argument raise rethrows an existing
 * DataSetException as it is, keeping that exception's own code and column.
 */
package com.borland.dx.dataset;

public class ValidationException extends DataSetException {
  /**
   * The column is null for every helper except invalidPrecision, invalidValue, invalidRange and
   * raiseError1001.
   */
  private Column errorColumn;
  public final Column getErrorColumn() {
    return this.errorColumn;
  }

  public static final int ERROR_CODE_1017 = 1017; // duplicate key
  public static final int ERROR_CODE_1016 = 1016;
  public static final int ERROR_CODE_1015 = 1015;
  public static final int ERROR_CODE_1014 = 1014;
  public static final int ERROR_CODE_1013 = 1013; // invalid table
  public static final int ERROR_CODE_1012 = 1012; // wrapped exception
  public static final int ERROR_CODE_1011 = 1011; // invalid format
  public static final int ERROR_CODE_1010 = 1010; // no value
  public static final int ERROR_CODE_1009 = 1009; // invalid precision
  public static final int ERROR_CODE_1008 = 1008; // invalid value
  public static final int ERROR_CODE_1007 = 1007; // invalid range
  public static final int ERROR_CODE_1005 = 1005; // data error
  public static final int ERROR_CODE_1004 = 1004; // illegal value
  public static final int ERROR_CODE_1003 = 1003; // failure
  public static final int ERROR_CODE_1002 = 1002;
  public static final int ERROR_CODE_1001 = 1001;
  private static final int ERROR_CODE_1000 = 1000;

  /**
   * A null message is replaced by bundle string 126; the exception always carries code 1011, no
   * column, and e as its cause.
   */
  public static final void invalidFormat(Exception e, String table, String message) {
    if (message == null) {
      message = Res.bundle.getString(126);
    }

    throw new ValidationException(ERROR_CODE_1011, message, null, e);
  }

  static final void raise(int errorCode, String msg, Column col, Exception e) {
    // For example, wrapException given a DataSetException rethrows that same object, while
    // wrapException given an IOException throws a new ValidationException with code 1012 and that
    // IOException as its cause.
    if (e instanceof DataSetException) {
      // Don't wrap our own exceptions
      throw (DataSetException) e;
    } else {
      throw new ValidationException(errorCode, msg, col, e);
    }
  }

  static final void raise(int errorCode, String msg, Column column) {
    throw new ValidationException(errorCode, msg, column);
  }

  public ValidationException(int errorCode, String msg, Column column, Exception e) {
    super(errorCode, msg, e);
    this.errorColumn = column;
  }

  public ValidationException(int errorCode, String msg, Column column) {
    super(errorCode, msg);
    this.errorColumn = column;
  }

  /**
   * duplicateKey raises an exception after a key violation
   * 
   * @param sds the data set whose key was violated
   * @param sd the sort descriptor of the violated index
   */

  public static final void duplicateKey(StorageDataSet sds, SortDescriptor sd) {
    // The store name is used when set; with no store name and a table named ORDERS, the message
    // names ORDERS together with the index name.
    String table = (sds.getStoreName() == null) ? sds.getTableName() : sds.getStoreName();

    raise(ERROR_CODE_1017,
          Res.bundle.format(128, table, sd.getIndexName()), null);
  }

  static final void invalidTable(DataSet ds) {
    raise(ERROR_CODE_1013, Res.bundle.format(113, ds.getTableName()),
          null);
  }

  static final void wrapException(Exception e) {
    // getMessage is called before raise, so e must not be null; the message itself may be null.
    raise(ERROR_CODE_1012, e.getMessage(), null, e);
  }

  /**
   * The precision is put into the message as a decimal string next to the column name.
   */
  static final void invalidPrecision(Column col) {
    raise(ERROR_CODE_1009,
          Res.bundle.format(94, 
                            new String[] 
                            {col.getColumnName(), Integer.toString(col.getPrecision())}), col);
  }

  /**
   * The message is formatted from the column name, the rejected string value and the extra text.
   */
  static final void invalidValue(Column col, String stringValue, String text) {
    raise(ERROR_CODE_1008,
          Res.bundle.format(91, 
                            new String[] { col.getColumnName()
                            , stringValue, text
                            }), col);
  }

  static final void invalidRange(Column col, String minValue, String maxValue) {
    raise(ERROR_CODE_1007,
          Res.bundle.format(90, 
                            new String[] {col.getColumnName(), minValue, maxValue}), col);
  }

  static final void raiseDataError(String msg) {
    // A null message falls back to bundle string 45.
    if (msg == null) {
      msg = Res.bundle.getString(45);
    }
    raise(ERROR_CODE_1005, msg, null);
  }

  static final void raiseIllegalValue(String msg) {
    // A null message falls back to bundle string 44.
    if (msg == null) {
      msg = Res.bundle.getString(44);
    }
    raise(ERROR_CODE_1004, msg, null);
  }

  static final void raiseNoValue() {
    raise(ERROR_CODE_1010, Res.bundle.getString(101), null);
  }

  static final void wrapFailure(Exception e) {
    // Uses the same code as raiseFailure but keeps e as the cause, unless e is itself a
    // DataSetException, which is rethrown unchanged.
    raise(ERROR_CODE_1003, Res.bundle.getString(43), null, e);
  }

  static final void raiseFailure(String errorString) {
    // The error string is formatted into bundle message 43, and no cause is attached.
    raise(ERROR_CODE_1003, Res.bundle.format(43, errorString), null);
  }

  /**
   * This helper and the three after it throw a fixed bundle message with no column.
   */
  static final void raiseError1016() {
    raise(ERROR_CODE_1016, Res.bundle.getString(10), null);
  }

  static final void raiseError1015() {
    raise(ERROR_CODE_1015, Res.bundle.getString(9), null);
  }

  static final void raiseError1014() {
    raise(ERROR_CODE_1014, Res.bundle.getString(8), null);
  }

  static final void raiseError1002() {
    raise(ERROR_CODE_1002, Res.bundle.getString(7), null);
  }

  /**
   * The only numbered-code helper that records a column.
   */
  static final void raiseError1001(Column column) {
    raise(ERROR_CODE_1001,
          Res.bundle.getString(6), column);
  }
}
