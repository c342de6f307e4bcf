package com.borland.jbcl.util;

/**
 * Holds the flag that the multicasters and timers of this package read; it is 0 in a normal run.
 */
public class ImageLoader {
  public static int flowFlag;
}
