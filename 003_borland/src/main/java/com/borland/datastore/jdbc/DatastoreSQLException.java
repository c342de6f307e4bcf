/*
 * Builds error messages from resource text and either throws them as SQLExceptions or writes them
 * to a ProtocolChannel as error packets. An error number picks both the resource message, through
 * Res, and the SQLState at the same index of sqlStates. The write helpers send one RESP_ERROR
 * packet holding the message and then the state. The raise helpers always throw instead of
 * returning. When an exception is built from another exception, it keeps that cause in an
 * ExceptionChain, which printStackTrace prints after the usual trace.
 */
package com.borland.datastore.jdbc;

import com.borland.dx.dataset.Variant;
import com.borland.jb.util.ChainedException;
import com.borland.jb.util.ExceptionChain;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;

// A subclass of SQLException to allow exceptions to
// have chained causes.
class DatastoreSQLException extends SQLException
implements ProtocolConstants, ChainedException {

  private ExceptionChain exceptionChain; // chained cause
  /**
   * Thirty-one SQLStates indexed by error number, parallel to the resource messages of the same
   * number; any helper given an index above 30 throws ArrayIndexOutOfBoundsException when it reads
   * this table.
   */
  private static final String[] sqlStates = {
      "IM000", "IM001", "IM002", "IM003", "IM004", "IM005", "IM006",
      "IM007", "IM008", "IM009", "IM010", "IM011", "IM012", "07000",
      "07001", "24001", "24002", "24003", "24004", "24005", "24006",
      "24007", "24008", "24009", "24010", "24011", "24012", "24013",
      "S1000", "S1001", "S1002"
  };

  /**
   * Type 256 maps to resource message 34, type 512 to message 35; every other value goes to
   * Variant.typeName.
   */
  private static String typeName(int sqlType) {
    if (sqlType == 256) {
      return Res.getMessage(34);
    }
    else if (sqlType == 512) {
      return Res.getMessage(35);
    }
    else
      return Variant.typeName(sqlType);
  }

  private static void writeError(ProtocolChannel stream, int error, Exception e) throws
      IOException {
    // The resource pattern for error is filled with the message ExceptionChain.getOriginalMessage
    // takes from e.
    String text = Res.format(error, ExceptionChain.getOriginalMessage(e));

    String sqlState = sqlStates[error];
    // The packet carries the text first and the SQLState second, so the reader must take them in
    // that order.
    stream.startPacket(RESP_ERROR);
    stream.writeStringQuietly(text);
    stream.writeStringQuietly(sqlState);
    stream.sendPacket();
  }

  private static void writeError(ProtocolChannel stream, int error, Object arg) throws
      IOException {
    // Same packet as the Exception form, but the pattern is filled with arg.toString(), which is
    // how writeMessageError puts a plain string into message 25.
    String text = Res.format(error, arg.toString());
    String sqlState = sqlStates[error];
    stream.startPacket(RESP_ERROR);
    stream.writeStringQuietly(text);
    stream.writeStringQuietly(sqlState);
    stream.sendPacket();
  }

  private static void writeErrorMessage(ProtocolChannel stream, int error) throws
      IOException {
    // A null exception with errmsgOnly false means only the fixed resource text is sent and the
    // exception is never read.
    writeError(stream, error, null, false);
  }

  private static void writeError(ProtocolChannel stream, int error, Exception e,
                                 boolean errmsgOnly) throws IOException {
    // True sends the exception's own message unformatted, still with the SQLState of error; false
    // ignores e and sends the fixed resource text.
    String text = errmsgOnly ? ExceptionChain.getOriginalMessage(e) : Res.getMessage(error);

    String sqlState = sqlStates[error];
    stream.startPacket(RESP_ERROR);
    stream.writeStringQuietly(text);
    stream.writeStringQuietly(sqlState);
    stream.sendPacket();
  }

  private static void raiseChained(int errorMessage, Exception e) throws
      SQLException {
    // The cause's original message is formatted into the resource text, and the cause itself is
    // kept in a fresh chain so printStackTrace can show it later.
    String text = Res.format(errorMessage, ExceptionChain.getOriginalMessage(e));

    DatastoreSQLException ex = new DatastoreSQLException(text,
        sqlStates[errorMessage]);
    // The chain is set after construction because the constructor takes only reason and state;
    // exceptions from raiseFixed and raiseFormatted leave it null.
    ex.exceptionChain = new ExceptionChain();
    ex.exceptionChain.append(e);
    throw ex;
  }

  private static void raiseChained(int errorMessage, Exception e,
                                   boolean errmsgOnly) throws SQLException {
    String text = errmsgOnly ? ExceptionChain.getOriginalMessage(e) : Res.getMessage(errorMessage);

    DatastoreSQLException ex = new DatastoreSQLException(text,
        sqlStates[errorMessage]);
    ex.exceptionChain = new ExceptionChain();
    ex.exceptionChain.append(e);
    throw ex;
  }

  private static void raiseFormatted(int errorMessage, Object arg1, Object arg2) throws
      SQLException {
    throw new DatastoreSQLException(Res.format(errorMessage, arg1, arg2),
                                    sqlStates[errorMessage]);
  }

  private static void raiseFormatted(int errorMessage, Object arg1) throws
      SQLException {
    throw new DatastoreSQLException(Res.format(errorMessage, arg1), sqlStates[errorMessage]);
  }

  private static void raiseFixed(int errorMessage) throws SQLException {
    throw new DatastoreSQLException(Res.getMessage(errorMessage), sqlStates[errorMessage]);
  }

//--------------------------------------------------------------

  static void writeDefaultError(ProtocolChannel stream) throws IOException {
    writeErrorMessage(stream, 10);
  }

  static void writeGenericError(ProtocolChannel stream) throws IOException {
    writeErrorMessage(stream, 30);
  }

  static void writeMessageError(ProtocolChannel stream, String msg) throws IOException {
    writeError(stream, 25, msg);
  }

  static void writeExceptionError(ProtocolChannel stream, Exception e) throws IOException {
    writeError(stream, 14, e);
  }

  static void writeChainedError(ProtocolChannel stream, Exception e) throws IOException {
    writeError(stream, 13, e);
  }

  static void writeErrorCode(ProtocolChannel stream, int errorMessage) throws IOException {
    writeErrorMessage(stream, errorMessage);
  }

  // This error only contains the original message
  static void writeOriginalError(ProtocolChannel stream, Exception e) throws IOException {
    writeError(stream, 2, e, true);
  }

//--------------------------------------------------------------

  static void raiseInvalidValue(String sqlOp, int value) throws SQLException {
    raiseFormatted(11, sqlOp, Integer.toString(value));
  }

  static void raiseCode10() throws SQLException {
    raiseFixed(10);
  }

  static void raiseCode12() throws SQLException {
    raiseFixed(12);
  }

  static void raiseCode9() throws SQLException {
    raiseFixed(9);
  }

  static void raiseBadPacket() throws SQLException {
    // Unlike the other raise helpers, this throws a plain SQLException with no chain and pairs
    // message 32 with the state at index 6.
    throw new SQLException(Res.getMessage(32), sqlStates[6]);
  }

  static void raiseWrapped(Exception e) throws SQLException {
    raiseChained(14, e);
  }

  static void raiseSqlFailure(Exception e) throws SQLException {
    raiseChained(13, e);
  }

  static void raiseTruncated(String value) throws SQLException {
    // Only the first nine characters are quoted before "...": "ABCDEFGHIJKL" becomes
    // "ABCDEFGHI...", while "abc" becomes "abc..." because Math.min keeps the substring inside the
    // string.
    raiseFormatted(8, value.substring(0, Math.min(9, value.length())) + "...");
  }

  static void raiseRange(int actual, int limit) throws SQLException {
    raiseFormatted(7, Integer.toString(actual), Integer.toString(limit));
  }

  static void raiseIoFailure(IOException e) throws SQLException {
    // With errmsgOnly false the text is resource message 6 alone, and the IOException can be
    // reached only through getExceptionChain.
    raiseChained(6, e, false);
  }

  static void raiseInvalidUrl() throws SQLException {
    raiseFixed(4);
  }

  static void raiseOriginal(Exception e) throws SQLException {
    raiseChained(2, e, true);
  }

  static void raiseNotSupported() throws SQLException {
    raiseFixed(0);
  }

  static void raiseCode29() throws SQLException {
    raiseFixed(29);
  }

  static void raiseOriginalCode28(Exception e) throws SQLException {
    raiseChained(28, e, true);
  }

  static void raiseConnectionClosed() throws SQLException {
    raiseFixed(3);
  }

  static void raiseCode27() throws SQLException {
    raiseFixed(27);
  }

  static void raiseCode26() throws SQLException {
    raiseFixed(26);
  }

  static void raiseTypeMismatch(int expected, int actual) throws SQLException {
    // Both type numbers go through typeName, so 256 and 512 print resource messages 34 and 35 and
    // any other number prints Variant's type name.
    raiseFormatted(24, typeName(expected), typeName(actual));
  }

  static void raiseColumnIndexOutOfRange() throws SQLException {
    raiseFixed(23);
  }

  static void raiseNumberTooLarge() throws SQLException {
    raiseFixed(22);
  }

  static void raiseNumber(int expected) throws SQLException {
    raiseFormatted(20, Integer.toString(expected));
  }

  static void raiseNoResultSet() throws SQLException {
    raiseFixed(19);
  }

  static void raiseStatementClosed() throws SQLException {
    raiseFixed(18);
  }

  static void raiseCode17() throws SQLException {
    raiseFixed(17);
  }

  static void raiseNoCurrentRow() throws SQLException {
    raiseFixed(16);
  }

  static void raiseResultSetClosed() throws SQLException {
    raiseFixed(15);
  }

  //------------------------------------------------------
  public void printStackTrace(PrintStream out) {
    // Both branches print the normal trace; when there is a chain, the chained causes follow,
    // printed by ExceptionChain itself, which is not given out.
    if (exceptionChain == null)
      super.printStackTrace(out);
    else {
      super.printStackTrace(out);
      exceptionChain.printDiagnosticStackTrace();
    }
  }

  public void printStackTrace() {
    // Routes to the PrintStream form so that the chained causes are printed here as well.
    printStackTrace(System.err);
  }

  public ExceptionChain getExceptionChain() {
    return exceptionChain;
  }

  public DatastoreSQLException(String reason, String SQLState) {
    super(reason, SQLState);
  }
}
