/*
 * Property editor for an int property with three allowed values, 0, 1 and 2, passed to the
 * IntegerTagEditor constructor together with two three-element string arrays built by
 * decodeString.
 */
package com.borland.dbswing.editors;

public class UnknownDataModeEditor extends IntegerTagEditor {
   public UnknownDataModeEditor() {
      super(new int[]{0, 1, 2}, new String[]{decodeString(""), decodeString(""), decodeString("")}, new String[]{decodeString(""), decodeString(""), decodeString("")});
   }

   // Reverses the XOR encoding of a string constant.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int check;
      if(length == 1) {
         check = 0;
      } else {
         check = 1;
      }

      // Returns when index reaches the length. Each inner pass rewrites exactly one character in
      // place, so n characters take n passes, and empty input returns unchanged at once.
      while(true) {
         if(check != 0) {
            if(index >= length) {
               return new String(chars);
            }

            check = 0;
            continue;
         }

         char[] target = chars;
         int position = index;
         while(true) {
            char current = target[position];
            int key;
            // The key depends only on index modulo 5, so characters five positions apart share a
            // key.
            switch(index % 5) {
            case 0:
               key = 72;
               break;
            case 1:
               key = 28;
               break;
            case 2:
               key = 44;
               break;
            case 3:
               key = 114;
               break;
            default:
               key = 62;
               break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if(length != 0) {
               check = 1;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }

}
