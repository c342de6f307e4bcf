package com.borland.datastore.sql;

import com.borland.datastore.PatternMatch;

/**
 * Stand-in for the DataStore engine's SQL parser (the engine is not rebuilt): only the LIKE
 * pattern matchers that the metadata cursors ask for.
 */
public class QueryParser {
  /**
   * flags is 0 from every caller.
   */
  public static PatternMatch createPatternMatch(int flags, String pattern, char escape) {
    return new PatternMatch(pattern, escape);
  }
}
