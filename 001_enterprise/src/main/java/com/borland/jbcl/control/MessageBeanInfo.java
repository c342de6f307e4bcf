/*
 * Builds bean metadata for the message bean: the constructor fills the inherited fields with a
 * class loaded by name, a flag row, and property rows mixing decoded strings with localized
 * resource texts, while static fields cache the loaded classes for later instances.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class MessageBeanInfo extends BasicBeanInfo
		implements Serializable {
	/**
	 * Each of these is loaded on first need by the constructor and reused afterwards.
	 */
	static Class labelClass;
	static Class beanClass;
	static Class editorClass;

	public MessageBeanInfo() {
		t = (beanClass != null) ? beanClass : (beanClass = loadClass(decodeString("")));
		e = new Object[][] { { decodeString(""), Boolean.FALSE }
		};
		// Two rows carry a fifth entry, the name of a lazily loaded class; the others have four.
		r = new String[][] { { decodeString(""), Res.bundle.getString(203), decodeString(""), decodeString(""), (labelClass != null) ? labelClass.getName() : (labelClass = loadClass(decodeString(""))).getName() }
		, { decodeString(""), Res.bundle.getString(202), decodeString(""), decodeString("") }
		, { decodeString(""), Res.bundle.getString(204), decodeString(""), decodeString("") }
		, { decodeString(""), Res.bundle.getString(207), decodeString(""), decodeString("") }
		, { decodeString(""), Res.bundle.getString(205), decodeString(""), decodeString(""), (editorClass != null) ? editorClass.getName() : (editorClass = loadClass(decodeString(""))).getName() }
		, { decodeString(""), Res.bundle.getString(206), decodeString(""), decodeString("") }
		, { decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("") }
		};
	}

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// Rethrows the checked failure as an Error so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		int len = c.length;
		int shiftIndex = (len == 1) ? 0 : 1;
		int i = 0;
		while (true) {
			if (shiftIndex != 0) {
				if (i >= len) {
					return new String(c);
				}
				shiftIndex = 0;
				continue;
			}
			char[] chars = c;
			int idx = i;
			while (true) {
				// Each character is XORed in place with one of five constants picked by its
				// position modulo 5, so the key repeats every five characters.
				chars[idx] ^= ((i % 5) == 0) ? 90 : (((i % 5) == 1) ? 110 : (((i % 5) == 2) ? 121 : (((i % 5) == 3) ? 60 : 25)));
				i++;
				if (len != 0) {
					shiftIndex = 1;
					break;
				}
				chars = c;
				idx = len;
			}
		}
	}
}
