package com.borland.dbswing.editors;

/**
 * An editor for an int property that takes one of a fixed set of values; it works as the
 * {@link com.borland.jbcl.editors.IntegerTagEditor} of the jbcl editors does.
 */
public class IntegerTagEditor extends com.borland.jbcl.editors.IntegerTagEditor {
  /** Read by the other editors of this package; false in a normal run. */
  public static boolean controlFlag;

  public IntegerTagEditor(int[] values, String[] labels, String[] javaInitStrings) {
    super(values, labels, javaInitStrings);
  }
}
