package com.borland.datastore.cons;

/**
 * The property rows of a DataStoreSync, in the form BasicBeanInfo reads. The tree names none of that
 * bean's properties, so the table is empty.
 */
public class DataStoreSyncStringBean {
  public static final String[][] propertyDescriptors = {};
}
