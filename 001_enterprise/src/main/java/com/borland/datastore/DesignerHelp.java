package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Store;

import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Static methods used by the designer
 */
public class DesignerHelp
    implements Runnable {

  private static Vector dataSets;
  private static Vector pendingSets;

  private static final boolean ASYNC_ENABLED = true;
  private static Throwable failure;
  private static boolean commitOnDemand;
  private static DataStore store;

  public static final void display() {
    HelpDisplay.show();
  }

  public void run() {
    try {
      store.executeOnEventThread(commitOnDemand);
    }
    catch (Throwable ex) {
      failure = ex;
    }
  }

  static final void runOnEventThread(DataStore ds, boolean asyncCommitOnDemand) {
    store = ds;
    commitOnDemand = asyncCommitOnDemand;
    failure = null;

    try {
      SwingUtilities.invokeAndWait(new DesignerHelp());
    }
    catch (NoClassDefFoundError cnfe) {
      // Without Swing, run the task on a separate thread and wait for it
      Thread thread = new Thread(new DesignerHelp());
      thread.start();
      try {
        thread.join();
      }
      catch (Throwable ex) {
        failure = ex;
      }
    }
    catch (Throwable ex) {
      failure = ex;
    }

    if (failure != null) {
      DataSetException.throwExceptionChain(failure);
    }
  }

  /**
   * Set or unset the commit-on-demand flag
   * @param conn the DataStoreConnection
   * @param flag specifies whether commit-on-demand is enabled
   */
  public static final void setCommitOnDemand(DataStoreConnection conn, boolean flag) {
    conn.commitOnDemand = flag;
  }

  static void registerDataSet(StorageDataSet set) {
    if (dataSets != null) {
      dataSets.addElement(set);
    }
  }

  /**
   * Set or unset design time
   * @param flag when true sets design time, when false clears it
   */
  public static final void setDesignTime(boolean flag)
      throws SecurityException {
    boolean oldDesignTime = DataStoreConnectionBeanInfo.designMode;
    Beans.setDesignTime(flag);
    if (!oldDesignTime) {
      if (!flag) {
        dataSets = null;
        DataStore.designTime = flag;
        return;
      }
      dataSets = new Vector();
    }
    if (oldDesignTime) {
      dataSets = null;
    }
    DataStore.designTime = flag;
  }

  /**
   * True if in design time, false if not.
   * @return true if in design time, false if not.
   */
  public static boolean isDesignTime() {
    return DataStore.designTime;
  }

  private static final boolean pathsMatch(String path1, String path2) {
    if ( (path1 == null) || (path2 == null)) {
      return false;
    }

    if (path1.equalsIgnoreCase(path2)) {
      return true;
    }

    path1 = new File(path1).getAbsolutePath();
    path2 = new File(path2).getAbsolutePath();

    if (path1.equalsIgnoreCase(path2)) {
      return true;
    }
    else if (path1.replace('\\', '/').equalsIgnoreCase(path2.replace('\\', '/'))) {
      return true;
    }
    return false;
  }

  /**
   * Returns a dataset corresponding to the input storeName with the input connection StoreFile
   * @param storeFile the associated store file
   * @param storeName the name of the store
   * @return the data set
   */
  public static final StorageDataSet findDataSet(String storeFile, String storeName) {
    StorageDataSet set;
    Store store;

    if (dataSets != null) {
      for (int i = dataSets.size(); --i > -1; ) {
        set = (StorageDataSet) dataSets.elementAt(i);
        store = set.getStore();
        if (store != null && store instanceof DataStore) {
          if (DesignerHelp.pathsMatch(((DataStore) store).getFileName(), storeFile)) {
            if ( (set.getStoreName() != null) && set.getStoreName().equals(storeName)) {
              return set;
            }
          }
        }
      }
    }
    return null;
  }

}
