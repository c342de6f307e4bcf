package com.borland.jbcl.control;

import java.awt.event.KeyEvent;

/**
 * A field that moves its data set, as the user types, to the first row whose column begins with
 * the text typed (regardless of case). It never writes to the column; while it has the focus the
 * typed text stays as it is.
 */
public class LocatorControl extends TextFieldControl {
  public LocatorControl() {
    locateOnly = true;
    addFocusListener(new LocatorControl_FocusAdapter(this));
  }

  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (e.getID() == KeyEvent.KEY_RELEASED && getDataSet() != null && getColumnName() != null) {
      getDataSet().interactiveLocate(getText(), getColumnName(), 8, false);
    }
  }

  protected void updateText() {
    if (!isFocusOwner()) {
      super.updateText();
    }
  }

  protected void postText() {
  }
}
