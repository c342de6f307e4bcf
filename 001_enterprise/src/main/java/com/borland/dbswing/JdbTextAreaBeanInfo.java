/*
 * Supplies bean metadata for a text-area component by assigning fields inherited from
 * BasicBeanInfo inside the constructor. Construction first looks up the described class through
 * classForName, reusing the static beanClass once it is set. It then fills a short table and a
 * longer one, taking names from decodeString and texts from Res.bundle by index. classForName
 * turns a failed lookup into an Error, and decodeString rewrites a copy of its input one character
 * at a time.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbTextAreaBeanInfo extends BasicBeanInfo implements Serializable {
   /**
    * Static, so one resolved class serves every instance; it is assigned only after classForName
    * returns normally.
    */
   static Class beanClass;

   public JdbTextAreaBeanInfo() {
      // The nested assignment both stores and yields the class on the first call; any later call
      // reads the field directly.
      this.t = beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass;
      // A single pair of a decoded name and Boolean.FALSE.
      this.e = new Object[][]{{decodeString(""), Boolean.FALSE}};
      // Every row begins with a decoded name, a text from Res.bundle fetched by number and two
      // empty strings. Optional trailing entries follow. A null keeps its slot so the entries that
      // come after it stay at fixed positions, and one row ends with a lone decoded string in the
      // fifth place.
      this.r = new String[][]{{decodeString(""), Res.bundle.getString(312), "", ""}, {decodeString(""), Res.bundle.getString(317), "", ""}, {decodeString(""), Res.bundle.getString(318), "", ""}, {decodeString(""), Res.bundle.getString(319), "", ""}, {decodeString(""), Res.bundle.getString(321), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(330), "", ""}, {decodeString(""), Res.bundle.getString(309), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(310), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(311), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(313), "", ""}, {decodeString(""), Res.bundle.getString(315), "", "", decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(316), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(322), "", ""}, {decodeString(""), Res.bundle.getString(323), "", ""}, {decodeString(""), Res.bundle.getString(325), "", ""}, {decodeString(""), Res.bundle.getString(326), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(327), "", ""}, {decodeString(""), Res.bundle.getString(328), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(329), "", ""}, {decodeString(""), Res.bundle.getString(117), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(118), "", ""}, {decodeString(""), Res.bundle.getString(119), "", ""}, {decodeString(""), Res.bundle.getString(122), "", ""}, {decodeString(""), Res.bundle.getString(123), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(124), "", ""}, {decodeString(""), Res.bundle.getString(126), "", ""}, {decodeString(""), Res.bundle.getString(129), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(130), "", "", null, decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(95), "", ""}, {decodeString(""), Res.bundle.getString(134), "", ""}, {decodeString(""), Res.bundle.getString(135), "", ""}, {decodeString(""), Res.bundle.getString(136), "", ""}, {decodeString(""), Res.bundle.getString(137), "", ""}, {decodeString(""), Res.bundle.getString(103), "", ""}, {decodeString(""), Res.bundle.getString(120), "", ""}, {decodeString(""), Res.bundle.getString(127), "", ""}, {decodeString(""), Res.bundle.getString(132), "", ""}, {decodeString(""), Res.bundle.getString(139), "", ""}, {decodeString(""), Res.bundle.getString(140), "", ""}, {decodeString(""), Res.bundle.getString(331), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(332), "", ""}, {decodeString(""), Res.bundle.getString(289), "", ""}, {decodeString(""), Res.bundle.getString(290), "", ""}, {decodeString(""), Res.bundle.getString(291), "", ""}, {decodeString(""), Res.bundle.getString(287), "", ""}, {decodeString(""), Res.bundle.getString(288), "", ""}, {decodeString(""), Res.bundle.getString(293), "", ""}, {decodeString(""), Res.bundle.getString(294), "", ""}};
   }

   /**
    * Any ClassNotFoundException becomes a NoClassDefFoundError with the same message, so callers
    * see an unchecked failure and the constructor needs no exception handling.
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
      // Characters are rewritten in this fresh array and the result is built from it afterwards,
      // leaving the argument unchanged.
      char[] achar = from.toCharArray();
      int len = achar.length;
      int i = 0;
      int k;
      // A single-character input skips the first bound check and decodes index 0 immediately,
      // while any other length enters the check first.
      if (len == 1) {
         k = 0;
      } else {
         k = 1;
      }
      while (true) {
         // This branch either returns, when i has reached len, or clears k so that the next pass
         // decodes index i. Four characters give four decode passes, each one preceded by a check.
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
            // The key cycles with period five over the position, so index 12 uses the case 2 key
            // because 12 % 5 = 2.
            switch (i % 5) {
               case 0:
                  key = 86;
                  break;
               case 1:
                  key = 61;
                  break;
               case 2:
                  key = 89;
                  break;
               case 3:
                  key = 23;
                  break;
               default:
                  key = 92;
                  break;
            }
            // Each character is replaced in place, and i moves on to the next position.
            toDecode[forPos] = (char) (c ^ key);
            i++;
            // Setting k to 1 returns control to the bound check after every character, so no
            // position is decoded twice or skipped.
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
