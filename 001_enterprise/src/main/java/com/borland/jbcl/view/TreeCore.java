package com.borland.jbcl.view;

import java.awt.Dimension;

/**
 * The part of a tree view that its nodes' states measure themselves by.
 */
class TreeCore {
  private Dimension boxSize = new Dimension(9, 9);

  /** The size of the box that expands or collapses a node. */
  Dimension getBoxSize() {
    return boxSize;
  }
}
