/*
 * Builds bean info for the sync bean. The described class is resolved once and kept in a static
 * field. The constructor then installs the sync property descriptors in the inherited field.
 */
package com.borland.datastore;

import com.borland.datastore.cons.DataStoreSyncStringBean;
import com.borland.jb.util.BasicBeanInfo;

public class DataStoreSyncBeanInfo
    extends BasicBeanInfo {
  static Class beanClass;

  /**
   * Rethrows a failed lookup as NoClassDefFoundError, so the constructor declares no checked
   * exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  public DataStoreSyncBeanInfo() {
    // The lookup runs only while the static cache is null. After that, every construction reuses
    // the same class.
    t = DataStoreSyncBeanInfo.beanClass != null ?
        DataStoreSyncBeanInfo.beanClass :
        (DataStoreSyncBeanInfo.beanClass =
         DataStoreSyncBeanInfo.loadClass(DataStoreSyncBeanInfo.unscramble("")));
    this.r = DataStoreSyncStringBean.propertyDescriptors;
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
      char[] ac3 = cc;
      int index = i;
      for (;;) {
        // The constant repeats every five characters. For example, indexes 1 and 6 get the same
        // XOR value.
        int j = i % 5;
        ac3[index] = (char) (ac3[index] ^
                             (j == 0 ? '/' :
                              j == 1 ? 'T' :
                              j == 2 ? '\006' :
                              j == 3 ? '\f' : '('));
        i++;
        if (n != 0) {
          cycle = true;
          break;
        }
        ac3 = cc;
        index = n;
      }
    }
  }
}
