package enterprise.zoom;

import enterprise.ExportManager;

import java.util.Vector;

/**
 * A Tag object describes a specific object in a "few words".
 * <br><br>
 * A tag has a type, a name, a tag text and an optional database tag.
 * Only types from a fixed list of known types are accepted.
 */
public class Tag
{
  private String type;
  private String name;
  private String tag;
  private String dbTag;
  private static final String PLACEHOLDER = "";

  private static final String DEFAULT_TYPE =  decodeString("");
  public static final String SECOND_TYPE =    decodeString("");
  public static final String THIRD_TYPE =     decodeString("");
  public static final String FOURTH_TYPE =    decodeString("");

  /**
   * DO NOT ADD TYPES! TAGS ARE TO BE EXACTLY OF ONE OF THESE
   * 3 TYPES.
   */
  private static final String [] knownTypes =
    {decodeString(""), decodeString(""), decodeString("")};

  private static Vector allTags;

  /**
   * Constructs a Tag object with the specified type, name, tag, and dbtag.
   * Tags with an unknown type are not initialised or added.
   * @param aType The type of object the tag corresponds to
   * @param aName The name of the tag
   * @param aTag A tag for this name
   * @param aDBTag A tag for the database if one wishes to have it as well
   */
  public Tag(String aType, String aName, String aTag, String aDBTag)
  {
    boolean result = false;
    for (int i=0; i<knownTypes.length; i++)
    {
      result = knownTypes[i].equals(aType);
      if (result)
        break;
    }
    if (!result)
      return;

    type = aType;
    name = aName;
    dbTag = aDBTag;
    tag = aTag;

    addTag(this);
  }

  /**
   * Get the object type that this tag represents.
   * @return The object type that this tag represents.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Change the type that this tag represents.
   * @param newType The new type that this tag will represent.
   */
  public void setType(String newType)
  { type = newType; }

  /**
   * The name of the tag.
   * @return The name of the tag.
   */
  public String getName()
  { return name; }

  /**
   * Change the name of the tag.
   * @param newName The new name of the tag.
   */
  public void setName(String newName)
  { name = newName; }

  /**
   * An optional tag for the actual database.
   * @return An optional tag for the actual database.
   */
  public String getDBTag()
  { return dbTag; }

  /**
   * An optional tag for the actual database.
   * @param newDBTag the dbTag to add to the Tag.
   */
  public void setDBTag(String newDBTag)
  { dbTag = newDBTag; }

  /**
   * Sets the text description of a Tag object.
   * @param newTag The overall textual description of the tag.
   */
  public void setTag(String newTag)
  { tag = newTag; }

  /**
   * Get the text description of this tag.
   * @return The overall textual description of the tag.
   */
  public String getTag()
  { return tag; }

  /**
   * Get a Vector of all Tag objects created or added.
   * @return A Vector of all Tag objects created or added.
   */
  public static Vector getAllTags()
  {
    return allTags;
  }

  /**
   * Get a Vector of all Tag objects with a certain type
   * of object they represent.
   * @param aType The type of object the tag represents.
   * @return A Vector of all Tag objects with the specified type.
   */
  public static Vector getTagsOfType(String aType)
  {
    Vector specificTags = new Vector();
    for (int i=0; i<allTags.size(); i++)
    {
      Tag tag = (Tag)allTags.elementAt(i);
      if (tag.getObjectType().equals(aType))
      {
        specificTags.addElement(tag);
      }
    }
    return specificTags;
  }

  /**
   * Get the object type that this tag represents.
   * @return The object type that this tag represents.
   */
  public String getObjectType()
  { return type; }

  /**
   * Add a tag to the master list if it's unique.
   * If the tag is not unique, nothing will be added.
   * @return True if the tag was added, false if not.
   *         If a tag with the same tag text already exists,
   *         nothing will be added and the function returns false.
   */
  public static boolean addTag(Tag aTag)
  {
    boolean result = true;

    // create the master list on first use
    if (allTags == null)
      allTags = new Vector();

    for (int i=0; i<allTags.size(); i++)
    {
      Tag tag = (Tag)allTags.elementAt(i);
      if (tag.getTag().equals(aTag.getTag()))
        result = false;
    }

    // add to end of vector
    if (result)
      allTags.add(aTag);

    return result;
  }

  /**
   * Given the name of the Tag, search the master list and remove it,
   * or return false.
   * @param name The name of the tag to search for.
   * @return True if the item was found and removed.
   *         False if it was not.
   */
  public static boolean removeTagByName(String name)
  {
    for (int i=0; i<allTags.size(); i++)
    {
      Tag aTag = (Tag)allTags.elementAt(i);
      if (aTag.getName().equals(name))
      {
        allTags.removeElementAt(i);
        return true;
      }
    }
    return false;
  }

  /**
   * Given the tag of the Tag, search the master list and remove it,
   * or return false.
   * @param tag The tag to search for.
   * @return True if the item was found and removed.
   *         False if it was not.
   */
  public static boolean removeTagByTag(String tag)
  {
    for (int i=0; i<allTags.size(); i++)
    {
      Tag aTag = (Tag)allTags.elementAt(i);
      if (aTag.getTag().equals(tag))
      {
        allTags.removeElementAt(i);
        return true;
      }
    }
    return false;
  }

  /**
   * Given the project filename and path, save the user tags to the
   * project file.
   * @param filename The filename and path of the project.
   */
  public static void saveUserTagsToProject(String filename)
  {
    if ((!filename.endsWith("")) && (!filename.endsWith("") ))
      filename += "";

    ExportManager.getInstance().saveTags(filename, decodeString(""));
  }

  /**
   * Given the project filename and path, load the user tags from
   * the project file.
   * @param filename The filename and path of the project.
   */
  public static Vector loadUserTagsFromProjectFile(String filename)
  {
    if ((!filename.endsWith("")) && (!filename.endsWith("") ))
      filename += "";

    ExportManager.getInstance().loadTags(filename, decodeString(""));

    return allTags;
  }

  /**
   * Load the user tags from the default file.
   * @return All tags in the default file.
   */
  public static Vector loadUserTagsFromDefault()
  {
    ExportManager.getInstance().loadTags("",decodeString(""));
    return allTags;
  }

  /**
   * Get the details of this Tag.
   * @return A string representing the Tag object.
   */
  public String toString()
  {
    return new StringBuffer(decodeString("")).
            append(getType()).append(decodeString("")).
            append(getName()).append(decodeString("")).
            append(getTag()).append(decodeString("")).
            append(getDBTag()).toString();
  }

  public String toFileFormatString()
  {
    return new StringBuffer(String.valueOf(getType())).append("").
            append(getName()).append("").
            append(getTag()).append("").
            append(getDBTag()).toString();
  }

//-----------------------------------------------------------
//--- Private static methods ------------------------------
//-----------------------------------------------------------

  /**
   * Decodes an obfuscated string by XOR-ing each character
   * with a repeating five-value key.
   */
  private static String decodeString(String inString)
  {
    char[] out = inString.toCharArray();
    int len = out.length;

    int i = 0;
    while (i < len) {
      out[i] = (char)(out[i] ^ (Integer)((i % 5 == 0) ? 0x0003 : (i % 5 == 1) ? 0x006e : (i % 5 == 2) ? 0x001c : (i % 5 == 3) ? 0x0003 : 0x0033));
      i++;
    }
    return new String(out);
  }

}
