/*
 * Describes a grid control's bean for a bean-info base class by filling the inherited fields in
 * the constructor. The field `t` gets the bean class, `e` gets a one-row name/flag table, and `r`
 * gets one row per entry. Each `r` row pairs decoded strings with localized text from
 * `Res.bundle`, and some rows also carry a related class name. The `Class` objects are loaded
 * through `loadClass` and cached in static fields, so later instances reuse them; the strings are
 * decoded again on every construction.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

import java.io.Serializable;

public class GridControlBeanInfo
    extends BasicBeanInfo implements Serializable {


  /**
   * The work happens once per instance, but each `Class` lookup happens at most once per class
   * loader, because the static caches are checked for null first.
   */
  public GridControlBeanInfo() {
    // `Res.mode` is read once here, so the counter step at the end uses the same value even if
    // `Res.mode` changes while the arrays are built.
    int mode = Res.mode;
    // On the first construction the cache is null, so `Class.forName` runs and its result is
    // stored; later constructions take the cached value.
    t = beanClassRef == null ? (beanClassRef = loadClass(decodeString(""))) : beanClassRef;
    // `e` holds a single row: a decoded name paired with `Boolean.FALSE`.
    e = new Object[][] {
        {decodeString(""), Boolean.FALSE}
    };
    // Each row is a decoded string, then localized text looked up by integer key, then two more
    // decoded strings. Four rows add a fifth element: the name of a lazily loaded class. Key 221
    // is used by both the item-painter row and the header row.
    r = new String[][] {
        {decodeString(""), Res.bundle.getString(155), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(82), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(83), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(156), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(157), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(158), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(86), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(87), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(159), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(88), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(89), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(90), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(96), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(160), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(161), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(162), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(221), decodeString(""), decodeString(""),
        (itemPainterClass == null ? (itemPainterClass = loadClass(decodeString("")))
        : itemPainterClass).getName()},
        {decodeString(""), Res.bundle.getString(99), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(163), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(105), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(164), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(165), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(106), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(107), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(110), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(112), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(113), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(166), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(167), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(168), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(169), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(170), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(171), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(117), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(119), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(109), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(172), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(173), decodeString(""), decodeString(""),
        (rowEditorClass == null ? (rowEditorClass = loadClass(decodeString("")))
        : rowEditorClass).getName()},
        {decodeString(""), Res.bundle.getString(124), decodeString(""), decodeString(""),
        (columnClass == null ? (columnClass = loadClass(decodeString("")))
        : columnClass).getName()},
        {decodeString(""), Res.bundle.getString(125), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(174), decodeString(""), decodeString("")},
        {decodeString(""), Res.bundle.getString(221), decodeString(""), decodeString(""),
        (headerClass == null ? (headerClass = loadClass(decodeString("")))
        : headerClass).getName()},
        {decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("")}
    };
    // This is reached only after every array is built, so a `NoClassDefFoundError` from
    // `loadClass` skips the counter update.
    if (mode != 0) {
      StringArrayResourceBundle.counter++;
    }
  }

  /**
   * These static caches are shared by all instances and stay null until the constructor first
   * needs each class.
   */
  static Class rowEditorClass;
  static Class itemPainterClass;
  static Class beanClassRef;
  static Class columnClass;
  static Class headerClass;

  /**
   * Wraps the checked `ClassNotFoundException` in an unchecked `NoClassDefFoundError` with the
   * same message, so it can be called inside array initializers without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage()
          );
    }
  }



  // XORs each character with a five-value rolling key
  private static String decodeString(String encodedString) {
    // Works on a fresh char array, so the output has the input's length. The key value depends
    // only on position mod 5: position 7 gives 7 % 5 = 2, key 102. Because XOR undoes itself,
    // applying the method twice returns the input.
    char[] charArray = encodedString.toCharArray();
    int length = charArray.length;
    int i = 0;
    while (i < length) {
      charArray[i] ^= i % 5 == 0 ? 52 :
          i % 5 == 1 ? 24 : i % 5 == 2 ? 102 : i % 5 == 3 ? 82 : 9;
      i++;
    }
    return new String(charArray);
  }

}
