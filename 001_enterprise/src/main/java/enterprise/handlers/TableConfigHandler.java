/*
 * Builds and persists the tag tables for objects, images and views of a project, using a
 * Properties object as both input and output. Default rows come from the static TagCatalog lists
 * and are cloned into working tables, and user-defined rows are then merged into those working
 * tables. getConfig(String) reloads everything from PropertiesStore and pushes the result to
 * ProjectController, while getConfig() writes the current state back into the same Properties. The
 * static flag reloadPending, together with StringArrayResourceBundle.c, changes how much of each
 * table both paths read and write.
 */
package enterprise.handlers;

import com.borland.jb.util.StringArrayResourceBundle;
import enterprise.ProjectController;

import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class TableConfigHandler {
    /**
     * Read in loadConfig(); null when the key is absent.
     */
    private String projectId;
    /**
     * Read in loadConfig(). getConfig() writes it back only when it is non-null, so a missing
     * value never becomes a stored null.
     */
    private String projectType;
    private String projectName;
    /**
     * Starts at 21 and is replaced by the parsed property value in both getConfig overloads.
     */
    private int formatVersion;
    private String description;
    private String baseDirectory;
    private String locale;
    public String author;
    public String comment;
    public Properties properties;
    /**
     * Computed once when the class is initialized, through decryptString.
     */
    public static final String CONFIG_KEY_PREFIX = decryptString("");
    public static final String CONFIG_KEY_SUFFIX = decryptString("");
    public static final String CONFIG_KEY_SEPARATOR = decryptString("");
    /**
     * These statics are shared by every instance; getConfig(String) overwrites all five on its
     * normal path.
     */
    public static String defaultName = new String();
    public static String defaultCategory = new String();
    public static String defaultType = new String();
    public static String defaultOwner = new String();
    public static String defaultNote = new String();
    public static String currentProject = new String();
    /**
     * The working tables hold the catalog defaults cloned from the default tables plus the user
     * definitions applied through updateDefinition; getter lookups by row index read these.
     */
    public ColorTagTableModel objectTable;
    public TagTableModel imageTable;
    public TagTableModel2 viewTable;
    /**
     * The user rows are kept in three parallel lists (descriptions, tags, types). The add methods
     * skip duplicate tags, so each tag appears at most once per list.
     */
    public ColorTagListTableModel userObjects;
    public TagListTableModel userImages;
    public GroupTagListTableModel userViews;

    /**
     * Filled only by loadObjectRows, loadImageRows and initViewTable, and never changed by user
     * rows, so each reload can clone a clean copy from them.
     */
    public ColorTagTableModel defaultObjectTable;
    public TagTableModel defaultImageTable;
    public TagTableModel2 defaultViewTable;
    // Toggled at the end of getConfig() while the resource bundle counter is set; switches the load and save paths
    public static boolean reloadPending;

    /**
     * Every table model must exist before loadConfig() runs, because loadConfig() appends to the
     * default tables and then clones them. On the normal path a null config is replaced with an
     * empty Properties.
     */
    public TableConfigHandler(final Properties config) {
        this.projectName = decryptString("");
        this.formatVersion = 21;
        this.description = "";
        this.baseDirectory = "";
        this.locale = decryptString("");
        this.author = "";
        this.comment = "";
        this.objectTable = new ColorTagTableModel();
        this.imageTable = new TagTableModel();
        this.viewTable = new TagTableModel2();
        this.userObjects = new ColorTagListTableModel();
        this.userImages = new TagListTableModel();
        this.userViews = new GroupTagListTableModel();
        this.defaultObjectTable = new ColorTagTableModel();
        this.defaultImageTable = new TagTableModel();
        if (!reloadPending) {
            this.defaultViewTable = new TagTableModel2();
            if (config == null) {
                this.properties = new Properties();
            }
            else {
                this.properties = config;
            }
        }
        else {
            this.properties = config;
        }
        this.loadConfig();
    }
    
    /**
     * One value is appended to each of four parallel lists, so index i across all four forms row
     * i; the lists stay aligned only if rows are added through these helpers.
     */
    public void addObjectRow(final ColorTagTableModel colorTagTableModel, final Object o, final Object o2, final Object o3, final Object o4) {
        colorTagTableModel.displayNames.add(o);
        colorTagTableModel.tags.add(o2);
        colorTagTableModel.types.add(o3);
        colorTagTableModel.descriptions.add(o4);
    }
    
    public void addImageRow(final TagTableModel tagTableModel, final Object o, final Object o2, final Object o3, final Object o4) {
        tagTableModel.displayNames.add(o);
        tagTableModel.tags.add(o2);
        tagTableModel.types.add(o3);
        tagTableModel.descriptions.add(o4);
    }
    
    public void addViewRow(final TagTableModel2 tagTableModel2, final Object o, final Object o2, final Object o3, final Object o4) {
        tagTableModel2.labels.add(o);
        tagTableModel2.tags.add(o2);
        tagTableModel2.types.add(o3);
        tagTableModel2.extras.add(o4);
    }
    
    /**
     * The argument order is (description, tag, type), while TagCatalog receives (tag, name, type).
     * The casts mean a non-String argument throws ClassCastException. A duplicate tag leaves both
     * the local list and the catalog unchanged.
     */
    public void addUserObjectRow(final Object o, final Object o2, final Object o3) {
        if (!this.containsUserObjectTag(o2)) {
            this.userObjects.descriptions.add(o);
            this.userObjects.tags.add(o2);
            this.userObjects.types.add(o3);
            TagCatalog.putUserObjectTagNameType((String)o2, (String)o, (String)o3);
        }
    }
    
    public void addUserImageRow(final Object o, final Object o2, final Object o3) {
        if (!this.containsUserImageTag(o2)) {
            this.userImages.descriptions.add(o);
            this.userImages.tags.add(o2);
            this.userImages.types.add(o3);
            TagCatalog.putUserImageTagNameType((String)o2, (String)o, (String)o3);
        }
    }
    
    public void addUserViewRow(final Object o, final Object o2, final Object o3) {
        if (!this.containsUserViewTag(o2)) {
            this.userViews.descriptions.add(o);
            this.userViews.tags.add(o2);
            this.userViews.types.add(o3);
            TagCatalog.putUserViewTagNameType((String)o2, (String)o, (String)o3);
        }
    }
    
    /**
     * This is a linear scan that compares each stored tag against o with equals, so the cost grows
     * with the number of user view rows.
     */
    private boolean containsUserViewTag(final Object o) {
        for (int i = 0; i < this.userViews.tags.size(); ++i) {
            if (this.userViews.tags.get(i).equals(o)) {
                return true;
            }
        }
        return false;
    }
    
    private boolean containsUserObjectTag(final Object o) {
        for (int i = 0; i < this.userObjects.tags.size(); ++i) {
            if (this.userObjects.tags.get(i).equals(o)) {
                return true;
            }
        }
        return false;
    }
    
    private boolean containsUserImageTag(final Object o) {
        for (int i = 0; i < this.userImages.tags.size(); ++i) {
            if (this.userImages.tags.get(i).equals(o)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Walks TagCatalog.objectTagList in order, skips three reserved tags, and appends name, tag
     * and type with an empty description. Rows are appended rather than replaced, so a second call
     * without a fresh defaultObjectTable duplicates every row.
     */
    private void loadObjectRows() {
        final HashMap objectTagToName = TagCatalog.objectTagToName;
        final HashMap objectTagToType = TagCatalog.objectTagToType;
        final Vector objectTagList = TagCatalog.objectTagList;
        for (int i = 0; i < objectTagList.size(); ++i) {
            final String s = (String)objectTagList.elementAt(i);
            if (!s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString(""))) {
                this.addObjectRow(this.defaultObjectTable, (String)objectTagToName.get((String)objectTagList.elementAt(i)), (String)objectTagList.elementAt(i), (String)objectTagToType.get((String)objectTagList.elementAt(i)), "");
            }
        }
    }
    
    /**
     * Works the same way as loadObjectRows but excludes eight tags from the image list.
     */
    private void loadImageRows() {
        final HashMap imageTagToName = TagCatalog.imageTagToName;
        final HashMap imageTagToType = TagCatalog.imageTagToType;
        final Vector imageTagList = TagCatalog.imageTagList;
        for (int i = 0; i < imageTagList.size(); ++i) {
            final String s = (String)imageTagList.elementAt(i);
            if (!s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString(""))) {
                this.addImageRow(this.defaultImageTable, (String)imageTagToName.get((String)imageTagList.elementAt(i)), (String)imageTagList.elementAt(i), (String)imageTagToType.get((String)imageTagList.elementAt(i)), "");
            }
        }
    }
    
    /**
     * Excludes five tags from the view list. Unlike the object and image loaders it is public, so
     * outside callers can append to defaultViewTable too.
     */
    public void initViewTable() {
        final HashMap viewTagToName = TagCatalog.viewTagToName;
        final HashMap viewTagToType = TagCatalog.viewTagToType;
        final Vector viewTagList = TagCatalog.viewTagList;
        for (int i = 0; i < viewTagList.size(); ++i) {
            final String s = (String)viewTagList.elementAt(i);
            if (!s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString("")) && !s.equals(decryptString(""))) {
                this.addViewRow(this.defaultViewTable, (String)viewTagToName.get((String)viewTagList.elementAt(i)), (String)viewTagList.elementAt(i), (String)viewTagToType.get((String)viewTagList.elementAt(i)), "");
            }
        }
    }
    
    /**
     * Hands the three user lists to the working table, which merges the user rows into its own
     * definition.
     */
    public void updateObjectTableDefinition() {
        this.objectTable.updateDefinition(this.userObjects.descriptions, this.userObjects.tags, this.userObjects.types);
    }
    
    public void updateImageTableDefinition() {
        this.imageTable.updateDefinition(this.userImages.descriptions, this.userImages.tags, this.userImages.types);
    }
    
    public void updateViewTableDefinition() {
        this.viewTable.updateDefinition(this.userViews.descriptions, this.userViews.tags, this.userViews.types);
    }
    
    /**
     * The user list is checked first, and TagCatalog is consulted only when the tag is not
     * user-defined.
     */
    public boolean isObjectTag(final String s) {
        return this.userObjects.tags.contains(s) || TagCatalog.isObjectTag(s);
    }
    
    public boolean isImageTag(final String s) {
        return this.userImages.tags.contains(s) || TagCatalog.isImageTag(s);
    }
    
    public boolean isViewTag(final String s) {
        return this.userViews.tags.contains(s) || TagCatalog.isViewTag(s);
    }
    
    /**
     * The tag is removed from both the user list and the working table so that the two stay
     * consistent.
     */
    public void removeUserObjectRow(final String s) {
        this.userObjects.removeTagEntry(s);
        this.objectTable.removeTagEntry(s);
    }
    
    public void removeUserImageRow(final String s) {
        this.userImages.removeTagEntry(s);
        this.imageTable.removeTagEntry(s);
    }
    
    public void removeUserViewRow(final String s) {
        this.userViews.removeTagEntry(s);
        this.viewTable.removeTagEntry(s);
    }
    
    /**
     * n is a row index into the working table, not into the user list, so indexes cover the
     * default rows as well.
     */
    public String getObjectTag(final int n) {
        return this.objectTable.getTag(n);
    }
    
    public String getImageTag(final int n) {
        return this.imageTable.getTag(n);
    }
    
    public String getViewTag(final int n) {
        return this.viewTable.getTag(n);
    }
    
    public String getObjectType(final int n) {
        return this.objectTable.getType(n);
    }
    
    public String getImageType(final int n) {
        return this.imageTable.getType(n);
    }
    
    public String getViewType(final int n) {
        return this.viewTable.getType(n);
    }
    
    /**
     * The order matters: defaults are filled first, then cloned, and only the clones receive the
     * user definitions. Updating before cloning would leak user rows into the default tables.
     */
    public void loadConfig() {
        this.projectId = this.properties.getProperty(decryptString(""), null);
        this.projectType = this.properties.getProperty(decryptString(""), null);
        this.loadObjectRows();
        this.loadImageRows();
        this.initViewTable();
        this.objectTable = this.defaultObjectTable.doClone();
        this.imageTable = this.defaultImageTable.doClone();
        this.viewTable = this.defaultViewTable.doClone();
        this.updateObjectTableDefinition();
        this.updateImageTableDefinition();
        this.updateViewTableDefinition();
    }
    
    /**
     * Reloads the project named by s and rebuilds every table from scratch on the normal path. It
     * returns the same Properties instance this object holds.
     */
    public Properties getConfig(final String s) {
        String currentPath = ProjectController.currentPath;
        if (!reloadPending) {
            if (currentPath != null) {
                this.properties.setProperty(decryptString(""), ProjectController.currentPath);
            }
            this.objectTable = new ColorTagTableModel();
            this.imageTable = new TagTableModel();
            this.viewTable = new TagTableModel2();
            this.userObjects = new ColorTagListTableModel();
            this.userImages = new TagListTableModel();
            this.userViews = new GroupTagListTableModel();
            this.defaultObjectTable = new ColorTagTableModel();
            this.defaultImageTable = new TagTableModel();
            this.defaultViewTable = new TagTableModel2();
            // putAll overwrites keys that already exist and keeps keys that are absent from the
            // loaded project.
            this.properties.putAll(PropertiesStore.getInstance().loadProjectProperties(s));
            this.projectName = this.properties.getProperty(decryptString(""), decryptString(""));
            // The stored value must parse as an integer, otherwise new Integer throws
            // NumberFormatException before any table is rebuilt.
            this.formatVersion = new Integer(this.properties.getProperty(decryptString(""), decryptString("")));
            this.description = this.properties.getProperty(decryptString(""), "");
            this.baseDirectory = null;
            this.locale = this.properties.getProperty(decryptString(""), decryptString(""));
            this.author = this.properties.getProperty(decryptString(""), "");
            this.comment = this.properties.getProperty(decryptString(""), "");
            defaultName = decryptString("");
            defaultCategory = decryptString("");
            defaultType = decryptString("");
            defaultOwner = decryptString("");
            defaultNote = decryptString("");
            // Only the local copy is reassigned here, so on this path currentProject receives this
            // value instead of ProjectController.currentPath.
            currentPath = decryptString("");
        }
        currentProject = currentPath;
        this.loadObjectRows();
        this.loadImageRows();
        this.initViewTable();
        this.objectTable = this.defaultObjectTable.doClone();
        this.imageTable = this.defaultImageTable.doClone();
        this.viewTable = this.defaultViewTable.doClone();
        // Each row is stored under a key prefix plus the row index; for example, row 3 is read
        // from the prefix followed by "3". The count key must hold an integer, otherwise the parse
        // throws NumberFormatException.
        for (int i = 0, objectCount = new Integer(this.properties.getProperty(decryptString(""), "")); i < objectCount; ++i) {
            final String property = this.properties.getProperty(decryptString("") + i, "");
            this.addUserObjectRow(this.properties.getProperty(decryptString("") + i, ""), property, this.properties.getProperty(decryptString("") + i, ""));
            // While reloadPending is set, only the first object row is read, and
            // StringArrayResourceBundle.c is incremented once.
            if (reloadPending) {
                ++StringArrayResourceBundle.c;
                break;
            }
        }
        int rowCount = new Integer(this.properties.getProperty(decryptString(""), ""));
        for (int j = 0; j < rowCount; ++j) {
            final String property = this.properties.getProperty(decryptString("") + j, "");
            this.addUserImageRow(this.properties.getProperty(decryptString("") + j, ""), property, this.properties.getProperty(decryptString("") + j, ""));
            if (reloadPending) {
                break;
            }
        }
        rowCount = new Integer(this.properties.getProperty(decryptString(""), ""));
        // The labeled block lets the view loop leave early and also skip the definition updates
        // and the ProjectController refresh.
        viewRows: {
            for (int k = 0; k < rowCount; ++k) {
                final String property2 = this.properties.getProperty(decryptString("") + k, "");
                this.addUserViewRow(this.properties.getProperty(decryptString("") + k, ""), property2, this.properties.getProperty(decryptString("") + k, ""));
                if (reloadPending) {
                    break viewRows;
                }
            }
            this.updateObjectTableDefinition();
            this.updateImageTableDefinition();
            this.updateViewTableDefinition();
            // Publishes the three working tables to ProjectController after the user rows have
            // been merged into them.
            ProjectController.updateTableModel(this.objectTable, this.imageTable, this.viewTable);
        }
        return this.properties;
    }
    
    /**
     * Copies the fields into properties and then serializes the user rows, each as a count key
     * followed by index-suffixed keys. This is the counterpart that getConfig(String) reads back.
     */
    public Properties getConfig() {
        final String projectName = this.properties.getProperty(decryptString(""), decryptString(""));
        this.projectName = projectName;
        this.formatVersion = Integer.valueOf(this.properties.getProperty(decryptString(""), decryptString("")));
        this.description = this.properties.getProperty(decryptString(""), "");
        this.locale = this.properties.getProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), projectName);
        this.properties.setProperty(decryptString(""), Integer.toString(this.formatVersion));
        this.properties.setProperty(decryptString(""), this.description);
        this.properties.setProperty(decryptString(""), this.locale);
        if (this.projectType != null) {
            this.properties.setProperty(decryptString(""), this.projectType);
        }
        
        // The value is stored as an empty string when the controller property matches a fixed
        // value, ignoring case, and as the property itself otherwise.
        // ProjectController.getProperty is called twice for this.
        this.properties.setProperty(decryptString(""), ProjectController.getProperty(decryptString("")).equalsIgnoreCase(decryptString("")) ? "" : ProjectController.getProperty(decryptString("")));
        this.properties.setProperty(decryptString(""), ProjectController.getProperty(decryptString("")).equalsIgnoreCase(decryptString("")) ? "" : ProjectController.getProperty(decryptString("")));
        this.properties.setProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), decryptString(""));
        this.properties.setProperty(decryptString(""), decryptString(""));
        
        // The count is written before the rows because the reader uses it to decide how many
        // indexed keys to fetch.
        final int size = this.userObjects.tags.size();
        this.properties.setProperty(decryptString(""), "" + size);
        for (int i = 0; i < size; ++i) {
            final String tag = (String)this.userObjects.tags.get(i);
            this.properties.setProperty(decryptString("") + i, (String)this.userObjects.descriptions.get(i));
            this.properties.setProperty(decryptString("") + i, (String)this.userObjects.tags.get(i));
            this.properties.setProperty(decryptString("") + i, (String)this.userObjects.types.get(i));
            // When reloadPending is set, only row 0 is written, but the count above still records
            // the full size.
            if (reloadPending) {
                break;
            }
        }
        final int size2 = this.userImages.tags.size();
        this.properties.setProperty(decryptString(""), "" + size2);
        for (int j = 0; j < size2; ++j) {
            final String tag = (String)this.userImages.tags.get(j);
            this.properties.setProperty(decryptString("") + j, (String)this.userImages.descriptions.get(j));
            this.properties.setProperty(decryptString("") + j, (String)this.userImages.tags.get(j));
            this.properties.setProperty(decryptString("") + j, (String)this.userImages.types.get(j));
            if (reloadPending) {
                break;
            }
        }
        final int size3 = this.userViews.tags.size();
        this.properties.setProperty(decryptString(""), "" + size3);
        for (int k = 0; k < size3; ++k) {
            final String tag = (String)this.userViews.tags.get(k);
            this.properties.setProperty(decryptString("") + k, (String)this.userViews.descriptions.get(k));
            this.properties.setProperty(decryptString("") + k, (String)this.userViews.tags.get(k));
            // This break comes before the type is written, so when reloadPending is set, row 0 of
            // the views gets a description and a tag but no type.
            if (reloadPending) {
                break;
            }
            this.properties.setProperty(decryptString("") + k, (String)this.userViews.types.get(k));
        }
        // reloadPending flips only once StringArrayResourceBundle.c is non-zero, and the next call
        // to either getConfig overload sees the flipped value.
        if (StringArrayResourceBundle.c != 0) {
            TableConfigHandler.reloadPending = !TableConfigHandler.reloadPending;
        }
        return this.properties;
    }
    
    /**
     * Merges the loaded properties without rebuilding any table, unlike getConfig(String).
     */
    public void loadProjectProperties(final String s) {
        this.properties.putAll(PropertiesStore.getInstance().loadProjectProperties(s));
    }
    
    // XOR-decodes an obfuscated literal with a repeating five-value key
    private static String decryptString(final String s) {
        // Each character is XORed with a key chosen by its index modulo 5; for example, index 7
        // gives 7 % 5 = 2, so key 74. The output has the same length as the input, an empty input
        // gives an empty result, and applying the function twice restores the input.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 119;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        }
        return new String(charArray);
    }
}
