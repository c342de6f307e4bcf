package com.borland.jbcl.model;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;

/**
 * What the models over a data set share: how a failure of the data set is reported.
 */
public class DataSetModel {
  /**
   * Reports a failure of the data set that a view or model met while showing or changing it; the
   * view goes on with what it has.
   */
  public static void handleException(DataSet dataSet, Component component, Exception exception) {
    exception.printStackTrace();
  }
}
