/*
 * Carries a message, a numeric code and possibly an exception from a source object to a
 * ResponseListener. The listener answers by calling ok, cancel or ignoreAll. Callers read the
 * answer back through the is methods or getResponse. Both constructors set response to 1, so ok is
 * the answer when no listener changes it.
 */
package com.borland.dx.dataset;

import com.borland.jb.util.DispatchableEvent;

import java.util.EventListener;

public class ResponseEvent extends DispatchableEvent
{
  private int response;
  private String message;
  private int code;
  private Exception exception;
  /**
   * The a-suffixed values 1 to 3 equal the numbers that ok, cancel and ignoreAll store in
   * response.
   */
  public static final int codeValue3a = 3;
  public static final int codeValue2a = 2;
  public static final int codeValue1a = 1;
  public static final int codeValue15 = 15;
  public static final int codeValue14 = 14;
  public static final int codeValue13 = 13;
  public static final int codeValue12 = 12;
  public static final int codeValue11 = 11;
  public static final int codeValue10 = 10;
  public static final int codeValue9 = 9;
  public static final int codeValue7 = 7;
  public static final int codeValue6 = 6;
  public static final int codeValue5 = 5;
  public static final int codeValue4 = 4;
  public static final int codeValue3b = 3;
  public static final int codeValue2b = 2;
  public static final int codeValue1b = 1;

  public final boolean isIgnoreAll()
  {
    return this.response == 3;
  }
  public final boolean isCancel() {
    return this.response == 2; } 
  public final boolean isOk() { return this.response == 1; } 
  public final Exception getException() {
    return this.exception;
  }
  public final int getCode() {
    return this.code;
  }
  public final int getResponse() {
    return this.response;
  }
  public final String getMessage() {
    return this.message;
  }
  public final void ignoreAll() {
    this.response = 3; } 
  public final void cancel() { this.response = 2; } 
  public final void ok() { this.response = 1; }

  /**
   * Any listener passed here must be a ResponseListener, or the cast throws ClassCastException.
   */
  public void dispatch(EventListener paramEventListener)
  {
    ((ResponseListener)paramEventListener).response(this);
  }

  public ResponseEvent(Object paramObject, int paramInt, String paramString)
  {
    super(paramObject);
    this.message = paramString;
    this.response = 1;
    this.code = paramInt;
  }

  /**
   * The message is copied from the exception, so getMessage and getException both have values. A
   * null exception throws NullPointerException at this point.
   */
  public ResponseEvent(Object paramObject, int paramInt, Exception paramException)
  {
    super(paramObject);
    this.message = paramException.getMessage();
    this.exception = paramException;
    this.response = 1;
    this.code = paramInt;
  }
}
