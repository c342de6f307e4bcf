/*
 * When the LocatorControl it was built with loses focus, clears the status of that control's
 * dataset. It does nothing if no dataset is attached.
 */
package com.borland.jbcl.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;

class LocatorControl_FocusAdapter extends FocusAdapter implements Serializable {
    private LocatorControl lc;

    public void focusLost(FocusEvent e){
      if (lc.getDataSet() != null) {
        lc.getDataSet().clearStatus();
      }
    }

    public LocatorControl_FocusAdapter(LocatorControl lc) {
      this.lc = lc;
    }
  }
