/*
 * Supplies bean metadata for a procedure-resolver class. The constructor resolves a class from the
 * name that decodeString yields, caches it in a static field and installs a prebuilt array of
 * property descriptors. A class that cannot be found surfaces as an error when the first instance
 * is built.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.sql.dataset.cons.ProcedureResolverStringBean;
import com.borland.jb.util.BasicBeanInfo;

public class ProcedureResolverBeanInfo extends BasicBeanInfo {
   /**
    * Null until the first constructor call fills it; later instances reuse it without another
    * lookup.
    */
   static Class beanClass;

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Rewraps the checked exception as an unchecked Error, so callers such as the constructor
         // need no throws clause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public ProcedureResolverBeanInfo() {
      this.t = beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass;
      this.r = ProcedureResolverStringBean.propertyDescriptors;
   }

   // XOR-decodes the string with a repeating five-value key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      // When the input has exactly one character the flag starts false, so that character is
      // transformed before the first end check runs.
      boolean checkEnd = length != 1;

      while (true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }
         char[] target = chars;
         int position = index;
         while (true) {
            char c = target[position];
            int key;
            // The key depends on position mod 5, so characters 0, 5 and 10 share one key,
            // characters 1, 6 and 11 the next, and so on.
            switch (index % 5) {
               case 0:
                  key = 106;
                  break;
               case 1:
                  key = 84;
                  break;
               case 2:
                  key = 89;
                  break;
               case 3:
                  key = 70;
                  break;
               default:
                  key = 71;
                  break;
            }
            target[position] = (char) (c ^ key);
            index++;
            if (length != 0) {
               checkEnd = true;
               break;
            }
            target = chars;
            position = length;
         }
      }
   }
}
