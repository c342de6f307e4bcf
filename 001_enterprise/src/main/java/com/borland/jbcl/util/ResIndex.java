/*
 * Index constants, 0 and 1, for picking entries by position.
 */
package com.borland.jbcl.util;

public interface ResIndex {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
}
