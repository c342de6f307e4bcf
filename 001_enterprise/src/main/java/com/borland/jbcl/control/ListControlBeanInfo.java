/*
 * Supplies bean metadata tables for a list control. The constructor resolves a bean class once,
 * caches it in a static field, and assigns three inherited fields from tables built inline. Every
 * literal passes through decodeString before use, and label text comes from Res.bundle by numeric
 * index. Four more classes are resolved lazily through classForName and given by name as the fifth
 * entry of some rows; each is cached in its own static field so later instances skip the lookup.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class ListControlBeanInfo extends BasicBeanInfo implements Serializable {

   public ListControlBeanInfo() {
      // Loads the class only while the static cache is still null, so the first instance pays for
      // Class.forName and later ones reuse the result; a missing class surfaces here as
      // NoClassDefFoundError.
      t = beanClass == null ? ( beanClass = classForName( decodeString( "" ) ) )
            : beanClass;
      // A single row pairing a decoded string with Boolean.FALSE.
      e = new Object[ ][ ]
          { {
          decodeString( "" ),
          Boolean.FALSE}
          };
      // Most rows hold four entries: a decoded string, a bundle text and two more decoded strings.
      // Five rows carry a fifth entry, either another decoded string or the getName() of a lazily
      // cached class, so code reading this table cannot assume a fixed row width.
      r = new String[ ][ ]
          {
          {decodeString(""), Res.bundle.getString(80), decodeString(""), decodeString(""), (dataSetClass == null ? (dataSetClass = classForName( decodeString( "" ) )): dataSetClass).getName()}, 
          {decodeString(""), Res.bundle.getString(175), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(82), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(83), decodeString(""), decodeString("")},  
          {decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(85), decodeString(""), decodeString(""), decodeString("")},  
          {decodeString(""), Res.bundle.getString(86), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(87), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(88), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(89), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(90), decodeString(""), decodeString("")},    
          {decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(96), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(221), decodeString(""), decodeString(""), (componentClass == null ? (componentClass = classForName( decodeString( "" ) )) : componentClass).getName()}, 
          {decodeString(""), Res.bundle.getString(176), decodeString(""), decodeString("")},
          {decodeString(""), Res.bundle.getString(98), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(99), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(177), decodeString(""),decodeString("")}, 
          {decodeString(""), Res.bundle.getString(105), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(107),  decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(110), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(113), decodeString(""),decodeString("")}, 
          {decodeString(""), Res.bundle.getString(117), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(109), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(122), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(180), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(124), decodeString(""), decodeString(""), (editorClass == null ? (editorClass = classForName( decodeString( "" ) )) : editorClass).getName()}, 
          {decodeString(""), Res.bundle.getString(125), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(178), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(179), decodeString(""), decodeString("")}, 
          {decodeString(""), Res.bundle.getString(221), decodeString(""), decodeString(""), (customizerClass == null ? (customizerClass = classForName( decodeString(
          "" ) )) : customizerClass).getName()}, 
          {decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("")}
          };
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
    * message, so the constructor can call this inline without a throws clause.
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
   * Returns a new string in which each character is XORed with one of five masks chosen by its
   * index modulo 5; indexes 0, 5 and 10 share the first mask, and index 4 falls to the default
   * branch. XOR with the same mask undoes itself, so running the result through again gives back
   * the input.
   */
  private static String decodeString(String odd) {
    // toCharArray yields a fresh array, so the caller's string is not altered.
    char[] chars = odd.toCharArray();
    for (int i = 0, mask = 0, buf = chars.length; i < buf; i++) {
      switch (i % 5) {
        case 0:
          mask = 0x0064;
          break;

        case 1:
          mask = 0x0042;
          break;

        case 2:
          mask = 0x0070;
          break;

        case 3:
          mask = 0x0069;
          break;

        default:
          mask = 0x0005;
          break;

      }
      // The cast back to char is needed because XOR of a char and an int yields an int.
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars);
  }

   /**
    * Static caches shared by all instances; each stays null until the constructor first needs that
    * class.
    */
   static Class beanClass;
   static Class componentClass;
   static Class editorClass;
   static Class customizerClass;
   static Class dataSetClass;
}
