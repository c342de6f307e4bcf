/*
 * Builds and shows a context menu for a GridControl, then carries out the chosen command on the
 * grid, its column views or its bound DataSet. A right-button release, or Shift+F10 or Alt+Enter,
 * calls showPopup, which rebuilds the menu from the grid's current state and stores the subfocused
 * cell in subfocus. actionPerformed later reads that stored cell, so showPopup must run before any
 * menu action is handled. The caption, colour and font commands open modal dialogs owned by the
 * enclosing Frame and return focus to the grid afterwards.
 */
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.jbcl.model.DataSetModel;
import com.borland.jbcl.model.MatrixLocation;
import com.borland.jbcl.view.ColumnView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Provides popup menus and other user interactions.
 */
class GridControl_PopupSupport
    extends MouseAdapter
    implements ActionListener, KeyListener, Serializable {
  public static final String captionLabel = Res.bundle.getString(46);
  public static final String alignMenuTitle = Res.bundle.getString(47);
  public static final String alignLeftLabel = Res.bundle.getString(48);
  public static final String alignRightLabel = Res.bundle.getString(49);
  public static final String alignCenterLabel = Res.bundle.getString(50);
  public static final String alignFillLabel = Res.bundle.getString(51);
  public static final String verticalTopLabel = Res.bundle.getString(52);
  public static final String verticalCenterLabel = Res.bundle.getString(53);
  public static final String verticalBottomLabel = Res.bundle.getString(54);
  public static final String verticalFillLabel = Res.bundle.getString(55);
  public static final String toggleSortLabel = Res.bundle.getString(56);
  public static final String postLabel = Res.bundle.getString(57);
  public static final String cancelLabel = Res.bundle.getString(58);
  public static final String insertRowLabel = Res.bundle.getString(59);
  public static final String deleteRowLabel = Res.bundle.getString(60);
  public static final String addColumnLabel = Res.bundle.getString(61);
  public static final String removeColumnLabel = Res.bundle.getString(62);
  public static final String backgroundLabel = Res.bundle.getString(63);
  public static final String foregroundLabel = Res.bundle.getString(64);
  public static final String fontLabel = Res.bundle.getString(65);
  /**
   * Created once, registered with the grid's core component in the constructor, and emptied and
   * refilled on every showPopup call.
   */
  private PopupMenu popupMenu = new PopupMenu();
  private GridControl grid;
  /**
   * Cell that had the subfocus when the menu was last built; it may be null when the grid had no
   * subfocus, which limits the menu to commands that need no cell.
   */
  private MatrixLocation subfocus;
  /**
   * When false, neither the mouse nor the keyboard trigger opens the menu.
   */
  private boolean alive = true;
  private Font menuFont = new Font(decodeString(""), 0, 12);

  public GridControl_PopupSupport(GridControl grid) {
    super();
    this.grid = grid;
    popupMenu.addActionListener(this);
    // The menu is attached to the same core component that showPopup later passes to show as the
    // origin.
    grid.getCoreComponent().add(popupMenu);
  }

  public void setAlive(boolean newValue) {
    alive = newValue;
  }

  public boolean isAlive() {
    return alive;
  }

  public void mouseReleased(MouseEvent event) {
    // Only the release is checked, so the menu opens only where the platform reports the popup
    // trigger on release.
    if (event.isPopupTrigger() && alive) {
      showPopup(event.getX(), event.getY());
    }
  }

  public void keyPressed(KeyEvent event) {
    // Consumed events and any Control combination are left to other handlers.
    if (event.isConsumed() || event.isControlDown()) {
      return;
    }
    int keyCode = event.getKeyCode();
    boolean isShift = event.isShiftDown();
    boolean isAlt = event.isAltDown();
    // Shift+F10 or Alt+Enter opens the menu; a combination that adds the other modifier, such as
    // Shift+Alt+F10, is ignored.
    if ( (keyCode == KeyEvent.VK_F10 && isShift && !isAlt)
        || (keyCode == KeyEvent.VK_ENTER && isAlt && !isShift)) {
      if (alive) {
        Rectangle rect = grid.getCellRect(grid.getSubfocus());
        // Opens the menu at the top-right corner of the subfocused cell instead of at the mouse
        // position.
        showPopup(rect.x + rect.width, rect.y);
      }
    }
  }

  public void keyReleased(KeyEvent event) {
  }

  public void keyTyped(KeyEvent event) {
  }

  private void addMenuItem(Menu menu, String label) {
    MenuItem menuItem = new MenuItem(label);
    // Items copy their parent's font, so every item matches the grid font that showPopup sets on
    // the menu first.
    menuItem.setFont(menu.getFont());
    menu.add(menuItem);
  }

  void showPopup(int x, int y) {
    // A grid with no columns gets no menu at all.
    if (grid.getColumnCount() == 0) {
      return;
    }
    subfocus = grid.getSubfocus();
    menuFont = grid.getFont();
    popupMenu.setFont(menuFont);
    // The menu is rebuilt on each call, so it always reflects the current edit state, flags and
    // subfocus.
    popupMenu.removeAll();
    DataSet dataSet = grid.getDataSet();
    // true while the next group of items needs no leading separator
    boolean alreadySeparated;
    // With no subfocus there is no cell group above, so the first group added below needs no
    // separator.
    if (subfocus == null) {
      alreadySeparated = true;
    }
    else {
      ColumnView column = grid.getColumnView(subfocus.column);
      String cellName = column == null ? null : column.getCaption();
      if (cellName == null) {
        // Used as a fallback caption when the column view is missing or has no caption.
        cellName = Res.bundle.format(17, new String[] {String.valueOf(subfocus.column)});
      }
      // With a DataSet, the title shows its current row one-based, so getRow() of 0 is shown as 1;
      // without one it shows the grid row index unchanged.
      int rowIndex = dataSet == null ? subfocus.row : dataSet.getRow() + 1;
      addMenuItem(popupMenu,
                  Res.bundle.format(45, new String[] {
                                    cellName, String.valueOf(rowIndex)}));
      popupMenu.addSeparator();
      addMenuItem(popupMenu, captionLabel);
      addMenuItem(popupMenu, backgroundLabel);
      addMenuItem(popupMenu, foregroundLabel);
      addMenuItem(popupMenu, fontLabel);
      // Create the subMenu
      Menu alignment = new Menu(alignMenuTitle);
      alignment.setFont(menuFont);
      addMenuItem(alignment, alignLeftLabel);
      addMenuItem(alignment, alignCenterLabel);
      addMenuItem(alignment, alignRightLabel);
      addMenuItem(alignment, alignFillLabel);
      alignment.addSeparator();
      addMenuItem(alignment, verticalTopLabel);
      addMenuItem(alignment, verticalCenterLabel);
      addMenuItem(alignment, verticalBottomLabel);
      addMenuItem(alignment, verticalFillLabel);
      popupMenu.add(alignment);
      // The listener is added to the submenu as well, so choices in the alignment submenu also
      // reach actionPerformed.
      alignment.addActionListener(this);
      alreadySeparated = false;
    }

    if (dataSet != null) {
      boolean canChangeRows;
      // Without a subfocus no sort item is offered, since toggling sort needs a column index.
      if (subfocus == null) {
        canChangeRows = dataSet.isEditing();
      }
      else {
        // Use sorting?
        if (grid.isSortOnHeaderClick()) {
          // Are there any to sort?
          if (grid.getRowCount() > 0) {
            // Each group adds a separator only once, before its first item, and only when items
            // already sit above it.
            if (alreadySeparated == false) {
              popupMenu.addSeparator();
              alreadySeparated = true;
            }
            addMenuItem(popupMenu, toggleSortLabel);
          }
        }
        canChangeRows = dataSet.isEditing();
      }
      // subject of edit
      if (canChangeRows && !grid.isReadOnly()) {
        if (alreadySeparated == false) {
          popupMenu.addSeparator();
          alreadySeparated = true;
        }
        addMenuItem(popupMenu, postLabel);
        addMenuItem(popupMenu, cancelLabel);
      }
      // The flag is reused here to mean the DataSet is editing a new row; Insert and Delete are
      // hidden in that case.
      canChangeRows = dataSet.isEditingNewRow();
      // insert row or delete row
      if (!canChangeRows && !grid.isReadOnly()
          && (dataSet.isEnableInsert() || dataSet.isEnableDelete())) {
        if (alreadySeparated == false) {
          popupMenu.addSeparator();
          alreadySeparated = true;
        }
        if (dataSet.isEnableInsert()) {
          addMenuItem(popupMenu, insertRowLabel);
        }
        if (dataSet.isEnableDelete()) {
          addMenuItem(popupMenu, deleteRowLabel);
        }
      }
    }
    else {
      // Without a DataSet the grid's own row and column lists can be changed, if the grid allows
      // it; Delete and Remove need a subfocused cell, while Insert and Add can work without one.
      if (grid.isVariableRows()) {
        if (alreadySeparated == false) {
          popupMenu.addSeparator();
          alreadySeparated = true;
        }
        addMenuItem(popupMenu, insertRowLabel);
        if (subfocus != null) {
          addMenuItem(popupMenu, deleteRowLabel);
        }
      }
      if (grid.isVariableColumns()) {
        if (alreadySeparated == false) {
          popupMenu.addSeparator();
          alreadySeparated = true;
        }
        addMenuItem(popupMenu, addColumnLabel);
        if (subfocus != null) {
          addMenuItem(popupMenu, removeColumnLabel);
        }
      }
    }
    popupMenu.show(grid.getCoreComponent(), x, y);
  }

  public void actionPerformed(ActionEvent event) {
    DataSet dataSet = grid.getDataSet();
    ColumnView column = subfocus == null ? null : grid.getColumnView(subfocus.column);
    // Items were given no command, so the action command is the item label, and the branches below
    // compare it to the label constants.
    String label = event.getActionCommand();
    // the low four bits hold the horizontal alignment, the next four the vertical one
    int alignment = column == null ? 0 : column.getAlignment();
    if (label == alignLeftLabel) {
      alignment &= ~0xf;
      alignment |= 1;
      column.setAlignment(alignment);
    }
    else if (label == alignCenterLabel) {
      alignment &= ~0xf;
      alignment |= 2;
      column.setAlignment(alignment);
    }
    else if (label == alignRightLabel) {
      alignment &= ~0xf;
      alignment |= 3;
      column.setAlignment(alignment);
    }
    else if (label == alignFillLabel) {
      alignment &= ~0xf;
      alignment |= 4;
      column.setAlignment(alignment);
    }
    else if (label == verticalTopLabel) {
      // Vertical choices clear only bits 4 to 7, so the horizontal setting is kept.
      alignment &= ~0xf0;
      alignment |= 0x10;
      column.setAlignment(alignment);
    }
    else if (label == verticalCenterLabel) {
      alignment &= ~0xf0;
      alignment |= 0x20;
      column.setAlignment(alignment);
    }
    else if (label == verticalBottomLabel) {
      alignment &= ~0xf0;
      alignment |= 0x30;
      column.setAlignment(alignment);
    }
    else if (label == verticalFillLabel) {
      alignment &= ~0xf0;
      alignment |= 0x40;
      column.setAlignment(alignment);
    }
    else if (label == toggleSortLabel) {
      // Uses the column stored by showPopup, not the grid's current subfocus.
      grid.toggleColumnSort(subfocus.column);
    }
    else if (label == captionLabel) {
      column.setCaption(promptString(Res.bundle.getString(66), column.getCaption()));
    }
    else if (label == backgroundLabel) {
      column.setBackground(chooseColor(Res.bundle.getString(67), column.getBackground()));
    }
    else if (label == foregroundLabel) {
      column.setForeground(chooseColor(Res.bundle.getString(68), column.getForeground()));
    }
    else if (label == fontLabel) {
      column.setFont(chooseFont(Res.bundle.getString(69), column.getFont()));
    }
    else if (label == cancelLabel) {
      if (dataSet != null) {
        try {
          // DataSet failures are passed to DataSetModel.handleException instead of being thrown
          // out of the event handler.
          dataSet.cancel();
        }
        catch (DataSetException e) {
          DataSetModel.handleException(dataSet, grid, e);
        }
      }
    }
    else if (label == postLabel) {
      if (dataSet != null) {
        try {
          dataSet.post();
        }
        catch (DataSetException e) {
          DataSetModel.handleException(dataSet, grid, e);
        }
      }
    }
    else if (label == insertRowLabel) {
      if (dataSet != null) {
        try {
          // The DataSet inserts the new row itself; the grid is not asked to add one in this
          // branch.
          dataSet.insertRow(true);
        }
        catch (DataSetException e) {
          DataSetModel.handleException(dataSet, grid, e);
        }
      }
      else if (grid.isVariableRows()) {
        if (subfocus != null) {
          // Without a DataSet, a new row is added at the subfocused row index, or by the
          // no-argument addRow when there was no subfocus.
          grid.addRow(subfocus.row);
        }
        else {
          grid.addRow();
        }
      }
    }
    else if (label == deleteRowLabel) {
      if (dataSet != null) {
        try {
          dataSet.deleteRow();
        }
        catch (DataSetException e) {
          DataSetModel.handleException(dataSet, grid, e);
        }
      }
      else if (grid.isVariableRows()) {
        // The Delete item is added only when subfocus is set, so it is non-null on this path.
        grid.removeRow(subfocus.row);
      }
    }
    else if (label == addColumnLabel) {
      if (grid.isVariableColumns()) {
        if (subfocus != null) {
          grid.addColumn(subfocus.column);
        }
        else {
          grid.addColumn();
        }
      }
    }
    else if (label == removeColumnLabel) {
      if (grid.isVariableColumns()) {
        grid.removeColumn(subfocus.column);
      }
    }
  }

  /**
   * Walks up the parent chain from the grid and returns the first Frame, or null if the grid is
   * not inside one.
   */
  Frame findFrame() {
    Component c = grid;
    while (c != null) {
      if (c instanceof Frame) {
        break;
      }
      c = c.getParent();
    }
    return c instanceof Frame ? (Frame) c : null;
  }

  /**
   * Returns null when the grid has no Frame, because no dialog can be owned; otherwise returns the
   * chosen colour if the dialog result is 1, or the passed colour unchanged.
   */
  Color chooseColor(String title, Color color) {
    Frame myFrame = findFrame();
    if (myFrame == null) {
      return null;
    }
    ColorChooser chooser = new ColorChooser(myFrame, title, color);
    chooser.setValue(color);
    chooser.show();
    // The modal dialog takes focus, so it is handed back to the grid once the dialog closes.
    grid.requestFocus();
    // a result of 1 means the dialog was accepted
    if (chooser.getResult() == 1) {
      return chooser.getValue();
    }
    return color;
  }

  /**
   * Follows the same rules as chooseColor: null without a Frame, the new font on result 1, or the
   * given font otherwise.
   */
  Font chooseFont(String title, Font font) {
    Frame myFrame = findFrame();
    if (myFrame == null) {
      return null;
    }
    FontChooser chooser = new FontChooser(myFrame, title, font);
    chooser.setValue(font);
    chooser.show();
    grid.requestFocus();
    // a result of 1 means the dialog was accepted
    if (chooser.getResult() == 1) {
      return chooser.getValue();
    }
    return font;
  }

  /**
   * Shows the current text in a StringInput dialog; returns the edited text on result 1, the given
   * text if the dialog is closed any other way, and null without a Frame.
   */
  String promptString(String title, String label) {
    Frame myFrame = findFrame();
    if (myFrame == null) {
      return null;
    }
    StringInput input = new StringInput(myFrame, title, label);
    input.setValue(label);
    input.show();
    grid.requestFocus();
    // a result of 1 means the dialog was accepted
    if (input.getResult() == 1) {
      return input.getValue();
    }
    return label;
  }

  /**
   * XORs each character with one of five keys picked by its index modulo 5; XOR with the same key
   * sequence is its own inverse, and an empty input gives an empty result.
   */
  private static String decodeString(String string) {
    char chars[] = string.toCharArray();

    int count, i, key;

    count = chars.length;

    i = 0;
    while (i < count) {
      switch (i % 5) {
        case 0:
          key = 0x66;
          break;
        case 1:
          key = 0x2D;
          break;
        case 2:
          key = 0x2B;
          break;
        case 3:
          key = 0x04;
          break;
        default:
          key = 0x1A;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i += 1;
    }
    return new String(chars);
  }
}
