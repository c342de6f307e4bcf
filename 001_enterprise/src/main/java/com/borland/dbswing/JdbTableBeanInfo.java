/*
 * Supplies bean metadata for a table component by filling fields inherited from BasicBeanInfo when
 * an instance is constructed. The constructor resolves the described class once through
 * classForName and keeps it in the static beanClass. It then builds a one-row table and a much
 * longer table of rows, where each name comes from decodeString and each text is fetched from
 * Res.bundle by numeric index. The fields must be filled in the constructor because nothing else
 * here sets them, and every new instance rebuilds both tables, decoding each name again.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbTableBeanInfo extends BasicBeanInfo implements Serializable {
   /**
    * Class-wide cache of the resolved class. It is null before the first successful construction
    * and remains null after a failed lookup.
    */
   static Class beanClass;

   public JdbTableBeanInfo() {
      // Only the first successful call pays for Class.forName; later calls take the cached branch
      // of the conditional.
      this.t = beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass;
      // One row pairing a decoded name with Boolean.FALSE.
      this.e = new Object[][]{{decodeString(""), Boolean.FALSE}};
      // Rows follow a fixed column layout: a decoded name, a bundle text, then two empty strings.
      // Some rows go on with further entries. When an entry is null, the decoded strings after it
      // still sit at the fifth and later positions, so the column order must be kept when rows are
      // edited.
      this.r = new String[][]{{decodeString(""), Res.bundle.getString(312), "", ""}, {decodeString(""), Res.bundle.getString(317), "", ""}, {decodeString(""), Res.bundle.getString(318), "", ""}, {decodeString(""), Res.bundle.getString(319), "", ""}, {decodeString(""), Res.bundle.getString(321), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(330), "", ""}, {decodeString(""), Res.bundle.getString(309), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(310), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(311), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(313), "", ""}, {decodeString(""), Res.bundle.getString(315), "", "", decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(316), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(322), "", ""}, {decodeString(""), Res.bundle.getString(323), "", ""}, {decodeString(""), Res.bundle.getString(325), "", ""}, {decodeString(""), Res.bundle.getString(326), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(327), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(328), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(329), "", ""}, {decodeString(""), Res.bundle.getString(190), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(191), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(192), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(193), "", ""}, {decodeString(""), Res.bundle.getString(194), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(195), "", ""}, {decodeString(""), Res.bundle.getString(198), "", ""}, {decodeString(""), Res.bundle.getString(199), "", ""}, {decodeString(""), Res.bundle.getString(200), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(202), "", ""}, {decodeString(""), Res.bundle.getString(203), "", ""}, {decodeString(""), Res.bundle.getString(204), "", ""}, {decodeString(""), Res.bundle.getString(170), "", ""}, {decodeString(""), Res.bundle.getString(171), "", ""}, {decodeString(""), Res.bundle.getString(205), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(206), "", ""}, {decodeString(""), Res.bundle.getString(207), "", ""}, {decodeString(""), Res.bundle.getString(208), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(209), "", ""}, {decodeString(""), Res.bundle.getString(210), "", ""}, {decodeString(""), Res.bundle.getString(211), "", ""}, {decodeString(""), Res.bundle.getString(332), "", ""}, {decodeString(""), Res.bundle.getString(213), "", ""}, {decodeString(""), Res.bundle.getString(214), "", ""}, {decodeString(""), Res.bundle.getString(215), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(216), "", ""}, {decodeString(""), Res.bundle.getString(217), "", ""}, {decodeString(""), Res.bundle.getString(212), "", ""}, {decodeString(""), Res.bundle.getString(218), "", ""}, {decodeString(""), Res.bundle.getString(219), "", ""}, {decodeString(""), Res.bundle.getString(220), "", ""}};
   }

   /**
    * Wraps Class.forName and converts its checked ClassNotFoundException into NoClassDefFoundError
    * carrying the same message. This lets the constructor's field initialiser call it without a
    * try block, and means an unknown name aborts construction with an Error.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   // XOR-decodes the string with a repeating five-value key
   private static String decodeString(String from) {
      // The work happens on a new char array from toCharArray, and the result is built from that
      // array, so the caller's string is not altered.
      char[] achar = from.toCharArray();
      int len = achar.length;
      int i = 0;
      int k;
      // k selects the mode. With value 0 the next character is decoded at once; with value 1 the
      // loop first checks whether any characters remain. A single character goes straight to
      // decoding, and any other length checks first.
      if (len == 1) {
         k = 0;
      } else {
         k = 1;
      }
      while (true) {
         // The exit test runs before every decode. For a two-character input the sequence is:
         // check, decode index 0, check, decode index 1, check, return.
         if (k != 0) {
            if (i >= len) {
               return new String(achar);
            }
            k = 0;
            continue;
         }
         char[] toDecode = achar;
         int forPos = i;
         while (true) {
            char c = toDecode[forPos];
            int key;
            // i % 5 picks one of five keys, so positions 0, 5, 10 and so on share the case 0 key,
            // and index 9 uses the default branch since 9 % 5 = 4.
            switch (i % 5) {
               case 0:
                  key = 9;
                  break;
               case 1:
                  key = 68;
                  break;
               case 2:
                  key = 110;
                  break;
               case 3:
                  key = 116;
                  break;
               default:
                  key = 64;
                  break;
            }
            // The cast back to char keeps the result within the char range; the position counter
            // advances right after.
            toDecode[forPos] = (char) (c ^ key);
            i++;
            // Resetting k to 1 hands control back to the exit test, so each index is visited once
            // and the outer loop ends when i reaches len.
            if (len != 0) {
               k = 1;
               break;
            }
            toDecode = achar;
            forPos = len;
         }
      }
   }
}
