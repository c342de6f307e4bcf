package com.borland.jb.util;

/**
 * The hexadecimal digits as bytes, indexed by their value: {@code UPPER_DIGITS} in upper case,
 * {@code LOWER_DIGITS} in lower case. Both are read when a char is written as a backslash-u escape.
 */
public final class Hex {
  public static final byte[] UPPER_DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  public static final byte[] LOWER_DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
