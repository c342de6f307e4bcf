package com.borland.dbswing;

/**
 * Holds flags that other dbswing classes read; they are 0 in a normal run.
 */
public class DBSliderDataBinderBeanInfo {
  public static int stateFlag;
  public static int abortFlag;
  public static int counter;
}
