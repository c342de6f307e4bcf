package com.borland.jbcl.model;

import com.borland.jbcl.util.TriState;

import java.io.Serializable;

/**
 * A tree node linked to its parent, its first child and its next sibling, so that the next
 * sibling is found without searching the parent's children.
 */
public class LinkedTreeNode implements GraphLocation, Serializable {
  private LinkedTreeNode parent;
  private LinkedTreeNode firstChild;
  private LinkedTreeNode nextSibling;

  /** Makes a node that is the last child of the parent, or a root if the parent is null. */
  public LinkedTreeNode(LinkedTreeNode parent) {
    this.parent = parent;
    if (parent != null) {
      if (parent.firstChild == null) {
        parent.firstChild = this;
      } else {
        LinkedTreeNode last = parent.firstChild;
        while (last.nextSibling != null) {
          last = last.nextSibling;
        }
        last.nextSibling = this;
      }
    }
  }

  public GraphLocation getParent() {
    return parent;
  }

  public GraphLocation getNextSibling() {
    return nextSibling;
  }

  public GraphLocation[] getChildren() {
    int count = 0;
    for (LinkedTreeNode child = firstChild; child != null; child = child.nextSibling) {
      count++;
    }
    GraphLocation[] children = new GraphLocation[count];
    count = 0;
    for (LinkedTreeNode child = firstChild; child != null; child = child.nextSibling) {
      children[count++] = child;
    }
    return children;
  }

  public int hasChildren() {
    return firstChild != null ? TriState.TRUE : TriState.FALSE;
  }
}
