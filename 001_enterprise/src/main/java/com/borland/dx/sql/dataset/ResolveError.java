package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;

/**
 * The failure of one row's change while changes are saved: the exception, and the code and
 * message it is reported with.
 */
public class ResolveError {
  public Exception exception;
  public int errorCode;
  public String message;
  public int status;

  public ResolveError(DataSetException exception) {
    this.exception = exception;
    errorCode = exception.getErrorCode();
    message = exception.getMessage();
  }
}
