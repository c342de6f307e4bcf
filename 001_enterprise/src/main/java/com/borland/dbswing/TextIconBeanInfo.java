/*
 * Fills fields inherited from BasicBeanInfo with bean metadata in its constructor. Names pass
 * through a private XOR decoder, and descriptions come from Res.bundle. The resolved bean class is
 * cached in a static field that all instances share.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class TextIconBeanInfo extends BasicBeanInfo implements Serializable {

  static java.lang.Class cachedBeanClass;

  /**
   * Unlike TableScrollPaneBeanInfo, this constructor assigns no q array. Its description lookups
   * mix ResIndex constants with literal indices such as 95, 114 and 92.
   */
  public TextIconBeanInfo(){
    // Only the first construction calls classForName; later ones reuse cachedBeanClass.
    t = (cachedBeanClass == null) ? (cachedBeanClass = classForName(decodeString("")))
         : cachedBeanClass;

    // attribute name/value pairs
    e = new Object[][]
      {
        { decodeString(""), Boolean.FALSE },

      };

    // property rows with their resource-bundle descriptions
    r = new String[][]
      {
        { decodeString(""), Res.bundle.getString(ResIndex.bundleString312), "", ""},

        { decodeString(""), Res.bundle.getString(ResIndex.bundleString317), "", ""},

        { decodeString(""), Res.bundle.getString(ResIndex.bundleString318), "", ""},

        { decodeString(""), Res.bundle.getString(ResIndex.bundleString319), "", ""},

        { decodeString(""), Res.bundle.getString(ResIndex.bundleString321), "", "", null, decodeString("")},

        { decodeString(""), Res.bundle.getString(ResIndex.bundleString330), "", ""},

        { decodeString(""), Res.bundle.getString(95), "", ""},

        { decodeString(""), Res.bundle.getString(114), "", ""},

        { decodeString(""), Res.bundle.getString(92), "", "", decodeString("")
                                             },

       { decodeString(""), Res.bundle.getString(ResIndex.bundleString104), "", "", decodeString("")
   }

    };
  }


// loads a class by name, rethrowing a missing class as NoClassDefFoundError
      static java.lang.Class classForName(String s) {
      try {
        return Class.forName(s);
     } catch (ClassNotFoundException cnf) {
       throw new java.lang.NoClassDefFoundError(cnf.getMessage());
      }
    }

    /**
     * Walks the array with the same in-place XOR steps as TableScrollPaneBeanInfo, but each of its
     * five keys differs. A string encoded for one decoder therefore yields different characters in
     * the other.
     */
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int j = ac.length;
        int i = 0;
        // a one-character string has its character decoded before the end check
        boolean checkEnd = j != 1;
        while(true)
        {
            if(checkEnd)
            {
                if(i >= j)
                {
                    return new String(ac);
                }
                // Resetting the flag lets the next pass decode ac[i], so checks and decodes
                // alternate and each character is changed once.
                checkEnd = false;
                continue;
            }

            char target[] = ac;
            int k = i;
            while(true)
            {
                char ch = target[k];
                char c;
                // rotating five-value XOR key
                switch(i % 5)
                {
                case 0:
                    c = '`';
                    break;

                case 1:
                    c = '3';
                    break;

                case 2:
                    c = 't';
                    break;

                case 3:
                    c = '\022';
                    break;

                default:
                    c = ' ';
                    break;
                }
                // The key follows i % 5, so index 6 uses case 1 and index 4 falls to the default
                // branch.
                target[k] = (char)(ch ^ c);
                i++;
                // Only a nonempty array reaches this point, so this always breaks back to the end
                // check after one character.
                if(j != 0)
                {
                    checkEnd = true;
                    break;
                }
                target = ac;
                k = j;
            }
        }
    }

}
