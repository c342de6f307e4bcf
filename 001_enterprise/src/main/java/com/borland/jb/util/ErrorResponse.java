package com.borland.jb.util;

/**
 * The answer a listener gives to an error; subclasses name the values {@code response} takes.
 */
public class ErrorResponse {
  protected int response;
}
