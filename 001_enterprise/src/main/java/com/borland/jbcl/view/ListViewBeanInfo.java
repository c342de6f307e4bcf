/*
 * Supplies bean descriptor data for a list view. The constructor loads a target class, then builds
 * a table of 30 string rows. In each row the second entry is localized text fetched from
 * Res.bundle by a ResIndex slot, and the other entries come from decode. Classes named by rows are
 * loaded once through loadClass and kept in static fields, so later instances reuse them. After
 * the table is built, the constructor may invert the shared BeanPanel.testMode flag, which
 * NodeState reads during tree navigation.
 */
package com.borland.jbcl.view;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

import java.io.Serializable;

public class ListViewBeanInfo extends BasicBeanInfo implements Serializable {

  /**
   * Static caches filled on first use by the constructor; a null value means that class has not
   * been loaded yet.
   */
  static Class targetClass;
  static Class listenerClass;
  static Class renderClass;
  static Class editorClass;

  /**
   * Resolves a class by name and turns the checked ClassNotFoundException into
   * NoClassDefFoundError with the same message, so it can be called inside the array initializer
   * below without a throws clause.
   */
  static Class loadClass(String className){
    try {
      return Class.forName(className);
    } catch ( ClassNotFoundException classNotFoundException ){
      throw new NoClassDefFoundError( classNotFoundException.getMessage() );
    }
  }

  public ListViewBeanInfo() {
    super();
    // The flag is read before the table is built, and the toggle at the end writes the inverse of
    // this captured value.
    boolean testMode = BeanPanel.testMode;
    if (targetClass == null) targetClass = loadClass(decode(""));
    // t is an inherited field and receives the cached target class, so after the first instance no
    // class lookup is repeated here.
    t = targetClass;

    // Each row holds four strings, except the rows for slots 14, 50 (twice) and 66, which add a
    // fifth: the name of a class loaded on demand; the last two of these share renderClass, so it
    // is loaded at most once.
    r = new String[][]{
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot14), decode(""), decode(""), (editorClass==null ? (editorClass = loadClass(decode(""))) : editorClass).getName()},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot93), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot16), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot18), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot21), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot22), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot23), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot24), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot25), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot28), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot29), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot30), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot50), decode(""), decode(""), (listenerClass==null ? (listenerClass = loadClass(decode(""))) : listenerClass).getName()},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot94), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot32), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot95), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot39), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot42), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot45), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot48), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot53), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot44), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot58), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot98), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot61), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot96), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot97), decode(""), decode("")},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot50), decode(""), decode(""), (renderClass==null ? (renderClass = loadClass(decode(""))) : renderClass).getName()},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot66), decode(""), decode(""), (renderClass==null ? (renderClass = loadClass(decode(""))) : renderClass).getName()},
      new String[]{decode(""), Res.bundle.getString(ResIndex.resourceSlot67), decode(""), decode("")},
    };

    // While toggleFlag is nonzero, each new instance sets BeanPanel.testMode to the opposite of
    // what it read at entry, so constructing two instances flips it twice.
    if (StringArrayResourceBundle.toggleFlag != 0) {
      BeanPanel.testMode = !testMode;
    }
  }

  // Decodes an obfuscated string literal by XOR with a repeating five-value key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    // Input of length one goes straight to the transform, while other lengths first reach the
    // bounds check, which returns at once for zero-length input.
    boolean pending = length != 1;
    while (true) {
      if (pending) {
        if (i >= length) { return new String( chars ); }
        pending = false;
        continue;
      }
      char[] target = chars;
      int idx = i;
      while (true) {
        char m = target[idx];
        char k;
        // The key slot follows the position modulo 5, so a 7-character string uses slots 0, 1, 2,
        // 3, 4, 0, 1 for positions 0 through 6.
        switch (i % 5) {
          case 0:
            k = 60; break;
          case 1:
            k = 4; break;
          case 2:
            k = 'S'; break;
          case 3:
            k = 'v'; break;
          default:
            k = 't'; break;
        }
        // XOR is its own inverse, so applying the same key at the same position twice restores the
        // original character.
        target[idx] = ( char) (m ^ k);
        i++;
        // Any input that reaches this point is non-empty, so each inner pass transforms exactly
        // one character before control returns to the bounds check.
        if (length != 0) {
          pending = true;
          break;
        }
        target = chars;
        idx = length;
      }
    }
  }
}
