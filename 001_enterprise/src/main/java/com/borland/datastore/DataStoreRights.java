/*
 * FULL_ACCESS is the sum of all six flags: 64+32+16+8+2+1 = 123. No flag has the value 4.
 */
package com.borland.datastore;

public interface DataStoreRights {
  public static final int FULL_ACCESS = 123;

  public static final int FLAG_64 = 64;
  public static final int FLAG_32 = 32;
  public static final int FLAG_16 = 16;
  public static final int FLAG_8 = 8;
  public static final int FLAG_2 = 2;
  public static final int FLAG_1 = 1;
}
