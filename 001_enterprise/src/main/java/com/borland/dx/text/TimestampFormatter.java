package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Converts Variant to String and vice versa for timestamp types.
 */
public class TimestampFormatter extends VariantFormatter implements Serializable {
  /**
   * Constructs a new TimestampFormatter instance.
   */
  public TimestampFormatter() {
  }

  /**
   * Returns the variant type.
   * @return The variant type of the formatter.
   */
  public int getVariantType() {
    return 15;
  }

  /**
   * Parse the given String into a Variant.
   * @param str The String object to parse.
   * @param v The Variant object into which to place the parsed object.
   */
  public final void parse(String str, Variant v) {
    if (str == null || str.length() == 0)
      v.setUnassignedNull();
    else
      v.setTimestamp(Timestamp.valueOf(str));
  }

  /**
   * Parse the given String into a Variant.
   * @param v The Variant object into which to place the parsed object.
   * @param chararray The array containing the String to parse.
   * @param offset The offset with which to start parsing.
   * @param length The length of the string to parse.
   */
  public void parse(Variant v, char[] chararray, int offset, int length) {
    if (length == 0)
      v.setUnassignedNull();
    else
      v.setTimestamp(Timestamp.valueOf(new String(chararray, offset, length)));
  }

  /**
   * Format the provided Variant.
   * @param v The Variant to format.
   * @return The resulting formatted string.
   */
  public final String format(Variant v) {
    if (v == null || v.isNull())
      return "";
    else {
      Timestamp t = v.getTimestamp();
      return t.toString();
    }
  }
}
