/*
 * Holds the size, zoom limit, colour, mode, pattern and comment of one zoomed view as public
 * fields, mirrored in a string-keyed map. putValues copies an incoming map into the fields and
 * that map, then checks the stored values for forbidden characters and rewrites offending entries
 * in the tag table of ProjectController.configManager. getValues refreshes the map from the
 * fields, falling back to defValues when the map has fewer entries, and getUserValues drops object
 * tags from it. Changing width, pattern or mode clears ProjectController flags, and a width change
 * can also rebuild the free zoom when autoSync is set.
 */
package enterprise.zoom;

import enterprise.ProjectController;
import enterprise.gui.MessageDialog;
import enterprise.handlers.ColorTagTableModel;
import enterprise.handlers.TagCatalog;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

public class ZoomSettings {
	
	/**
	 * When non-null, its size fixes the aspect ratio used by computeHeight, and putValues writes
	 * one incoming entry into its value.
	 */
	public NavNode view;
	public String name;
	public String label;
	public String mode;
	public String pattern;
	/**
	 * Keyed by strings that putValues matches case-insensitively; entries are Integer or String
	 * depending on which method wrote them.
	 */
	public HashMap values;
	private HashMap valueCache;
	
	public String comment = "";
	
	public int width = 200;
	public int height = 250;
	/**
	 * putValues falls back to this same 1000 when a string limit does not parse.
	 */
	public int zoomLimit = 1000;
	
	/**
	 * Packed RGB int; defValues stores it as a decimal string, so white becomes "-1", and
	 * putValues parses it back with Integer.valueOf.
	 */
	public int backgroundColor = Color.white.getRGB();
	
	public boolean modified = false;
	
	/**
	 * Loaded on first use by loadClass and cached for all instances; compared with getClass() by
	 * identity to tell Integer values from String values.
	 */
	static Class integerType;
	static Class stringType;
  
	public ZoomSettings() {
		this.values = new HashMap();
		this.valueCache = new HashMap();
	}
  
  /**
   * Only keys already present in this.values are read from the argument, and null entries are
   * skipped. A failed height or width parse, or a value rejected by the later checks, returns
   * early and leaves the remaining work undone.
   */
  public void putValues(HashMap values)
  {
    Object[] keys = this.values.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      if (values.get(keys[i]) == null) {
        continue;
      }
      // The key tests have no else, so each key is compared against every branch in turn.
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        name = (String) values.get(keys[i]);
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        view.value = (String) values.get(keys[i]);
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        // A non-numeric string makes Integer.valueOf throw NumberFormatException, which is not
        // caught here.
        backgroundColor = Integer.valueOf((String) values.get(keys[i])).intValue();
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        Class valueType = values.get(keys[i]).getClass();
        if (integerType == null) {
          integerType = loadClass(decodeString(""));
        }
        if (valueType == integerType) {
          this.zoomLimit = ((Integer) values.get(keys[i])).intValue();
        } else {
          if (stringType == null) {
            stringType = loadClass(decodeString(""));
          }
          if (valueType == stringType) {
            try {
              this.zoomLimit = Integer.valueOf((String) values.get(keys[i])).intValue();
            } catch (Exception e) {
              // The fallback is also written back as an Integer into the caller's map.
              this.zoomLimit = 1000;
              values.put(decodeString(""), new Integer(this.zoomLimit));
              ProjectController.printMessage(decodeString(""));
            }
          }
        }
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        Class valueType = values.get(keys[i]).getClass();
        if (integerType == null) {
          integerType = loadClass(decodeString(""));
        }
        if (valueType == integerType) {
          this.height = ((Integer) values.get(keys[i])).intValue();
        } else {
          if (stringType == null) {
            stringType = loadClass(decodeString(""));
          }
          if (valueType == stringType) {
            try {
              this.height = Integer.valueOf((String) values.get(keys[i])).intValue();
            } catch (Exception e) {
              // Returning here skips the remaining keys and both character checks.
              ProjectController.printMessage(decodeString(""));
              return;
            }
          }
        }
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        Class valueType = values.get(keys[i]).getClass();
        if (integerType == null) {
          integerType = loadClass(decodeString(""));
        }
        if (valueType == integerType) {
          this.width = ((Integer) values.get(keys[i])).intValue();
          // the saved state is reset only when the value is in canonical integer form
          if (new Integer(this.width).toString().equals(values.get(keys[i]).toString())) {
            // With autoSync set, the free zoom is removed and then made again, in that order.
            ProjectController.confirmExit = false;
            ProjectController.flagZ = false;
            ProjectController.setAllViewsSavedToTmpStatus(false);
            if (ProjectController.autoSync) {
              ProjectController.removeFreeZoom();
              ProjectController.makeFreeZoom();
            }
          }
        } else {
          if (stringType == null) {
            stringType = loadClass(decodeString(""));
          }
          if (valueType == stringType) {
            try {
              this.width = Integer.valueOf((String) values.get(keys[i])).intValue();
              // A leading zero blocks the reset: "0200" parses to 200, but "200" does not equal
              // "0200", so the flags stay as they were.
              if (new Integer(this.width).toString().equals(values.get(keys[i]).toString())) {
                ProjectController.confirmExit = false;
                ProjectController.flagZ = false;
                ProjectController.setAllViewsSavedToTmpStatus(false);
                if (ProjectController.autoSync) {
                  ProjectController.removeFreeZoom();
                  ProjectController.makeFreeZoom();
                }
              }
            } catch (Exception e) {
              ProjectController.printMessage(decodeString(""));
              return;
            }
          }
        }
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        comment = (String) values.get(keys[i]);
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        // pattern must be non-null before this runs; confirmExit is cleared only on a real change,
        // while flagZ is cleared every time.
        if (!pattern.equals((String) values.get(keys[i]))) {
          ProjectController.confirmExit = false;
        }
        ProjectController.flagZ = false;
        pattern = (String) values.get(keys[i]);
      }
      if (((String) keys[i]).equalsIgnoreCase(decodeString(""))) {
        if (!mode.equals((String) values.get(keys[i]))) {
          ProjectController.confirmExit = false;
        }
        ProjectController.flagZ = false;
        mode = (String) values.get(keys[i]);
      }
      // Every non-null value for a known key is stored, whether or not a field branch above
      // matched it.
      this.values.put(keys[i], values.get(keys[i]));
    }

    // getValues rewrites the map from the fields, so height is recomputed from width and view
    // before the checks.
    values = getValues();
    Object[] vals = values.values().toArray();
    keys = this.getValues().keySet().toArray();
    for (int i = 0; i < vals.length; i++) {
      if (keys[i].equals(decodeString(""))
          || keys[i].equals(decodeString(""))
          || keys[i].equals(decodeString(""))
          || keys[i].equals(decodeString(""))) {
        continue;
      }
      String value = (String) vals[i];
      String key = (String) keys[i];
      // values containing the section sign (167) are rejected and cleared in the tag table
      for (int j = 0; j < value.length(); j++) {
        // At the first section sign, a message is printed, every table row whose tag equals this
        // key has column 1 cleared, and the method returns.
        if (value.charAt(j) == 167) {
          ProjectController.printMessage(decodeString(""));
          for (int k = 0; k < ProjectController.configManager.objectTable.tags.size(); k++) {
            ColorTagTableModel table = ProjectController.configManager.objectTable;
            if (table.tags.get(k).equals(key)) {
              ProjectController.configManager.objectTable.setValueAt("", k, 1);
            }
          }
          return;
        }
      }
    }

    // Second check, run only over entries that TagCatalog does not treat as object tags.
    vals = getUserValues().values().toArray();
    keys = this.getUserValues().keySet().toArray();
    for (int i = 0; i < vals.length; i++) {
      String value = (String) vals[i];
      String key = (String) keys[i];
      // a doubled '%' is rejected and cleared in the tag table
      for (int j = 1; j < value.length(); j++) {
        // Starts at j = 1 so that a single '%' passes; "50%%" is caught at j = 3.
        if (value.charAt(j) == 37 && value.charAt(j - 1) == 37) {
          ProjectController.printMessage(decodeString(""));
          for (int k = 0; k < ProjectController.configManager.objectTable.tags.size(); k++) {
            ColorTagTableModel table = ProjectController.configManager.objectTable;
            if (table.tags.get(k).equals(key)) {
              ProjectController.configManager.objectTable.setValueAt("", k, 1);
            }
          }
          return;
        }
      }
      // Only the first line feed or apostrophe found is acted on, because both branches return.
      for (int j = 0; j < value.length(); j++) {
        if (value.charAt(j) == 10) {
          // the user decides how line breaks are converted
          String answer = "";
          int choice = MessageDialog.display(ProjectController.mainFrame, decodeString(""), 12);
          // Choice 8 turns line breaks into spaces; any other choice removes them via
          // stripLineBreaks.
          if (choice != 8) {
            answer = stripLineBreaks(value);
          } else {
            answer = replaceLineBreaks(value);
          }
          for (int k = 0; k < ProjectController.configManager.objectTable.tags.size(); k++) {
            ColorTagTableModel table = ProjectController.configManager.objectTable;
            if (table.tags.get(k).equals(key)) {
              ProjectController.configManager.objectTable.setValueAt(answer, k, 1);
            }
          }
          return;
        }
        if (value.charAt(j) == 39) {
          // apostrophes are replaced by acute accents
          String answer = value.replace('\'', '\u00b4');
          for (int k = 0; k < ProjectController.configManager.objectTable.tags.size(); k++) {
            ColorTagTableModel table = ProjectController.configManager.objectTable;
            if (table.tags.get(k).equals(key)) {
              ProjectController.configManager.objectTable.setValueAt(answer, k, 1);
            }
          }
          ProjectController.printMessage(decodeString(""));
          return;
        }
      }
    }
  }
	
	/**
	 * If the map holds fewer entries than defValues builds, for example a fresh empty map, it is
	 * replaced by that default map first. Five entries are then overwritten from the fields, with
	 * null mode or pattern stored as "". The stored map itself is returned.
	 */
	public HashMap getValues() {
		
		if (this.values.size() < defValues().size()) this.values = defValues();
		
		this.values.put(decodeString(""), this.name);
		this.values.put(decodeString(""), new Integer(this.width));
		// computeHeight also writes the new height back into the field.
		this.values.put(decodeString(""), new Integer(this.computeHeight()));
		this.values.put(decodeString(""), (this.mode != null? this.mode: ""));
		this.values.put(decodeString(""), (this.pattern != null? this.pattern: ""));
			  
		return this.values;
	  }
	  
	  /**
	   * Builds a new map on each call from the current fields; numbers are stored as Integer,
	   * except backgroundColor, which is a string. A null view gives an empty string.
	   */
	  public HashMap defValues() {
	    
	    HashMap map = new HashMap();
	      
	    map.put(decodeString(""), this.name);
	    map.put(decodeString(""), this.mode);
	    map.put(decodeString(""), this.pattern);
		map.put(decodeString(""), (this.view != null? this.view.value: ""));
	      
		map.put(decodeString(""), String.valueOf(this.backgroundColor));
		
	    map.put(decodeString(""), new Integer(this.zoomLimit));
	    map.put(decodeString(""), new Integer(this.height));
	    map.put(decodeString(""), new Integer(this.width));
	    map.put(decodeString(""), this.comment);
	    
	    return map;
	  }
	  
	  /**
	   * Copies getValues entries whose keys TagCatalog.isObjectTag rejects, then adds one chosen
	   * entry back regardless of that test.
	   */
	  public HashMap getUserValues()
	  {
	    HashMap defaultValues = getValues();
	    HashMap userValues = new HashMap();
	    Object[] keys = defaultValues.keySet().toArray();
	    
	    for (int i = 0; i < keys.length; i++) {
	      if (!TagCatalog.isObjectTag((String) keys[i])) {
	        userValues.put(keys[i], defaultValues.get(keys[i]));
	      }
	    }
	    userValues.put(decodeString(""), defaultValues.get(decodeString("")));
	    return userValues;
	  }
	  
	  private int computeHeight() {
		  int newHeight = this.height;
		  if (this.view != null) {
			  // Integer division after multiplying: width 200 with an 800x600 view gives
			  // 200*600/800 = 150. A zero view width throws ArithmeticException.
			  newHeight = this.width * this.view.size.height / this.view.size.width;
			  this.height = newHeight;
		  }
		  return newHeight;
	  }

	  /**
	   * Collects one string per character in a Vector, putting a fixed string in place of each CR
	   * or LF, then joins them in index order.
	   */
	  private static String stripLineBreaks(String input)
	  {
	    Vector result = new Vector();
	    StringBuffer buf = new StringBuffer();
	    for (int j = 0; j < input.length(); j++)
	    {
	      if (input.charAt(j) == 10)
	        result.add(j, decodeString(""));
	      else if (input.charAt(j) == 13)
	        result.add(j, decodeString(""));
	      else
	        result.add(j, String.valueOf(input.charAt(j)));
	    }
	    for (int i = 0; i < result.size(); i++)
	    {
	      buf.append((String) result.get(i));
	    }
	    return buf.toString();
	  }

	  /**
	   * Keeps the length unchanged by turning each CR and LF into one space, so "a\r\nb" becomes
	   * "a  b".
	   */
	  private String replaceLineBreaks(String input)
	  {
	    char[] chars = new char[input.length()];
	    for (int i = 0; i < input.length(); i++)
	    {
	      if (input.charAt(i) == 10)
	        chars[i] = ' ';
	      else if (input.charAt(i) == 13)
	        chars[i] = ' ';
	      else
	        chars[i] = input.charAt(i);
	    }
	    
	    input = new String(chars);
	    return input;
	  }
	  
	  static Class loadClass(String className)
	  {
		try
		{
		  return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
		  // Rethrown as an unchecked error, so callers of this method need no catch.
		  throw new NoClassDefFoundError(cnfe.getMessage());
		}
	  }
  
  // Decodes an obfuscated string constant.
  private static String decodeString(final String source) {

    // XORs each character with a key picked by its index mod 5 from the cycle 109, 25, 61, 3, 12.
    // Applying it twice gives back the input.
    char[] buf = source.toCharArray();
    int n = buf.length;
    int i = 0;

    while (i < n) {
      int key;
      switch (i % 5) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 12;
          break;
      }
      buf[i] = (char) (buf[i] ^ key);
      i++;
    }

    return new String(buf);
  }
}
