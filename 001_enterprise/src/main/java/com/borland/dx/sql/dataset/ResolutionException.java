package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.sql.SQLException;

/**
 * A change that could not be saved: the database refused a row's statement, or the save stopped
 * at a row's error.
 */
public class ResolutionException extends DataSetException {
  public ResolutionException(int code, String message, Throwable cause) {
    super(code, message, cause);
  }

  /** The error of the row that stopped the save, with the exception that it describes. */
  public ResolutionException(ResolveError error) {
    this(error.errorCode, error.message, error.exception);
  }

  static void insertFailed(DataSet dataSet, String tableName, SQLException e) {
    throw new ResolutionException(ERROR_63, "INSERT " + tableName + ": " + e.getMessage(), e);
  }

  static void updateFailed(DataSet dataSet, String tableName, SQLException e) {
    throw new ResolutionException(ERROR_63, "UPDATE " + tableName + ": " + e.getMessage(), e);
  }

  static void deleteFailed(DataSet dataSet, String tableName, SQLException e) {
    throw new ResolutionException(ERROR_63, "DELETE " + tableName + ": " + e.getMessage(), e);
  }
}
