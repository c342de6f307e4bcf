/*
 * Checks the data-aware Swing controls against small StorageDataSets in a real frame: a
 * TextAreaControl showing and posting a column of the current row, a GridControl's incremental
 * search field, its handling of a new data set and of sorting, its row header and its column
 * views. Swing work goes through invokeAndWait, so each step has finished on the event thread
 * before the assertions read the result. The tests show a JFrame, so they need a display, and the
 * frame is disposed after each one.
 */
package com.borland.jbcl.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jbcl.view.ColumnView;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataSetControlsTest {
  /**
   * Every test here calls show, so the frame exists when closeFrame disposes it.
   */
  private JFrame frame;

  @AfterEach
  void closeFrame() throws Exception {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  private void show(Component component) throws Exception {
    // The frame is built and shown on the event thread, and invokeAndWait returns only after
    // setVisible has run.
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame("data");
      frame.getContentPane().add(component);
      frame.setSize(400, 300);
      frame.setVisible(true);
    });
  }

  /**
   * Each name gets a note of its lower-case form plus " note", so Ann gets "ann note"; the data
   * set is left on row 0.
   */
  private static StorageDataSet people(String... names) {
    StorageDataSet people = new StorageDataSet();
    people.addColumn("name", Variant.STRING);
    people.addColumn("note", Variant.STRING);
    people.open();
    DataRow row = new DataRow(people);
    Variant value = new Variant();
    for (String name : names) {
      value.setString(name);
      row.setVariant("name", value);
      value.setString(name.toLowerCase() + " note");
      row.setVariant("note", value);
      people.addRow(row);
    }
    people.goToRow(0);
    return people;
  }

  private static void key(Component target, int id, int code, char typed) throws Exception {
    // The event is dispatched straight to the component on the event thread, with no modifiers,
    // and handled before invokeAndWait returns.
    SwingUtilities.invokeAndWait(() -> target.dispatchEvent(
        new KeyEvent(target, id, System.currentTimeMillis(), 0, code, typed)));
  }

  private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
    // Polls up to 100 times, 30 ms apart, about three seconds, then asserts so that a condition
    // never met fails the test.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(30);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  void textAreaShowsAndEditsTheColumnOfTheCurrentRow() throws Exception {
    StorageDataSet people = people("Ann", "Bob");
    TextAreaControl area = new TextAreaControl();
    area.setDataSet(people);
    area.setColumnName("note");
    show(area);
    assertEquals("ann note", area.getText());

    SwingUtilities.invokeAndWait(() -> area.setText("first"));
    // The text set in the area reaches the column once the row is posted.
    people.post();
    assertEquals("first", people.getVariantStorage("note").getString());

    // Page Down moves the data set to the next row, and the area follows it to Bob's note.
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
    assertEquals(1, people.getRow());
    assertEquals("bob note", area.getText());

    // Typed text goes into the row before the data set moves on.
    SwingUtilities.invokeAndWait(() -> area.replaceRange("second", 0, 3));
    key(area, KeyEvent.KEY_PRESSED, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
    assertEquals(0, people.getRow());
    assertEquals("first", area.getText());
    people.goToRow(1);
    assertEquals("second note", area.getText());
  }

  @Test
  void typingInTheGridSearchesItsColumnIncrementally() throws Exception {
    StorageDataSet people = people("Ann", "Bob", "Carl", "Bea");
    GridControl grid = new GridControl();
    grid.setDataSet(people);
    show(grid);
    Component table = grid.getCoreComponent();
    // A b typed on the table is expected to show the search field, which is then found among the
    // grid's children.
    key(table, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'b');
    ISearchControl search = null;
    for (Component child : grid.getComponents()) {
      if (child instanceof ISearchControl) {
        search = (ISearchControl) child;
      }
    }
    ISearchControl field = search;
    assertTrue(field.isVisible());
    // Focus moves to the field later, so the test polls instead of asserting at once.
    waitFor(field::isFocusOwner);
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_B, 'b');
    // The search runs on key release; "b" first matches Bob, at row 1.
    assertEquals(1, people.getRow());
    key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'e');
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_E, 'e');
    assertEquals("be", field.getText());
    // "be" passes Bob and Carl and matches Bea at row 3, and the grid's subfocus follows the data
    // set.
    assertEquals(3, people.getRow());
    assertEquals(3, grid.getSubfocus().row);

    // Upper case is matched as it is; the arrow keys move through the rows.
    SwingUtilities.invokeAndWait(() -> field.setText("Ca"));
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a');
    // "Ca" matches Carl at row 2; the up arrow then moves to row 1 and the right arrow moves the
    // subfocus to column 1.
    assertEquals(2, people.getRow());
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
    assertEquals(1, people.getRow());
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
    assertEquals(1, grid.getSubfocus().column);
    SwingUtilities.invokeAndWait(() -> field.setText("cA"));
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'A');
    // "cA" matches no name as typed, so the data set stays on row 1.
    assertEquals(1, people.getRow());
  }

  @Test
  void gridShowsTheColumnsOfANewDataSetAndKeepsTheSelectedColumn() throws Exception {
    StorageDataSet people = people("Bob", "Ann");
    GridControl grid = new GridControl();
    grid.setDataSet(people);
    show(grid);
    JTable table = (JTable) grid.getCoreComponent();
    StorageDataSet places = new StorageDataSet();
    places.addColumn("city", Variant.STRING);
    places.addColumn("country", Variant.STRING);
    places.addColumn("zip", Variant.STRING);
    places.open();
    SwingUtilities.invokeAndWait(() -> grid.setDataSet(places));
    // Setting places replaces the table's columns with its three, in the order they were added.
    assertEquals(3, table.getColumnCount());
    assertEquals("zip", table.getColumnName(2));

    SwingUtilities.invokeAndWait(() -> grid.setDataSet(people));
    SwingUtilities.invokeAndWait(() -> grid.setSubfocus(1, 1));
    // The subfocus set to column 1 is expected to stay there through a sort on column 0 and
    // through adding a row.
    SwingUtilities.invokeAndWait(() -> grid.toggleColumnSort(0));
    assertEquals(1, grid.getSubfocus().column);
    SwingUtilities.invokeAndWait(() -> people.addRow(new DataRow(people)));
    assertEquals(1, grid.getSubfocus().column);
  }

  @Test
  void gridHelpersNumberTheRowsAndShowTheColumnViews() throws Exception {
    StorageDataSet people = people("Ann", "Bob");
    GridControl grid = new GridControl();
    grid.setDataSet(people);
    show(grid);
    JTable table = (JTable) grid.getCoreComponent();
    Component header = ((JScrollPane) grid.getComponent(0)).getRowHeader().getView();
    // The row header's height is the row height times the row count, two rows here and three once
    // a row is added.
    assertEquals(2 * table.getRowHeight(), header.getPreferredSize().height);

    GridControl_DSRowHeaderManager rows = new GridControl_DSRowHeaderManager(people);
    // Row labels count from 1, so index 1 shows "2".
    assertEquals("2", rows.get(1));
    DataRow row = new DataRow(people);
    SwingUtilities.invokeAndWait(() -> people.addRow(row));
    assertEquals(3, rows.getCount());
    assertEquals(3 * table.getRowHeight(), header.getPreferredSize().height);

    ColumnView view = grid.getColumnView(0);
    assertEquals("name", view.getCaption());
    view.setAlignment(3);
    view.setBackground(Color.YELLOW);
    Object[] cell = new Object[3];
    // The renderer is prepared on the event thread and its values copied into the array for the
    // assertions outside it.
    SwingUtilities.invokeAndWait(() -> {
      JLabel label = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
      cell[0] = label.getHorizontalAlignment();
      cell[1] = label.getBackground();
      cell[2] = label.getText();
    });
    // The test expects alignment 3 to render as JLabel.RIGHT.
    assertEquals(JLabel.RIGHT, cell[0]);
    assertEquals(Color.YELLOW, cell[1]);
    assertEquals("Bob", cell[2]);

    // The popup menu's labels and the column view's flag switch come from jbcl.control's Res,
    // whose table is named by a hidden string.
    GridControl_ColumnView flags = (GridControl_ColumnView) view;
    assertFalse(flags.getFlag(4));
    assertThrows(LinkageError.class, () -> flags.setFlag(4, true));
    assertThrows(LinkageError.class, () -> new GridControl_PopupSupport(grid));
  }
}
