/*
 * Supplies bean metadata tables for a locator control in the same shape as the list control's. A
 * bean class is resolved once into a static cache, a one-row table pairs a decoded string with
 * Boolean.FALSE, and a larger table is built from decoded strings and Res.bundle texts. Its
 * decodeString uses its own five masks, so a string encoded for the other class does not decode
 * correctly here.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class LocatorControlBeanInfo extends BasicBeanInfo implements Serializable {

   public LocatorControlBeanInfo() {
      t = beanClass == null ? ( beanClass = classForName( decodeString( "" ) ) )
            : beanClass;
      e = new Object[ ][ ]
          { {
          decodeString( "" ), Boolean.FALSE}
          };
      // Seventeen rows of four entries, except one that carries a fifth decoded string, so readers
      // must allow for both widths.
      r = new String[ ][ ]
          {
          {decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(190), decodeString(""), decodeString("")},    
          {decodeString(""), Res.bundle.getString(150), decodeString(""), decodeString("")},
           {decodeString(""), Res.bundle.getString(85), decodeString(""), decodeString(""), decodeString("")},     
           {decodeString(""), Res.bundle.getString(191), decodeString(""), decodeString("")},         
           {decodeString(""), Res.bundle.getString(86), decodeString(""), decodeString("")}, 
           {decodeString(""), Res.bundle.getString(192), decodeString(""), decodeString("")}, 
           {decodeString(""), Res.bundle.getString(193), decodeString(""), decodeString("")}, 
           {decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("")},
           {decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(111), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(113), decodeString(""),decodeString("")}, 
          {decodeString(""), Res.bundle.getString(195), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(196), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(123), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("")}
          };
   }

   /**
    * Rethrows a missing class as NoClassDefFoundError so the constructor needs no throws clause.
    */
   static Class classForName(String s) {
      try {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

  /**
   * XORs each character with a mask picked by its index modulo 5, so index 7 uses the third mask;
   * passing the result through again restores the input.
   */
  private static String decodeString(String odd) {
    char[] chars = odd.toCharArray();
    for (int i = 0, mask = 0, buf = chars.length; i < buf; i++) {
      switch (i % 5) {
        case 0:
          mask = 0x0025;
          break;

        case 1:
          mask = 0x0002;
          break;

        case 2:
          mask = 0x0024;
          break;

        case 3:
          mask = 0x0003;
          break;

        default:
          mask = 0x0036;
          break;

      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars);
  }


   /**
    * Null until the first instance resolves it, then shared by every later instance.
    */
   static Class beanClass;
}
