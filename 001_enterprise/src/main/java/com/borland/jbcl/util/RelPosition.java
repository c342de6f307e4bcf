/*
 * Int codes for a relative position: NONE or one of the four compass sides, numbered 0 to 4.
 */
package com.borland.jbcl.util;

public interface RelPosition {
    public static final int NONE = 0;
    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int EAST = 3;
    public static final int WEST = 4;
}
