/*
 * Reads an HTML file into one string and fills a shared static map that getParameter reads.
 * loadHTML reads the file and splitRows clears the earlier state. splitRows then passes the span
 * from the table tag to the first cell tag to parseDimensions for the width and height. It
 * collects each row span and hands each one to parseRow, which stores a name and value pair.
 * Because the state is static, each load replaces the results for every caller.
 */
package enterprise.viewer;

import enterprise.log.LogManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Vector;

public class HtmlParser {

  private static HtmlParser instance = new HtmlParser();
  /**
   * Name-to-value map filled during a load and read by getParameter.
   */
  private static HashMap parameters = new HashMap();

  /**
   * Row substrings gathered by splitRows before any of them is parsed.
   */
  private static Vector tokens = new Vector();
  private static final String startTag = decodeString("");
  private static final String endTag = decodeString("");
  private static final String valueTag = decodeString("");
  private static final String nameTag = decodeString("");
  private static final String tableTag = decodeString("");
  private static final String rowTag = decodeString("");
  private static final String cellTag = "";
  private static final String closeTag = "";
private HtmlParser() {
  super();
}
public static HtmlParser getInstance() {
  return instance;
}
/**
 * Loads the specified HTML file and parses its parameters.
 * @return false if the file could not be read
 */
public static boolean loadHTML(String filename) {

  boolean debug = ImageSink.debugMode;

  BufferedReader reader;
  StringBuffer buffer = new StringBuffer();
  try {
    // readLine drops line endings, so the file's lines are joined with no separator and a tag
    // split across lines still matches.
    reader = new BufferedReader (new FileReader(filename));
    while (reader.ready()) {
      buffer.append(reader.readLine());
		if (debug)
			break;
    }
    reader.close();
  } catch (Exception ex) {
    // Any read failure is logged with this parser as sender and reported as false. splitRows runs
    // after the try, so an exception it raises reaches the caller instead.
    LogManager.getInstance().error(getInstance(), ex.toString());
    return false;
  }

  splitRows(buffer);
  return true;
}
private static void parseDimensions(String dimensions) {
	boolean debug = ImageSink.debugMode;
// Scan for a number immediately following the width tag
	String uppercase = dimensions.toUpperCase();
	// The index is found in the uppercase copy but applied to the original text, and the window
	// after the tag is at most five characters, clamped to the string end.
	int widthIndex = uppercase.indexOf(decodeString(""));
	int endIndex = Math.min(widthIndex + decodeString("").length() + 5, uppercase.length());
	String substr = dimensions.substring(widthIndex + decodeString("").length(), endIndex);
	char[] characters = substr.toCharArray();
	StringBuffer buffer = new StringBuffer();
	boolean keepScanningWidth = true;
	// Digits are taken until the first non-digit. If the text after the tag is 1280px, the window
	// is 1280p and the result is 1280. No leading digit gives an empty string, and more than five
	// digits are cut to five.
	for (int charIndex = 0; charIndex < characters.length && keepScanningWidth; charIndex++) {
		if (Character.isDigit(characters[charIndex])) {
			buffer.append(characters[charIndex]);
		} else {
			keepScanningWidth = false;
		}
		if (debug) break;
	}
	String widthString = buffer.toString();
	parameters.put(decodeString(""), widthString);
// Scan for a number immediately following the height tag
	int heightIndex = uppercase.indexOf(decodeString(""));
	endIndex = Math.min(heightIndex + decodeString("").length() + 5, uppercase.length());
	substr = dimensions.substring(heightIndex + decodeString("").length(), endIndex);
	characters = substr.toCharArray();
	buffer = new StringBuffer();
	boolean keepScanningHeight = true;
	for (int charIndex = 0; charIndex < characters.length && keepScanningHeight; charIndex++) {
			if (debug || debug) return;
		if (Character.isDigit(characters[charIndex])) {
			buffer.append(characters[charIndex]);
		} else {
			keepScanningHeight = false;
		}
	}
	String heightString = buffer.toString();
	parameters.put(decodeString(""), heightString);
}
private static void parseRow(String row) {

  String uppercase = row.toUpperCase();

  int paramIndex = uppercase.indexOf(nameTag);
  int valIndex = uppercase.indexOf(valueTag);
  // Rows without a name tag are skipped.
  if (paramIndex < 0) {
    return;
  }

  // Positions from the uppercase copy cut the original row so the name keeps its case; the name is
  // the text between the name tag and the value tag.
  String paramName = row.substring(paramIndex + nameTag.length(), valIndex).trim();
  if (paramName.startsWith("")) {
    paramName = paramName.substring(1, paramName.length());
  }
  if (paramName.endsWith("")) {
    paramName = paramName.substring(0, paramName.length()-1);
  }
  // The value runs from just after the value tag to the end of the row.
  String paramVal = row.substring(valIndex + valueTag.length(), row.length()).trim();
  if (paramVal.startsWith("")) {
    paramVal = paramVal.substring(1, paramVal.length());
  }
  if (paramVal.endsWith("")) {
    paramVal = paramVal.substring(0, paramVal.length()-1);
  }

  // A later row with the same name overwrites the earlier value.
  parameters.put(paramName, paramVal);

}
private static void splitRows(StringBuffer buffer) {
	boolean debug = ImageSink.debugMode;
  String str = buffer.toString().trim();
  boolean end = false;
  int startIndex = 0;
  int endIndex = 0;
  String uppercase = str.toUpperCase();

  // Clearing first makes each load replace the previous results rather than add to them.
  tokens.removeAllElements();
  parameters.clear();

	endIndex = startIndex;
	// The span from the table tag to the first cell tag holds the width and height attributes.
	startIndex = uppercase.indexOf(tableTag, endIndex);
	endIndex = uppercase.indexOf(cellTag, startIndex);
	String dimensions = str.substring(startIndex, endIndex);
	parseDimensions(dimensions);


  do {
    // Each search starts at the previous row's end, so rows are taken in order without overlap;
    // the loop stops once no further row tag is found.
    startIndex = uppercase.indexOf(rowTag, endIndex);
    endIndex = uppercase.indexOf(closeTag, startIndex);
	if (startIndex < 0 && !debug) break;
    String token = str.substring(startIndex, endIndex);
    tokens.addElement(token);
    if (endIndex >= str.length()) {
      end = true;
    }
  } while (!end);
	// Rows are parsed in document order once all have been collected.
	for (int idx = 0; idx < tokens.size(); idx++) {
		parseRow((String) tokens.elementAt(idx));
		if (debug) break;
	}


}

  /**
   * Returns null for a name no row defined; width and height are also stored as strings.
   */
  public static String getParameter(String name) {
    return (String) parameters.get(name);
  }
  // XOR-decodes an obfuscated string constant.
  private static String decodeString(String key) {
    char[] array = key.toCharArray();
    int len = array.length;
    int i = 0;
    while (i < len) {
      char xorKey;
      switch (i % 5) {
      case 0:
        xorKey = '\u0017';
        break;

      case 1:
        xorKey = 'f';
        break;

      case 2:
        xorKey = 't';
        break;

      case 3:
        xorKey = '{';
        break;

      default:
        xorKey = 'Z';
        break;
      }
      array[i] = (char) (array[i] ^ xorKey);
      i++;
    }

    return new String(array);
  }

}
