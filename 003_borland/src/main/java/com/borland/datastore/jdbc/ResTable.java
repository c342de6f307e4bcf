/*
 * Holds the driver's message texts for the default locale. Res looks each one up by its index in
 * this array, and Res.format fills the {0} and {1} placeholders through MessageFormat.
 */
package com.borland.datastore.jdbc;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * The base table. The tree holds no text for these messages; each is written from what raises
 * it, and the numbers that nothing raises stay empty.
 */
public class ResTable extends StringArrayResourceBundle {
  /**
   * Fills the strings array that StringArrayResourceBundle looks messages up in.
   */
  public ResTable() {
    // The position of an entry is its message number, so an entry may not be moved or removed
    // without renumbering every caller; the empty entries keep those positions. Entry 24 shows the
    // second argument first: format(24, a, b) gives "Cannot read a b value as a".
    strings = new String[] {
        "Not supported by this driver",                          // 0
        "",
        "{0}",                                                   // 2: the original message
        "The connection is closed",
        "Invalid URL: expected //host/datastore",                // 4
        "",
        "Communication with the server failed",                  // 6
        "The server speaks protocol version {0}; this driver speaks {1}",
        "Value too long: {0}",                                   // 8
        "",
        "The server could not complete the request",             // 10
        "No server at {0}, port {1}",
        "",                                                      // 12
        "SQL error: {0}",
        "{0}",                                                   // 14: a wrapped exception
        "The result set is closed",
        "No current row",                                        // 16
        "",
        "The statement is closed",                               // 18
        "The statement returned no result set",
        "",                                                      // 20
        "",
        "Number too large",                                      // 22
        "Column index out of range",
        "Cannot read a {1} value as {0}",                        // 24
        "{0}",
        "",                                                      // 26
        "",
        "{0}",                                                   // 28
        "",
        "Unknown request",                                       // 30
        "",
        "Invalid or missing packet",                             // 32
        "The stream is closed",
        "ASCII stream",                                          // 34
        "Unicode stream",
    };
  }
}
