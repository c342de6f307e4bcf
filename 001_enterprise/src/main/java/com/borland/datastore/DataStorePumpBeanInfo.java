/*
 * Builds bean info for the pump bean. The constructor resolves the described class on first use
 * and caches it in a static field. It then points the inherited descriptor field at the pump's
 * property descriptors.
 */
package com.borland.datastore;

import com.borland.datastore.cons.DataStorePumpStringBean;
import com.borland.jb.util.BasicBeanInfo;

public class DataStorePumpBeanInfo
    extends BasicBeanInfo {
  static Class beanClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so construction fails with an
   * unchecked error.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  public DataStorePumpBeanInfo() {
    // Only the first construction calls loadClass. Later ones reuse the cached static.
    t = DataStorePumpBeanInfo.beanClass != null ?
        DataStorePumpBeanInfo.beanClass :
        (DataStorePumpBeanInfo.beanClass =
         DataStorePumpBeanInfo.loadClass(DataStorePumpBeanInfo.unscramble("")));
    this.r = DataStorePumpStringBean.propertyDescriptors;
  }

  /**
   * Processes the characters in order, XORing each with a constant picked by index % 5, and
   * returns the changed array as a new string.
   */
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
        int j = i % 5;
        ac3[index] = (char) (ac3[index] ^
                             (j == 0 ? '{' :
                              j == 1 ? '#' :
                              j == 2 ? '\005' :
                              j == 3 ? 'r' : 'F'));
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
