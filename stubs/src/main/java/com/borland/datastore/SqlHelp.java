package com.borland.datastore;

import com.borland.dx.dataset.Variant;

/**
 * Stand-in for the DataStore engine's SQL helpers (the engine is not rebuilt). The stand-in
 * engine holds no streams: its directory is empty, and no stream's properties can be read.
 */
public class SqlHelp {
  public static StreamProperties createStreamProperties() {
    return new StreamProperties();
  }

  public static Cursor getDirectory(DataStoreConnection connection) {
    return new Cursor() {
      public Variant getValue(int field) {
        throw new IndexOutOfBoundsException("no directory row");
      }

      public boolean next() {
        return false;
      }

      public boolean first() {
        return false;
      }
    };
  }

  public static boolean parseProperties(DataStoreConnection connection, StreamProperties properties,
      String text, int streamType) {
    return false;
  }
}
