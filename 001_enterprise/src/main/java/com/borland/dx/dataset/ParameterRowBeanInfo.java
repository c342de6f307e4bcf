/*
 * Resolves a class by name from a decoded string and assigns it with ParameterRowStringBean.labels
 * in the constructor, caching the class in a static field so later instances skip the lookup.
 */
package com.borland.dx.dataset;

import com.borland.dx.dataset.cons.ParameterRowStringBean;
import com.borland.jb.util.BasicBeanInfo;

/**
 * Bean info for a ParameterRow.
 */

public class ParameterRowBeanInfo extends BasicBeanInfo {
	static Class _class = null;

	public ParameterRowBeanInfo() {
		this.t = _class != null ? _class : (_class = classForName(decodeXor("")));
		this.r = ParameterRowStringBean.labels;
	}

	// XORs each character with a key that repeats every five characters;
	private static String decodeXor(String paramString) {
		char[] arrayOfChar = paramString.toCharArray();
		int i = arrayOfChar.length;
		int k = 0;
		while (k < i) {
			int m;
			switch (k % 5) {
				case 0:
					m = 119;
					break;
				case 1:
					m = 24;
					break;
				case 2:
					m = 61;
					break;
				case 3:
					m = 60;
					break;
				default:
					m = 6;
					break;
			}
			// XOR is its own inverse, so this same routine both encodes and decodes a string.
			arrayOfChar[k] = ((char) (arrayOfChar[k] ^ m));
			k++;
		}
		return new String(arrayOfChar);
	}

	static Class classForName(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
			// Rethrown as an unchecked error keeping the message, so the constructor needs no
			// checked exception.
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
}
