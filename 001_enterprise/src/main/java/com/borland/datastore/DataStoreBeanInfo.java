/*
 * Builds bean info for the full data store bean on top of the connection bean info. The implicit
 * superclass constructor runs first and installs the connection descriptors. This constructor then
 * replaces the described class with its own and appends the store's descriptors. Both classes
 * share the static design-mode flag and counter.
 */
package com.borland.datastore;

import com.borland.datastore.cons.DataStoreStringBean;
import com.borland.jb.util.StringArrayResourceBundle;

public class DataStoreBeanInfo
    extends DataStoreConnectionBeanInfo {
  static Class beanClass;

  /**
   * Rethrows a missing class as an unchecked error, so the constructor need not declare
   * ClassNotFoundException.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  public DataStoreBeanInfo() {
    // The flag is read after the superclass constructor, which may already have inverted it. If it
    // is true, the shared counter goes up: a counter of 0 becomes 1, and from then on every later
    // superclass construction flips designMode.
    boolean flag = DataStoreConnectionBeanInfo.designMode;
    t = DataStoreBeanInfo.beanClass != null ?
        DataStoreBeanInfo.beanClass :
        (DataStoreBeanInfo.beanClass =
         DataStoreBeanInfo.loadClass(DataStoreBeanInfo.unscramble("")));
    appendPropertyDescriptors(DataStoreStringBean.propertyDescriptors);
    if (flag) {
      StringArrayResourceBundle.c++;
    }
  }

  private static String unscramble(String s) {
    char cc[] = s.toCharArray();
    int n = cc.length;
    int i = 0;
    boolean cycle = (n == 1) ? false : true;
    while (true) {
      if (cycle) {
        if (i >= n) {
          return new String(cc);
        }
        cycle = false;
        continue;
      }
      char[] ac1 = cc;
      int index = i;
      for (;;) {
        int j = i % 5;
        ac1[index] = (char) (ac1[index] ^
                             (j == 0 ? '\006' :
                              j == 1 ? '}' :
                              j == 2 ? '[' :
                              j == 3 ? '-' :
                              '\f'));
        i++;
        if (n != 0) {
          cycle = true;
          break;
        }
        ac1 = cc;
        index = n;
      }
    }
  }
}
