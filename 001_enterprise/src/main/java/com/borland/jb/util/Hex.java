package com.borland.jb.util;

/**
 * The hexadecimal digits as bytes, indexed by their value: {@code a} in upper case, {@code b} in
 * lower case. Both are read when a char is written as a backslash-u escape.
 */
public final class Hex {
  public static final byte[] a = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  public static final byte[] b = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
