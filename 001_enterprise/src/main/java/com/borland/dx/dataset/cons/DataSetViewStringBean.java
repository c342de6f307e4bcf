/*
 * Builds at class initialization a public table of eight four-entry label rows, each with a
 * resource-bundle string at position 1 and its other entries restored by a private XOR routine.
 */
package com.borland.dx.dataset.cons;

/**
 * String table whose entries combine scrambled names with strings of the resource bundle.
 */
 
public class DataSetViewStringBean
{
  /**
   * Bundle strings are read by integer index in the order listed, not in numeric order.
   */
  public static final String labels[][] = 
  {
      { unscramble(""),
      Res.bundle.getString(55),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(53),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(54),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(76),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(66),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(71),
      unscramble(""),
      unscramble("")  },
      { unscramble(""),
      Res.bundle.getString(72),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(73),
      unscramble(""),
      unscramble("" )} 
  };

  /** This method is used to unscramble a string with a rotating five-value XOR key. */
  private static String unscramble(String s)
  {
    char ac[] = s.toCharArray();
    int length = ac.length;
    int i = 0;
    while (i < length) {
      int key;
      // Uses the same five-key cycle as the other tables' routines but with different keys, so
      // strings scrambled for one table do not restore in another.
      switch (i % 5)
      {
        case 0:
          key = 46;
          break;
        case 1:
          key = 58;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 103;
          break;
        default:
          key = 1;
          break;
      }
      ac[i] = (char)(ac[i] ^ key);
      i++;
    }
    return new String(ac);
  }
}
