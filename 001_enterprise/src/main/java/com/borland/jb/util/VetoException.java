package com.borland.jb.util;

/**
 * Thrown by a listener that refuses a change it is told about before it happens.
 */
public class VetoException extends Exception {
  public VetoException() {
  }

  public VetoException(String message) {
    super(message);
  }
}
