/*
 * Shows a JTable in a scroll pane and switches its model between the grid's own DefaultTableModel
 * and a model read from a data set. Over a data set the two follow each other: data set changes
 * and navigation call followDataSet, which moves the table selection to the current row, and a
 * selection the user makes calls goToRow on the data set. The following flag stops these two paths
 * from feeding back into each other. Each column view reports its changes to the grid, which
 * repaints. A search field under the table appears when a key is typed.
 */
package com.borland.jbcl.control;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbcl.model.ItemPainter;
import com.borland.jbcl.model.MatrixLocation;
import com.borland.jbcl.model.VectorModelEvent;
import com.borland.jbcl.model.VectorModelListener;
import com.borland.jbcl.view.ColumnView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A grid of cells. Over a data set it shows the data set's rows, with a numbered row header, and
 * its selected cell (the subfocus) follows the data set's current row; a click on a column
 * header sorts by that column, and typing searches the column incrementally. Without a data set
 * it holds cells of its own, whose rows and columns can be added and removed. Each column is
 * shown as its {@link ColumnView} says. The popup menu is made when it is first asked for.
 */
public class GridControl extends JComponent
    implements DataChangeListener, NavigationListener, PropertyChangeListener, Serializable {
  /**
   * Null while the grid shows its own cells; setDataSet switches the table model to match.
   */
  private DataSet dataSet;
  /**
   * The model used when there is no data set; addRow, addColumn and their removals change only
   * this model.
   */
  private final DefaultTableModel cells = new DefaultTableModel();
  private final DataSetCells dataSetCells = new DataSetCells();
  /**
   * No cell is edited in place, in either model.
   */
  private final JTable table = new JTable(cells) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  private final JScrollPane scroller = new JScrollPane(table);
  private final RowHeader rowHeader = new RowHeader();
  /**
   * One view per model column, at the model column's index. setDataSet rebuilds it, and addColumn
   * and removeColumn keep it in step with the cells; the grid listens to every view in it.
   */
  private final Vector columnViews = new Vector();
  private final ISearchControl isearch = new ISearchControl(this);
  private GridControl_DSRowHeaderManager rowHeaderManager;
  private GridControl_PopupSupport popupSupport;
  /**
   * -1 until a header is clicked; together with sortDescending it holds the state that
   * toggleColumnSort flips.
   */
  private int sortColumn = -1;
  private boolean sortDescending;
  /**
   * True only while followDataSet moves the selection, so selectionMoved does not send the data
   * set to a row it is already on.
   */
  private boolean following;

  public GridControl() {
    setLayout(new BorderLayout());
    table.setCellSelectionEnabled(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setDefaultRenderer(Object.class, new CellRenderer());
    table.getTableHeader().setDefaultRenderer(
        new HeaderRenderer(table.getTableHeader().getDefaultRenderer()));
    // Every move of the selection, by the user or by followDataSet, reaches selectionMoved.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionMoved();
      }
    });
    // The popup trigger is checked on both press and release because MouseEvent.isPopupTrigger is
    // true on different events on different platforms.
    table.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popupIfTriggered(e);
      }

      public void mouseReleased(MouseEvent e) {
        popupIfTriggered(e);
      }
    });
    table.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Shift+F10 or Alt+Enter opens the popup from the keyboard.
        if ((e.getKeyCode() == KeyEvent.VK_F10 && e.isShiftDown())
            || (e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown())) {
          popupSupport().keyPressed(e);
        }
      }

      public void keyTyped(KeyEvent e) {
        // Only a printable key typed without Ctrl, Alt or Meta starts a search, and only over a
        // data set.
        if (dataSet != null && !Character.isISOControl(e.getKeyChar())
            && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown()) {
          startISearch(e.getKeyChar());
        }
      }
    });
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int column = table.getTableHeader().columnAtPoint(e.getPoint());
        if (column >= 0 && isSortOnHeaderClick()) {
          // The header gives a view index, which is turned into a model index in case the user has
          // moved the column.
          toggleColumnSort(table.convertColumnIndexToModel(column));
        }
      }
    });
    isearch.setVisible(false);
    isearch.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Escape or Enter sends focus back to the table, and the focus listener below then hides
        // the field.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER) {
          table.requestFocusInWindow();
        }
      }
    });
    isearch.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        isearch.setVisible(false);
        revalidate();
      }
    });
    add(scroller, BorderLayout.CENTER);
    add(isearch, BorderLayout.SOUTH);
  }

  /** The component that shows the cells. */
  public Component getCoreComponent() {
    return table;
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  /**
   * The old data set's listeners are removed first, so its events no longer reach a grid that
   * shows another data set.
   */
  public void setDataSet(DataSet dataSet) {
    if (this.dataSet != null) {
      this.dataSet.removeDataChangeListener(this);
      this.dataSet.removeNavigationListener(this);
    }
    this.dataSet = dataSet;
    // The cached DataRow was shaped for the old data set, so it is dropped.
    dataSetCells.row = null;
    columnViews.removeAllElements();
    sortColumn = -1;
    // With no data set the grid goes back to its own cells and has no row header.
    if (dataSet == null) {
      rowHeader.setManager(null);
      scroller.setRowHeaderView(null);
      table.setModel(cells);
      return;
    }
    // The data set is opened so that its columns and rows can be read below.
    if (!dataSet.isOpen()) {
      dataSet.open();
    }
    for (int i = 0; i < dataSet.getColumnCount(); i++) {
      Column column = dataSet.getColumn(i);
      ColumnView view = new GridControl_ColumnView();
      view.setCaption(column.getCaption());
      view.setBackground(column.getBackground());
      view.setForeground(column.getForeground());
      view.setFont(column.getFont());
      view.addPropertyChangeListener(this);
      columnViews.addElement(view);
    }
    dataSet.addDataChangeListener(this);
    dataSet.addNavigationListener(this);
    rowHeaderManager = new GridControl_DSRowHeaderManager(dataSet);
    rowHeader.setManager(rowHeaderManager);
    scroller.setRowHeaderView(rowHeader);
    // The model is swapped before the structure change is fired, so the table builds its columns
    // from the data set's columns.
    table.setModel(dataSetCells);
    dataSetCells.fireTableStructureChanged();
    isearch.setDataSet(dataSet);
    // This runs last, once the model holds the rows, so the selection lands on the current row.
    followDataSet();
  }

  public int getRowCount() {
    return table.getModel().getRowCount();
  }

  public int getColumnCount() {
    return table.getModel().getColumnCount();
  }

  public ColumnView getColumnView(int column) {
    return column >= 0 && column < columnViews.size() ? (ColumnView) columnViews.elementAt(column)
        : null;
  }

  /** The selected cell, or null if there is none. */
  public MatrixLocation getSubfocus() {
    // Over a data set the row is the data set's current row, not the table's selection. The result
    // is null when that row is -1 or no column is selected.
    int row = dataSet != null ? dataSet.getRow() : table.getSelectedRow();
    int column = table.getSelectedColumn();
    if (row < 0 || row >= getRowCount() || column < 0) {
      return null;
    }
    return new MatrixLocation(row, table.convertColumnIndexToModel(column));
  }

  /** Selects the cell; over a data set, the data set moves to the row. */
  public void setSubfocus(int row, int column) {
    // changeSelection fires the selection listener, so over a data set selectionMoved moves the
    // data set to the row.
    table.changeSelection(row, table.convertColumnIndexToView(column), false, false);
    if (isearch.isVisible() && dataSet != null) {
      isearch.setColumnName(dataSet.getColumn(column).getColumnName());
    }
  }

  public Rectangle getCellRect(MatrixLocation location) {
    return table.getCellRect(location.row, table.convertColumnIndexToView(location.column), true);
  }

  /** Rows can be changed through the popup menu: over a data set by its commands. */
  public boolean isReadOnly() {
    return false;
  }

  /** A grid over a data set sorts it by a column when the column's header is clicked. */
  public boolean isSortOnHeaderClick() {
    return dataSet != null;
  }

  /** Sorts the data set by the column, ascending, or descending if it was sorted ascending. */
  public void toggleColumnSort(int column) {
    if (dataSet != null) {
      // The first click on column 2 sorts ascending, because sortColumn differs. A second click on
      // column 2 sorts descending and a third sorts ascending again. A click on another column
      // always starts ascending.
      sortDescending = column == sortColumn && !sortDescending;
      sortColumn = column;
      dataSet.setSort(new SortDescriptor(
          new String[] {dataSet.getColumn(column).getColumnName()}, false, sortDescending));
      // The rows are redrawn in their new order and the selection goes back to the current row.
      refreshRows();
    }
  }

  /** Whether rows can be added and removed: only the grid's own cells, not a data set's. */
  public boolean isVariableRows() {
    return dataSet == null;
  }

  public boolean isVariableColumns() {
    return dataSet == null;
  }

  public void addRow() {
    // DefaultTableModel pads the empty row with nulls up to the column count.
    cells.addRow(new Object[0]);
  }

  public void addRow(int row) {
    cells.insertRow(row, new Object[0]);
  }

  public void removeRow(int row) {
    cells.removeRow(row);
  }

  public void addColumn() {
    addColumn(cells.getColumnCount());
  }

  /**
   * A null is put into every row at the index, and a view is put at the same index. setDataVector
   * then resets the column identifiers to as many nulls as there are views, which fires a
   * structure change.
   */
  public void addColumn(int column) {
    Vector data = cells.getDataVector();
    for (int i = 0; i < data.size(); i++) {
      ((Vector) data.elementAt(i)).insertElementAt(null, column);
    }
    ColumnView view = new GridControl_ColumnView();
    view.addPropertyChangeListener(this);
    columnViews.insertElementAt(view, column);
    cells.setDataVector(data, new Vector(Collections.nCopies(columnViews.size(), null)));
  }

  public void removeColumn(int column) {
    Vector data = cells.getDataVector();
    for (int i = 0; i < data.size(); i++) {
      ((Vector) data.elementAt(i)).removeElementAt(column);
    }
    ((ColumnView) columnViews.elementAt(column)).removePropertyChangeListener(this);
    columnViews.removeElementAt(column);
    cells.setDataVector(data, new Vector(Collections.nCopies(columnViews.size(), null)));
  }

  public void dataChanged(DataChangeEvent event) {
    refreshRows();
  }

  /** Redraws the rows, keeping the selected column that the table clears, and follows the data set. */
  private void refreshRows() {
    int selected = table.getSelectedColumn();
    dataSetCells.fireTableDataChanged();
    // The check is needed because the table may have fewer columns after the change than before
    // it.
    if (selected >= 0 && selected < table.getColumnCount()) {
      table.getColumnModel().getSelectionModel().setSelectionInterval(selected, selected);
    }
    followDataSet();
  }

  public void navigated(NavigationEvent event) {
    followDataSet();
  }

  /** A column view changed. */
  public void propertyChange(PropertyChangeEvent event) {
    table.repaint();
    table.getTableHeader().repaint();
  }

  /** Selects the data set's current row, keeping the selected column. */
  private void followDataSet() {
    // This expects a data set to be set. A row past the table's row count is skipped, and the
    // selection is changed only when it differs, which avoids firing needless selection events.
    // Math.max picks column 0 when no column is selected.
    int row = dataSet.getRow();
    if (row < getRowCount() && row != table.getSelectedRow()) {
      following = true;
      try {
        table.changeSelection(row, Math.max(0, table.getSelectedColumn()), false, false);
      } finally {
        following = false;
      }
    }
    table.repaint();
    // The row header is revalidated because the number of rows sets its preferred height.
    rowHeader.revalidate();
    rowHeader.repaint();
  }

  private void selectionMoved() {
    int row = table.getSelectedRow();
    // The data set is moved only for a selection the user made, not one made by followDataSet, and
    // only to a row it is not on already.
    if (!following && dataSet != null && row >= 0 && row != dataSet.getRow()) {
      dataSet.goToRow(row);
    }
    rowHeader.repaint();
  }

  private GridControl_PopupSupport popupSupport() {
    if (popupSupport == null) {
      popupSupport = new GridControl_PopupSupport(this);
    }
    return popupSupport;
  }

  private void popupIfTriggered(MouseEvent e) {
    if (e.isPopupTrigger() && popupSupport().isAlive()) {
      popupSupport().showPopup(e.getX(), e.getY());
    }
  }

  /** Opens the search field on the selected column with the character typed into the grid. */
  private void startISearch(char typed) {
    MatrixLocation at = getSubfocus();
    // The search uses column 0 when no cell is selected.
    isearch.setColumnName(dataSet.getColumn(at == null ? 0 : at.column).getColumnName());
    isearch.setVisible(true);
    revalidate();
    // The typed character becomes the start of the search text, because the keystroke went to the
    // table and not to the field.
    isearch.setText(String.valueOf(typed));
    isearch.requestFocusInWindow();
  }

  /** The data set's rows as table cells; the current row's values as they are being edited. */
  private class DataSetCells extends AbstractTableModel {
    /**
     * A row buffer that is reused for each row other than the current one. It is made again when
     * the data set's column count no longer matches.
     */
    private transient DataRow row;

    public int getRowCount() {
      return dataSet == null ? 0 : dataSet.getRowCount();
    }

    public int getColumnCount() {
      return dataSet == null ? 0 : dataSet.getColumnCount();
    }

    public String getColumnName(int column) {
      return dataSet.getColumn(column).getCaption();
    }

    public Object getValueAt(int rowIndex, int column) {
      // The current row is read from the data set itself, so values being edited show. Other rows
      // are copied into the shared buffer.
      if (rowIndex == dataSet.getRow()) {
        return dataSet.getVariantStorage(column);
      }
      if (row == null || row.getColumnCount() != dataSet.getColumnCount()) {
        row = new DataRow(dataSet);
      }
      dataSet.getDataRow(rowIndex, row);
      return row.getVariantStorage(column);
    }
  }

  /** Shows a cell in the colours, font and alignment of its column's view. */
  private class CellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // One renderer paints every cell. The colours are reset before super runs, so it falls back
      // to the table's colours rather than keeping the colours of the last cell painted.
      setBackground(null);
      setForeground(null);
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      ColumnView view = getColumnView(table.convertColumnIndexToModel(column));
      if (view != null) {
        setHorizontalAlignment(alignment(view.getAlignment()));
        if (view.getFont() != null) {
          setFont(view.getFont());
        }
        // A selected cell keeps the table's selection colours.
        if (!isSelected && view.getBackground() != null) {
          setBackground(view.getBackground());
        }
        if (!isSelected && view.getForeground() != null) {
          setForeground(view.getForeground());
        }
      }
      return this;
    }
  }

  private static int alignment(int alignment) {
    // Only the low four bits are read: 0x13 gives 3, which is right-aligned. Any value other than
    // 2 or 3 gives left.
    switch (alignment & 0xF) {
      case 2: return JLabel.CENTER;
      case 3: return JLabel.RIGHT;
      default: return JLabel.LEFT;
    }
  }

  /** Shows a column's header with the caption of its view. */
  private class HeaderRenderer implements TableCellRenderer, Serializable {
    private final TableCellRenderer renderer;

    HeaderRenderer(TableCellRenderer renderer) {
      this.renderer = renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // The view's caption takes the place of the model's column name when the caption is set.
      ColumnView view = getColumnView(table.convertColumnIndexToModel(column));
      return renderer.getTableCellRendererComponent(table,
          view != null && view.getCaption() != null ? view.getCaption() : value,
          isSelected, hasFocus, row, column);
    }
  }

  /** The row header: the items of the row header manager, one a row, in its painters. */
  private class RowHeader extends JComponent implements VectorModelListener {
    private GridControl_DSRowHeaderManager manager;

    void setManager(GridControl_DSRowHeaderManager manager) {
      if (this.manager != null) {
        this.manager.removeModelListener(this);
      }
      this.manager = manager;
      if (manager != null) {
        manager.addModelListener(this);
      }
    }

    public void modelContentChanged(VectorModelEvent event) {
      repaint();
    }

    public void modelStructureChanged(VectorModelEvent event) {
      revalidate();
      repaint();
    }

    private int state(int row) {
      // The data set's current row is painted as SELECTED; setManager passes a non-null manager
      // only when a data set is set.
      return row == dataSet.getRow() ? ItemPainter.SELECTED : 0;
    }

    public Dimension getPreferredSize() {
      int count = manager == null ? 0 : manager.getCount();
      int width = 0;
      for (int i = 0; i < count; i++) {
        width = Math.max(width, manager.getPainter(i, manager.get(i), state(i))
            .getPreferredSize(manager.get(i), null, state(i), table).width);
      }
      // The width is the widest painter's preferred width. The height is the row count times the
      // table's row height, so each header item lines up with its row.
      return new Dimension(width, count * table.getRowHeight());
    }

    protected void paintComponent(Graphics g) {
      int count = manager == null ? 0 : manager.getCount();
      int height = table.getRowHeight();
      for (int i = 0; i < count; i++) {
        // Item i is painted in a strip starting at i times the row height.
        manager.getPainter(i, manager.get(i), state(i)).paint(manager.get(i), g,
            new Rectangle(0, i * height, getWidth(), height), state(i), table);
      }
    }
  }
}
