package com.borland.datastore;

/**
 * Stand-in for the DataStore help window of the designer (not rebuilt): there is no help to show.
 */
class HelpDisplay {
  static void show() {
  }
}
