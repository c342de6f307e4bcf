package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;

import java.util.EventListener;

/**
 * Told before a matrix's subfocus moves, when it may refuse, and after it moved.
 */
public interface MatrixSubfocusListener extends EventListener {
  void subfocusChanging(MatrixSubfocusEvent event) throws VetoException;

  void subfocusChanged(MatrixSubfocusEvent event);
}
