package com.borland.datastore;

/**
 * Stand-in for the DataStore engine's pattern matcher (the engine is not rebuilt): an SQL LIKE
 * pattern, where % matches any run of characters and _ any one, and the escape character (none
 * when it is '\0') takes the next one as it stands.
 */
public class PatternMatch {
  private final String pattern;
  private final char escape;

  public PatternMatch(String pattern, char escape) {
    this.pattern = pattern;
    this.escape = escape;
  }

  public boolean match(String text) {
    return text != null && match(text, 0, 0);
  }

  private boolean match(String text, int t, int p) {
    while (p < pattern.length()) {
      char c = pattern.charAt(p++);
      if (c == '%') {
        for (int i = t; i <= text.length(); i++)
          if (match(text, i, p))
            return true;
        return false;
      }
      if (c == escape && escape != '\0' && p < pattern.length())
        c = pattern.charAt(p++);
      else if (c == '_') {
        if (t++ >= text.length())
          return false;
        continue;
      }
      if (t >= text.length() || text.charAt(t++) != c)
        return false;
    }
    return t == text.length();
  }
}
