package com.borland.dx.dataset;

import com.borland.jb.util.ChainedException;
import com.borland.jb.util.EventMulticaster;
import com.borland.jb.util.ExceptionChain;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;

/**
 *
 *  Runtime exceptions raised by the dataset classes.  The underlying
 *  exception or exception chain can be retrieved.
 * <p>
 * Error numbers can be used to determine the type of error that occured.
 * Some numbers are shared by more than one error.
 */

public class DataSetException extends RuntimeException
  implements ChainedException
{

  /**
   * Shares the value 111 with ERROR_111_B, so getErrorCode cannot tell the two apart.
   */
  public static final int ERROR_111_A                   = 111;

  public static final int ERROR_111_B                   = 111;

  /**
   * Thrown by both throwError110 and throwError110B, which differ only in their message.
   */
  public static final int ERROR_110_A                   = 110;

  public static final int ERROR_109                     = 109;

  /** an Invalid class error */
  public static final int ERROR_108                     = 108;

  /** a Column needs recalculation error */
  public static final int ERROR_107                     = 107;

  /** an Invalid class error */
  public static final int ERROR_106                     = 106;

  /** a Duplicate records error */
  public static final int ERROR_105                     = 105;

  /** an Invalid store name error */
  public static final int ERROR_104                     = 104;

  /** an Procedure execution failed error */
  public static final int ERROR_103                     = 103;

  public static final int ERROR_102                     = 102;

  /** a Read-only store error */
  public static final int ERROR_101                     = 101;

  public static final int ERROR_100                     = 100;

  /** an ClassNotFoundException error */
  public static final int ERROR_99                      = 99;

  /** an Unknown detail name error */
  public static final int ERROR_98                      = 98;

  /** a No database on resolver error */
  public static final int ERROR_97                      = 97;

  /** an No procedure provider error */
  public static final int ERROR_96                      = 96;

  /** a No query provider error */
  public static final int ERROR_95                      = 95;

  /** a Procedure is already in process error */
  public static final int ERROR_94                      = 94;

  /** an Result set (params) mismatch error */
  public static final int ERROR_93                      = 93;

  public static final int ERROR_92                      = 92;

  /** an DataSet from a different database error */
  public static final int ERROR_91                      = 91;

  public static final int ERROR_90                      = 90;

  /** a Bad procedure properties error */
  public static final int ERROR_89                      = 89;

  /** a This DataSet is provider owned error */
  public static final int ERROR_88                      = 88;

  /** a Provider failed error */
  public static final int ERROR_87                      = 87;

  public static final int ERROR_86                      = 86;

  /** a URL not found at design time error */
  public static final int ERROR_85                      = 85;

  /** a URL not found error */
  public static final int ERROR_84                      = 84;

  /** a Driver not loaded at runtime error */
  public static final int ERROR_83                      = 83;

  /** a Driver not loaded at design time error */
  public static final int ERROR_82                      = 82;

  public static final int ERROR_81                      = 81;

  /** an Connection not closed error */
  public static final int ERROR_80                      = 80;

  /** an IOException error */
  public static final int ERROR_79                      = 79;

  /** an No JDBC result set error */
  public static final int ERROR_78                      = 78;

  public static final int ERROR_77                      = 77;

  public static final int ERROR_76                      = 76;

  public static final int ERROR_75                      = 75;

  /** an Attempt to locate a non-existent row */
  public static final int ERROR_74                      = 74;

  /** an Insufficient row id error */
  public static final int ERROR_73                      = 73;

  /** a One-pass input stream error */
  public static final int ERROR_72                      = 72;

  public static final int ERROR_71                      = 71;

  public static final int ERROR_70                      = 70;

  public static final int ERROR_69                      = 69;

  public static final int ERROR_68                      = 68;

  /** a Non-database resolver error */
  public static final int ERROR_67                      = 67;

  /** an SQLException error */
  public static final int ERROR_66                      = 66;

  /** a Missing master dataset error */
  public static final int ERROR_65                      = 65;

  public static final int ERROR_64                      = 64;

  /** a Resolve failed error */
  public static final int ERROR_63                      = 63;

  /** a Query execution failed error */
  public static final int ERROR_62                      = 62;

  public static final int ERROR_61                      = 61;

  public static final int ERROR_60                      = 60;

  /** a No rows affected error */
  public static final int ERROR_51                      = 51;

  public static final int ERROR_50                      = 50;

  /** an Unrecognized or invalid SQL type error */
  public static final int ERROR_49                      = 49;

  /** a Not sortable error */
  public static final int ERROR_48                      = 48;

  /** a Chained exception error */
  public static final int ERROR_47                      = 47;

  public static final int ERROR_46                      = 46;

  /** an Connection descriptor not set error */
  public static final int ERROR_45                      = 45;

  public static final int ERROR_44                      = 44;

  public static final int ERROR_43                      = 43;

  /** an DataSet is not open error */
  public static final int ERROR_42                      = 42;

  public static final int ERROR_41                      = 41;

  /** an WHERE clause missing from query error */
  public static final int ERROR_40                      = 40;

  public static final int ERROR_39                      = 39;

  /** a Multiple rows affected error */
  public static final int ERROR_38                      = 38;

  public static final int ERROR_37                      = 37;

  public static final int ERROR_36                      = 36;

  public static final int ERROR_35                      = 35;

  public static final int ERROR_34                      = 34;

  public static final int ERROR_33                      = 33;

  public static final int ERROR_32                      = 32;

  public static final int ERROR_31                      = 31;

  public static final int ERROR_30                      = 30;

  public static final int ERROR_29                      = 29;

  public static final int ERROR_28                      = 28;

  public static final int ERROR_27                      = 27;

  /** an Query is already in process error */
  public static final int ERROR_26                      = 26;

  public static final int ERROR_24                      = 24;

  public static final int ERROR_23                      = 23;

  /** an Transaction isolation level not supported error */
  public static final int ERROR_22                      = 22;

  public static final int ERROR_21                      = 21;

  public static final int ERROR_20                      = 20;

  public static final int ERROR_19                      = 19;

  /** a DataSet has no table error */
  public static final int ERROR_18                      = 18;

  /** an Unrecognized data type error */
  public static final int ERROR_16                      = 16;

  public static final int ERROR_15                      = 15;

  public static final int ERROR_14                      = 14;

  public static final int ERROR_13                      = 13;

  public static final int ERROR_12                      = 12;

  public static final int ERROR_11                      = 11;

  /** an Unknown column name error */
  public static final int ERROR_10                      = 10;

  public static final int ERROR_9                       = 9;

  /** a No updatable columns error */
  public static final int ERROR_8                       = 8;

  public static final int ERROR_7                       = 7;

  /** an Parameter count mismatch error */
  public static final int ERROR_6                       = 6;

  /** an Mismatched parameter format error */
  public static final int ERROR_5                       = 5;

  /** an Unknown parameter name error */
  public static final int ERROR_4                       = 4;

  /** an Unexpected end of query error */
  public static final int ERROR_3                       = 3;

  /** a Not a select query error */
  public static final int ERROR_2                       = 2;

  /** a Bad query properties error */
  public static final int ERROR_1                       = 1;

  /** no error */
  public static final int ERROR_0                       = 0;


  /** 0 indicates no error has occurred */
  private static final int NO_ERROR = 0;


/**
 * Exception chain linking chained exceptions
 */
  protected ExceptionChain chain;

/**
 * error code associated with this exception
 */
  protected int errorCode;

  /**
   * Every throw helper below always throws. Code placed after a call to one never runs, though the
   * compiler cannot see that.
   */
  static final void throwError111()
  {
    throwWithCode(ERROR_111_A,
                  Res.bundle.getString(70));
  }

  static final void throwError110()
  {
    throwWithCode(ERROR_110_A,
                  Res.bundle.getString(138));
  }

  static final void throwError110B()
  {
    throwWithCode(ERROR_110_A,
                  Res.bundle.getString(137));
  }

  static final void throwError109()
  {
    throwWithCode(ERROR_109,
                  Res.bundle.getString(136));
  }

  public static final void invalidClass(String type, String className)
  {
    throwWithCode(ERROR_108,
                  Res.bundle.format(135,
                                    type, className));
  }

  public static final void needsRecalc(String column)
  {
    throwWithCode(ERROR_107,
                  Res.bundle.format(134,
                                    column));
  }

  /**
   * type must be non-null, because its getName() fills the message.
   */
  public static final void invalidClass(Class type)
  {
    throwWithCode(ERROR_106,
                  Res.bundle.format(68,
                                    type.getName()));
  }

  public static final void deleteDuplicates()
  {
    throwWithCode(ERROR_105,
                  Res.bundle.getString(68));
  }

  public static final void invalidStoreName(String name)
  {
    throwWithCode(ERROR_104,
                  Res.bundle.format(127,
                                    name));
  }

  static final void throwError102()
  {
    throwWithCode(ERROR_102,
                  Res.bundle.getString(66));
  }

  public static final void readOnlyStore(String name)
  {
    throwWithCode(ERROR_101,
                  Res.bundle.format(125,
                                    name));
  }

  static final void throwError100()
  {
    throwWithCode(ERROR_100,
                  Res.bundle.getString(124));
  }

  public static final void classNotFoundException(ClassNotFoundException ex)
  {
    throwException(ERROR_99, ex);
  }

  public static final void unknownDetailName(String name)
  {
    throwWithCode(ERROR_98,
                  Res.bundle.format(12,
                                    name));
  }

  public static final void noDatabaseOnResolver()
  {
    throwWithCode(ERROR_97,
                  Res.bundle.getString(123));
  }

  public static final void needProcedureProvider()
  {
    throwWithCode(ERROR_96,
                  Res.bundle.getString(122));
  }

  public static final void needQueryProvider()
  {
    throwWithCode(ERROR_95,
                  Res.bundle.getString(121));
  }

  public static final void procedureInProcess()
  {
    throwWithCode(ERROR_94,
                  Res.bundle.getString(25));
  }

  public static final void mismatchParamResult()
  {
    throwWithCode(ERROR_93,
                  Res.bundle.getString(120));
  }

  public static final void wrongDatabase()
  {
    throwWithCode(ERROR_91,
                  Res.bundle.getString(119));
  }

  static final void throwError90()
  {
    throwWithCode(ERROR_90,
                  Res.bundle.getString(118));
  }

  public static final void badProcedureProperties()
  {
    throwWithCode(ERROR_89,
                  Res.bundle.getString(117));
  }

  /**
   * Returns rather than throws, so the caller must throw the result itself.
   */
  public static final DataSetException providerOwned()
  {
    return new DataSetException(ERROR_88,
                                Res.bundle.getString(116));
  }

  /**
   * A DataSetException passed in is rethrown unchanged and keeps its own code instead of ERROR_87.
   */
  public static final void providerFailed(Exception ex)
  {
    throwWrapped(ERROR_87,
                 Res.bundle.getString(115),
                 ex);
  }

  public static final void procedureFailed(Exception ex)
  {
    throwWrapped(ERROR_103,
                 Res.bundle.getString(67),
                 ex);
  }

  public static final void queryFailed(Exception ex)
  {
    throwWrapped(ERROR_62,
                 Res.bundle.getString(60),
                 ex);
  }

  /**
   * Returns rather than throws. The url fills the message and ex becomes the chained cause.
   */
  public static final DataSetException mkUrlNotFoundInDesign(String url,
      Exception ex)
  {
    return new DataSetException(ERROR_85,
                                Res.bundle.format(112,
                                                  url),
                                ex);
  }

  public static final DataSetException mkUrlNotFound(String url, Exception ex)
  {
    return new DataSetException(ERROR_84,
                                Res.bundle.format(111,
                                                  url),
                                ex);
  }

  public static final void driverNotLoadedAtRuntime(String driver)
  {
    throwWithCode(ERROR_83,
                  Res.bundle.format(110,
                                    driver));
  }

  public static final void driverNotLoadedInDesign(String driver)
  {
    throwWithCode(ERROR_82,
                  Res.bundle.format(109,
                                    driver));
  }

  static final void throwError81(Exception ex)
  {
    throwWrapped(ERROR_81,
                 Res.bundle.getString(108),
                 ex);
  }

  public static final void connectionNotClosed(Exception ex)
  {
    throwWrapped(ERROR_80,
                 Res.bundle.getString(104),
                 ex);
  }

  static final void throwError13(DataSet table, Column column)
  {
    throwWithCode(ERROR_13,
                  Res.bundle.format(106,
                                    column.getColumnName(), table.getTableName()));
  }

  /**
   * The column index is formatted as a decimal string ahead of the column name, e.g. 3 becomes
   * "3".
   */
  static final void throwError71(Exception ex, int column, Column columnInfo)
  {
    throwWrapped(ERROR_71,
                 Res.bundle.format(100,
                                   new String[]
      {Integer.toString(column), columnInfo.getColumnName()}),
                 ex);
  }

  static final void throwError77(StorageDataSet table)
  {
    // A null table name is replaced by an empty string so the formatter receives a non-null
    // argument.
    String tableName = table.getTableName();
    if (tableName == null)
      tableName = "";
    throwWithCode(ERROR_77,
                  Res.bundle.format(99,
                                    new String[] {tableName}));
  }

  static final void throwError76(StorageDataSet table)
  {
    // Same null-to-empty replacement as throwError77.
    String tableName = table.getTableName();
    if (tableName == null)
      tableName = "";
    throwWithCode(ERROR_76,
                  Res.bundle.format(98,
                                    new String[] {tableName}));
  }

  static final void throwError75()
  {
    throwWithCode(ERROR_75,
                  Res.bundle.getString(97));
  }

  public static final void nonExistentRowId()
  {
    throwWithCode(ERROR_74,
                  Res.bundle.getString(96));
  }

  public static final void insufficientRowId()
  {
    throwWithCode(ERROR_73,
                  Res.bundle.getString(95));
  }

  public static final void onePassInputStream(Column column)
  {
    throwWithCode(ERROR_72,
                  Res.bundle.format(107,
                                    new String[]
      {column.getColumnName()}));
  }

  static final void throwError41(DataSet table)
  {
    throwWithCode(ERROR_41,
                  Res.bundle.format(102,
                                    new String[]
      {table.getTableName()}));
  }

  public static final void noWhereClause(DataSet qds)
  {
    throwWithCode(ERROR_40,
                  Res.bundle.format(93,
                                    new String[]
      {qds.getTableName()}));
  }

  static final void throwError71B(Exception ex, String columnName)
  {
    throwWrapped(ERROR_71,
                 Res.bundle.format(89,
                                   new String[] {columnName}),
                 ex);
  }

  static final void throwError70()
  {
    throwWithCode(ERROR_70,
                  Res.bundle.getString(88));
  }

  /**
   * The message is taken from ex.getMessage(), which may be null.
   */
  public static final void IOException(IOException ex)
  {
    throwException(ERROR_79, ex);
  }

  public static final void SQLException(SQLException ex)
  {
    throwException(ERROR_66, ex);
  }

  static final void throwError68()
  {
    throwWithCode(ERROR_68,
                  Res.bundle.getString(87));
  }

  public static final void invalidSQLType(int type)
  {
    throwWithCode(ERROR_49,
                  Res.bundle.format(56,
                                    new String[]
                                    {Integer.toString(type)}));
  }

  /**
   * Shares ERROR_49 with invalidSQLType, but passes two arguments: the type name and the column
   * name.
   */
  public static final void invalidColumnType(Column column)
  {
    throwWithCode(DataSetException.ERROR_49,
                  Res.bundle.format(56,
                                    new String[]
                                    {Variant.typeName(column.getDataType()),
                                    column.getColumnName()}));
  }

  public static final void noResultSet()
  {
    throwWithCode(ERROR_78,
                  Res.bundle.getString(65));
  }

  public static final void missingMasterDataSet()
  {
    throwWithCode(ERROR_65,
                  Res.bundle.getString(63));
  }

  public static final void notDatabaseResolver()
  {
    throwWithCode(ERROR_67,
                  Res.bundle.getString(64));
  }

  static final void throwError64()
  {
    throwWithCode(ERROR_64,
                  Res.bundle.getString(62));
  }

  public static final void resolveFailed(Exception ex)
  {
    throwWrapped(ERROR_63,
                 Res.bundle.getString(61),
                 ex);
  }

  public static final void notSortable()
  {
    throwWithCode(ERROR_48,
                  Res.bundle.getString(55));
  }

  static final void throwError46()
  {
    throwWithCode(ERROR_46,
                  Res.bundle.getString(54));
  }

  public static final void connectionDescriptorNotSet()
  {
    throwWithCode(ERROR_45,
                  Res.bundle.getString(50));
  }

  static final void throwError92()
  {
    throwWithCode(ERROR_92,
                  Res.bundle.getString(53));
  }

  static final void throwError44()
  {
    throwWithCode(ERROR_44,
                  Res.bundle.getString(52));
  }

  static final void throwError35(String tableName)
  {
    throwWithCode(ERROR_35,
                  Res.bundle.format(49,
                                    tableName));
  }

  public static final void dataSetNotOpen()
  {
    throwWithCode(ERROR_42,
                  Res.bundle.getString(48));
  }

  static final void throwError39()
  {
    throwWithCode(ERROR_39,
                  Res.bundle.getString(47));
  }

  /**
   * The name is appended by string concatenation, so a null name appears as "null".
   */
  public static final void multipleRowsAffected(String name)
  {
    throwWithCode(ERROR_38,
                  Res.bundle.getString(41) +
                  name);
  }

  /**
   * Same concatenation as multipleRowsAffected, but with ERROR_51.
   */
  public static final void noRowsAffected(String name)
  {
    throwWithCode(ERROR_51,
                  Res.bundle.getString(42) +
                  name);
  }


  static final void throwError69()
  {
    throwWithCode(DataSetException.ERROR_69,
                  Res.bundle.getString(37));
  }

  static final void throwError37()
  {
    throwWithCode(ERROR_37,
                  Res.bundle.getString(36));
  }

  static final void throwError36()
  {
    throwWithCode(ERROR_36,
                  Res.bundle.getString(35));
  }

  static final void throwError34()
  {
    throwWithCode(ERROR_34,
                  Res.bundle.getString(34));
  }

  static final void throwError33()
  {
    throwWithCode(ERROR_33,
                  Res.bundle.getString(33));
  }

  static final void throwError32()
  {
    throwWithCode(ERROR_32,
                  Res.bundle.getString(31));
  }

  static final void throwError31()
  {
    throwWithCode(ERROR_31,
                  Res.bundle.getString(30));
  }

  static final void throwError30()
  {
    throwWithCode(ERROR_30,
                  Res.bundle.getString(29));
  }

  static final void throwError29()
  {
    throwWithCode(ERROR_29,
                  Res.bundle.getString(28));
  }

  static final void throwError28()
  {
    throwWithCode(ERROR_28,
                  Res.bundle.getString(27));
  }

  static final void throwError27(String name)
  {
    throwWithCode(ERROR_27,
                  Res.bundle.format(26,
                                    name));
  }

  public static final void queryInProcess()
  {
    throwWithCode(ERROR_26,
                  Res.bundle.getString(24));
  }

  static final void throwError24()
  {
    throwWithCode(ERROR_24,
                  Res.bundle.getString(22));
  }

  static final void throwError23()
  {
    throwWithCode(ERROR_23,
                  Res.bundle.getString(21));
  }

  public static final void transactionIsolationLevelNotSupported()
  {
    throwWithCode(ERROR_22,
                  Res.bundle.getString(23));
  }

  static final void throwError21()
  {
    throwWithCode(ERROR_21,
                  Res.bundle.getString(20));
  }

  static final void throwError20()
  {
    throwWithCode(ERROR_20,
                  Res.bundle.getString(19));
  }

  /**
   * colStr becomes the message as given, with no resource lookup.
   */
  static final void throwError19(String colStr)
  {
    throwWithCode(ERROR_19, colStr);
  }

  public static final void dataSetHasNoTable()
  {
    throwWithCode(ERROR_18,
                  Res.bundle.getString(17));
  }

  public static final void unrecognizedDataType()
  {
    throwWithCode(ERROR_16,
                  Res.bundle.getString(16));
  }

  static final void throwError15()
  {
    throwWithCode(ERROR_15,
                  Res.bundle.getString(15));
  }

  static final void throwError14()
  {
    throwWithCode(ERROR_14,
                  Res.bundle.getString(14));
  }

  static final void throwError12()
  {
    throwWithCode(ERROR_12,
                  Res.bundle.getString(13));
  }

  static final void throwError11()
  {
    throwWithCode(ERROR_11,
                  Res.bundle.getString(32));
  }

  /**
   * Uses the same message key as unknownParamName. Only the code, 10 versus 4, separates the two.
   */
  public static final void unknownColumnName(String name)
  {
    throwWithCode(ERROR_10,
                  Res.bundle.format(11,
                                    name));
  }

  static final void throwError9()
  {
    throwWithCode(ERROR_9,
                  Res.bundle.getString(5));
  }

  public static final void noUpdatableColumns()
  {
    throwWithCode(ERROR_8,
                  Res.bundle.getString(105));
  }

  static final void throwError7()
  {
    throwWithCode(ERROR_7,
                  Res.bundle.getString(4));
  }

  /**
   * Arguments are formatted in the order exp, act, req.
   */
  public static final void parameterCountMismatch(int exp, int act, int req)
  {
    throwWithCode(ERROR_6,
                  Res.bundle.format(38,
                                    Integer.toString(exp),
                                    Integer.toString(act),
                                    Integer.toString(req)));
  }

  public static final void mismatchedParameterFormat()
  {
    throwWithCode(ERROR_5,
                  Res.bundle.getString(39));
  }

  public static final void unknownParamName(String name)
  {
    throwWithCode(ERROR_4,
                  Res.bundle.format(11,
                                    name));
  }

  public static final void unexpectedEndOfQuery()
  {
    throwWithCode(ERROR_3,
                  Res.bundle.getString(2));
  }

  public static final void notSelectQuery()
  {
    throwWithCode(ERROR_2,
                  Res.bundle.getString(1));
  }

  public static final void badQueryProperties()
  {
    throwWithCode(ERROR_1,
                  Res.bundle.getString(0));
  }

/**
 * Returns the exception listeners.
 * @return an EventMulticaster
 */
  public static final EventMulticaster getExceptionListeners()
  {
    // Listeners live in a static field on DataSet, so one set is shared by all data sets.
    return DataSet.exceptionListeners;
  }

/**
 * Removes the specified exception listener.
 * @param l exception listener to remove
 */
  public static final void removeExceptionListener(ExceptionListener l)
  {
    DataSet.exceptionListeners = EventMulticaster.remove(DataSet.exceptionListeners, l);
  }

/**
 * Adds the specified exception listener.
 * @param l exception listener
 */
  public static final void addExceptionListener(ExceptionListener l)
  {
    DataSet.exceptionListeners = EventMulticaster.add(DataSet.exceptionListeners, l);
  }

/**
 * Returns the exception chain.
 * @return chained exception
 */
  public ExceptionChain getExceptionChain()
  {
    return chain;
  }

/**
 * Returns the error code for this exception.
 * @return the error code
 */
  public int getErrorCode()
  {
    return errorCode;
  }

  public void printStackTrace()
  {
    // Routes through the PrintStream overload so the header line and any chain also go to
    // System.err.
    printStackTrace(System.err);
  }

/**
 * Prints the full stack trace on the
 * {@link java.io.PrintStream PrintStream}.
 * @param ps the print stream
 */
  public void printStackTrace(PrintStream ps)
  {
    // Only the code modulo 1000 is printed, e.g. 1105 prints as 105. Every constant here is below
    // 1000 and prints unchanged.
    ps.println(Res.bundle.format(69,
                                 getClass().getName(),
                                 Integer.toString(getErrorCode() % 1000)));

    // Both branches print this exception's own trace. With a chain, a separator line and the
    // chained traces follow it.
    if (chain == null)
    {
      super.printStackTrace(ps);
    }
    else
    {
      super.printStackTrace(ps);

      ps.println(Res.bundle.getString(86));
      chain.printStackTrace(ps);
    }
  }

/**
 * Throws a new <code>DataSetException</code> with the specified error code
 * and message.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 */
  private static final void throwWithCode(int code, String message)
  {
    // Throw point for the helpers that carry no cause.
    throw new DataSetException(code, message);
  }

/**
 * Initializes a new <code>DataSetException</code> instance with the specified
 * error code and message.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 */
  public DataSetException(int code, String message)
  {
    super(message);
    errorCode = code;
  }

/**
 * Creates an instance of DataSetException from a string
 * @param str string which represents the exception
 */
  public DataSetException(String str)
  {
    super(str);
    // NO_ERROR equals ERROR_0, so message-only exceptions report code 0.
    errorCode = NO_ERROR;
  }

/**
 * Initializes a new <code>DataSetException</code> instance with the specified
 * error code, message and cause.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 * @param cause chained exception
 */
  public DataSetException(int code, String message, Throwable cause)
  {
    this(code, message);
    // Each such exception gets a fresh chain holding only this cause.
    chain = new ExceptionChain();
    chain.append(cause);
  }

/**
 * Initializes a new <code>DataSetException</code> instance with the specified
 * error code, message and exception chain.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 * @param chain chained exception
 */
  public DataSetException(int code, String message, ExceptionChain chain)
  {
    this(code, message);
    // The given chain is stored as the same object, not copied.
    this.chain = chain;
  }

/**
 * Throws a new <code>DataSetException</code> with the specified error code,
 * message, and exception chain.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 * @param ec the chained exception
 */
  static final void throwChained(int code, String message, ExceptionChain ec)
  {
    throw new DataSetException(code, message, ec);
  }

/**
 * Throws a new <code>DataSetException</code> with the specified error code,
 * message, and cause.  A cause that already is a
 * <code>DataSetException</code> is rethrown as it is.
 * @param code code uniquely identifying this exception
 * @param message text description of exception
 * @param cause exception from which this exception will be created
 */
  static final void throwWrapped(int code, String message, Throwable cause)
  {
    // An existing DataSetException passes through with its original code and message, and is never
    // nested inside another. For example, queryFailed given an exception with code 42 surfaces 42,
    // not 62.
    if (cause instanceof DataSetException)
      throw (DataSetException)cause;
    throw new DataSetException(code, message, cause);
  }

/**
 * Throws a new <code>DataSetException</code> with the specified error code and
 * exception.
 * @param code code uniquely identifying this exception
 * @param ex exception from which this exception will be created
 */
  public static final void throwException(int code, Exception ex)
  {
    // ex must be non-null. Its message, possibly null, becomes the new exception's message.
    throwWrapped(code, ex.getMessage(), ex);
  }

/**
 * Throws the specified chained exception.
 * @param t chained exception
 */
  public static final void throwExceptionChain(Throwable t)
  {
    // t is a Throwable, so errors and other non-Exception causes are wrapped too, under ERROR_47.
    throwWrapped(DataSetException.ERROR_47,
                 Res.bundle.getString(51),
                 t);
  }

}
