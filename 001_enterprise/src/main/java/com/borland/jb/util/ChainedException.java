package com.borland.jb.util;

/**
 * An exception that carries the exceptions that caused it.
 */
public interface ChainedException {
  ExceptionChain getExceptionChain();
}
