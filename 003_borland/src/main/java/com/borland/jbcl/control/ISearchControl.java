/*
 * Turns a text field bound to a dataset column into a search box that drives a lookup grid.
 * processKeyEvent sends each key release to locatorKeyReleased. That method either moves the
 * dataset cursor or the grid's subfocus, or runs an interactive locate with the typed text.
 * updateText skips refreshing while this field has focus. postText is overridden to do nothing.
 */
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataSetException;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.Serializable;

//Inplace search (ISearch) control
//Package private

class ISearchControl extends TextFieldControl
    implements Serializable
{
  GridControl lookupGrid;


  /**
   * Arrow keys, Home and End only navigate. Any other released key re-runs the locate with the
   * whole current text, so each typed character refines the match. A DataSetException is
   * swallowed.
   */
  private void locatorKeyReleased(KeyEvent e) {
    if (getDataSet() != null) {
      try {
        if (e.getKeyCode() == KeyEvent.VK_DOWN)
          getDataSet().next();
        else if (e.getKeyCode() == KeyEvent.VK_UP)
          getDataSet().prior();
        else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
          // LEFT moves one cell back, wrapping from column 0 to the last column of the previous
          // row. At row 0, column 0 nothing moves.
          int row = lookupGrid.getSubfocus().row;
          int col = lookupGrid.getSubfocus().column;
          if (col > 0)
            lookupGrid.setSubfocus(row, col - 1);
          else {
            if (row > 0)
              lookupGrid.setSubfocus(row - 1, lookupGrid.getColumnCount() - 1);
          }
        }
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
          int row = lookupGrid.getSubfocus().row;
          int col = lookupGrid.getSubfocus().column;
          // RIGHT wraps from the last column to column 0 of the next row and stops at the grid's
          // last cell.
          if (col < lookupGrid.getColumnCount() - 1)
            lookupGrid.setSubfocus(row, col + 1);
          else if (row < lookupGrid.getRowCount() - 1)
            lookupGrid.setSubfocus(row + 1, 0);
        }
        else if (e.getKeyCode() == KeyEvent.VK_HOME)
          getDataSet().first();
        else if (e.getKeyCode() == KeyEvent.VK_END)
          getDataSet().last();
        else {
          // locate options; an all-lowercase search text adds flag 8
          int options = 32;
          String text = getText();
          // For example, "abc" equals its lowercase form, so options becomes 32|8 = 40, while
          // "Abc" keeps 32.
          if (text.toLowerCase().equals(text))
            options |= 8;
          getDataSet().interactiveLocate(text, getColumnName(),
                                         options, true);
        }
      }
      catch (DataSetException ex) {}
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    // UP/DOWN presses are consumed; the dataset is navigated on key release.
    if (e.getID() == KeyEvent.KEY_PRESSED &&
        (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)) {
          e.consume();
    }
    if (e.getID() == KeyEvent.KEY_RELEASED)
      locatorKeyReleased(e);
    super.processKeyEvent(e);
  }
  public boolean canSet(boolean locate) {
    // The locate argument is ignored; the superclass is always asked with false.
    return super.canSet(false);
  }
  protected void updateText() {
    Component comp=getParent();
    while (comp != null && !(comp instanceof Window))
      comp = comp.getParent();

    if (comp instanceof Window) {
      // Refreshing while this field owns focus in its window would overwrite the text being typed.
      // With no enclosing Window, nothing is refreshed.
      if (((Window)comp).getFocusOwner() != this)
        super.updateText();
    }
  }
  protected void postText() {}
  //The ISearch control is always context dependant.
  public ISearchControl(GridControl lookupGrid) {
    this.lookupGrid = lookupGrid;
    // Enabling these masks makes processKeyEvent receive keystrokes even when no listeners are
    // registered.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    locateOnly = true;
  }
}
