package com.borland.dx.text;

/**
 * Text that a formatter or an edit mask cannot turn into a value.
 */
public class InvalidFormatException extends Exception {
  public InvalidFormatException(String message) {
    super(message);
  }
}
