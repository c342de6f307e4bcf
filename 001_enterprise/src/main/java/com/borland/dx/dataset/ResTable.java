/*
 * Builds a string-array resource bundle. The constructor fills the inherited array with entries,
 * each produced by running a literal through decodeXorString, and may then increment c.
 * decodeXorString XORs every character with a key chosen by its position modulo five, so the same
 * routine both encodes and restores a string.
 */
package com.borland.dx.dataset;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // ReadRow.e is read once before the array is built, and its value only decides whether c is
    // incremented at the end.
    int flag = ReadRow.e;
    // Every element is decoded eagerly here, so the decoding cost is paid once per construction.
    this.a = new String[] {
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString(""),
      decodeXorString(""), decodeXorString(""), decodeXorString(""), decodeXorString("") };
    // c changes only when the captured value is nonzero; a zero value leaves c untouched.
    if (flag != 0)
    {
      c++;
    }
  }
  
  // Reverses the repeating five-value XOR applied to the resource strings.
  private static String decodeXorString(String encoded)
  {
    // toCharArray returns a fresh array, so decoding in place does not alter the argument.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int pos = 0;
    // check is a two-state flag: nonzero means test for the end, zero means decode the character
    // at pos. A one-character input starts at zero, so its first pass decodes immediately; an
    // empty input starts at one and returns on the first test.
    int check = length == 1 ? 0 : 1;
    for (;;)
    {
      if (check != 0)
      {
        // This is the only exit, reached once pos passes the last index, so every character has
        // been transformed exactly once.
        if (pos >= length) {
          return new String(chars);
        }
        check = 0;
      }
      else
      {
        char c = chars[pos];
        int key;
        // The key cycles through five values by position; for example, pos 7 gives 7 % 5 = 2 and
        // key 124, while pos 5 wraps back to key 120.
        switch (pos % 5)
        {
        case 0: 
          key = 120;
          break;
        case 1: 
          key = 17;
          break;
        case 2: 
          key = 124;
          break;
        case 3: 
          key = 25;
          break;
        default: 
          key = 81;
        }
        // XOR with the same key undoes itself, so running the routine twice returns the input
        // unchanged. All five keys are below 128, so only the low seven bits of each char can
        // change.
        chars[pos] = ((char)(c ^ key));
        pos++;
        // Setting check to length sends the next pass back to the end test. length is nonzero here
        // because at least one character was just decoded.
        check = length;
        continue;
      }
    }
  }
}
