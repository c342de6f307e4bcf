/*
 * Checks that writing a TypedViewManager to a stream leaves the painters registered on the live
 * manager in place. An anonymous painter is registered for String, the manager is written to a
 * byte stream that is then discarded, and the same painter must still be found for a string value.
 */
package com.borland.jbcl.model;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class TypedViewManagerTest {
  @Test
  void writingToAStreamKeepsPaintersItLeavesOut() throws Exception {
    ItemPainter painter = new ItemPainter() {
      public Dimension getPreferredSize(Object data, Graphics g, int state, Component site) {
        return null;
      }

      public void paint(Object data, Graphics g, Rectangle rect, int state, Component site) {
      }
    };
    TypedViewManager manager = new TypedViewManager();
    manager.add(String.class, painter, null);
    try (ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream())) {
      out.writeObject(manager);
    }
    // Lookup goes by the value's type, so "text" finds the painter registered for String.class.
    assertSame(painter, manager.getPainter("text", 0));
  }
}
