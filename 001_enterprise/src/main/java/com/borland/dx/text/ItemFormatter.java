package com.borland.dx.text;

/**
 * Turns an item into text and text back into an item.
 */
public interface ItemFormatter {
  String format(Object item) throws InvalidFormatException;

  Object parse(String text) throws InvalidFormatException;
}
