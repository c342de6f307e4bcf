package com.borland.datastore;

import com.borland.dx.dataset.Store;

/**
 * Stand-in for the DataStore engine's store (the engine is not rebuilt): the design-time flag. It
 * opens no file, so it names none and has nothing to run on the event thread.
 */
public class DataStore implements Store {
  public static boolean designTime;

  public String getFileName() {
    return null;
  }

  void executeOnEventThread(boolean commitOnDemand) {
  }
}
