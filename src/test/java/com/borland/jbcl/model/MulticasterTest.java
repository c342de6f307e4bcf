/*
 * Checks that model and selection multicasters fan each event out to their listeners, and that
 * switching model events off collapses the changes into one structure event. It also checks that
 * models read back from a stream accept new listeners. Every listener appends a short line to
 * heard, which is cleared before each stage so that exact order can be compared. The tree nodes
 * used for graph selection are fields built with the test instance.
 */
package com.borland.jbcl.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.borland.jbcl.view.LabelView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class MulticasterTest {
  /**
   * JUnit builds a fresh instance for each test method, so each test starts with an empty list.
   */
  private final List<String> heard = new ArrayList<>();

  /**
   * Records the listener's name, the kind of event and its location.
   */
  private VectorModelListener vectorListener(String name) {
    return new VectorModelListener() {
      public void modelContentChanged(VectorModelEvent e) {
        heard.add(name + ":content@" + e.getLocation());
      }

      public void modelStructureChanged(VectorModelEvent e) {
        heard.add(name + ":structure@" + e.getLocation());
      }
    };
  }

  @Test
  void modelMulticastersDeliverEachEventToEveryListenerInOrder() {
    BasicVectorContainer tabs = new BasicVectorContainer();
    VectorModelMulticaster vectors = new VectorModelMulticaster();
    tabs.addModelListener(vectors);
    VectorModelListener first = vectorListener("1");
    vectors.add(first);
    vectors.add(vectorListener("2"));
    // first is added twice, yet each event reaches it only once, so the duplicate is ignored. A
    // single remove then drops it entirely.
    vectors.add(first);
    // Adding an item is a structure change at index 0, set is a content change, and removal is
    // another structure change.
    tabs.addItem("General");
    tabs.set(0, "Options");
    vectors.remove(first);
    tabs.remove(0);
    assertEquals(List.of("1:structure@0", "2:structure@0", "1:content@0", "2:content@0",
        "2:structure@0"), heard);

    heard.clear();
    AbstractMatrixModel cells = new AbstractMatrixModel() {
      public int getRowCount() {
        return 2;
      }

      public int getColumnCount() {
        return 2;
      }

      public Object get(int row, int column) {
        return row + "," + column;
      }
    };
    MatrixModelMulticaster matrices = new MatrixModelMulticaster();
    cells.addModelListener(matrices);
    matrices.add(new MatrixModelListener() {
      public void modelContentChanged(MatrixModelEvent e) {
        heard.add("cell " + e.getLocation().row + "," + e.getLocation().column);
      }

      public void modelStructureChanged(MatrixModelEvent e) {
        heard.add("rows " + e.getLocation().row);
      }
    });
    // touched reports a content change at row 1, column 0. fireRowInserted reports a structure
    // change whose location row is the new row.
    cells.touched(1, 0);
    cells.fireRowInserted(1);
    assertEquals(List.of("cell 1,0", "rows 1"), heard);

    heard.clear();
    BasicSingletonContainer value = new BasicSingletonContainer();
    SingletonModelMulticaster singles = new SingletonModelMulticaster();
    value.addModelListener(singles);
    singles.add(e -> heard.add("value " + e.getModel().get()));
    value.set("x");
    assertEquals(List.of("value x"), heard);

    heard.clear();
    MatrixSelectionMulticaster selections = new MatrixSelectionMulticaster();
    selections.add(new MatrixSelectionListener() {
      public void selectionItemChanged(MatrixSelectionEvent e) {
        heard.add("item");
      }

      public void selectionRangeChanged(MatrixSelectionEvent e) {
        heard.add("range " + e.getRangeEnd().column);
      }

      public void selectionChanged(MatrixSelectionEvent e) {
        heard.add("all");
      }
    });
    // A stub selection source that keeps no listeners, since events are handed to the multicaster
    // directly.
    MatrixSelection cellsSelected = new MatrixSelection() {
      public void addSelectionListener(MatrixSelectionListener listener) {
      }

      public void removeSelectionListener(MatrixSelectionListener listener) {
      }
    };
    // Each event goes to the matching listener method; the range end column of 3 shows that the
    // event data arrives intact.
    selections.selectionRangeChanged(new MatrixSelectionEvent(cellsSelected, 0x2001,
        new MatrixLocation(0, 0), new MatrixLocation(1, 3)));
    selections.selectionChanged(new MatrixSelectionEvent(cellsSelected, 0x3002));
    assertEquals(List.of("range 3", "all"), heard);
  }

  @Test
  void eventsSwitchedOffAreToldAsOneStructureChangeWhenSwitchedOn() {
    BasicVectorContainer items = new BasicVectorContainer();
    items.addModelListener(vectorListener("v"));
    // While events are off, the two additions send nothing. Switching off twice and on once is
    // enough to resume, and the pending changes arrive as one structure event at 0.
    items.enableModelEvents(false);
    items.addItem("a");
    items.addItem("b");
    items.enableModelEvents(false);
    items.enableModelEvents(true);
    assertEquals(List.of("v:structure@0"), heard);

    heard.clear();
    BasicGraphSelection selection = new BasicGraphSelection();
    selection.addSelectionListener(new GraphSelectionListener() {
      public void selectionItemChanged(GraphSelectionEvent e) {
        heard.add("item " + (e.getLocation() == root ? "root" : "child"));
      }

      public void selectionChanged(GraphSelectionEvent e) {
        heard.add("all " + selection.getCount());
      }
    });
    // Adding root a second time is silent, and the array add sends one whole change with a count
    // of 2. Removing child sends an item event, and a removeAll on an empty selection sends
    // nothing.
    selection.add(root);
    selection.add(root);
    selection.add(new GraphLocation[] {root, child});
    selection.remove(child);
    selection.removeAll();
    selection.removeAll();
    assertEquals(List.of("item root", "all 2", "item child", "all 0"), heard);
  }

  @Test
  void modelsReadBackFromAStreamTakeNewListeners() throws Exception {
    BasicVectorContainer tabs = new BasicVectorContainer();
    tabs.addItem("General");
    BasicSingletonContainer value = new BasicSingletonContainer();
    value.set("x");
    LabelView label = new LabelView();
    label.setModel(value);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(tabs);
      out.writeObject(label);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      tabs = (BasicVectorContainer) in.readObject();
      label = (LabelView) in.readObject();
    }
    // The copies read back take new listeners and notify them; the label also follows its
    // read-back model's value.
    tabs.addModelListener(vectorListener("v"));
    tabs.set(0, "Options");
    label.addModelListener(e -> heard.add("label " + e.getModel().get()));
    ((BasicSingletonContainer) label.getModel()).set("y");
    assertEquals(List.of("v:content@0", "label y"), heard);
    assertEquals("y", label.getText());
  }

  /**
   * root has no parent, and child is created under root.
   */
  private final LinkedTreeNode root = new LinkedTreeNode(null);
  private final LinkedTreeNode child = new LinkedTreeNode(root);
}
