package com.borland.dx.sql.dataset;

/**
 * A name read from a query: a column or a table, with the qualifiers written before it (the
 * nearest first: table, then schema, then catalog) and the alias written after it.
 */
class SQLElement {
  private String name;
  private String alias;
  private String qualifier;
  private String outerQualifier;
  private String outermostQualifier;
  private SchemaIdentifierResolver resolver;

  SQLElement() {
  }

  SQLElement(SQLElement other) {
    this(other.name, other.alias, other.qualifier, other.outerQualifier, other.outermostQualifier);
    resolver = other.resolver;
  }

  SQLElement(String name, String alias, String qualifier, String outerQualifier,
      String outermostQualifier) {
    this.name = name;
    this.alias = alias;
    this.qualifier = qualifier;
    this.outerQualifier = outerQualifier;
    this.outermostQualifier = outermostQualifier;
  }

  String getName() {
    return name;
  }

  void assignName(String name) {
    this.name = name;
  }

  /** The resolver that reads the names the way the database stores them. */
  void setResolver(SchemaIdentifierResolver resolver) {
    this.resolver = resolver;
  }

  /**
   * The qualified name as SQL text, each part in the quote character if quoteParts, and followed
   * by the alias unless withoutAlias.
   */
  String formatValue(char quote, boolean quoteParts, boolean withoutAlias) {
    StringBuilder text = new StringBuilder();
    for (String part : new String[] {outermostQualifier, outerQualifier, qualifier, name}) {
      if (part != null) {
        if (text.length() > 0) {
          text.append('.');
        }
        text.append(quoteParts && quote != 0 ? quote + part + quote : part);
      }
    }
    if (alias != null && !withoutAlias) {
      text.append(' ').append(alias);
    }
    return text.toString();
  }
}
