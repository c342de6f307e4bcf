package com.borland.dx.sql.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * The English strings, the base of the locale variants; their text is the one the French table
 * gives beside each entry.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "JDBC Connection Properties",
      "Transaction isolation level",
      "Use schema name when fetching meta data",
      "Prefix column names with their table name",
      "Pad CHAR columns",
      "JDBC statement reuse",
      "Use transactions during saveChanges",
      "Unquoted SQL identifiers are case sensitive",
      "Quoted SQL identifiers are case sensitive",
      "Data source name registered with directory service",
      "Database resolution",
      "Update mode",
      "seconds to wait before resolve query times out.",
      "Accumulate data",
      "Query descriptor",
      "Procedure descriptor",
      "Procedure for inserting new data",
      "Procedure for updating existing data",
      "Procedure for deleting data",
    };
  }
}
