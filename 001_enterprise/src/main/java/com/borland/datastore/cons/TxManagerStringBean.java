package com.borland.datastore.cons;

/**
 * The property rows of a TxManager, in the form BasicBeanInfo reads. The tree names none of that
 * bean's properties, so the table is empty.
 */
public class TxManagerStringBean {
  public static final String[][] propertyDescriptors = {};
}
