/*
 * Builds bean info for the connection bean. The constructor looks up the described class once,
 * keeps it in a static field for later constructions, and installs the connection property
 * descriptors. The static designMode flag is shared with DataStoreBeanInfo and DesignerHelp.
 */
package com.borland.datastore;

import com.borland.datastore.cons.DataStoreConnectionStringBean;
import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

public class DataStoreConnectionBeanInfo
    extends BasicBeanInfo {
  static Class beanClass;

  /**
   * DesignerHelp.setDesignTime reads this as the previous design-time state. DataStoreBeanInfo
   * checks it to decide whether to raise the shared counter.
   */
  public static boolean designMode;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  public DataStoreConnectionBeanInfo() {
    boolean flag = DataStoreConnectionBeanInfo.designMode;
    t = DataStoreConnectionBeanInfo.beanClass != null ?
        DataStoreConnectionBeanInfo.beanClass :
        (DataStoreConnectionBeanInfo.beanClass =
         DataStoreConnectionBeanInfo.loadClass(DataStoreConnectionBeanInfo.unscramble("")));
    this.r = DataStoreConnectionStringBean.propertyDescriptors;
    // Once the counter is nonzero, each construction sets designMode to the opposite of its value
    // on entry. Two constructions in a row therefore return it to where it started.
    if (StringArrayResourceBundle.c != 0) {
      DataStoreConnectionBeanInfo.designMode = !flag;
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
      char[] ac3 = cc;
      int index = i;
      for (;;) {
        // Each character is XORed in place with one of five constants chosen by its position
        // modulo 5. For example, position 7 gives 7 % 5 = 2, so it uses the third constant.
        int j = i % 5;
        ac3[index] = (char) (ac3[index] ^
                             (j == 0 ? '4' :
                              j == 1 ? '.' :
                              j == 2 ? '\\' :
                              j == 3 ? '\027' : 'R'));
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
