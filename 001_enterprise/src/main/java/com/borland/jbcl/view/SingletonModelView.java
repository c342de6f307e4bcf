package com.borland.jbcl.view;

import com.borland.jbcl.model.SingletonModel;
import com.borland.jbcl.model.WritableSingletonModel;

/**
 * A view that shows the item of a {@link SingletonModel}.
 */
public interface SingletonModelView {
  SingletonModel getModel();

  void setModel(SingletonModel model);

  /** The model as a writable one, or null if the view cannot change the item. */
  WritableSingletonModel getWriteModel();
}
