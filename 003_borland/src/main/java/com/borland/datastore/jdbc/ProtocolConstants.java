/*
 * Holds the wire-protocol constants that DatastoreSQLException and RemotePreparedStatement get by
 * implementing this interface, so both use the names unqualified. REQ_ opcodes mark request
 * packets and RESP_ codes mark replies. INFO_ codes choose a metadata query, and the column flags
 * are bits combined into one mask.
 */
package com.borland.datastore.jdbc;

// Opcodes and flags of the remote JDBC protocol
interface ProtocolConstants {
  /**
   * Interface fields are implicitly public, static and final, so this is a compile-time constant
   * false.
   */
  boolean debug = false;

  int REQUEST_SIZE = 6;

  // INFO request types
  byte INFO_INDEXINFO = 19;
  byte INFO_TYPEINFO = 18;
  byte INFO_PRIMARYKEYS = 17;
  byte INFO_BESTROWID = 16;
  byte INFO_COLUMNS = 15;
  byte INFO_TABLETYPES = 14;
  byte INFO_GETTABLES = 13;
  byte INFO_MAXROWSIZE = 12;
  byte INFO_EXTRANAMECHARACTERS = 11;
  byte INFO_SEARCHSTRINGESCAPE = 10;
  byte INFO_TIMEDATEFUNCTIONS = 9;
  byte INFO_SYSTEMFUNCTIONS = 8;
  byte INFO_STRINGFUNCTIONS = 7;
  byte INFO_NUMERICFUNCTIONS = 6;

  byte INFO_SQLKEYWORDS = 5;
  byte INFO_VERSION = 4;
  byte INFO_IS_READONLY = 3;
  byte INFO_USERNAME = 2;
  byte INFO_FILENAME = 1;

  // column flags
  int FLAG_CASESENSITIVE = 32;
  int FLAG_SIGNED = 16;
  int FLAG_NULLABLE = 8;
  int FLAG_CURRENCY = 4;
  int FLAG_SEARCHABLE = 2;
  int FLAG_READONLY = 1;

  byte RESP_READONLY = 'J';
  byte RESP_AUTOCOMMIT = 'I';
  byte RESP_INFO = 'H';
  byte RESP_RS_METADATA = 'G';
  byte RESP_ORDINAL = 'F';
  byte RESP_ROW = 'E';
  byte RESP_CURSOR_STRUCT = 'D';
  byte RESP_HANDLE = 'C';
  byte RESP_ERROR = 'B';
  byte RESP_ACKNOLEDGE = 'A';
  /**
   * Same value as REQ_HEADER below.
   */
  byte RESP_HEADER = -73; // high bit set

  byte REQ_SET_PARAM_CONTINUED = 22;
  byte REQ_CLOSEBLOB = 21;
  byte REQ_READBLOB = 20;
  byte REQ_ROLLBACK = 19;
  byte REQ_COMMIT = 18;
  byte REQ_GET_READONLY = 17;
  byte REQ_SET_READONLY = 16;
  byte REQ_GET_AUTOCOMMIT = 15;
  byte REQ_SET_AUTOCOMMIT = 14;
  byte REQ_INFO = 13;
  byte REQ_RS_METADATA = 12;
  byte REQ_COLUMN_ORDINAL = 11;
  byte REQ_CLOSE_CURSOR = 10;
  byte REQ_CURSOR_NEXT = 9;
  byte REQ_CURSOR_STRUCT = 8;
  byte REQ_EXECUTE = 7;
  byte REQ_CLEAR_PARAMS = 6;
  byte REQ_SET_PARAM = 5;
  byte REQ_CLOSE_STMT = 4;
  byte REQ_PARSE = 3;
  byte REQ_DISCONNECT = 2;
  byte REQ_CONNECT = 1;

  byte REQ_HEADER = -73; // high bit set
}
