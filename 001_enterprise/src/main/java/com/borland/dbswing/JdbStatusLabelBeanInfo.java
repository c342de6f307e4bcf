/*
 * Supplies bean metadata for a component by filling fields inherited from BasicBeanInfo inside its
 * constructor. The constructor first resolves the described class through classForName and caches
 * it in the static beanClass, so later instances skip the lookup. It then builds two tables whose
 * names come from decodeString and whose texts come from Res.bundle by number. decodeString runs
 * once per table entry, so every construction repeats that work.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbStatusLabelBeanInfo extends BasicBeanInfo implements Serializable {
   /**
    * Shared by all instances. It stays null until a lookup succeeds, and a failed lookup leaves it
    * null, so the next construction tries again.
    */
   static Class beanClass;

   public JdbStatusLabelBeanInfo() {
      // The conditional assignment resolves the class only while the cache is empty; after that
      // every call reuses the same Class object.
      this.t = beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass;
      // A single row that pairs a decoded name with Boolean.FALSE.
      this.e = new Object[][]{{decodeString(""), Boolean.FALSE}};
      // Each row starts with a decoded name and a Res.bundle text fetched by index, followed by
      // two empty strings. Longer rows add entries, and a null fills a slot so that the entries
      // after it keep their column.
      this.r = new String[][]{{decodeString(""), Res.bundle.getString(312), "", ""}, {decodeString(""), Res.bundle.getString(317), "", ""}, {decodeString(""), Res.bundle.getString(318), "", ""}, {decodeString(""), Res.bundle.getString(319), "", ""}, {decodeString(""), Res.bundle.getString(321), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(330), "", ""}, {decodeString(""), Res.bundle.getString(309), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(310), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(311), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(313), "", ""}, {decodeString(""), Res.bundle.getString(315), "", "", decodeString(""), decodeString("")}, {decodeString(""), Res.bundle.getString(316), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(322), "", ""}, {decodeString(""), Res.bundle.getString(323), "", ""}, {decodeString(""), Res.bundle.getString(325), "", ""}, {decodeString(""), Res.bundle.getString(326), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(327), "", ""}, {decodeString(""), Res.bundle.getString(328), "", "", null, decodeString("")}, {decodeString(""), Res.bundle.getString(329), "", ""}, {decodeString(""), Res.bundle.getString(89), "", ""}, {decodeString(""), Res.bundle.getString(111), "", "", decodeString(""), null, null, decodeString("")}, {decodeString(""), Res.bundle.getString(92), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(93), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(94), "", ""}, {decodeString(""), Res.bundle.getString(112), "", ""}, {decodeString(""), Res.bundle.getString(113), "", ""}, {decodeString(""), Res.bundle.getString(114), "", ""}, {decodeString(""), Res.bundle.getString(104), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(105), "", "", decodeString("")}, {decodeString(""), Res.bundle.getString(221), "", ""}, {decodeString(""), Res.bundle.getString(222), "", ""}, {decodeString(""), Res.bundle.getString(224), "", ""}, {decodeString(""), Res.bundle.getString(225), "", ""}};
   }

   /**
    * Rethrowing as NoClassDefFoundError turns a missing class into an unchecked Error, so the
    * constructor needs no throws clause and fails outright when the name cannot be resolved.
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
      // toCharArray gives a fresh array, so the characters are changed in place without touching
      // the argument.
      char[] achar = from.toCharArray();
      int len = achar.length;
      int i = 0;
      int k;
      // A one-character input starts straight in decode mode, while longer inputs start in check
      // mode, which tests the bound first.
      if (len == 1) {
         k = 0;
      } else {
         k = 1;
      }
      while (true) {
         // In check mode the method returns once every index is done; otherwise it switches to
         // decode mode for index i. With three characters the steps run: check, decode 0, check,
         // decode 1, check, decode 2, check, return.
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
            // The key depends only on the position modulo 5, so it repeats every five characters;
            // index 7 takes the case 2 key because 7 % 5 = 2.
            switch (i % 5) {
               case 0:
                  key = 60;
                  break;
               case 1:
                  key = 65;
                  break;
               case 2:
                  key = 18;
                  break;
               case 3:
                  key = 18;
                  break;
               default:
                  key = 21;
                  break;
            }
            toDecode[forPos] = (char) (c ^ key);
            i++;
            // Each decode step goes back to check mode, so every position is transformed exactly
            // once.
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
