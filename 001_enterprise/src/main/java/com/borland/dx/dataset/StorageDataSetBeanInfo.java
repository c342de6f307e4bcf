/*
 * Supplies bean metadata for a class found through a decoded name. It stores that class, one pair
 * of decoded strings and a shared string table in the inherited fields t, e and r.
 */
package com.borland.dx.dataset;

import com.borland.dx.dataset.cons.StorageDataSetStringBean;
import com.borland.jb.util.BasicBeanInfo;

public class StorageDataSetBeanInfo extends BasicBeanInfo
{
  static Class beanClass;

  /**
   * A missing class becomes a NoClassDefFoundError with the same message, so callers handle no
   * checked exception.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  

  public StorageDataSetBeanInfo()
  {
    // beanClass is cached after the first lookup, so later instances skip Class.forName.
    this.t = (beanClass != null ? beanClass : (beanClass = loadClass(decryptString(""))));
    this.e = new Object[][] { { decryptString(""), decryptString("") } };

    this.r = StorageDataSetStringBean.beanStrings;
  }
  // Decodes a string XORed with a repeating five-value key.
  private static String decryptString(String s) {
	    char[] ac = s.toCharArray();
	    for (int i = 0; i < ac.length; i++) {
	    // The keys are character literals here: index 6 gives 6 % 5 = 1 and is XORed with '\n'.
	    switch(i % 5) {
	      case 0: ac[i] ^= 'H'; break;
	      case 1: ac[i] ^= '\n'; break;
	      case 2: ac[i] ^= 'M'; break;
	      case 3: ac[i] ^= 'w'; break;
	      default: ac[i] ^= 18; break;
	    }
	    }
	    return new String(ac); }
}
