package com.borland.dx.sql.dataset;

import java.util.Vector;

class SchemaIdentifierResolver {

  SqlParser configureCase;
  String isResolved;
  private boolean load;
  private boolean getColumnNames;
  private boolean getElements;
  private boolean getIndexElements;
  private boolean caseSensitiveId;
  boolean preserveCase;
  char quoteChar;
  Database database;
  private String identifier;

  void configure() {
    caseSensitiveId = !database.isUseCaseSensitiveId();
    getIndexElements = caseSensitiveId && !database.storesLowerCaseIdentifiers();
    preserveCase = caseSensitiveId;
    quoteChar = database.getIdentifierQuoteChar();
    if (quoteChar != '\0') {
      getElements = !database.isUseCaseSensitiveQuotedId();
      getColumnNames = getElements && !database.storesLowerCaseQuotedIdentifiers();
      preserveCase = getElements;
    }
    try {
      isResolved = database.getMetaData().getUserName();
      isResolved = normalizeName(isResolved);
    } catch (Exception e) {
      isResolved = null;
    }
  }

  boolean isLoaded() {
    return load;
  }

  boolean load() {
    configure();
    configureCase = new SqlParser(identifier, quoteChar);
    load = configureCase.getTail() != null;
    return load;
  }

  String normalizeName(String name) {
    if (name == null || name.length() == 0) {
      return null;
    }

    if (name.charAt(0) != quoteChar) {
      if (!caseSensitiveId)
        return name;
      if (getIndexElements)
        return name.toUpperCase();
      return name.toLowerCase();
    }

    name = name.substring(1, name.length() - 1);

    if (getElements) {
      if (getColumnNames)
        return name.toUpperCase();
      else
        return name.toLowerCase();
    }

    return name;
  }

  String applyCase(String name) {
    if (quoteChar != 0) {
      if (getColumnNames)
        return name.toUpperCase();
      return name.toLowerCase();
    }
    if (getIndexElements)
      return name.toUpperCase();
    return name.toLowerCase();
  }

  Vector getColumnNames() {
    if (configureCase == null)
      load();

    SqlNode n = configureCase.getTail();
    Vector v = new Vector(10);

    for (; n != null; n = n.getSibling()) {
      if (n.isKindOne())
        v.addElement(normalizeName(n.getName()));
    }

    return v;
  }

  Vector getElements() {
    if (configureCase == null)
      load();

    SqlNode n = configureCase.getTail();
    SQLElement e;

    Vector v = new Vector(10);
    while (n != null) {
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
    if (configureCase == null)
      load();

    SqlNode n = configureCase.getTail();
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
