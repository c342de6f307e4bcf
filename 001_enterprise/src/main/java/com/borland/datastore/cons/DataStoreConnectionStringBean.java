package com.borland.datastore.cons;

/**
 * The property rows of a DataStoreConnection, in the form BasicBeanInfo reads. The tree names none of that
 * bean's properties, so the table is empty.
 */
public class DataStoreConnectionStringBean {
  public static final String[][] propertyDescriptors = {};
}
