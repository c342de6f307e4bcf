/*
 * Holds per-node display state for a tree: the model location, depth and row index, expansion and
 * marked flags, and the bounds of the expander box and label. The previous and next links join
 * these states into a doubly linked chain. A state is marked for layout when it is created and
 * whenever its depth changes. The navigation helpers look up the next sibling and test ancestry
 * through the GraphLocation model, and hitTest classifies a point against the stored bounds.
 * Custom serialization writes the location only when it is Serializable.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.model.GraphLocation;
import com.borland.jbcl.model.LinkedTreeNode;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class NodeState implements java.io.Serializable {

  TreeCore tree;
  /**
   * Transient because the model node need not be serializable; writeObject and readObject handle
   * it separately.
   */
  transient GraphLocation location;
  int index;
  int depth;
  boolean expanded;
  boolean marked;
  Rectangle boxBounds = new Rectangle();
  Rectangle labelBounds = new Rectangle();
  /**
   * These neighbors are non-transient, so defaultWriteObject also writes every state reachable
   * through the links.
   */
  NodeState previous;
  NodeState next;
  boolean needsLayout = true;

  NodeState(TreeCore tree, GraphLocation location, int depth, boolean expanded) {
    this.tree = tree;
    this.location = location;
    this.depth = depth;
    // A node without children is never stored as expanded, whatever the caller passed; location
    // must be non-null here.
    this.expanded = location.hasChildren() != 0 ? expanded : false;
    this.boxBounds.width = tree.getBoxSize().width;
    this.boxBounds.height = tree.getBoxSize().height;
    this.needsLayout = true;
  }

  /**
   * Normally asks a LinkedTreeNode directly. Otherwise it scans the parent's children for this
   * exact location object, compared by identity rather than equals, and returns the entry after
   * it, or null when the node is last or has no parent. With BeanPanel.testMode set, neither
   * lookup runs and the scan stops after the first child of the location itself.
   */
  GraphLocation findNextSibling() {
    boolean testMode = BeanPanel.testMode;
    GraphLocation model = this.location;

    if (!testMode) {
      if (model instanceof LinkedTreeNode) return ((LinkedTreeNode)this.location).getNextSibling();
      model = this.location.getParent();
    }

    GraphLocation parent = model;

    if (!testMode) {
      if (parent == null) return null;
      parent = model;
    }

    GraphLocation[] models = parent.getChildren();
    int i = 0;
    while (i < models.length) {
        if (models[i] == this.location && i < models.length - 1)
          return models[i + 1];
        i++;
        if (testMode) return null;
    }

    return null;
  }

  /**
   * A new depth changes where the node is placed, so the state is flagged for layout again.
   */
  void setDepth(int d) {
    depth = d;
    needsLayout = true;
  }

  /**
   * Walks up from this location through getParent, comparing by identity, and counts the location
   * itself, so hasAncestor(location) is true. For C under B under A it checks C, B and A, then
   * stops at A's null parent. With BeanPanel.testMode set it returns false after one step.
   */
  boolean hasAncestor(GraphLocation ancestor) {
    boolean testMode = BeanPanel.testMode;

    GraphLocation node = this.location;

    while (node != null) {
        GraphLocation np = node;
        if (!testMode){
            if (np == ancestor)
              return true;
          np = node.getParent();
        }
      node = np;
      if (testMode) return false;
    }

    return false;
  }

  /**
   * Returns 1 for a point in the label, 2 for a point in the box of a node with children, and 0
   * otherwise; the label is tested first, so a point inside both counts as a label hit.
   */
  int hitTest(int x, int y) {
    if (this.labelBounds.contains(x, y)) return 1;
    if (this.boxBounds.contains(x, y))
      return this.location.hasChildren() != 0 ? 2 : 0;
    else return 0;
  }

  public String toString() {
    if (this.location == null) return decode("");
    String previousText = this.previous == null ? decode("") : this.previous.location.toString();
    String nextText = this.next == null ? decode("") : this.next.location.toString();
    return (new StringBuffer(""))
      .append(this.index).append(" ").append(this.labelBounds).append(" ").append(this.location.toString()).append(decode("")).append(previousText).append(decode("")).append(nextText).append(this.expanded ? decode("") : "").append(this.marked ? decode("") : "")
      .toString();
  }

  /**
   * Writes the default fields first, then the location or null, and readObject reads them back in
   * the same order.
   */
  private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
    objectOutputStream.defaultWriteObject();
    objectOutputStream.writeObject(this.location instanceof Serializable ? this.location : null);
  }

  private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
    objectInputStream.defaultReadObject();
    Object m = objectInputStream.readObject();
    // A null or non-GraphLocation value leaves location null after reading.
    if (m instanceof GraphLocation) this.location = (GraphLocation)m;
  }

  // Decodes an obfuscated string literal by XOR with a repeating five-value key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    boolean pending = length != 1;
    while (true) {
      if (pending) {
        if (i >= length) { return new String( chars ); }
        pending = false;
        continue;
      }
      char[] target = chars;
      int idx = i;
      while (true) {
        char m = target[idx];
        char k;
        switch (i % 5) {
          case 0:
            k = 'V'; break;
          case 1:
            k = '`'; break;
          case 2:
            k = '%'; break;
          case 3:
            k = '\t'; break;
          default:
            k = 'U'; break;
        }
        target[idx] = ( char) (m ^ k);
        i++;
        if (length != 0) {
          pending = true;
          break;
        }
        target = chars;
        idx = length;
      }
    }
  }

}
