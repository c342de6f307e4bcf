/*
 * Holds fixed lookup tables for three kinds of tag (object, image and view), each as a tag-to-name
 * map, a tag-to-type map and an ordered Vector, plus empty user maps for tags added at run time.
 * Every table is a static field built once during class initialization, in declaration order: the
 * labels first, then the six built-in maps from their make methods, then the user maps, then the
 * three lists. Every literal passes through decode. The get and is methods query only the built-in
 * maps. The putUser methods check a new tag and name against those built-in maps before writing
 * both user maps of that kind. The map and list fields are public and not final, so every caller
 * shares the same tables and can change or replace them.
 */
package enterprise.handlers;

import java.util.HashMap;
import java.util.Vector;

/**
 * Has only static members and no declared constructor, so callers use it through the class name,
 * and an instance would add no state of its own.
 */
public class TagCatalog {
	/**
	 * Eighty-seven constants, each set by calling decode during class initialization. Because the
	 * value comes from a method call, none of them is a compile-time constant, so other classes
	 * read the field at run time instead of inlining the text.
	 */
	public static final String label01 = decode("");
	public static final String label02 = decode("");
	public static final String label03 = decode("");
	public static final String label04 = decode("");
	public static final String label05 = decode("");
	public static final String label06 = decode("");
	public static final String label07 = decode("");
	public static final String label08 = decode("");
	public static final String label09 = decode("");
	public static final String label10 = decode("");
	public static final String label11 = decode("");
	public static final String label12 = decode("");
	public static final String label13 = decode("");
	public static final String label14 = decode("");
	public static final String label15 = decode("");
	public static final String label16 = decode("");
	public static final String label17 = decode("");
	public static final String label18 = decode("");
	public static final String label19 = decode("");
	public static final String label20 = decode("");
	public static final String label21 = decode("");
	public static final String label22 = decode("");
	public static final String label23 = decode("");
	public static final String label24 = decode("");
	public static final String label25 = decode("");
	public static final String label26 = decode("");
	public static final String label27 = decode("");
	public static final String label28 = decode("");
	public static final String label29 = decode("");
	public static final String label30 = decode("");
	public static final String label31 = decode("");
	public static final String label32 = decode("");
	public static final String label33 = decode("");
	public static final String label34 = decode("");
	public static final String label35 = decode("");
	public static final String label36 = decode("");
	public static final String label37 = decode("");
	public static final String label38 = decode("");
	public static final String label39 = decode("");
	public static final String label40 = decode("");
	public static final String label41 = decode("");
	public static final String label42 = decode("");
	public static final String label43 = decode("");
	public static final String label44 = decode("");
	public static final String label45 = decode("");
	public static final String label46 = decode("");
	public static final String label47 = decode("");
	public static final String label48 = decode("");
	public static final String label49 = decode("");
	public static final String label50 = decode("");
	public static final String label51 = decode("");
	public static final String label52 = decode("");
	public static final String label53 = decode("");
	public static final String label54 = decode("");
	public static final String label55 = decode("");
	public static final String label56 = decode("");
	public static final String label57 = decode("");
	public static final String label58 = decode("");
	public static final String label59 = decode("");
	public static final String label60 = decode("");
	public static final String label61 = decode("");
	public static final String label62 = decode("");
	public static final String label63 = decode("");
	public static final String label64 = decode("");
	public static final String label65 = decode("");
	public static final String label66 = decode("");
	public static final String label67 = decode("");
	public static final String label68 = decode("");
	public static final String label69 = decode("");
	public static final String label70 = decode("");
	public static final String label71 = decode("");
	public static final String label72 = decode("");
	public static final String label73 = decode("");
	public static final String label74 = decode("");
	public static final String label75 = decode("");
	public static final String label76 = decode("");
	public static final String label77 = decode("");
	public static final String label78 = decode("");
	public static final String label79 = decode("");
	public static final String label80 = decode("");
	public static final String label81 = decode("");
	public static final String label82 = decode("");
	public static final String label83 = decode("");
	public static final String label84 = decode("");
	public static final String label85 = decode("");
	public static final String label86 = decode("");
	public static final String label87 = decode("");

	/**
	 * Raw HashMaps keyed by decoded tag. Their iteration order follows hashing, not the order of
	 * the put calls, so it need not match the Vectors below.
	 */
	public static HashMap objectTagToName = makeObjectTagAndName();
	public static HashMap imageTagToName = makeImageTagAndName();
	public static HashMap viewTagToName = makeViewTagAndName();
	public static HashMap objectTagToType = makeObjectTagAndType();
	public static HashMap imageTagToType = makeImageTagAndType();
	public static HashMap viewTagToType = makeViewTagAndType();

	/**
	 * Start empty and are written only by the putUser methods shown here. Those methods fill the
	 * name and type maps of one kind with the same key in the same call.
	 */
	public static HashMap userObjectTagToName = new HashMap();
	public static HashMap userImageTagToName = new HashMap();
	public static HashMap userViewTagToName = new HashMap();
	public static HashMap userObjectTagToType = new HashMap();
	public static HashMap userImageTagToType = new HashMap();
	public static HashMap userViewTagToType = new HashMap();

	/**
	 * Declared after the maps, so they are built last during class initialization. Their order is
	 * the insertion order, unlike the maps.
	 */
	public static Vector objectTagList = makeVectorObject();
	public static Vector imageTagList = makeVectorImage();
	public static Vector viewTagList = makeVectorView();

	/**
	 * Nine put calls. If two keys decode to the same text, the later put replaces the earlier one,
	 * and the map ends up with fewer than nine entries.
	 */
	public static HashMap makeObjectTagAndName()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	public static HashMap makeImageTagAndName()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	/**
	 * Fifteen put calls, more than the object and image maps hold.
	 */
	public static HashMap makeViewTagAndName()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	/**
	 * Pairs tags with types only through equal keys. A tag found here lines up with its name in
	 * objectTagToName only when both methods decode the same key text.
	 */
	public static HashMap makeObjectTagAndType()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	public static HashMap makeImageTagAndType()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	public static HashMap makeViewTagAndType()
	{
		HashMap list = new HashMap();

		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));
		list.put(decode(""), decode(""));

		return (list);
	}

	/**
	 * Returns a new array of tags in HashMap order. Changing the array leaves the map unchanged.
	 */
	public static Object[] getObjectTags()
	{
		return (objectTagToName.keySet().toArray());
	}

	public static Object[] getImageTags()
	{
		return (imageTagToName.keySet().toArray());
	}

	public static Object[] getViewTags()
	{
		return (viewTagToName.keySet().toArray());
	}

	/**
	 * Each element is a Map.Entry pairing a tag with its name, not a bare name. Callers must cast
	 * it and call getValue to reach the name.
	 */
	public static Object[] getObjectNames()
	{
		return (objectTagToName.entrySet().toArray());
	}

	public static Object[] getImageNames()
	{
		return (imageTagToName.entrySet().toArray());
	}

	public static Object[] getViewNames()
	{
		return (viewTagToName.entrySet().toArray());
	}

	/**
	 * Elements are Map.Entry objects pairing each tag with its type string, in HashMap order.
	 */
	public static Object[] getObjectTypes()
	{
		return (objectTagToType.entrySet().toArray());
	}

	public static Object[] getImageTypes()
	{
		return (imageTagToType.entrySet().toArray());
	}

	public static Object[] getViewTypes()
	{
		return (viewTagToType.entrySet().toArray());
	}

	/**
	 * Hash lookup on the built-in map only, so tags added through putUserObjectTagNameType are not
	 * reported here.
	 */
	public static boolean isObjectTag(String value)
	{
		return (objectTagToName.containsKey(value));
	}

	public static boolean isImageTag(String value)
	{
		return (imageTagToName.containsKey(value));
	}

	public static boolean isViewTag(String value)
	{
		return (viewTagToName.containsKey(value));
	}

	/**
	 * containsValue walks every entry and compares names with equals, so the cost grows with the
	 * size of the map.
	 */
	public static boolean isObjectName(String value)
	{
		return (objectTagToName.containsValue(value));
	}

	public static boolean isImageName(String value)
	{
		return (imageTagToName.containsValue(value));
	}

	public static boolean isViewName(String value)
	{
		return (viewTagToName.containsValue(value));
	}

	/**
	 * Succeeds only when the name is not a built-in object name and the tag is not a built-in
	 * object tag. User maps are not checked, so a repeat call with a used user tag also returns
	 * true. Example: ("k","n","t") stores both entries and returns true; ("k","m","t") then
	 * replaces name n with m. A null tag or name passes both checks and is stored, since HashMap
	 * accepts null keys and values.
	 */
	public static boolean putUserObjectTagNameType(String key, String value, String type)
	{
		if (!isObjectName(value) && !isObjectTag(key))
		{
			userObjectTagToName.put(key, value);
			userObjectTagToType.put(key, type);
			return (true);
		}
		else
			return (false);
	}

	/**
	 * Same rule as the object version, checked against the built-in image maps.
	 */
	public static boolean putUserImageTagNameType(String key, String value, String type)
	{
		if (!isImageName(value) && !isImageTag(key))
		{
			userImageTagToName.put(key, value);
			userImageTagToType.put(key, type);
			return (true);
		}
		else
			return (false);
	}

	/**
	 * Same rule as the object version, checked against the built-in view maps.
	 */
	public static boolean putUserViewTagNameType(String key, String value, String type)
	{
		if (!isViewName(value) && !isViewTag(key))
		{
			userViewTagToName.put(key, value);
			userViewTagToType.put(key, type);
			return (true);
		}
		else
			return (false);
	}

	/**
	 * Vector.add(index, e) needs an index no larger than the current size. Indices 0, 1, 2 given
	 * in order each equal the size at that call, so every add appends. Seven entries, while the
	 * object maps receive nine put calls.
	 */
	public static Vector makeVectorObject()
	{
		Vector list = new Vector();

		list.add(0, decode(""));
		list.add(1, decode(""));
		list.add(2, decode(""));
		list.add(3, decode(""));
		list.add(4, decode(""));
		list.add(5, decode(""));
		list.add(6, decode(""));

		return (list);
	}

	/**
	 * Nine entries at indices 0 through 8, appended in order.
	 */
	public static Vector makeVectorImage()
	{
		Vector list = new Vector();

		list.add(0, decode(""));
		list.add(1, decode(""));
		list.add(2, decode(""));
		list.add(3, decode(""));
		list.add(4, decode(""));
		list.add(5, decode(""));
		list.add(6, decode(""));
		list.add(7, decode(""));
		list.add(8, decode(""));

		return (list);
	}

	/**
	 * Thirteen entries at indices 0 through 12, while the view maps receive fifteen put calls.
	 */
	public static Vector makeVectorView()
	{
		Vector list = new Vector();
		
		list.add(0, decode(""));
		list.add(1, decode(""));
		list.add(2, decode(""));
		list.add(3, decode(""));
		list.add(4, decode(""));
		list.add(5, decode(""));
		list.add(6, decode(""));
		list.add(7, decode(""));
		list.add(8, decode(""));
		list.add(9, decode(""));
		list.add(10, decode(""));
		list.add(11, decode(""));
		list.add(12, decode(""));
		
		return (list);
	}
	
	// XORs each character with a key cycling over five values
	private static String decode(String encoded)
	{
		// toCharArray returns a new array, so XORing buffer in place leaves the caller's string
		// unchanged, and the result is built from that array.
		char[] chars = encoded.toCharArray();
		char[] buffer = chars;
		int length = buffer.length;
		// checkEnd picks the next step: true means test the bound, and false means transform one
		// character. A one-character input starts at false and goes straight to the transform,
		// which is in range because 0 < 1. Any other length tests the bound first, so a
		// zero-length input returns without reaching the transform.
		boolean checkEnd = length != 1;
		int index = 0;
		
		// The loop alternates a bound test with a transform and leaves only through the return. An
		// input of n characters, n at least two, takes 2n+1 passes; three characters take seven.
		while (true)
		{
			if (checkEnd)
			{
				if (index < length)
					checkEnd = false;
				else
					return (new String(buffer));
			}
			else
			{
				char current;
				char key;
				
				current = buffer[index];
				// Example: index 7 gives 7 % 5 = 2 and key 10, while index 5 gives 0 and starts
				// the cycle again at 119.
				switch (index % 5)
				{
					case 0:
						key = 119;
						break;
					case 1:
						key = 17;
						break;
					case 2:
						key = 10;
						break;
					case 3:
						key = 62;
						break;
					default:
						key = 66;
						break;
				}
				
				// XORing with the same key twice restores a character, so applying decode to its
				// own output gives back the input. The result fits in a char because both operands
				// are 16-bit values.
				buffer[index] = ((char)(current ^ key));
				++index;
				
				if (length != 0)
					checkEnd = true;
				else
				{
					buffer = chars;
					index = length;
				}
			}
		}
	}
}
