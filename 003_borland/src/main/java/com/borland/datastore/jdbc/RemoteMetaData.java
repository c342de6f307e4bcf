/*
 * RemoteMetaData answers JDBC metadata calls for a remote datastore connection. Each answer that
 * depends on the server goes through the one shared ProtocolChannel. A call starts a REQ_INFO
 * packet with one info byte and may add arguments. It then calls checkForError, reads and discards
 * one raw byte, and reads a string, int, boolean or cursor handle. Each such exchange runs while
 * holding the session's monitor, so one call's request and reply are never interleaved with
 * another thread's use of the same channel. Cursor replies become RemoteResultSets bound to a
 * server handle. Catalog and schema arguments are dropped, the remaining answers are constants,
 * and lists with no request go through notCapable.
 */
package com.borland.datastore.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * The metadata of a remote connection. What depends on the datastore is asked of the server with
 * REQ_INFO: its texts and numbers, and the cursors of the table, column, index, key and type lists,
 * which are read as RemoteResultSets. A datastore has no catalogs or schemas, so those arguments
 * are ignored, and its tables are all of one type. The rest describes the driver, and the lists it has no request for are not capable.
 */
class RemoteMetaData implements DatabaseMetaData, ProtocolConstants {
  /**
   * Kept only so getConnection can hand it back; nothing else in this class reads it.
   */
  private final RemoteConnection connection;
  /**
   * Carries every server request made here, and its monitor is the lock that keeps each request
   * and its reply together.
   */
  private final ProtocolChannel session;

  RemoteMetaData(RemoteConnection connection, ProtocolChannel session) {
    this.connection = connection;
    this.session = session;
  }

  /**
   * Writes only the request header, not the reply. Callers must already hold the session lock and
   * must read the whole reply afterwards, or the next exchange on the channel would read this
   * reply's leftovers. The closed check comes before startPacket, so a closed session goes to
   * raiseConnectionClosed rather than straight to the channel.
   */
  private void startInfo(byte info) throws SQLException {
    if (session.isClosed())
      DatastoreSQLException.raiseConnectionClosed();
    session.startPacket(REQ_INFO);
    session.writeRawByte(info);
  }

  /**
   * Shared by every method whose answer is one text. The reply is read in a fixed order:
   * checkForError, one raw byte, then the string.
   */
  private String infoString(byte info) throws SQLException {
    synchronized (session) {
      startInfo(info);
      // Called before any reply bytes are consumed, so an error reply is examined before the
      // method tries to read a value from it.
      session.checkForError();
      session.readRawByte();
      return session.readString();
    }
  }

  /**
   * The server opens a cursor over the list, with the arguments that the engine's metadata cursor
   * takes, and answers its handle.
   */
  private ResultSet infoCursor(byte info, String tablePattern, String columnPattern, boolean uniqueOnly)
      throws SQLException {
    // Declared outside the lock so the handle can be read under the lock and wrapped after it is
    // released.
    int handle;
    synchronized (session) {
      startInfo(info);
      // The server reads the arguments in exactly this order: table pattern, column pattern,
      // unique flag. Lists that take no pattern, such as getTableTypes and getTypeInfo, send null
      // in both pattern slots.
      session.writeString(tablePattern);
      session.writeString(columnPattern);
      session.writeBoolean(uniqueOnly);
      session.checkForError();
      session.readRawByte();
      handle = session.readInt();
    }
    // The result set reads its rows through the same session, using the handle the server
    // returned.
    return new RemoteResultSet(null, session, handle);
  }

  /**
   * The generic return type lets this one helper serve as the return expression of any method that
   * returns an object. The null after raiseNotSupported only gives the method the return statement
   * the compiler needs.
   */
  private static <T> T notCapable() throws SQLException {
    DatastoreSQLException.raiseNotSupported();
    return null;
  }

  /**
   * The index-th number in the version text, or 0.
   */
  private int versionNumber(int index) throws SQLException {
    // Splits the server's version text on runs of non-digits. A leading non-digit leaves an empty
    // first element, which first skips. For example, "v7.02.1" splits to ["", "7", "02", "1"], so
    // first is 1, index 0 gives 7 and index 1 gives 2. An empty version splits to [""], so every
    // index gives 0. A digit run too large for an int makes parseInt throw NumberFormatException.
    // Each call makes a fresh server request.
    String[] numbers = getDatabaseProductVersion().split("[^0-9]+");
    int first = numbers.length > 0 && numbers[0].isEmpty() ? 1 : 0;
    return first + index < numbers.length ? Integer.parseInt(numbers[first + index]) : 0;
  }

  /*---------------------FROM THE SERVER--------------------------------*/

  public String getURL() throws SQLException {
    // Asks the server for the file name and builds the URL from the remote prefix, the session's
    // host name and that name, in the form prefix//host/name.
    String fileName = infoString(INFO_FILENAME);
    return DataStoreDriver.REMOTE_URL_PREFIX + "//" + session.getHostName() + "/" + fileName;
  }

  public String getUserName() throws SQLException {
    return infoString(INFO_USERNAME);
  }

  /**
   * Same exchange as infoString, but the reply value is a boolean.
   */
  public boolean isReadOnly() throws SQLException {
    synchronized (session) {
      startInfo(INFO_IS_READONLY);
      session.checkForError();
      session.readRawByte();
      return session.readBoolean();
    }
  }

  public String getDatabaseProductVersion() throws SQLException {
    return infoString(INFO_VERSION);
  }

  public String getSQLKeywords() throws SQLException {
    return infoString(INFO_SQLKEYWORDS);
  }

  public String getNumericFunctions() throws SQLException {
    return infoString(INFO_NUMERICFUNCTIONS);
  }

  public String getStringFunctions() throws SQLException {
    return infoString(INFO_STRINGFUNCTIONS);
  }

  public String getSystemFunctions() throws SQLException {
    return infoString(INFO_SYSTEMFUNCTIONS);
  }

  public String getTimeDateFunctions() throws SQLException {
    return infoString(INFO_TIMEDATEFUNCTIONS);
  }

  public String getSearchStringEscape() throws SQLException {
    return infoString(INFO_SEARCHSTRINGESCAPE);
  }

  public String getExtraNameCharacters() throws SQLException {
    return infoString(INFO_EXTRANAMECHARACTERS);
  }

  /**
   * Same exchange as infoString, but the reply value is an int.
   */
  public int getMaxRowSize() throws SQLException {
    synchronized (session) {
      startInfo(INFO_MAXROWSIZE);
      session.checkForError();
      session.readRawByte();
      return session.readInt();
    }
  }

  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern,
      String[] types) throws SQLException {
    // Only the table name pattern reaches the server. The catalog, the schema pattern and the
    // types array are ignored, since all tables are of one type.
    return infoCursor(INFO_GETTABLES, tableNamePattern, null, false);
  }

  public ResultSet getTableTypes() throws SQLException {
    return infoCursor(INFO_TABLETYPES, null, null, false);
  }

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    // Sends both patterns. This is the only list that uses the column pattern slot.
    return infoCursor(INFO_COLUMNS, tableNamePattern, columnNamePattern, false);
  }

  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope,
      boolean nullable) throws SQLException {
    // The exact table name goes in the pattern slot. The scope and nullable arguments are not
    // sent, so every call gets the same list for a given table.
    return infoCursor(INFO_BESTROWID, table, null, false);
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    // The exact table name goes in the pattern slot, and the unique flag is always false.
    return infoCursor(INFO_PRIMARYKEYS, table, null, false);
  }

  public ResultSet getTypeInfo() throws SQLException {
    return infoCursor(INFO_TYPEINFO, null, null, false);
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique,
      boolean approximate) throws SQLException {
    // The caller's unique flag is passed as uniqueOnly. The approximate argument is not sent.
    return infoCursor(INFO_INDEXINFO, table, null, unique);
  }

  public int getDatabaseMajorVersion() throws SQLException {
    // Takes the first number of the version text, so "7.02" gives 7 and a version with no digits
    // gives 0.
    return versionNumber(0);
  }

  public int getDatabaseMinorVersion() throws SQLException {
    // Takes the second number, so "7.02" gives 2. The leading zero is lost because parseInt reads
    // "02" as 2.
    return versionNumber(1);
  }

  /*---------------------THE DRIVER-------------------------------------*/

  public Connection getConnection() {
    // Returns the connection given at construction, without checking whether it is still open.
    return connection;
  }

  public String getDatabaseProductName() {
    return "DataStore";
  }

  public String getDriverName() {
    // Uses the class's fully qualified name rather than a fixed string.
    return DataStoreDriver.class.getName();
  }

  public String getDriverVersion() {
    // Joins the two numbers with a dot, so major M and minor N give "M.N".
    return getDriverMajorVersion() + "." + getDriverMinorVersion();
  }

  public int getDriverMajorVersion() {
    // Builds a new driver object on every call just to read its number. The minor version below
    // does the same.
    return new DataStoreDriver().getMajorVersion();
  }

  public int getDriverMinorVersion() {
    return new DataStoreDriver().getMinorVersion();
  }

  public int getJDBCMajorVersion() {
    // Reports JDBC 3.0 together with getJDBCMinorVersion.
    return 3;
  }

  public int getJDBCMinorVersion() {
    return 0;
  }

  /**
   * The states of DatastoreSQLException are X/Open ones.
   */
  public int getSQLStateType() {
    return sqlStateXOpen;
  }

  public String getIdentifierQuoteString() {
    return "\"";
  }

  public String getSchemaTerm() {
    return "schema";
  }

  public String getProcedureTerm() {
    return "procedure";
  }

  public String getCatalogTerm() {
    return "catalog";
  }

  public String getCatalogSeparator() {
    return ".";
  }

  public int getDefaultTransactionIsolation() {
    // The default level is also the only level that supportsTransactionIsolationLevel accepts, so
    // the two answers agree.
    return Connection.TRANSACTION_SERIALIZABLE;
  }

  public boolean supportsTransactionIsolationLevel(int level) {
    return level == Connection.TRANSACTION_SERIALIZABLE;
  }

  /**
   * Result sets are forward only and read only.
   */
  public boolean supportsResultSetType(int type) {
    return type == ResultSet.TYPE_FORWARD_ONLY;
  }

  public boolean supportsResultSetConcurrency(int type, int concurrency) {
    // Both parts must match. A forward-only type with updatable concurrency gives false, and so
    // does any scrollable type.
    return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
  }

  public boolean supportsConvert(int fromType, int toType) {
    return false;
  }

  public int getResultSetHoldability() throws SQLException {
    // The Integer cast fixes the helper's type parameter, so its result can be unboxed to the int
    // this method returns.
    return (Integer) notCapable();
  }

  public RowIdLifetime getRowIdLifetime() {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }

  public boolean allProceduresAreCallable() {
    return false;
  }

  public boolean allTablesAreSelectable() {
    return true;
  }

  public boolean nullsAreSortedHigh() {
    return false;
  }

  /**
   * Exactly one of the four null-ordering answers is true: nulls sort as the lowest values.
   */
  public boolean nullsAreSortedLow() {
    return true;
  }

  public boolean nullsAreSortedAtStart() {
    return false;
  }

  public boolean nullsAreSortedAtEnd() {
    return false;
  }

  public boolean usesLocalFiles() {
    return false;
  }

  public boolean usesLocalFilePerTable() {
    return false;
  }

  public boolean supportsMixedCaseIdentifiers() {
    return false;
  }

  /**
   * Unquoted names are stored in upper case. Quoted names keep their mixed case and are matched by
   * case, which is why the quoted "stores" answers below are all false.
   */
  public boolean storesUpperCaseIdentifiers() {
    return true;
  }

  public boolean storesLowerCaseIdentifiers() {
    return false;
  }

  public boolean storesMixedCaseIdentifiers() {
    return false;
  }

  public boolean supportsMixedCaseQuotedIdentifiers() {
    // Together with the false answers that follow, this means quoted identifiers are case
    // sensitive and kept as written.
    return true;
  }

  public boolean storesUpperCaseQuotedIdentifiers() {
    return false;
  }

  public boolean storesLowerCaseQuotedIdentifiers() {
    return false;
  }

  public boolean storesMixedCaseQuotedIdentifiers() {
    return false;
  }

  public boolean supportsAlterTableWithAddColumn() {
    return true;
  }

  public boolean supportsAlterTableWithDropColumn() {
    return true;
  }

  public boolean supportsColumnAliasing() {
    return true;
  }

  public boolean nullPlusNonNullIsNull() {
    return true;
  }

  public boolean supportsConvert() {
    return false;
  }

  public boolean supportsTableCorrelationNames() {
    return true;
  }

  public boolean supportsDifferentTableCorrelationNames() {
    // Correlation names are supported, but they need not differ from the table names they stand
    // for.
    return false;
  }

  public boolean supportsExpressionsInOrderBy() {
    return true;
  }

  public boolean supportsOrderByUnrelated() {
    return true;
  }

  public boolean supportsGroupBy() {
    return true;
  }

  public boolean supportsGroupByUnrelated() {
    return true;
  }

  public boolean supportsGroupByBeyondSelect() {
    return true;
  }

  public boolean supportsLikeEscapeClause() {
    return true;
  }

  public boolean supportsMultipleResultSets() {
    return false;
  }

  public boolean supportsMultipleTransactions() {
    return true;
  }

  public boolean supportsNonNullableColumns() {
    return true;
  }

  public boolean supportsMinimumSQLGrammar() {
    return true;
  }

  public boolean supportsCoreSQLGrammar() {
    return false;
  }

  public boolean supportsExtendedSQLGrammar() {
    return false;
  }

  public boolean supportsANSI92EntryLevelSQL() {
    return true;
  }

  public boolean supportsANSI92IntermediateSQL() {
    return false;
  }

  public boolean supportsANSI92FullSQL() {
    return false;
  }

  public boolean supportsIntegrityEnhancementFacility() {
    return false;
  }

  public boolean supportsOuterJoins() {
    return true;
  }

  public boolean supportsFullOuterJoins() {
    return false;
  }

  public boolean supportsLimitedOuterJoins() {
    return true;
  }

  public boolean isCatalogAtStart() {
    return true;
  }

  public boolean supportsSchemasInDataManipulation() {
    return false;
  }

  public boolean supportsSchemasInProcedureCalls() {
    return false;
  }

  public boolean supportsSchemasInTableDefinitions() {
    return false;
  }

  public boolean supportsSchemasInIndexDefinitions() {
    return false;
  }

  public boolean supportsSchemasInPrivilegeDefinitions() {
    return false;
  }

  public boolean supportsCatalogsInDataManipulation() {
    return false;
  }

  public boolean supportsCatalogsInProcedureCalls() {
    return false;
  }

  public boolean supportsCatalogsInTableDefinitions() {
    return false;
  }

  public boolean supportsCatalogsInIndexDefinitions() {
    return false;
  }

  public boolean supportsCatalogsInPrivilegeDefinitions() {
    return false;
  }

  public boolean supportsPositionedDelete() {
    return false;
  }

  public boolean supportsPositionedUpdate() {
    return false;
  }

  public boolean supportsSelectForUpdate() {
    return false;
  }

  public boolean supportsStoredProcedures() {
    return false;
  }

  public boolean supportsSubqueriesInComparisons() {
    return true;
  }

  public boolean supportsSubqueriesInExists() {
    return true;
  }

  public boolean supportsSubqueriesInIns() {
    return true;
  }

  public boolean supportsSubqueriesInQuantifieds() {
    return true;
  }

  public boolean supportsCorrelatedSubqueries() {
    return true;
  }

  public boolean supportsUnion() {
    return true;
  }

  public boolean supportsUnionAll() {
    return true;
  }

  public boolean supportsOpenCursorsAcrossCommit() {
    // Cursors do not survive a commit or rollback, while statements do, according to the next two
    // answers.
    return false;
  }

  public boolean supportsOpenCursorsAcrossRollback() {
    return false;
  }

  public boolean supportsOpenStatementsAcrossCommit() {
    return true;
  }

  public boolean supportsOpenStatementsAcrossRollback() {
    return true;
  }

  public boolean doesMaxRowSizeIncludeBlobs() {
    return false;
  }

  public boolean supportsTransactions() {
    return true;
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions() {
    return true;
  }

  public boolean supportsDataManipulationTransactionsOnly() {
    return false;
  }

  public boolean dataDefinitionCausesTransactionCommit() {
    return false;
  }

  public boolean dataDefinitionIgnoredInTransactions() {
    return false;
  }

  public boolean supportsBatchUpdates() {
    return false;
  }

  public boolean supportsSavepoints() {
    return false;
  }

  public boolean supportsNamedParameters() {
    return false;
  }

  public boolean supportsMultipleOpenResults() {
    return false;
  }

  public boolean supportsGetGeneratedKeys() {
    return false;
  }

  public boolean locatorsUpdateCopy() {
    return false;
  }

  public boolean supportsStatementPooling() {
    return false;
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() {
    return false;
  }

  public boolean autoCommitFailureClosesAllResultSets() {
    return false;
  }

  public boolean generatedKeyAlwaysReturned() {
    return false;
  }

  public boolean ownUpdatesAreVisible(int type) {
    return false;
  }

  public boolean ownDeletesAreVisible(int type) {
    return false;
  }

  public boolean ownInsertsAreVisible(int type) {
    return false;
  }

  public boolean othersUpdatesAreVisible(int type) {
    return false;
  }

  public boolean othersDeletesAreVisible(int type) {
    return false;
  }

  public boolean othersInsertsAreVisible(int type) {
    return false;
  }

  public boolean updatesAreDetected(int type) {
    return false;
  }

  public boolean deletesAreDetected(int type) {
    return false;
  }

  public boolean insertsAreDetected(int type) {
    return false;
  }

  public boolean supportsResultSetHoldability(int type) {
    // False for every holdability value, which is consistent with getResultSetHoldability being
    // not capable.
    return false;
  }

  /**
   * No limit, or none known.
   */

  public int getMaxBinaryLiteralLength() {
    return 0;
  }

  public int getMaxCharLiteralLength() {
    return 0;
  }

  public int getMaxColumnNameLength() {
    return 0;
  }

  public int getMaxColumnsInGroupBy() {
    return 0;
  }

  public int getMaxColumnsInIndex() {
    return 0;
  }

  public int getMaxColumnsInOrderBy() {
    return 0;
  }

  public int getMaxColumnsInSelect() {
    return 0;
  }

  public int getMaxColumnsInTable() {
    return 0;
  }

  public int getMaxConnections() {
    return 0;
  }

  public int getMaxCursorNameLength() {
    return 0;
  }

  public int getMaxIndexLength() {
    return 0;
  }

  public int getMaxSchemaNameLength() {
    return 0;
  }

  public int getMaxProcedureNameLength() {
    return 0;
  }

  public int getMaxCatalogNameLength() {
    return 0;
  }

  public int getMaxStatementLength() {
    return 0;
  }

  public int getMaxStatements() {
    return 0;
  }

  public int getMaxTableNameLength() {
    return 0;
  }

  public int getMaxTablesInSelect() {
    return 0;
  }

  public int getMaxUserNameLength() {
    return 0;
  }

  public ResultSet getProcedures(String catalog, String schemaPattern,
      String procedureNamePattern) throws SQLException {
    // This list and every list below it have no REQ_INFO request, so each goes through notCapable
    // instead of the server.
    return notCapable();
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
      String columnNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getSchemas() throws SQLException {
    return notCapable();
  }

  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getCatalogs() throws SQLException {
    return notCapable();
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table,
      String columnNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern,
      String tableNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    return notCapable();
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    return notCapable();
  }

  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
    return notCapable();
  }

  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
      String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    return notCapable();
  }

  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern,
      int[] types) throws SQLException {
    return notCapable();
  }

  public ResultSet getSuperTypes(String catalog, String schemaPattern,
      String typeNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getSuperTables(String catalog, String schemaPattern,
      String tableNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
      String attributeNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getClientInfoProperties() throws SQLException {
    return notCapable();
  }

  public ResultSet getFunctions(String catalog, String schemaPattern,
      String functionNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
      String columnNamePattern) throws SQLException {
    return notCapable();
  }

  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    return notCapable();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Returns this object, cast, when it implements iface, for example DatabaseMetaData. The
    // explicit type witness lets the helper match T in the conditional expression. For any other
    // type the call goes to notCapable.
    return iface.isInstance(this) ? iface.cast(this) : RemoteMetaData.<T>notCapable();
  }

  public boolean isWrapperFor(Class<?> iface) {
    // Uses the same test as unwrap, so this is true exactly when unwrap would return this object.
    return iface.isInstance(this);
  }
}
