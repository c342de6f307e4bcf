/*
 * Bundles an identifier and a title with a map of values, and can produce a copy of that map with
 * each value turned into its string form. The three key constants are decoded when the class
 * loads.
 */
package enterprise;

import java.util.HashMap;

public class ValueMap {

  public String identifier;
  public String title;
  public HashMap values;

  public static final String nameKey = decrypt("");
  public static final String valueKey = decrypt("");
  public static final String typeKey = decrypt("");

  public ValueMap(String identifier, String title, HashMap values) {
    this.identifier = identifier;
    this.title = title;
    this.values = values;

  }

  /**
   * Builds a new map with the same keys and each value's toString(), keeping null values as null,
   * and an empty map yields an empty result. When flagState is nonzero and the map is non-empty,
   * the original map itself is returned instead.
   */
  public HashMap stringValues() {
    int label_block = ProjectController.flagState;

    String key;
    Object value;

    Object strValues[];
    HashMap stringValues = new HashMap();

    strValues = values.keySet().toArray();
    values.values().toArray();

    for (int i = 0; i < values.size(); i++) {
      if (label_block != 0) {
        return values;
      }

      value = values.get(strValues[i]);
      if (value != null) {
        key = value.toString();
      } else {
        key = null;
      }
      stringValues.put(strValues[i], key);
    }

    return stringValues;
  }

  private static String decrypt(String str) {
    char ac[] = str.toCharArray();
    int j = ac.length;
    int i = 0;
    while (i < j) {
      ac[i] = (char) (ac[i] ^ ((char) (i % 5 == 0 ? '4' : i % 5 == 1 ? '.' : i % 5 != 2 ? i % 5 != 3 ? '\002' : '@' : 'F')));
      i++;
    }

    return new String(ac);
  }
}
