package com.borland.dx.sql.dataset;

/**
 * Work that a {@link TaskThread} runs against a database.
 */
interface DatabaseTask {
  void executeTask();
}
