package com.borland.jbcl.util;

/**
 * Marks a control that is used whole, as it is, rather than built on.
 */
public interface BlackBox {
}
