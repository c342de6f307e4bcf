package com.borland.jb.util;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The causes of an exception, in the order they were appended. It is not itself a Throwable.
 */
public class ExceptionChain implements Serializable {
  private final ArrayList<Throwable> exceptions = new ArrayList<Throwable>();

  public void append(Throwable exception) {
    exceptions.add(exception);
  }

  public boolean hasExceptions() {
    return !exceptions.isEmpty();
  }

  /** The first exception of the chain, or null when it is empty. */
  public Throwable getException() {
    return exceptions.isEmpty() ? null : exceptions.get(0);
  }

  public void printStackTrace(PrintStream out) {
    for (Throwable exception : exceptions) {
      exception.printStackTrace(out);
    }
  }

  public void printDiagnosticStackTrace() {
    printStackTrace(System.err);
  }

  /**
   * The message of the exception at the root of a chain: a chained exception hands on to the
   * first exception of its chain, until one carries no chain.
   */
  public static String getOriginalMessage(Exception exception) {
    Throwable current = exception;
    while (current instanceof ChainedException) {
      ExceptionChain chain = ((ChainedException) current).getExceptionChain();
      if (chain == null || !chain.hasExceptions()) {
        break;
      }
      current = chain.getException();
    }
    return current.getMessage();
  }
}
