/*
 * Describes the query dataset as a bean. The constructor resolves a class from the name
 * decodeString produces, caches it, and adds this class's property descriptors through the
 * appendPropertyDescriptors method inherited from StorageDataSetBeanInfo. A failed lookup becomes
 * a NoClassDefFoundError raised from the constructor.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.StorageDataSetBeanInfo;
import com.borland.dx.sql.dataset.cons.QueryDataSetStringBean;

public class QueryDataSetBeanInfo extends StorageDataSetBeanInfo {
   /**
    * Filled on first construction and reused afterwards, so the name is decoded and looked up at
    * most once while it stays non-null.
    */
   static Class beanClass3;

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public QueryDataSetBeanInfo() {
      this.t = beanClass3 == null ? (beanClass3 = classForName(decodeString(""))) : beanClass3;
      // Appends rather than assigns, so descriptors added through the inherited method are
      // combined with the new ones.
      this.appendPropertyDescriptors(QueryDataSetStringBean.propertyDescriptors);
   }

   // XOR-decodes the string with a repeating five-value key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      // For any non-empty input, each outer pass transforms one character, advances the index and
      // then returns once the index reaches the length.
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
            // The five keys cycle by index, so the sixth character reuses the first key.
            switch (index % 5) {
               case 0:
                  key = 75;
                  break;
               case 1:
                  key = 88;
                  break;
               case 2:
                  key = 17;
                  break;
               case 3:
                  key = 55;
                  break;
               default:
                  key = 85;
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
