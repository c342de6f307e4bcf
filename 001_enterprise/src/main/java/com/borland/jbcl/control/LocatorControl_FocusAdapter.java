/*
 * Clears the status of the locator control's data set whenever the control loses focus, and does
 * nothing when no data set is attached.
 */
package com.borland.jbcl.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;

class LocatorControl_FocusAdapter extends FocusAdapter implements Serializable {
   private LocatorControl locatorControl;

   public LocatorControl_FocusAdapter(LocatorControl locatorControl) {
      this.locatorControl = locatorControl;
   }

   public void focusLost(FocusEvent focusEvent) {
      if (locatorControl.getDataSet() != null) {
         locatorControl.getDataSet().clearStatus();
      }
   }
}
