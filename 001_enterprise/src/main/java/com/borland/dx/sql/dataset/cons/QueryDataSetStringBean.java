package com.borland.dx.sql.dataset.cons;

/**
 * The property rows a QueryDataSet adds to those of a StorageDataSet, in the form BasicBeanInfo
 * reads: {name, description, getter, setter}.
 */
public class QueryDataSetStringBean {
  public static final String[][] propertyDescriptors = {
    {"query", Res.bundle.getString(14), "", ""},
    {"accumulateResults", Res.bundle.getString(13), "", ""},
  };
}
