package com.borland.jbcl.view;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * An empty component that keeps a small gap in a layout.
 */
public class Spacer extends JComponent {
  public Dimension getPreferredSize() {
    return new Dimension(10, 10);
  }
}
