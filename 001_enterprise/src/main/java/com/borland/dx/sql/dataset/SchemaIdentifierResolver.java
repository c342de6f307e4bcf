/*
 * Parses an identifier string with SqlParser and turns its nodes into case-normalized names or
 * SQLElement lists, using the case and quoting rules the Database reports. configure reads those
 * rules and the user name, and load runs it and then parses. Each getter calls load when parser is
 * still null, and every SQLElement it returns gets this resolver through setResolver.
 */
package com.borland.dx.sql.dataset;

import java.util.Vector;

class SchemaIdentifierResolver {

  SqlParser parser;
  String userName;
  private boolean loaded;
  private boolean upperQuoted;
  private boolean foldQuotedCase;
  private boolean upperUnquoted;
  private boolean foldUnquotedCase;
  boolean foldCase;
  char quoteChar;
  Database database;
  private String identifier;

  void configure() {
    foldUnquotedCase = !database.isUseCaseSensitiveId();
    upperUnquoted = foldUnquotedCase && !database.storesLowerCaseIdentifiers();
    foldCase = foldUnquotedCase;
    quoteChar = database.getIdentifierQuoteChar();
    if (quoteChar != '\0') {
      foldQuotedCase = !database.isUseCaseSensitiveQuotedId();
      upperQuoted = foldQuotedCase && !database.storesLowerCaseQuotedIdentifiers();
      // When a quote char exists, foldCase takes the quoted rule and replaces the unquoted value
      // set above.
      foldCase = foldQuotedCase;
    }
    try {
      userName = database.getMetaData().getUserName();
      userName = normalizeName(userName);
    } catch (Exception e) {
      // Any failure while reading or normalizing the user name leaves it null instead of failing
      // configuration.
      userName = null;
    }
  }

  boolean isLoaded() {
    return loaded;
  }

  boolean load() {
    configure();
    parser = new SqlParser(identifier, quoteChar);
    loaded = parser.getTail() != null;
    return loaded;
  }

  String normalizeName(String name) {
    if (name == null || name.length() == 0) {
      return null;
    }

    if (name.charAt(0) != quoteChar) {
      if (!foldUnquotedCase)
        return name;
      if (upperUnquoted)
        return name.toUpperCase();
      return name.toLowerCase();
    }

    // A name that starts with the quote char is taken to end with it as well, and both are cut
    // off. For example, "Emp" becomes Emp, which is then folded only if quoted names fold.
    name = name.substring(1, name.length() - 1);

    if (foldQuotedCase) {
      if (upperQuoted)
        return name.toUpperCase();
      else
        return name.toLowerCase();
    }

    return name;
  }

  String applyCase(String name) {
    // This checks only whether a quote char exists, not whether the name is quoted. With a quote
    // char, upperQuoted alone decides, so the name is lowercased even when foldQuotedCase is
    // false.
    if (quoteChar != 0) {
      if (upperQuoted)
        return name.toUpperCase();
      return name.toLowerCase();
    }
    if (upperUnquoted)
      return name.toUpperCase();
    return name.toLowerCase();
  }

  Vector getColumnNames() {
    if (parser == null)
      load();

    SqlNode n = parser.getTail();
    Vector v = new Vector(10);

    for (; n != null; n = n.getSibling()) {
      if (n.isKindOne())
        v.addElement(normalizeName(n.getName()));
    }

    return v;
  }

  Vector getElements() {
    if (parser == null)
      load();

    SqlNode n = parser.getTail();
    SQLElement e;

    Vector v = new Vector(10);
    while (n != null) {
      // A kind-nine node stops the scan early, and nodes of kinds six, three or five add null
      // placeholders.
      if (n.isKindNine())
        return v;

      if (n.isKindTwo()) {
        e = new SQLElement(n);
        e.setResolver(this);
        v.addElement(e);
      }
      else if (n.isKindSixThreeOrFive())
        v.addElement(null);

      n = n.getSibling();
    }

    return v;
  }

  Vector getIndexElements() {
    if (parser == null)
      load();

    SqlNode n = parser.getTail();
    SQLElement e;
    Vector v = new Vector(1);
    while (n != null) {
      if (n.isKindFive()) {
        e = new SQLElement(n);
        e.setResolver(this);
        v.addElement(e);
      }

      n = n.getSibling();
    }

    return v;
  }

  SchemaIdentifierResolver(Database db, String identifier) {
    this.database = db;
    this.identifier = identifier;
  }
}
