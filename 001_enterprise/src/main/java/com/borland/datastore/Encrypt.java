package com.borland.datastore;

/**
 * Encryption levels of a DataStore.
 */
public interface Encrypt {
  public static final int NO_ENCRYPTION = 0;
}
