/*
 * Coordinates resolving a data set's changes through a database, acting as its own transaction
 * support and default resolver and supplying a QueryResolver when the storage data set has none.
 * start switches the database out of auto-commit if it was on. commit or rollback then end the
 * transaction and switch auto-commit back on only in that case, so start must run before either.
 * When doTransactions is false all three leave the database alone. describeSqlError rewrites a
 * resolve error from the underlying SQLException.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Resolver;
import com.borland.jb.util.ExceptionChain;

import java.sql.SQLException;

public class SQLResolutionManager
extends ResolutionManager implements TransactionSupport, DefaultResolver {
   private Database database;
   private boolean autoCommit;
   /**
    * Defaults to true; when false, start, commit and rollback do nothing.
    */
   private boolean doTransactions = true;

   public void setDoTransactions(boolean doTransactions) {
      this.doTransactions = doTransactions;
   }

   public boolean isDoTransactions() {
      return this.doTransactions;
   }

   /**
    * Passing null restores this manager as the transaction support instead of leaving none.
    */
   public void setTransactionSupport(TransactionSupport support) {
      if (support == null) {
         support = this;
      }

      super.setTransactionSupport(support);
   }

   public void start() {
      if (this.doTransactions) {
         try {
            // Records the auto-commit state found at start; commit and rollback read it to decide
            // whether to restore it.
            this.autoCommit = this.database.getAutoCommit();
            if (this.autoCommit) {
               this.database.setAutoCommit(false);
            }
         } catch (DataSetException e) {
            // Database failures are handed to DataSetException.resolveFailed, since these methods
            // declare no checked exceptions.
            DataSetException.resolveFailed(e);
         }
      }

   }

   public void commit() {
      if (this.doTransactions) {
         try {
            this.database.commit();
            if (this.autoCommit) {
               this.database.setAutoCommit(this.autoCommit);
            }
         } catch (DataSetException e) {
            DataSetException.resolveFailed(e);
         }
      }

   }

   public void rollback() {
      if (this.doTransactions) {
         try {
            this.database.rollback();
            if (this.autoCommit) {
               this.database.setAutoCommit(this.autoCommit);
            }
         } catch (DataSetException e) {
            DataSetException.resolveFailed(e);
         }
      }

   }

   /**
    * An existing resolver receives this manager's database only when one is set, so otherwise it
    * keeps its own. A new QueryResolver always gets this manager's database, even if that is null.
    */
   public Resolver getResolver(DataSet dataSet) {
      Resolver resolver = dataSet.getStorageDataSet().getResolver();
      SQLResolver sqlResolver = null;
      if (resolver == null) {
         sqlResolver = new QueryResolver();
         sqlResolver.setDatabase(this.database);
      } else {
         // A resolver of any other kind is reported through notDatabaseResolver.
         if (!(resolver instanceof SQLResolver)) {
            DataSetException.notDatabaseResolver();
         }

         sqlResolver = (SQLResolver)resolver;
         if (this.database != null) {
            sqlResolver.setDatabase(this.database);
         }
      }

      return sqlResolver;
   }

   public Database getDatabase() {
      return this.database;
   }

   public void setDatabase(Database database) {
      this.database = database;
   }

   public SQLResolutionManager() {
      super.setTransactionSupport(this);
      super.setDefaultResolver(this);
   }

   /**
    * Expects error.exception to be a DataSetException, since it is cast without a check. The error
    * is rewritten only when the chain's exception from getException is an SQLException. In that
    * case the vendor error code is copied, and the message joins a fixed prefix, the SQLState, a
    * separator and the exception's text. Otherwise the error is left as it was.
    */
   protected final void describeSqlError(int action, DataSet dataSet, DataSet errorDataSet, ResolveError error) {
      String prefix = decodeString("");
      ExceptionChain chain = ((DataSetException)error.exception).getExceptionChain();
      if (chain != null && chain.hasExceptions() && chain.getException() instanceof SQLException) {
         SQLException sqlException = (SQLException)chain.getException();
         error.errorCode = sqlException.getErrorCode();
         error.message = prefix + sqlException.getSQLState() + decodeString("") + sqlException.toString();
         error.status = 0;
      }
   }

   // Decodes an encoded string literal by XOR with a repeating five-value key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length == 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while (true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }

            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while (true) {
            char current = target[position];
            int key;
            switch (index % 5) {
            case 0:
               key = 20;
               break;
            case 1:
               key = 90;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 62;
               break;
            default:
               key = 83;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
