package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.io.Serializable;

/**
 * Converts Variant to String and vice versa for short types.
 */
public class ShortFormatter extends IntegerFormatter implements Serializable {
  /**
   * Constructs a new ShortFormatter instance.
   * @param formatType The format type.
   */
  public ShortFormatter(int formatType) {
    super(formatType);
  }

  /**
   * Parse the given String into a Variant.
   * @param str The String object to parse.
   * @param v The Variant object into which to place the parsed object.
   * @throws InvalidFormatException
   */
  public final void parse(String str, Variant v) throws InvalidFormatException {
    if (str != null && str.length() != 0) {
      int i;
      try {
        i = (new Integer(str)).intValue();
      } catch (NumberFormatException e) {
        if (str.equals(e.getMessage()))
          throw new InvalidFormatException(str);
        else {
          throw new InvalidFormatException(
              Res.bundle.getString(8) + decodeString("") + str +
              decodeString("") + e.getMessage());
        }
      }
      if (i <= Short.MAX_VALUE && i >= Short.MIN_VALUE)
        VariantFormatter.setFromInt(v, formatType, i);
      else
        throw new InvalidFormatException(Res.bundle.getString(3));
    } else
      v.setUnassignedNull();

  }

  /**
   * Parse the given String into a Variant.
   * @param v The Variant object into which to place the parsed object.
   * @param chararray The array containing the String to parse.
   * @param offset The offset with which to start parsing.
   * @param length The length of the string to parse.
   * @throws InvalidFormatException
   */
  public final void parse(Variant v, char[] chararray, int offset, int length) throws
      InvalidFormatException {
    if (chararray == null)
      v.setUnassignedNull();
    else if (length == 0 || chararray.length == 0)
      v.setUnassignedNull();
    else {
      boolean flag = chararray[offset] == '-';
      int j = 0;
      if (flag) {
        offset++;
        length--;
      }
      int i = offset;
      while (length > 0) {
        char c1 = chararray[i];
        int i1;
        if (c1 >= '0' && c1 <= '9')
          i1 = c1 - '0';
        else {
          i1 = Character.digit(c1, 10);
          if (i1 < 0) {
            throw new InvalidFormatException(new String(chararray, offset,
                length));
          }
        }
        j = j * 10 + i1;
        i++;
        length--;
      }

      int i2 = flag ? -j : j;
      if (i2 > Short.MAX_VALUE || i2 < Short.MIN_VALUE)
        throw new InvalidFormatException(Res.bundle.getString(3));
      VariantFormatter.setFromInt(v, formatType, i2);
    }

  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(String s) {
    char[] ac = s.toCharArray();
    int k = 0;
    while (k < ac.length) {
      int i;
      switch (k % 5) {
        case 0:
          i = 35;
          break;
        case 1:
          i = 62;
          break;
        case 2:
          i = 22;
          break;
        case 3:
          i = 59;
          break;
        default:
          i = 65;
          break;
      }
      ac[k] = (char) (ac[k] ^ i);
      k++;
    }
    return new String(ac);
  }
}
