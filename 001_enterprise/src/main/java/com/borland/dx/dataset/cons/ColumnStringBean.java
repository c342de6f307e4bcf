/*
 * Builds a public table of label rows once, when the class is initialized. Each row pairs one
 * resource-bundle string with strings passed through a private XOR routine. Loading the table
 * needs Res.bundle, so if Res cannot load its bundle this class cannot initialize either. Callers
 * index the outer array by row and the inner one by position, and the bundle string always sits at
 * position 1.
 */
package com.borland.dx.dataset.cons;

/**
 * String table whose entries combine scrambled names with strings of the resource bundle.
 */
public class ColumnStringBean
{
  /**
   * Rows hold four or five entries, so code that reads beyond position 3 must check the row
   * length. The bundle is read by integer index, the indices are not consecutive, and index 27
   * backs two rows.
   */
  public static final String labels[][] = 
  {
      { unscramble(""),
      Res.bundle.getString(0),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(1),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(2),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(3),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(4),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(5),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(6),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(7),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(8),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(9),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(11),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(13),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(14),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(16),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(17),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(18),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(20),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(21),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(22),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(26),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(24),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(27),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(27),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(28),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(29),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(30),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(31),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(32),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(33),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(44),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(34),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(35),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(42),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(40),
      unscramble(""),
      unscramble(""),
      unscramble("") },
      { unscramble(""),
      Res.bundle.getString(41),
      unscramble(""),
      unscramble("") }
  };

  /** This method is used to unscramble a string with a rotating five-value XOR key. */
  private static String unscramble(String s)
  {
    // Works on a copy of the characters, so the argument string is never changed.
    char ac[] = s.toCharArray();
    int length = ac.length;
    int i = 0;
    while (i < length) {
      int key;
      // The key cycles every five characters: positions 0 to 4 use the five keys in order and
      // position 5 starts over, so position 7 gives 7 % 5 = 2 and takes the third key.
      switch (i % 5)
      {
        case 0:
          key = 104;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 90;
          break;
      }
      // XOR is its own inverse, so running the result through the same routine restores the input;
      // the keys fit in 7 bits, so the cast back to char loses nothing.
      ac[i] = (char)(ac[i] ^ key);
      i++;
    }
    // The result has the same length as the input, one char out for each char in.
    return new String(ac);
  }
}
