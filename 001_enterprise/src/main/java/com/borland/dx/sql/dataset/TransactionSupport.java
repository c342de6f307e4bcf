package com.borland.dx.sql.dataset;

/**
 * The transaction around the saving of changes.
 */
public interface TransactionSupport {
  void start();

  void commit();

  void rollback();
}
