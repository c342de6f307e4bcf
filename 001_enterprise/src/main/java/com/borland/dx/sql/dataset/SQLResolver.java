/*
 * Base for resolvers that write changes through a Database and hold at most one ResolverListener;
 * resolveData hands the whole data set to the database's saveChanges.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Resolver;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.StorageDataSet;

import java.util.TooManyListenersException;

public abstract class SQLResolver
extends Resolver {
   private static final long SERIAL_VERSION = 1L;
   /**
    * Transient, so a deserialized resolver starts with no listener.
    */
   private transient ResolverListener resolverListener;

   public abstract void setDatabase(Database database);

   public abstract Database getDatabase();

   public ResolverListener fetchResolverListener() {
      return this.resolverListener;
   }

   /**
    * Only one listener is allowed: null gives IllegalArgumentException, and adding while one is
    * registered gives TooManyListenersException.
    */
   public synchronized void addResolverListener(ResolverListener listener) throws TooManyListenersException {
      if (listener == null) {
         throw new IllegalArgumentException();
      } else {
         if (this.resolverListener != null) {
            throw new TooManyListenersException();
         } else {
            this.resolverListener = listener;
         }
      }
   }

   /**
    * The argument must be the very instance registered, compared by identity; any other gives
    * IllegalArgumentException.
    */
   public synchronized void removeResolverListener(ResolverListener listener) {
      if (this.resolverListener != listener) {
         throw new IllegalArgumentException();
      } else {
         this.resolverListener = null;
      }
   }

   public abstract void closeStatements(StorageDataSet dataSet);

   public abstract void deleteRow(DataSet dataSet);

   public abstract void updateRow(DataSet dataSet, ReadWriteRow row);

   public abstract void insertRow(DataSet dataSet);

   public void resolveData(DataSet dataSet) {
      Database database = this.getDatabase();
      // Without a database the failure is reported through noDatabaseOnResolver and nothing is
      // saved.
      if (database == null) {
         DataSetException.noDatabaseOnResolver();
         return;
      }

      database = this.getDatabase();
      database.saveChanges(dataSet);
   }
}
