/*
 * Holds the package's StringArrayResourceBundle, whose base name is produced during class
 * initialization by a private XOR routine.
 */
package com.borland.dx.dataset;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res
{
	static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle(decryptString(
	""));

	// Decodes a string XORed with a repeating five-value key.
	private static String decryptString(String s)
	{
		char ac[] = s.toCharArray();
		for(int i = 0; i < ac.length; i++)
		{
			int key;
			// The key depends only on the index: index 7 gives 7 % 5 = 2 and so key 123.
			switch(i % 5)
			{
			case 0: // '\0'
				key = 101;
				break;

			case 1: // '\001'
				key = 75;
				break;

			case 2: // '\002'
				key = 123;
				break;

			case 3: // '\003'
				key = 9;
				break;

			default:
				key = 80;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
		}

		return new String(ac);
	}
}
