/*
 * Holds the application's shared state in static fields and drives the image-navigation editor
 * built on it. The constructor wires the settings, main frame, database and arrow buttons, checks
 * the bundled demo image and reads the object limit from the license. Images are NavNode objects
 * linked through their top, right, bottom and left fields; loadImage, changeImage and deleteImage
 * edit those links around workspace.document, and updateThumbnails redraws the arrow buttons from
 * them. Each image carries a tree of ZoomBox views, which collectViews flattens for
 * updateAllViews, createViewValues and the free-zoom tiling. Saving, exporting and opening go
 * through ExportManager and ImageExporter, and most methods read workspace and tableUpdater
 * without null checks, so both must already be assigned.
 */
package enterprise;

import enterprise.gui.TagDialog;
import enterprise.gui.FileChooserDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.DataPanel;
import enterprise.gui.ZoomPanel2;
import enterprise.gui.ArrowButton;
import enterprise.gui.ConnectDialog;
import enterprise.gui.DatabaseQueryDialog;
import enterprise.gui.MessageDialog;
import enterprise.gui.ProTableDialog;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers.ImageExporter;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;
import enterprise.dbase.Database;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import com.borland.jb.util.StringArrayResourceBundle;
import enterprise.log.LogManager;
import enterprise.zoom.PropertyStore;
import java.awt.IllegalComponentStateException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import enterprise.gui.MainFrame_AboutBox;
import java.awt.Dimension;
import java.awt.Image;
import enterprise.gui.FTPSettingsDialog;
import enterprise.gui.SearchFilterDialog;
import enterprise.handlers.TagTableModel;
import enterprise.zoom.Tag;
import enterprise.gui.NewProjectDialog;
import enterprise.handlers.TagCatalog;
import enterprise.telmenix.HtmlParameters;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import enterprise.gui.CustomTableDialog;
import enterprise.gui.DefaultValuesDialog2;
import enterprise.gui.OpenWorkspaceDialog;
import enterprise.handlers.PropertiesStore;
import java.io.IOException;
import javax.swing.table.TableModel;
import enterprise.gui.DefaultValuesDialog;
import enterprise.gui.RegistrationDialog;
import javax.swing.JFrame;
import enterprise.gui.DeleteProjectDialog;
import enterprise.gui.LogoCanvas;
import enterprise.gui.SnapshotSaveDialog;
import java.awt.Frame;
import javax.swing.JOptionPane;

/**
 *<p>Title: ProjectController</p>
 *<p>Description: A static container class for mutables that have global/controller scope within the application.
 *Access is direct.</p>
 */
public class ProjectController {

	public static int[] chainFlags=null;

	/**
	 * Backing field for getCurrentImage and setCurrentImage; it stays null until a caller sets it.
	 */
	private static LoadableImage imageCache = null;
	public static LoadableImage getCurrentImage() {
		return imageCache;
	}
	public static void setCurrentImage(LoadableImage newImage) {
		imageCache = newImage;
	}
	/**
	 * Filled by initDemoImage from a class resource; verifyChecksum ends the process when it is
	 * still null.
	 */
	public static LoadableImage demoImage;
	public static int displayCounter=0;

	/**
	 * Window title prefix: makeNewTop, openWs and save append the project prefix from
	 * buildProjectPrefix to it, and resetWorkspace puts it back on its own.
	 */
	public static String baseTitle=decodeString("");

	/**
	 * busy is set by exportOutput once the template file is found; loading2 is set by the modal
	 * launchSQL before its dialog opens.
	 */
	public static boolean busy = false;
	public static boolean ready = false;
	public static boolean loading2 = false;

	public static final String SHARED_TEXT = decodeString("");

	public static boolean chaining = false;
	/**
	 * While closing is true, a failing sendFTP skips its message; every failing sendFTP call sets
	 * it back to false.
	 */
	public static boolean closing = false;
	/**
	 * openWs reads this after loading to choose the saved state of the project (confirmExit and
	 * flagZ) and then clears it.
	 */
	public static boolean initialized2 = false;

	/**
	 * Order matters here: initDemoImage must run before verifyChecksum, which exits the process
	 * when the image is missing or its checksum differs, and licenseInfo must already be assigned
	 * (checkCode and checkEdition do that) before countLimit is read from it.
	 */
	public ProjectController(Properties props, MainFrame gui) {
		initDemoImage();
		settings = props;
		mainFrame = gui;
		configManager = MainFrame.configHandler;
		database = new Database();
		arrowButtons = gui.getArrowButtons();
		// getInstance returns this object from now on; all the fields set here are static, so a
		// second construction overwrites them for everyone.
		instance = this;
		// The temporary export directory is emptied at startup so files left by an earlier run are
		// not picked up.
		ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
		verifyChecksum();
		// The licensed object count becomes the limit that saveData enforces; the frame's object
		// counter starts at 0.
		countLimit = licenseInfo.getNumberOfObjects();
		mainFrame.setNumberOfObjects(0);
	}

	/**
	 * Maximum number of objects the database may hold. saveData compares database.getCount()
	 * against it, and -1 means no limit: both the refusal and the near-limit warning are skipped.
	 */
	private static int countLimit = 0;
	public static void setCountLimit(int count) {
		countLimit = count;
	}
	public static int getCountLimit() {
		return countLimit;
	}

	// license
	public static LicenseManager licenseInfo;

	/**
	 * Edition codes 3 and 5 are the only two that checkCode accepts; checkKey and createTables
	 * branch on isEnterprise and isDemo.
	 */
	public static boolean isStandard() {
		return licenseInfo.getEdition() == 3;
	}
	public static boolean isEnterprise() {
		return licenseInfo.getEdition() == 5;
	}
	public static boolean isDemo() {
		return licenseInfo.getKind() == 1;
	}

	/**
	 * chainImages passes its action codes straight through: ACTION_DOWN (2) selects the left-side
	 * break in unchainHorisontal and ACTION_UP (1) the lower break in unchainVertical.
	 */
	private static final int ACTION_UP = 1;
	private static final int ACTION_DOWN = 2;

	private static final int FLAG_BORDER = 16;

	private static int counter2 = 17;

	/**
	 * When false, listViews reports no duplicate for any tag.
	 */
	public static boolean enabled = true;
	public static boolean busy2 = false;

	/**
	 * updateAllViews does nothing until this is true; exportOutput and the save answers of
	 * openOrNewProject, closeProject and exitSystem set it.
	 */
	public static boolean exitRequested = false;
	// mouse state of the tag tables
	public static boolean pressed, released, hovering;
	// set when an image could not be decoded
	public static boolean loadFailed;

	// integrity check of the demo image; exits when the checksum does not match
	private void verifyChecksum() {
		long sum;
		int result;

		// A missing demo image ends the process before any pixel is read.
		if (demoImage == null)
			System.exit(-1);
		// The running sum starts from a fixed seed; rows and columns are sampled every 10 pixels
		// from 0, and each sample adds column times pixel value times row, so row 0 and column 0
		// contribute nothing. Any change to this arithmetic changes the total the comparison below
		// expects.
		sum = 213772635L;
		int i, j;
		for (i = 0; i < demoImage.getHeight(); i += 10) {
			for (j = 0; j < demoImage.getWidth(); j += 10)
				sum += (long) (j * demoImage.getRGB(j, i) * i);
		}
		// The three-way comparison reduces to one rule: only a sum exactly equal to the fixed
		// total returns normally; every other sum reaches System.exit(-1).
		if (sum < -46074990493l)
			result = -1;
		else if (sum == -46074990493l)
			result = 0;
		else
			result = 1;
		if (result == 0)
			return;
		System.exit(-1);
	}

	/**
	 * Set by loadImage from the image's project folder plus a decoded suffix.
	 */
	public static String outputPath = "";

	private final static String INTERNAL_TEXT = decodeString("");
	// characters that are not allowed in a project file name
	public final static char[] emptyChars = {};

	/**
	 * Application settings read by getProperty and written by setProperty; getProperties replaces
	 * the object with configManager.getConfig().
	 */
	public static Properties settings;

	public static ZoomBox zoomBox;

	/**
	 * confirmExit true means nothing is unsaved: closeProject, openOrNewProject and exitSystem
	 * then skip the save prompt. Editing methods set it false; saveProjectFiles and resetWorkspace
	 * set it true.
	 */
	public static boolean dirtyFlag = false;
	public static boolean confirmExit = true;
	private static boolean firstLoad = true;

	public static DataPanel tableUpdater;
	/**
	 * workspace.document is the image currently shown; nearly every navigation and editing method
	 * reads and relinks it.
	 */
	public static ZoomPanel2 workspace;
	public static MainFrame mainFrame;
	public static Database database;
	/**
	 * Refreshed from mainFrame.progressBar by loadImage, updateCurrentImage and the save paths;
	 * resetWorkspace, openOrNewProject and openWs use whatever was last stored.
	 */
	private static JProgressBar progressBar;
	/**
	 * Taken from the main frame in the constructor; updateThumbnails treats indices 0 to 3 as the
	 * top, right, bottom and left neighbours and index 4 as the current image.
	 */
	private static ArrowButton[] arrowButtons;
	public static TableConfigHandler configManager;
	private static NavNode currentNode = null;
	public static boolean initialized = false;
	public static Properties projectProperties;
	/**
	 * Settings of the open project, null when none is open; its view field is the top image from
	 * which getImageArray walks all images.
	 */
	public static ZoomSettings currentProject;
	/**
	 * Template path: chooseTemplate and openWs set it, getProperty copies it into settings on each
	 * lookup, and exportOutput requires it to name an existing file.
	 */
	public static String currentPath;

	public static Vector topViews = new Vector();
	public static Vector views = new Vector();
	public static boolean lockedView = false;
	public static int viewCount = 0;

	public static boolean changed = false;

	public static boolean tablesStale = false;

	public static Vector tableList;

	private static ProjectController instance;

	// get property ...
	public static String getProperty(Object propName) {
		// The looked-up value is appended to an empty string, so a missing key comes back as the
		// text null rather than a null reference; with settings null the result is an empty
		// string.
		String value2 = "";
		if (settings != null) {
			// pending entries are merged into the settings before the lookup
			if (keyTypes != null) {
				// keyTypes is merged first and pendingDefaults second, so for a key in both the
				// pendingDefaults value wins; each map is set to null after merging so it is
				// applied only once.
				Object[] typeEntries = keyTypes.keySet().toArray();
				int m;
				for (m = 0; m < typeEntries.length; m++)
					settings.put(typeEntries[m], keyTypes.get(typeEntries[m]));
				keyTypes = null;
			}
			if (pendingDefaults != null) {
				Object[] pending = pendingDefaults.keySet().toArray();
				int m;
				for (m = 0; m < pending.length; m++)
					settings.put(pending[m], pendingDefaults.get(pending[m]));
				pendingDefaults = null;
			}
			// When currentPath is set it overwrites its settings entry on every lookup, so a value
			// put under that key through setProperty lasts only until the next getProperty call.
			if (currentPath != null)
				settings.setProperty(decodeString(""), currentPath);
			value2 += (String)settings.get(propName);
		}
		return value2;
	}

	// set property ...
	public static void setProperty(Object propName, Object val) {
		// No null check: settings must already be set, unlike getProperty, which tolerates null.
		settings.put(propName, val);
	}

	// obtain properties ...
	public static Properties getProperties() {
		// The shared settings object is replaced; pending keyTypes and pendingDefaults entries
		// stay pending and are merged into the new object on the next getProperty.
		settings = configManager.getConfig();
		return settings;
	}

	/**
	 * Entries waiting to be copied into settings by the next getProperty call; null when nothing
	 * is pending.
	 */
	public static HashMap keyTypes;
	public static HashMap pendingDefaults;

	// remove failed view
	public static void removeView() {
		// Each missing piece (project, document, hint) returns without change; otherwise the hint
		// view is detached from the document's tooltip view, views are recomputed, and only then
		// is the hint reference cleared.
		if (currentProject == null)
			return;
		SwingUtilities.updateComponentTreeUI(mainFrame);
		if (workspace.document == null)
			return;
		if (workspace.document.hint == null)
			return;
		workspace.document.tooltip.removeChild(workspace.document.hint);
		updateAllViews();
		workspace.document.hint = null;
		workspace.repaint();
		workspace.updateUI();
		// Clearing confirmExit makes the close and exit paths ask about saving after this removal.
		dirtyFlag = false;
		confirmExit = false;
	}

	/**
	 * Project properties are written first (nothing when no project is open), then the application
	 * settings through ImageExporter.storeConfig under a decoded name.
	 */
	public static void storeSnapshotConfig() {
		storeProjProps();
		ImageExporter.storeConfig(settings, decodeString(""));
	}

	public static HashMap projectDefaults = new HashMap();
	public static HashMap imageDefaults = new HashMap();

	public static boolean dataFound = false;
	public static boolean chainingEnabled = false;
	public static boolean autoRefresh = true;
	private static boolean exitPending = false;
	private static HashMap nodeCache;
	public static int selectionIndex;
	public static String currentName;
	public static String currentDir;

	/**
	 * Without a project it reports this and opens the new-project flow; otherwise it recomputes
	 * views, saves with the temporary flag set and opens the generated page of the top view in a
	 * browser.
	 */
	public static void showHTMLSample() {
		if (currentProject == null) {
			printMessage(decodeString(""));
			newTop();
			return;
		}
		updateAllViews();
		ExportManager.getInstance();
		// save(true, true) runs prepareSave and, while flagZ is false, saveAllImages; the page
		// opened below is then looked up under ImageExporter.getTmpDir().
		ExportManager.setTmp(true);
		ProjectController.save(true, true);
		Runtime runTime = Runtime.getRuntime();

		// The page path is the temp directory, the top view's url without its file type, the
		// view's value, then a decoded suffix.
		File htmlFile = new File(ImageExporter.getTmpDir() + ZoomUtils.stripFiletype(currentProject.view.url) + "" + currentProject.view.value + decodeString(""));
		displayFileInBrowser(htmlFile.getPath());
	}

	/**
	 * Marks the workspace image stale and lays it out again at the panel's current width before
	 * the tables refresh; without a project nothing happens.
	 */
	public static void showTopView() {
		if (currentProject == null)
			return;
		workspace.updateDisplay();
		workspace.imageStale = true;
		workspace.setWorkingSize(workspace.getWidth(), false);
		updateTables();
	}

	// get first connection ...
	public static boolean getFirstConnection() {
		// User name and password come from settings through getProperty, so a missing key arrives
		// as the text null.
		String name1 = getProperty(decodeString(""));
		String passwd = getProperty(decodeString(""));
		// An existing connection only produces a message; the connect dialog is still shown.
		if (database.isConnected())
			printMessage(decodeString(""));
		ConnectDialog connectDialog = new ConnectDialog(mainFrame, decodeString(""), true, name1, passwd, database.getDBpassword(), true);
		connectDialog.setModal(true);
		connectDialog.show();
		// The method returns true on every path; a dialog that neither connected nor asked for a
		// retry shows its status message and is disposed.
		if (!(connectDialog.connected || connectDialog.retryRequested)) {
			String errMessage = decodeString("") + connectDialog.statusMessage;
			new MessageDialog();
			MessageDialog.display(mainFrame, errMessage);
			connectDialog.dispose();
			return true;
		}
		return true;
	}

	// get first connection settings ...
	public static boolean getFirstConnectionSettings() {
		// Unlike getFirstConnection, an open connection is closed first and the dialog gets false
		// as its last argument; this method also returns true on every path.
		String username = getProperty(decodeString(""));
		String password = getProperty(decodeString(""));
		if (database.isConnected())
			disconnect();
		ConnectDialog connectDialog = new ConnectDialog(mainFrame, decodeString(""), true, username, password, database.getDBpassword(), false);
		connectDialog.setModal(true);
		connectDialog.show();
		return true;
	}

	// create tables ...
	public static void createTables() {
		// Non-enterprise editions get ProTableDialog and the enterprise edition gets TagDialog;
		// both are modal.
		String title;
		if (!isEnterprise()) {
			title = decodeString("");
			new ProTableDialog(mainFrame, title, true).show();
			return;
		}
		title = decodeString("");
		new TagDialog(mainFrame, title, true).show();
	}

	// launch SQL query dialog
	public static void launchSQL() {
		// Modal variant that starts with an empty query; loading2 is set before the dialog opens.
		loading2 = true;
		Dialog dialog = new DatabaseQueryDialog(mainFrame, decodeString(""), "");
		dialog.setModal(true);
		dialog.show();
	}

	// launch SQL dialog with query for user
	public static void launchSQL(String query) {
		// Non-modal variant that opens with the given query and an extra 0 argument, so control
		// returns to the caller at once.
		Dialog dialog = new DatabaseQueryDialog(mainFrame, decodeString(""), query, 0);
		dialog.setModal(false);
		dialog.show();
	}

	// get connection ...
	public static boolean getConnection(String user, String pwd, String schema) {
		// The credentials are recorded on configManager (password in author, user in comment), its
		// config is reloaded and the snapshot config stored before connecting; an already matching
		// connection is reused without reconnecting.
		configManager.author = pwd;
		configManager.comment = user;
		configManager.getConfig();
		storeSnapshotConfig();
		if (database.isConnected(user, pwd, schema))
			return true;
		return database.getConnection(user, pwd, schema);
	}

	// connection state ...
	public static boolean isConnected() {
		return database.isConnected();
	}

	// update tables
	public synchronized static void updateTables() {
		tableUpdater.updateTables();
		tableUpdater.updateUI();
	}

	public static String createDefaultTables() {
		return database.createDefaultTables();
	}

	// disconnect ...
	public static void disconnect() {
		// Only a connected database is asked to disconnect; a false result from
		// database.disconnect(true) shows a message.
		if (isConnected())
			if (!database.disconnect(true))
				printMessage(decodeString(""));
	}

	public static boolean imageChanged = false;
	public static Cursor waitCursor = new Cursor(Cursor.HAND_CURSOR);
	public static boolean cursorVisible = true;
	public static HashMap recentFiles = new HashMap();
	public static HashMap imageTable;
	public static final Color MID_GRAY = new Color(128, 128, 128);
	/**
	 * Also used as defaultBorder, the frame colour of unlocked arrow buttons in updateThumbnails.
	 */
	public static final Color PANEL_GRAY = new Color(212, 208, 200);
	public static final Color LIGHT_GRAY = new Color(171, 171, 171);
	/**
	 * Set by loadImage to the image's project folder path.
	 */
	public static String backupPath;
	public static String importPath;
	/**
	 * Set by loadImageToButton to the chosen folder plus file name before any checks run.
	 */
	public static String selectedImagePath;
	public static String exportPath;
	// control flag; every method takes its normal path while it is 0
	public static int flagState;

	/**
	 * Asks for an image file, checks it, then passes it to loadImage with id as the link
	 * direction; true only when every check passes and loadImage succeeds.
	 */
	public static boolean loadImageToButton(int id) {
		String filePath = getProperty(decodeString(""));
		// The chooser starts in the folder last stored under a decoded settings key; the folder of
		// the chosen file is written back below.
		JFileChooser fileChooser = new FileChooserDialog(filePath, 0);

		int result = fileChooser.showOpenDialog(mainFrame);
		// 0 is JFileChooser.APPROVE_OPTION; cancel or error returns false.
		if (result != 0)
			return false;
		SwingUtilities.updateComponentTreeUI(mainFrame);
		filePath = fileChooser.getSelectedFile().getParent() + "";
		setProperty(decodeString(""), filePath);
		String fileName = fileChooser.getSelectedFile().getName();
		selectedImagePath = filePath + fileName;
		String fileType = null;
		int pos;
		// When the search text is not found, pos is -1 and the file is refused with a message
		// naming it.
		pos = fileName.lastIndexOf("");
		if (pos == -1) { // no file extension
			printMessage(decodeString("") + fileName + decodeString(""));
			return false;
		}
		// fileType runs from the position found to the end of the name and is compared
		// case-insensitively with three decoded types; any other type returns false without a
		// message.
		fileType = fileName.substring(pos, fileName.length());
		boolean isImage = fileType.equalsIgnoreCase(decodeString("")) || fileType.equalsIgnoreCase(decodeString("")) || fileType.equalsIgnoreCase(decodeString(""));
		if (!isImage)
			return false;
		if (!fileChooser.getSelectedFile().isFile())
			return false;
		// With a project open, a file whose project-folder URL is already in
		// ImageExporter.loadedUrls is refused, so one picture is not added twice.
		if (currentProject != null) {
			if (ImageExporter.loadedUrls.contains(ImageExporter.getProjectDir() + currentProject.pattern + "" + currentProject.mode + "" + decodeString("") + fileName)) {
				printMessage(decodeString("") + fileName + decodeString(""));
				return false;
			}
		}
		if (!loadImage(filePath + fileName, id, fileName))
			return false;
		// Once the load succeeded, all four neighbour buttons are marked as having an image.
		for (int button=0; button<4; button++) {
			arrowButtons[button].setImageLoaded();
		}
		// An added image is an unsaved change, so the close and exit paths will ask.
		confirmExit = false;
		dirtyFlag = false;
		return true;
	}

    public static final String EMPTY = "";
    /**
     * flagZ true means the images count as saved: save skips saveWithImages while it is set,
     * saveWithImages sets it, and edits clear it.
     */
    public static boolean flagZ;
    public static int counter;
    /**
     * loadImage uses projectName and projectPath as pattern and mode of a new project;
     * resetWorkspace clears both.
     */
    public static String projectName;
    public static String projectPath;
    /**
     * When set, applyFreeZoom is run on a freshly loaded image.
     */
    public static boolean autoSync;
    /**
     * Path of the most recent image copy made by loadImage or changeImage.
     */
    public static String lastImagePath;
    /**
     *Loads an image, copies it into the project folder when needed and links it
     *to the current document in the direction given by type.
     *@param f the full path of the image file
     *@return false if the image could not be loaded
     */
    public static boolean loadImage(String f, int type, String fileType) {
        // Records the path, type and file name through LogManager's error channel before any work
        // starts.
        LogManager.getInstance().error(ProjectController.getInstance(), decodeString("") + f
            + decodeString("") + fileType + decodeString("") + type, null);
        // Progress runs over five steps: 1 here, 2 after the copy and again after linking, 4
        // before relayout and 5 once shown; only the flagState 0 path resets it to 0 at the end.
        progressBar = mainFrame.progressBar;
        progressBar.setString(decodeString(""));
        progressBar.setMaximum(5);
        progressBar.setValue(1);
        progressBar.paint(progressBar.getGraphics());
        // workspace.loading is true while the image is read and linked and is cleared after the
        // relayout below.
        workspace.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        workspace.loading = true;
        // Loading counts as an edit: flagZ false makes the next save write images and confirmExit
        // false makes closing ask.
        ProjectController.flagZ = false;
        ProjectController.confirmExit = false;
        String prefix = EMPTY;
        String folder;
        // Chooses the folder parts of the target path: the plain project name and path when no
        // project exists yet, otherwise the current project's pattern and mode.
        if(flagState==0){
            if(ProjectController.currentProject == null) {
                // no project yet: use the plain project name and path
                prefix = ProjectController.projectName;
                folder = ProjectController.projectPath;
                if(flagState!=0){
                    StringArrayResourceBundle.c += 1;
                    prefix = ProjectController.currentProject.pattern;
                    folder = ProjectController.currentProject.mode;
                }
            }
            else {
                prefix = ProjectController.currentProject.pattern;
                folder = ProjectController.currentProject.mode;
            }
        }
        else {
            folder = ProjectController.currentProject.mode;
        }
        // deeppath is a decoded prefix, the project part, the folder part and a decoded suffix;
        // the image path appends the file-type argument, which loadImageToButton fills with the
        // bare file name.
        String deeppath = decodeString("") + prefix + "" + folder + "" + decodeString("");
        String path = deeppath + fileType;
        // The same base is stored in outputPath (with a decoded suffix), ImageExporter.lastPath,
        // lastImagePath and backupPath for later export and cleanup.
        outputPath = deeppath + decodeString("");
        ImageExporter.lastPath = path;
        lastImagePath = path;
        backupPath = deeppath;
        if(flagState==0){
            // The source is copied and scaled into the project folder only when it is not already
            // there, so loading an image from its own project path skips the copy.
            if (!path.equals(f)){
                ImageExporter.copyAndScaleImage(deeppath, f);
            }
            progressBar.setValue(2);
            progressBar.paint(progressBar.getGraphics());
        }
        // curr is a new empty node that ImageExporter.loadImage fills; the node it returns, called
        // anchor here, supplies the links reported below, and null means loading failed.
        NavNode curr = new NavNode();
        NavNode anchor;
        if(flagState==0){
            // With a top view present its size is passed, so the new image is scaled to match;
            // otherwise null is passed.
            if (ProjectController.currentProject != null && ProjectController.currentProject.view != null){
                anchor = ImageExporter.loadImage(curr, path, fileType, ProjectController.currentProject.view.size);
            }
            else {
                anchor = ImageExporter.loadImage(curr, path, fileType, null);
            }
            if (anchor == null)
                return false;
        }
        else {
            anchor = ProjectController.currentProject.view;
        }
        // rep lists the anchor's url followed by the url of each existing neighbour, each after a
        // decoded label.
        String rep = anchor.url + " ";
        if (anchor.bottom != null)
            rep += decodeString("") + anchor.bottom.url + " ";
        if(anchor.top != null)
            rep += decodeString("") + anchor.top.url + " ";
        if(anchor.right != null)
            rep += decodeString("") + anchor.right.url + " ";
        if(anchor.left != null)
            rep += decodeString("") + anchor.left.url + " ";
        // Every image gets a fresh root view as its anchor; when a project exists, view, image and
        // project are tied to each other here.
        ZoomBox anchor2 = new ZoomBox();
        curr.anchor = anchor2;
        progressBar.setValue(2);
        progressBar.paint(progressBar.getGraphics());
        if(flagState==0){
            if (ProjectController.currentProject != null){
                anchor2.document = curr;
                anchor2.layout = ProjectController.currentProject;
                curr.caption = ProjectController.currentProject;
            }
            curr.anchor = anchor2;
        }
        if(flagState==0){
            // First image: a new ZoomSettings becomes the project, named from a decoded default,
            // with projectPath as mode, projectName as pattern and counter as width; the image is
            // locked as the top view and becomes the workspace document.
            if(ProjectController.currentProject == null){
                ProjectController.currentProject = new ZoomSettings();
                ProjectController.currentProject.name = decodeString("");
                ProjectController.currentProject.modified = true;
                curr.locked = true;
                curr.caption = ProjectController.currentProject;
                anchor2.layout = ProjectController.currentProject;
                anchor2.document = curr;
                ProjectController.currentProject.mode = ProjectController.projectPath;
                ProjectController.currentProject.pattern = ProjectController.projectName;
                ProjectController.currentProject.width = ProjectController.counter;
                ProjectController.currentProject.view = curr;
                workspace.document = curr;
                curr.title = PropertyStore.getProperty(decodeString(""));
            }
            else {
                // A project without a real name (null, blank or the decoded default) passes the
                // current document to saveImage first.
                if (ProjectController.currentProject.name == null
                   || ProjectController.currentProject.name.equalsIgnoreCase("")
                   || ProjectController.currentProject.name.equalsIgnoreCase(decodeString(""))){
                    saveImage(workspace.document);
                }
                // The shown image's pixel data is dropped before the new image takes its place.
                workspace.document.image = null;
                // link the new image beside the current document
                switch(type){
                    // Type 8 puts the new image right of the current one, 9 below, 10 left and 11
                    // above; each case links both nodes both ways, disables the old document and
                    // makes the new one current. For example, type 8 sets curr.left to the
                    // document and document.right to curr. Any other type links nothing and the
                    // document stays.
                    case 8:
                        workspace.document.enabled = false;
                        curr.left = workspace.document;
                        curr.enabled = true;
                        workspace.document.right = curr;
                        curr.title = PropertyStore.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 9:
                        workspace.document.enabled = false;
                        curr.top = workspace.document;
                        curr.enabled = true;
                        workspace.document.bottom = curr;
                        curr.title = PropertyStore.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 10:
                        workspace.document.enabled = false;
                        curr.right = workspace.document;
                        curr.enabled = true;
                        workspace.document.left = curr;
                        curr.title = PropertyStore.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 11:
                        workspace.document.enabled = false;
                        curr.bottom = workspace.document;
                        curr.enabled = true;
                        workspace.document.top = curr;
                        workspace.document = curr;
                        curr.title = PropertyStore.getProperty(decodeString(""));
                        break;
                }
            }
        }
        progressBar.setValue(4);
        progressBar.paint(progressBar.getGraphics());
        // needsRelayout is set before resize so setWorkingSize rebuilds the layout at the current
        // width; views and tables then refresh and the thumbnails are redrawn from the new links.
        workspace.needsRelayout = true;
        resize();
        updateAllViews();
        tableUpdater.updateTables();
        updateThumbnails(arrowButtons);
        workspace.loading = false;
        workspace.repaint();
        workspace.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        mainFrame.showZoomPanel();
        workspace.setVisible(true);
        progressBar.setValue(5);
        progressBar.paint(progressBar.getGraphics());
        // The start panel is shown at the centre and hidden again; if it is not on screen yet the
        // IllegalComponentStateException is caught, and the finally block always repeats the show
        // after a validate, a repaint and a 200 ms pause.
        if(flagState==0){
            if(workspace.isVisible()){
                try{
                    ZoomPanel2.startPanel.show(workspace, workspace.getWidth()/2,
                                       workspace.getHeight()/2);
                    ZoomPanel2.startPanel.setVisible(false);
                }catch(IllegalComponentStateException notReadyEx){
                    // the panel is not on screen yet; shown again below
                }finally{
                    mainFrame.validate();
                    mainFrame.repaint();
                    try{
                        Thread.sleep(200);
                    }catch(Exception ex){}
                    ZoomPanel2.startPanel.show(workspace, workspace.getWidth()/2,
                                       workspace.getHeight()/2);
                    ZoomPanel2.startPanel.setVisible(false);
                }
            }
        }
        if(curr == null)
            return false;
        // On the flagState 0 path free-zoom tiling runs when autoSync is set, progress resets and
        // true is returned; otherwise the result is the autoSync value.
        boolean loaded = autoSync;
        if(flagState==0){
            if(autoSync)
                applyFreeZoom(curr);
            progressBar.setString(decodeString(""));
            progressBar.setValue(0);
            progressBar.paint(progressBar.getGraphics());
            loaded = true;
        }
        return loaded;
    }
    /**
     * method that tests if settings are forbidden
     *@return true if the text holds a character that is not a letter or digit, or a forbidden one
     */
    public static boolean tryForbiddenValues(String settings){
        // Returns true at the first character that is not a letter or digit or is listed in
        // emptyChars, and false for an empty string; for example project_1 returns true at the
        // underscore.
        char temp;
        for (int j=0;j<settings.length();j++){
            temp = settings.charAt(j);
            if(flagState!=0){
                return Character.isLetterOrDigit(temp);
            }
            if (!Character.isLetterOrDigit(temp)){
                return true;
            }
            else if (isForbiddenChar(temp)){
                return true;
            }
        }
        return false;
    }
    /**
     * Linear search of emptyChars; while that array holds no entries it returns false for every
     * character.
     */
    private static boolean isForbiddenChar(char space){
        /**
         * Gives true if char is forbidden !
         */
        for (int i = 0; i< emptyChars.length; i++){
            if(space == emptyChars[i]){
                return true;
            }
        }
        return false;
    }
    /**
     *Deletes the image at the given delete button after confirmation
     *and relinks the neighbours of the current document.
     */
    public static void deleteImage(int objid){
        // objid 4 to 7 picks the right, bottom, left or top neighbour; other values and missing
        // neighbours give null and an error message.
        NavNode anchor = getImageAtDeleteButtonNumber(objid);
        if (anchor == null){
            new MessageDialog();
            MessageDialog.display(mainFrame, decodeString(""), 1);
            return;
        }
        // Locked images are refused; the first loadImage and setAsTopImage lock the top view.
        if (anchor.locked){
            new MessageDialog();
            MessageDialog.display(mainFrame, decodeString("")
            , 1);
            return;
        }
        new MessageDialog();
        // Option set 12 asks for confirmation; a result of 8 returns without change.
        int result = MessageDialog.display(mainFrame, decodeString("") + anchor.url + ""
        , 12);
        if (result == 8)
            return;
        SwingUtilities.updateComponentTreeUI(mainFrame);
        // The flags are cleared before any relinking, so even a branch that returns early below
        // leaves the project marked unsaved.
        flagZ = false;
        confirmExit = false;
        NavNode d = null;
        switch (objid){
            case 4:
                // right
                NavNode neighbor = null;
                NavNode top = null;
                // A missing or locked right neighbour returns without change; when that neighbour
                // is enabled the current document is enabled before the removal.
                if (workspace.document.right == null) return;
                if (workspace.document.right.locked) return;
                if (workspace.document.right.enabled){
                    workspace.document.enabled = true;
                }
                d = workspace.document.right;
                // The deleted image's note is removed from loadedUrls, so its file can be loaded
                // again later.
                ImageExporter.loadedUrls.remove(d.note);
                // findNeighbor returns the node beyond the deleted one when that node can be
                // spliced in, otherwise null, in which case the links set here are left as they
                // are.
                neighbor = findNeighbor(workspace.document.right, objid);
                // With a replacement, the deleted node is reset and the node found beyond it is
                // linked straight to the current document in both directions.
                if (neighbor != null) {
                    if (workspace.document.right.top != null
                      && workspace.document.right.bottom != null){
                        top = workspace.document.right.top;
                        workspace.document.right.resetAll();
                        neighbor.left = workspace.document;
                        workspace.document.right = neighbor;
                        workspace.document.right.top = top;
                        top.bottom = workspace.document.right;
                    }
                    else {
                        workspace.document.right.resetAll();
                        neighbor.left = workspace.document;
                        workspace.document.right = neighbor;
                    }
                }
                break;
            case 5:
                // bottom
                if (workspace.document.bottom == null) return;
                // Same steps as the right case, mirrored downwards: the node below the deleted
                // one, when findNeighbor offers it, becomes the current document's bottom
                // neighbour.
                if (workspace.document.bottom.locked) return;
                if (workspace.document.bottom.enabled){
                    workspace.document.enabled = true;
                }
                d = workspace.document.bottom;
                ImageExporter.loadedUrls.remove(d.note);
                neighbor = findNeighbor(workspace.document.bottom, objid);
                if (neighbor != null) {
                    if (workspace.document.bottom.left != null
                      && workspace.document.bottom.right != null){
                        top = workspace.document.bottom.left;
                        workspace.document.bottom.resetAll();
                        neighbor.top = workspace.document;
                        workspace.document.bottom = neighbor;
                        workspace.document.bottom.left = top;
                        top.right = workspace.document.bottom;
                    }
                    else {
                        workspace.document.bottom.resetAll();
                        neighbor.top = workspace.document;
                        workspace.document.bottom = neighbor;
                    }
                }
                break;
            case 6:
                // left
                if (workspace.document.left == null) return;
                // Same steps mirrored to the left: the node left of the deleted one, when offered,
                // becomes the current document's left neighbour.
                if (workspace.document.left.locked) return;
                if (workspace.document.left.enabled){
                    workspace.document.enabled = true;
                }
                d = workspace.document.left;
                ImageExporter.loadedUrls.remove(d.note);
                neighbor = findNeighbor(workspace.document.left, objid);
                if (neighbor != null) {
                    if (workspace.document.left.top != null
                      && workspace.document.left.bottom != null){
                        top = workspace.document.left.top;
                        workspace.document.left.resetAll();
                        neighbor.right = workspace.document;
                        workspace.document.left = neighbor;
                        workspace.document.left.top = top;
                        top.bottom = workspace.document.left;
                    }
                    else {
                        workspace.document.left.resetAll();
                        neighbor.right= workspace.document;
                        workspace.document.left = neighbor;
                    }
                }
                break;
            case 7:
                // top
                if (workspace.document.top == null) return;
                // Same steps mirrored upwards: the node above the deleted one, when offered,
                // becomes the current document's top neighbour.
                if (workspace.document.top.locked) return;
                if (workspace.document.top.enabled){
                    workspace.document.enabled = true;
                }
                d = workspace.document.top;
                ImageExporter.loadedUrls.remove(d.note);
                neighbor = findNeighbor(workspace.document.top, objid);
                if (neighbor != null) {
                    if (workspace.document.top.left != null
                      && workspace.document.top.right != null){
                        top = workspace.document.top.left;
                        workspace.document.top.resetAll();
                        neighbor.bottom = workspace.document;
                        workspace.document.top = neighbor;
                        workspace.document.top.left = top;
                        top.right = workspace.document.top;
                    }
                    else {
                        workspace.document.top.resetAll();
                        neighbor.bottom= workspace.document;
                        workspace.document.top = neighbor;
                    }
                }
                break;
        }
        // The thumbnails are redrawn from the changed links; initialized is also cleared.
        confirmExit = false;
        flagZ = false;
        initialized = false;
        updateThumbnails(arrowButtons);
    }


	//Border for buttons
	public static final Color defaultBorder = PANEL_GRAY;
	
	/**
	 * Class used to look up the default button icon, loaded through loadClass on first use and
	 * reused afterwards.
	 */
	static Class resourceClass;
	
	// Directions 4 to 7, as in deleteImage, select the right, bottom, left and top neighbour
	private static NavNode findNeighbor(NavNode value, int direction) {
		// Each case follows one pattern for its direction: a further neighbour with no side links
		// is returned after the node leaves loadedUrls; a further neighbour with side links shows
		// a question and gives null whatever the answer; only side links show a message and give
		// null; no links at all drop the node from loadedUrls and reset it. For direction 4, a
		// deleted node R with R.right = S and no top or bottom returns S.
		switch (direction) {
			case 7:
				if (value.top != null) {
					if (value.right == null && value.left == null) {
						ImageExporter.loadedUrls.remove(value.note);
						return value.top;
					}
					if ((value.right != null && value.left != null)
							|| (value.right != null && value.top != null)
							|| (value.left != null && value.top != null)) {
						if (MessageDialog.display(mainFrame, decodeString(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.right != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				if (value.left != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				ImageExporter.loadedUrls.remove(value.note);
				value.resetAll();
				return null;
			case 4:
				if (value.right != null) {
					if (value.top == null && value.bottom == null) {
						ImageExporter.loadedUrls.remove(value.note);
						return value.right;
					}
					if ((value.top != null && value.bottom != null)
							|| (value.top != null && value.right != null)
							|| (value.bottom != null && value.right != null)) {
						if (MessageDialog.display(mainFrame, decodeString(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.bottom != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				if (value.top != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				ImageExporter.loadedUrls.remove(value.note);
				value.resetAll();
				return null;
			case 5:
				if (value.bottom != null) {
					if (value.right == null && value.left == null) {
						ImageExporter.loadedUrls.remove(value.note);
						return value.bottom;
					}
					if ((value.right != null && value.left != null)
							|| (value.right != null && value.top != null)
							|| (value.left != null && value.top != null)) {
						if (MessageDialog.display(mainFrame, decodeString(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.right != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				if (value.left != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				ImageExporter.loadedUrls.remove(value.note);
				value.resetAll();
				return null;
			case 6:
				if (value.left != null) {
					if (value.top == null && value.bottom == null) {
						ImageExporter.loadedUrls.remove(value.note);
						return value.left;
					}
					if ((value.top != null && value.bottom != null)
							|| (value.top != null && value.right != null)
							|| (value.bottom != null && value.right != null)) {
						if (MessageDialog.display(mainFrame, decodeString(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.bottom != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				if (value.top != null) {
					MessageDialog.display(mainFrame, decodeString(""), 1);
					return null;
				}
				ImageExporter.loadedUrls.remove(value.note);
				value.resetAll();
				return null;
			default:
				return null;
		}
	}
	
	// Actions 0 to 3 move to the top, right, bottom and left neighbour
	public static void moveImage(int action) {
		// The current image's pixel data is dropped and the JVM asked to finalize and collect
		// before moving; System.gc is only a request.
		workspace.document.image = null;
		System.runFinalization();
		System.gc();
		// A missing neighbour in the chosen direction returns without moving and without
		// refreshing.
		switch(action) {
			case 0:
				if (workspace.document.top != null) {
					workspace.document = workspace.document.top;
				}
				else {
		    		return;
				}
				break;
			case 1:
				if (workspace.document.right != null) {
					workspace.document = workspace.document.right;
				}
				else {
		    		return;
				}
				break;
			case 2:
				if (workspace.document.bottom != null) {
					workspace.document = workspace.document.bottom;
				}
				else {
		    		return;
				}
				break;
			case 3:
				if (workspace.document.left != null) {
					workspace.document = workspace.document.left;
				}
				else {
		    		return;
				}
				break;
			// Any other action refreshes thumbnails and tables without moving.
			default:
				break;
	    }
		// After a move the thumbnails show the new document's neighbours and the next layout is
		// forced.
		updateThumbnails(arrowButtons);
    	workspace.needsRelayout = true;
    	tableUpdater.updateTables();
	}

	/**
	 * Pixel data is reloaded only when the current image has none (moveImage and others drop it),
	 * then the split pane is validated and the workspace laid out at its width, passing recalc on;
	 * without a project nothing happens.
	 */
	public static void updateCurrentImage(boolean recalc) {
		if (currentProject == null) return;
		workspace.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		progressBar = mainFrame.progressBar;
		if (workspace.document.image == null)
			ImageExporter.loadImage(true, workspace.document, workspace.document.note, workspace.document.url, currentProject.view.size);
		MainFrame.splitPane.validate();
		workspace.setWorkingSize(workspace.getWidth(), recalc);
		workspace.updateUI();
		workspace.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Buttons 0 to 3 mirror the top, right, bottom and left neighbours of workspace.document, and
	 * button 4 the document itself. An existing node gives an orange 2-pixel border when locked
	 * and the panel-gray one otherwise, an icon from its value, its url as text and an active
	 * menu; a missing node gives no border, the default resource icon and empty text.
	 */
	private static void updateThumbnails(ArrowButton[] buttons) {
		if (workspace.document.top != null) {
			if (workspace.document.top.locked) {
				buttons[0].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[0].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.top.value, buttons[0]);
			buttons[0].setIconText(workspace.document.top.url, buttons[0].buttonIndex);
			buttons[0].active = true;
			buttons[0].updateMenuChangeImage(true);
			buttons[0].setBackground(Color.white);
		}
		else {
			buttons[0].setBorder(null);
			// The icon class is loaded on first use and cached in resourceClass for the other
			// buttons.
			buttons[0].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
					.getResource(decodeString(""))));
			buttons[0].setIconText(EMPTY, buttons[0].buttonIndex);
			buttons[0].active = false;
			buttons[0].updateMenuChangeImage(false);
			buttons[0].setBackground(Color.white);
		}
		if (workspace.document.right != null) {
			if (workspace.document.right.locked) {
				buttons[1].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[1].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.right.value, buttons[1]);
			buttons[1].setIconText(workspace.document.right.url, buttons[1].buttonIndex);
			buttons[1].active = true;
			buttons[1].updateMenuChangeImage(true);
			buttons[1].setBackground(Color.white);
		}
		else {
			buttons[1].setBorder(null);
			buttons[1].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
					.getResource(decodeString(""))));
			buttons[1].setIconText(EMPTY, buttons[1].buttonIndex);
			buttons[1].active = false;
			buttons[1].updateMenuChangeImage(false);
			buttons[1].setBackground(Color.white);
		}
		if (workspace.document.bottom != null) {
			if (workspace.document.bottom.locked) {
				buttons[2].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[2].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.bottom.value, buttons[2]);
			buttons[2].setIconText(workspace.document.bottom.url, buttons[2].buttonIndex);
			buttons[2].active = true;
			buttons[2].updateMenuChangeImage(true);
			buttons[2].setBackground(Color.white);
		}
		else {
			buttons[2].setBorder(null);
			buttons[2].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
					.getResource(decodeString(""))));
			buttons[2].setIconText(EMPTY, buttons[2].buttonIndex);
			buttons[2].active = false;
			buttons[2].updateMenuChangeImage(false);
			buttons[2].setBackground(Color.white);
		}
		if (workspace.document.left != null) {
			if (workspace.document.left.locked) {
				buttons[3].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[3].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.left.value, buttons[3]);
			buttons[3].setIconText(workspace.document.left.url, buttons[3].buttonIndex);
			buttons[3].active = true;
			buttons[3].updateMenuChangeImage(true);
			buttons[3].setBackground(Color.white);
		}
		else {
			buttons[3].setBorder(null);
			buttons[3].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
					.getResource(decodeString(""))));
			buttons[3].setIconText(EMPTY, buttons[3].buttonIndex);
			buttons[3].active = false;
			buttons[3].updateMenuChangeImage(false);
			buttons[3].setBackground(Color.white);
		}
		// Button 4 reflects the current document with the same locked and unlocked border rule as
		// the neighbours.
		if (workspace.document != null && buttons.length > 3) {
			if (workspace.document.locked) {
				buttons[4].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[4].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.value, buttons[4]);
			buttons[4].setIconText(workspace.document.url, buttons[4].buttonIndex);
			buttons[4].active = true;
			buttons[4].updateMenuChangeImage(true);
			buttons[4].setBackground(Color.white);
		}
		if (workspace.document == null && buttons.length > 3) {
			buttons[4].active = false;
			buttons[4].setBorder(null);
			buttons[4].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
					.getResource(decodeString(""))));
			buttons[4].setIconText(EMPTY, buttons[4].buttonIndex);
			buttons[4].updateMenuChangeImage(false);
			buttons[4].setBackground(Color.white);
		}
	}


	/**
	 * Sets the default icons in the overview area.
	 */
	public static void setDefaultIcons() {
		// Every button, including the one for the current image, is made inactive and gets the
		// default icon and empty text; resetWorkspace calls this after a project closes.
		for (int i = 0; i < arrowButtons.length; ++i) {
			arrowButtons[i].active = false;
			arrowButtons[i].setBorder(null);
			final ImageIcon icon = new ImageIcon((ProjectController.resourceClass == null ? (ProjectController.resourceClass = ProjectController
					.loadClass(ProjectController.decodeString(""))) : ProjectController.resourceClass)
					.getResource(ProjectController
							.decodeString("")));
			arrowButtons[i].setIcon(icon);
			arrowButtons[i]
					.setIconText(ProjectController.EMPTY, arrowButtons[i].buttonIndex);
			arrowButtons[i].updateMenuChangeImage(false);
		}
	}

	/**
	 * Sets an icon in the overview area.
	 * 
	 * @param fn
	 *            The name of the icon.
	 * @param bcb
	 *            The button to set the icon on.
	 */
	private static void loadIcon(final String fn, final ArrowButton bcb) {

		// The icon file path is a decoded prefix, the image's value and a decoded suffix.
		final Image img = new ImageIcon(String.valueOf(String
				.valueOf(new StringBuffer(ProjectController
						.decodeString("")).append(fn).append(
						ProjectController.decodeString("")))))
				.getImage();
		if (img == null) {
			return;
		}
		bcb.setIcon(new ImageIcon(img));
		bcb.repaint();
	}

	/**
	 * Walks right from each image and marks every node on a loop that returns to the start as
	 * horizontalChained, then does the same downwards for verticalChained. A walk stops at a
	 * missing link or at a node already flagged, and flags are set only when it got back to the
	 * start.
	 */
	public static void checkForAndCreateChains() {
		final Object[] imgs = getImageArray();
		final Vector key = new Vector();

		// Horisontally
		for (int i = 0; i < imgs.length; ++i) {
			// key collects the nodes visited in one walk and is emptied after each start image.
			boolean closed = false;
			NavNode n4a = (NavNode) imgs[i];
			final NavNode origen = n4a;
			boolean goRight = true;
			// Example: with A.right = B and B.right = A, neither flagged, the walk from A records
			// B, moves to B, records A and sees A is the start, so both nodes are flagged.
			while (!closed) {
				if (!goRight)
					break;
				if (n4a.right == null)
					goRight = false;
				else
					key.addElement(n4a.right);
				if (n4a.horizontalChained)
					goRight = false;
				key.addElement(n4a.right);
				if (n4a.right == origen)
					closed = true;
				else if (goRight)
					n4a = n4a.right;
			}
			if (closed) {
				for (int j = 0; j < key.size(); ++j) {
					((NavNode) key.elementAt(j)).horizontalChained = true;
				}
			}
			key.removeAllElements();
		}

		// Vertically
		for (int i = 0; i < imgs.length; ++i) {
			// Same walk along bottom links, setting verticalChained on nodes of a closed column.
			boolean closed = false;
			NavNode n4a = (NavNode) imgs[i];
			final NavNode origen = n4a;
			boolean goRight = true;
			while (!closed) {
				if (!goRight)
					break;
				if (n4a.bottom == null)
					goRight = false;
				else
					key.addElement(n4a.bottom);
				if (n4a.verticalChained)
					goRight = false;
				if (n4a.bottom == origen)
					closed = true;
				else if (goRight)
					n4a = n4a.bottom;
			}
			if (closed) {
				for (int j = 0; j < key.size(); ++j) {
					((NavNode) key.elementAt(j)).verticalChained = true;
				}
			}
			key.removeAllElements();
		}
	}

	/**
	 * Remove horizontal chain.
	 * 
	 * @param node
	 *            A node in the chain to remove.
	 * @param directionFirst
	 *            0 to break the chain on the right side, 2 to break it on the
	 *            left side.
	 * @return True if successful.
	 */
	public static boolean unchainHorisontal(final NavNode node,
			int directionFirst) {
		// For a chained node, direction 0 cuts the link leaving node.right on its right side and
		// direction 2 the link leaving node.left on its left side, one step away from the node. In
		// the loop A-B-C-A with node A and direction 0, the B-C link is cut.
		if (directionFirst == 0) {
			if (node.horizontalChained) {
				if (node.right == null) // There is no right
					return false;
				node.right.right.left = null;
				node.right.right = null;
			}
		} else if (directionFirst == ACTION_DOWN && node.horizontalChained) {
			if (node.left == null) // There is no left
				return false;
			node.left.left.right = null;
			node.left.left = null;
		}

		// Then horizontalChained is cleared on the node and on every node reached by following
		// left links and then right links; false is returned only when the needed neighbour is
		// missing.
		NavNode n4L = node;
		NavNode z4 = node;

		// Removes the chain-flags on the nodes participating on the link.
		node.horizontalChained = false;
		while (n4L.left != null)
			(n4L = n4L.left).horizontalChained = false;
		while (z4.right != null)
			(z4 = z4.right).horizontalChained = false;

		return true;
	}

	/**
	 * Make a horizontal chain.
	 * 
	 * @param node
	 *            A node selected for chaining.
	 * @return True if the nodes are flagged as chained.
	 */
	public static boolean chainHorisontal(final NavNode node) {
		// A node without a horizontal link is refused, and so is a row that already forms a loop;
		// otherwise the whole row is collected, its two ends joined and every member flagged.
		int sumat = 0;
		if (!node.hasHorisontalLink())
			return false;
		final Vector tmp = new Vector();
		tmp.add(node);
		NavNode n4r = node;
		NavNode n4l = node;
		while (n4r.right != null) {
			// Meeting the start node again means the row is already circular, so false is returned
			// before anything changes.
			if (n4r.right == node)
				return false;
			if (!tmp.contains(n4r.right)) {
				tmp.add(n4r.right);
			}
			n4r = n4r.right;
		}
		while (n4l.left != null) {
			if (n4l.left == node)
				return false;
			if (!tmp.contains(n4l.left)) {
				tmp.add(n4l.left);
			}
			n4l = n4l.left;
		}

		// The ends are only linked when they differ.
		if (!n4r.value.equals(n4l.value)) {
			// For row A-B-C this sets C.right = A and A.left = C; when both ends carry the same
			// value the link is skipped, but the members are still flagged and true returned.
			n4r.right = n4l;
			n4l.left = n4r;
		}

		// Set the chain-flag on the nodes participating on the link.
		for (; sumat < tmp.size(); ++sumat) {
			final NavNode mt = ((NavNode) tmp.elementAt(sumat));
			mt.horizontalChained = true;
		}
		return true;
	}

	/**
	 * Remove vertical chain.
	 * 
	 * @param node
	 *            A node in the chain to remove.
	 * @param directionFirst
	 *            1 to break the chain below, 3 to break it above.
	 * @return True if successful.
	 */
	public static boolean unchainVertical(final NavNode node,
			int directionFirst) {
		// Direction 1 (ACTION_UP) cuts the link below node.bottom and direction 3 the link above
		// node.top, one step away from the node, mirroring unchainHorisontal.
		if (directionFirst == ACTION_UP) {
			if (node.verticalChained) {
				if (node.bottom == null) // There is nothing below
					return false;
				node.bottom.bottom.top = null;
				node.bottom.bottom = null;
			}
		} else if (directionFirst == 3 && node.verticalChained) {
			if (node.top == null) // There is nothing above
				return false;
			node.top.top.bottom = null;
			node.top.top = null;
		}

		NavNode n4L = node;
		NavNode z4 = node;

		// Removes the chain-flags on the nodes participating on the link.
		node.verticalChained = false;
		while (n4L.top != null)
			(n4L = n4L.top).verticalChained = false;
		while (z4.bottom != null)
			(z4 = z4.bottom).verticalChained = false;

		return true;
	}

	/**
	 * Make a vertical chain.
	 * 
	 * @param node
	 *            A node selected for chaining.
	 * @return True if the nodes are flagged as chained.
	 */
	public static boolean chainVertical(final NavNode node) {
		// Same steps as chainHorisontal with bottom as the forward link and top as the backward
		// one.
		int sumat = 0;
		if (!node.hasVerticalLink())
			return false;
		final Vector tmp = new Vector();
		tmp.add(node);
		NavNode n4r = node;
		NavNode n4l = node;
		while (n4r.bottom != null) {
			if (n4r.bottom == node)
				return false;
			if (!tmp.contains(n4r.bottom)) {
				tmp.add(n4r.bottom);
			}
			n4r = n4r.bottom;
		}
		while (n4l.top != null) {
			if (n4l.top == node)
				return false;
			if (!tmp.contains(n4l.top)) {
				tmp.add(n4l.top);
			}
			n4l = n4l.top;
		}

		// The ends are only linked when they differ.
		if (!n4r.value.equals(n4l.value)) {
			n4r.bottom = n4l;
			n4l.top = n4r;
		}

		// Set the chain-flag on the nodes participating on the link.
		for (; sumat < tmp.size(); ++sumat) {
			final NavNode mt = ((NavNode) tmp.elementAt(sumat));
			mt.verticalChained = true;
		}

		return true;
	}

	/**
	 * Chains or unchains the selected image. Actions 0 and 2 work
	 * horizontally, 1 and 3 vertically, and 12 chains in both directions.
	 * 
	 * @param action
	 *            Choose horizontal link or vertical link or both.
	 */
	public static void chainImages(final int action) {
		final NavNode opt = ProjectController
				.workspace.document;
		// Action 0 or 2 toggles the horizontal chain of the current document: a chained one is
		// unchained with the action as break direction, an unchained one is chained.
		if (action == 0
				|| action == ACTION_DOWN) {
			if (opt.horizontalChained) { //If horizontal chain
				ProjectController.unchainHorisontal(opt, action);
			} else {
				ProjectController.chainHorisontal(opt);
			}
		}

		// Actions 1 and 3 toggle the vertical chain the same way.
		if (action == ACTION_UP
				|| action == 3) { //If vertical chain
			if (opt.verticalChained) {
				ProjectController.unchainVertical(opt, action);
			} else {
				ProjectController.chainVertical(opt);
			}
		}

		//Chain both ways, or show a message if the image already is.
		if (action == 12) { //If both horizontal and vertical chain
			if (opt.horizontalChained && opt.verticalChained) {
				final MessageDialog om = new MessageDialog();
				om.display(ProjectController.mainFrame,
						ProjectController
								.decodeString(""),
						1);
			} else {
				if (!opt.horizontalChained)
					ProjectController.chainHorisontal(opt);
				if (!opt.verticalChained)
					ProjectController.chainVertical(opt);
			}
		}

		//Update the chain indicators of the arrow buttons.
		if (opt.horizontalChained) {
			// Buttons 0 and 2 carry the horizontal indicator and buttons 1 and 3 the vertical one,
			// each set to one of two decoded texts.
			ProjectController.arrowButtons[0].chainIndicator.horizontalLabel
					.setText(ProjectController.decodeString(""));
			ProjectController.arrowButtons[2].chainIndicator.horizontalLabel
					.setText(ProjectController.decodeString(""));
		} else {
			ProjectController.arrowButtons[0].chainIndicator.horizontalLabel
					.setText(ProjectController.decodeString(""));
			ProjectController.arrowButtons[2].chainIndicator.horizontalLabel
					.setText(ProjectController.decodeString(""));
		}
		if (opt.verticalChained) {
			ProjectController.arrowButtons[1].chainIndicator.verticalLabel
					.setText(ProjectController.decodeString(""));
			ProjectController.arrowButtons[3].chainIndicator.verticalLabel
					.setText(ProjectController.decodeString(""));
		} else {
			ProjectController.arrowButtons[1].chainIndicator.verticalLabel
					.setText(ProjectController.decodeString(""));
			ProjectController.arrowButtons[3].chainIndicator.verticalLabel
					.setText(ProjectController.decodeString(""));
		}

		// Chaining counts as an unsaved change; the image is marked stale and the tables
		// refreshed.
		ProjectController.updateThumbnails(ProjectController.arrowButtons);
		ProjectController.workspace.imageStale = true;
		tableUpdater.updateTables();
		ProjectController.confirmExit = false;
	}

	/**
	 * Prints a message and waits for an option to click.
	 * 
	 * @param msg
	 *            The message to print
	 */
	public static void printMessage(final String msg) {
		final MessageDialog tw = new MessageDialog();
		tw.display(ProjectController.mainFrame, msg);
	}

	/**
	 * Prints a message and waits for an option to click.
	 * 
	 * @param msg
	 *            The message to print.
	 * @param optionPlacement
	 *            Passed on to the dialog.
	 */
	public static void printMessage(final String msg, final String optionPlacement) {
		final MessageDialog tw = new MessageDialog();
		tw.display(ProjectController.mainFrame, msg, optionPlacement);
	}

	/**
	 * Prints a message and waits for an option to click.
	 * 
	 * @param msg
	 *            The message to print.
	 * @param options
	 *            The options to offer.
	 * @return The value of the selected option.
	 */
	public static int printRatioMessage(final String msg, final int options) {
		// Delegates with EMPTY as the window title.
		return printRatioMessage(msg, ProjectController.EMPTY,
				options);
	}

	/**
	 * Prints a message and waits for an option to click.
	 * 
	 * @param msg
	 *            The message to print.
	 * @param title
	 *            The title of the window.
	 * @param options
	 *            The options to offer.
	 * @return The value of the selected option.
	 */
	public static int printRatioMessage(final String msg, final String title,
			final int options) {
		int n = 0;
		final MessageDialog tw = new MessageDialog();
		n = tw.display(ProjectController.mainFrame, msg, options,
				title);
		return n;
	}

	/**
	 * Displays the about window.
	 */
	public static void about() {
		final MainFrame_AboutBox bd = new MainFrame_AboutBox(
				ProjectController.mainFrame,
				ProjectController.decodeString(""),
				true);
		bd.show();
	}

	/**
	 * Displays a file chooser and stores the selected template path in the settings.
	 */
	public static void chooseTemplate() {
		if (ProjectController.currentProject == null)
			return;
		// The chooser opens at the absolute form of a decoded relative directory, shows hidden
		// files and accepts only files.
		final JFileChooser fc = new JFileChooser(
				new File(ProjectController.decodeString("")).getAbsolutePath());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setPreferredSize(new Dimension(550, 309));
		fc.setControlButtonsAreShown(true);
		fc.setFileHidingEnabled(false);
		fc.setDialogTitle(ProjectController.decodeString(""));
		final int rtv = fc.showDialog(ProjectController.mainFrame,
				ProjectController
						.decodeString(""));
		if (rtv == JFileChooser.APPROVE_OPTION) {
			ProjectController.currentPath = fc.getSelectedFile()
					.getAbsolutePath();
			// A file ending in neither decoded extension is rejected: currentPath becomes EMPTY, a
			// message is shown, and that empty path is still stored below.
			if (!ProjectController.currentPath
					.endsWith(ProjectController.decodeString(""))
					&& !ProjectController.currentPath
							.endsWith(ProjectController
									.decodeString(""))) {
				ProjectController.currentPath = ProjectController.EMPTY;
				ProjectController
						.printMessage(ProjectController
								.decodeString(""));
			}

			// Backslashes become forward slashes before storing, so the stored path uses one
			// separator style.
			ProjectController.settings
					.setProperty(ProjectController
							.decodeString(""),
							ProjectController.currentPath.replace('\\', '/'));
		}
		// The snapshot config is stored even when the chooser was cancelled.
		ProjectController.storeSnapshotConfig();
	}

    public static boolean loadingExisting = false;
    /**
     * Set by resetWorkspace once a project has been closed.
     */
    public static boolean projectClosed;
    /**
     * makeNewTop replaces this with a fresh store and puts the old one back when no first image
     * was loaded.
     */
    public static PropertyStore currentImageInfo;
	/**
	 * Set by openOrNewProject when a discarded project object had never been stored;
	 * directoryCreated is also set when its folder was empty.
	 */
	public static boolean createdNew;
	public static boolean directoryCreated;
        
        /**
         * Opens the modal search dialog with the object, image and view tag names from TagCatalog,
         * the name-to-tag entry sets and the properties from ImageExporter.getRegProps.
         */
        public static void doFetch() {
            Object[] objectTagArray = TagCatalog.getObjectNames();
            Object[] objectTagHash = TagCatalog.objectTagToName.entrySet().toArray();
           
            Object[] imageTagArray = TagCatalog.getImageNames();
            Object[] imageTagHash = TagCatalog.imageTagToName.entrySet().toArray();
            
            Object[] viewTagArray = TagCatalog.getViewNames();
            Object[] viewTagHash = TagCatalog.viewTagToName.entrySet().toArray();
            
            SearchFilterDialog d = new SearchFilterDialog(objectTagArray, objectTagHash, imageTagArray, imageTagHash, viewTagArray, viewTagHash, ImageExporter.getRegProps(), mainFrame, decodeString(""), true);
            d.show();
        }
        
        /**
         * Without a connection only a message is shown. Otherwise the ZoomSettings fetched for
         * pModel becomes the current project, named after pModel; each image is loaded once, then
         * the top view is shown again and views, tables and thumbnails are refreshed.
         */
        public static void doFetch(int pModel) {
            int $ = ProjectController.flagState;
            if (database.connection==null) {
                printMessage(decodeString(""));
                return;
            }
			
			ZoomSettings zoom;
			ExportManager.getInstance();
			zoom = ExportManager.getTopDB(pModel);
            if ($ == 0) {
				if(zoom==null)
					return;
                workspace.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                
                getInstance();
                currentProject = null;
                workspace.document = zoom.view;
                zoom.name = String.valueOf(pModel);
                getInstance();
                currentProject=zoom;
            }
            zoom.modified = true;
            workspace.document = zoom.view;
			updateCurrentImage(false);
			Object[] flist = getImageArray();
            workspace.document = zoom.view;
            workspace.needsRelayout = true;
            updateCurrentImage(false);
			// Each image becomes current in turn after the previous one's pixel data is dropped,
			// with previousSize taken from its maxSize before updateDisplay and
			// updateCurrentImage.
			for(int i=0;i<flist.length;i++){
				workspace.document.image = null;
				NavNode next = (NavNode)flist[i];
				workspace.document = next;
				workspace.previousSize = workspace.document.maxSize;
				workspace.updateDisplay();
				updateCurrentImage(false);
				if ($ != 0) {
					arrowButtons[0].setImageLoaded();
					return;
				}
			}

				zoom.modified = true;
				workspace.document = zoom.view;
				workspace.needsRelayout = true;
				updateCurrentImage(false);
				updateAllViews();
				updateTables();
            
            // With flagState 0 the loop marks buttons 0 to 3 as loaded.
            for (int i = 0; $ != 0 || i < 4; i++) {
                arrowButtons[i].setImageLoaded();
                if ($ != 0) {
                    return;
                }
            }
            updateThumbnails(arrowButtons);
            workspace.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        
        public static void ftpSettings() {
            FTPSettingsDialog dialog = new FTPSettingsDialog(mainFrame, decodeString(""), true);
            dialog.show();            
        }
        
	/**
	 * Collects all images reachable from the project's top view via NavNode.addImage; without a
	 * project it returns null, so callers that loop over the result must check.
	 */
	public static Object[] getImageArray() {
		Vector result = new Vector();
		if (currentProject != null) {
			currentProject.view.addImage(result);
			return result.toArray();
		}
		return null;
        }	
			
        /**
         * The three tag-kind tests delegate to configManager.
         */
        public static boolean isObjectTag(String pTag) {
            return configManager.isObjectTag(pTag);
        }
        
        public static boolean isImageTag(String pTag) {
            return configManager.isImageTag(pTag);
        }
        
        public static boolean isViewTag(String pTag) {
            return configManager.isViewTag(pTag);
        }

        /**
         * Each add or remove method updates the matching table definition right after changing the
         * user rows, so the table model reflects the change.
         */
        public static void addUserObjectRow(String pDescription, String pTag, String pLinkName) {
            configManager.addUserObjectRow(pDescription, pTag, pLinkName);
            configManager.updateObjectTableDefinition();
        }
                
        public static void addUserImageRow(String pDescription, String pTag, String pLinkName) {
            configManager.addUserImageRow(pDescription, pTag, pLinkName);
            configManager.updateImageTableDefinition();
        }
        
        public static void addUserViewRow(String pDescription, String pTag, String pLinkName) {
            configManager.addUserViewRow(pDescription, pTag, pLinkName);
            configManager.updateViewTableDefinition();
        }
		
        /**
         * Of the three removals, only the object one also drops the description from
         * TagCatalog.userObjectTagToName.
         */
        public static void removeUserObjectRow(String pDescription) {
            configManager.removeUserObjectRow(pDescription);
            configManager.updateObjectTableDefinition();
            TagCatalog.userObjectTagToName.remove(pDescription);
        }

        public static void removeUserImageRow(String pDescription) {
            configManager.removeUserImageRow(pDescription);
            configManager.updateImageTableDefinition();
        }
        
        public static void removeUserViewRow(String pDescription) {
            configManager.removeUserViewRow(pDescription);
            configManager.updateViewTableDefinition();
        }
        
        /**
         * Builds the view's tag text from its origin, size and angle scaled by ratio, plus a
         * view-number part, scrambles it with a seeded key stream and stores it in viewTag; a null
         * view is ignored.
         */
        public static void createViewValues(ZoomBox pView, float ratio) {
            byte seed;
            String buff;
            int flag=flagState;
            String restring;
            byte[] b;
            byte[] result;
            int key;
            if(pView==null)
                return;
            restring=new String();
            
            // Each value is multiplied by ratio and 100, truncated to int and appended to a
            // decoded prefix, and the last six characters are kept, so buff must be at least six
            // characters long. For example originX 12.5 with ratio 2 gives 2500.
            buff=decodeString("")+String.valueOf((int)(pView.originX * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.originY * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.width * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.height * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            double angle=0;
            // Negative angles are shifted by 360 so one direction gives one number; -90 becomes
            // 270 and is written as 270000 after the factor 1000.
            if(flag==0&&pView.angle<0)
                angle=pView.angle+360;
            else
                angle=pView.angle;
            
            
            buff=decodeString("")+String.valueOf((int)(angle*1000)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            // + binds tighter than &, so the seed is ((time + view number) & 7) + 97, a value from
            // 97 to 104.
            seed=(byte)((System.currentTimeMillis() + pView.getViewNum() & 7) + 97);
            // The view number times 16807 times 7 is masked to 12 bits, giving a decimal part from
            // 0 to 4095, one to four digits long.
            buff=String.valueOf(pView.getViewNum()*16807*7&0xFFF).trim();
            restring = restring + buff;
            b=new byte[restring.length()];
            // The key starts at 0xFFFF minus checkKey, so builds with different editions or demo
            // status produce different text; 19 gives 65516.
            key=0xFFFF-checkKey();
            // key stream derived from the seed
            for(int i=0;i<restring.length();i++){
                // Each step multiplies the key by a fixed constant in long, truncates to int and
                // adds the seed, then moves the low 16 bits to the top and ORs in next >> 16 (an
                // arithmetic shift); only the low four bits of each key are kept in b.
                int next=(int)(2891336453L*key)+seed;
                key=(next&0xFFFF)<<16|(next>>16);
                if (flag != 0)
                    break;
                b[i]=(byte)(key&0xF);
            }
            // With flagState 0, result is a fresh array; from index 1 each byte is 97 plus (b[i] +
            // previous plain character) & 0xF, so 97 to 112, and index 0 holds the seed.
            result=(flag==0||restring.length()==0)?new byte[restring.length()]:b;
            for(int i=1;i<restring.length();i++){
                result[i]=(byte)(97+(b[i]+restring.charAt(i-1)&0xF));
                if (flag != 0)
                    break;
            }
            if (flag == 0)
                result[0]=seed;
            // Every byte lies between 97 and 112, so each becomes one character of the tag.
            pView.viewTag=new StringBuffer(String.valueOf(new String(result,0,restring.length()))).toString();
        }
        
        /**
         * Returns 17 for any demo licence, otherwise 13 for the enterprise edition and 19 for any
         * other; createViewValues subtracts it from 0xFFFF.
         */
        public static int checkKey(){
            if(!isEnterprise())
                if(isDemo())
                    return 17;
                else
                    return 19;
            else
                if(isDemo())
                    return 17;
                else
                    return 13;
        }
            
        /**
         * An empty map comes back when no modified project or no tooltip view exists; otherwise
         * the tooltip view's map, after which all views are recomputed.
         */
        public static HashMap getCurViewValues() {
            HashMap $ = new HashMap();
            if (currentProject == null || !currentProject.modified) {
                return $;
            }
            if (workspace.document == null || workspace.document.tooltip == null) {
                return $;
            }
            $ = workspace.document.tooltip.getValues();
            updateAllViews();
            return $;
        }
        
        /**
         * Same pattern for the current image's own values, without the project checks.
         */
        public static HashMap getImageValues() {
            HashMap $ = new HashMap();
            if (workspace.document == null) {
                return $;
            }
            $ = workspace.document.getValues();
            updateAllViews();
            return $;
        }
        
        public static HashMap getObjectValues() {
            HashMap $ = new HashMap();
            if (currentProject == null) {
                return $;
            }
            $ = currentProject.getValues();
            updateAllViews();
            return $;
        }
        
        /**
         * Merges: the existing values are read, the given ones overwrite matching keys, and the
         * combined map is written back, so keys absent from pValues keep their values.
         */
        public static void setObjectValues(HashMap pValues) {
            HashMap $;
            
            /* If current document is not created yet*/
            if (currentProject == null) {
                return;
            }
            $ = currentProject.getValues();
            $.putAll(pValues);
            currentProject.putValues($);
            return;
        }
        
        /**
         * Same merge for the current image; unlike setObjectValues there is no check that a
         * document exists.
         */
        public static void setImageValues(HashMap pValues) {
            HashMap $;
            $ = workspace.document.getValues();
            $.putAll(pValues);
            workspace.document.putValues($);
            return;
        }
        
        /**
         * Same merge for the tooltip view, which must exist on the current document.
         */
        public static void setViewValues(HashMap pValues) {
            HashMap $;
            $ = workspace.document.tooltip.getValues();
            $.putAll(pValues);
            workspace.document.tooltip.putValues($);
            return;
        }
        
        /**
         * Picks the object, image or view tag list by comparing targetTag case-insensitively with
         * three decoded names, and returns EMPTY for anything else.
         */
        public static String getTag(String targetTag, int pColumn) {
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getObjectTag(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getImageTag(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getViewTag(pColumn);
            }
            return EMPTY;
        }
        
        /**
         * Same selection as getTag, returning the column's type instead of its tag.
         */
        public static String getType(String targetTag, int pColumn) {
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getObjectType(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getImageType(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return configManager.getViewType(pColumn);
            }
            return EMPTY;
        }	

	/**
	 * Flattens the view trees of all images into one array, each view once, in depth-first order
	 * from each image's anchor; without a project the result is empty, not null.
	 */
	public static Object[] getViewArray() {
		int $ = ProjectController.flagState;
		Vector result = new Vector();
		
		Object[] entries = getImageArray();
		if ($ != 0)
			return entries;
		if (entries != null)
			for(int i = 0; i < entries.length; i++) {
				NavNode node = (NavNode)entries[i];				
                                result = getViews(node, result);
                                if ($ != 0) break; 
			}
		return result.toArray();
	}
	
	/**
	 * Recomputes the stored values of every view of the current project.
	 */
	public static void updateAllViews() {
		if (currentProject == null)
			return;
		// Nothing is recomputed until exitRequested has been set.
		if (!exitRequested)
			return;
		Object[] allViews = getViewArray();
		for (int i = 0; i < allViews.length; i++) {
			ZoomBox view = (ZoomBox) allViews[i];
			// Each view rewrites its own values and then gets a fresh viewTag scaled by project
			// width over its image's maximum width; a project 800 wide and an image 1600 wide give
			// 0.5.
			view.putValues(view.getValues());
			createViewValues(view,(float)currentProject.width / view.document.maxSize.width);
			if (flagState != 0)
				break;
		}
	}



    /**
     * Returns the last constructed controller, null before any construction; synchronized on the
     * class.
     */
    public static synchronized ProjectController getInstance() {
        return instance;
    }

        /**
         * Starts a fresh project around a newly chosen first image: the project is cleared, the
         * buttons and the loaded-URL list reset, then loadImageToButton(0) runs. When that fails
         * the previous image info is restored and false returned; on success tags, temp files,
         * title and free zoom are reset and true returned.
         */
        public static boolean makeNewTop() {
            boolean $;
            int flag = ProjectController.flagState;
            PropertyStore cimage=currentImageInfo;
            currentImageInfo=new PropertyStore();
            PropertyStore.load((ImageExporter.getProjectDir()+projectName+""));
            currentProject=null;
                    
            for (int i = 0; flag != 0 || i < 4; i++) {
            arrowButtons[i].noImageLoaded();
            if (flag != 0) {
                break;
                }
            }		
            if (flag == 0)
                ImageExporter.loadedUrls = new Vector();
            // Direction 0 matches no case of loadImage's linking switch, which does not matter
            // here because currentProject is null and the first-image branch runs.
            $ = loadImageToButton(0);
            if (flag == 0) {
               if(!$){
                   currentImageInfo=cimage;
                   return false;
               }
                getStatusTags();
                ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
                mainFrame.showZoomPanel();
                mainFrame.setTitle(baseTitle + "" + buildProjectPrefix() + "");
                confirmExit = false;
                workspace.this_componentResized(null);
                workspace.repaint();
                mainFrame.disableOnStart(false);
                // JPEG quality goes back to 0.75 for the new project.
                ImageExporter.jpegQuality = 0.75f;
                autoSync = false;
                removeFreeZoom();
                $ = true;
            }
            return $;
        }
	
	
	/**
	 * Decides whether an open project may be replaced: true without a project or when nothing is
	 * unsaved. Otherwise it asks with option set 14: 4 saves the project files, 8 discards after
	 * emptying the temp directory, and any other answer returns false to cancel. Database settings
	 * are forgotten before asking.
	 */
	public static boolean openOrNewProject() {
        int $;
            if (currentProject == null) {
                return true;
            }
        database.forgetDatabaseSettings();
		if(!confirmExit)
        {
			new MessageDialog();
			$ = MessageDialog.display(mainFrame, decodeString(""), 14);
			if ($ == 4) {
				exitRequested = true;
				progressBar.setString(decodeString(""));
				save(false, true);
				return true;
			}
			if ($ == 8) {
				ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
				// On discard, an object that was never stored is recorded through createdNew, and
				// directoryCreated as well when the project folder is empty; nothing is deleted
				// here.
				boolean existed=checkExistence(currentProject.pattern,currentProject.mode);
				boolean newDir=checkDir(new File(decodeString("")+currentProject.pattern));
				System.out.println(decodeString("")+existed);
				System.out.println(decodeString("")+newDir);
				if(!existed){
					createdNew=true;
					if(newDir)
						directoryCreated=true;
				}
				progressBar.setString(decodeString(""));
				return true;
			}
			return false;
        }
        else
            return true;
    }
	
        /**
         * Database settings are forgotten, six settings entries blanked (two get decoded values)
         * and free zoom turned off.
         */
        public static void forgetOldProject(){
            database.forgetDatabaseSettings();
            ProjectController.setProperty(decodeString(""),"");
            ProjectController.setProperty(decodeString(""),"");
            ProjectController.setProperty(decodeString(""), decodeString(""));
            ProjectController.setProperty(decodeString(""),"");
            ProjectController.setProperty(decodeString(""),"");
            ProjectController.setProperty(decodeString(""), decodeString(""));
            autoSync=false;
        	removeFreeZoom();
        }

        /**
         * With nothing unsaved the workspace is reset directly. Otherwise option set 14 asks: 4
         * saves the project files, forgets the project and resets; 8 discards, deleting the
         * object's files and an empty project folder when the object was never stored, then
         * resets; any other answer returns false.
         */
        public static boolean closeProject() {
            int $;
            if (currentProject == null) {
                return true;
            }
            if(confirmExit)
                return resetWorkspace();
            
            new MessageDialog();
            $ = MessageDialog.display(mainFrame, decodeString(""),14);
            
            if ($ == 4) {
                exitRequested = true;
                progressBar.setString(decodeString(""));
                save(false, true);
        mainFrame.disableOnStart(true);
                forgetOldProject();
                return resetWorkspace();
            }
            if ($ == 8) {
                ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
                boolean existed=checkExistence(currentProject.pattern,currentProject.mode);
                checkDir(new File(decodeString("")+currentProject.pattern));
                if(!existed){
                    // The object folder with a decoded suffix is removed first, then the object
                    // folder itself; the project is deleted only when its folder ends up empty.
                    removeTheseFiles(ProjectController.projectName,decodeString("")+currentProject.pattern+""+currentProject.mode+""+decodeString(""));
                    removeTheseFiles(ProjectController.projectName,decodeString("")+currentProject.pattern+""+currentProject.mode);
                    if(checkDir(new File(decodeString("")+currentProject.pattern))){
                        deleteThisProject(currentProject.pattern);
                    }
                }
                progressBar.setString(decodeString(""));
                mainFrame.disableOnStart(true);
                return resetWorkspace();
            }
            return false;
        }

	/**
	 * Returns the UI to the start image: temp files and buttons are cleared, the start image
	 * loaded and laid out, then currentProject dropped and confirmExit set true. Returns true on
	 * every path.
	 */
	private static boolean resetWorkspace() {
                int $ = flagState;
		SwingUtilities.updateComponentTreeUI(mainFrame);
		progressBar.setMaximum(4);
		progressBar.setString(decodeString(""));
		progressBar.setValue(1);
		progressBar.paintAll(progressBar.getGraphics());
		ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
		for (int i = 0; $ != 0 || i < 4; i++) {
			arrowButtons[i].noImageLoaded();
			if ($ != 0)
				return true;
		}
		ImageExporter.loadedUrls = new Vector();
		workspace.loadStartImage();
		workspace.updateDisplay();
		workspace.previousSize = workspace.document.maxSize;
		updateCurrentImage(false);

		mainFrame.showZoomPanel();
		updateTables();
		mainFrame.setTitle(baseTitle);
		progressBar.setString(decodeString(""));
		mainFrame.setTitle(baseTitle);
		progressBar.setString(decodeString(""));
		// currentProject is dereferenced here, so callers must reach this only with a project
		// open, as closeProject checks first.
		currentProject.view = null;
		currentProject = null;
		projectClosed = true;
                confirmExit = true;
		setDefaultIcons();
		System.runFinalization();
		progressBar.setString(decodeString(""));
		progressBar.setValue(0);
		progressBar.paintAll(progressBar.getGraphics());
		System.gc();
		MainFrame.buttonPanel.setPBrowser();
                mainFrame.disableOnStart(true);
		projectName = "";
		projectPath = "";
		return true;
	}		
            
        public static void loadDefaultUserTags() {
            Vector tagVector = null;

            // A null result from Tag.loadUserTagsFromDefault means there are no default tags and
            // is ignored.
            if ((tagVector = Tag.loadUserTagsFromDefault()) == null) {
                return;
            }
            addLoadedUserTagsToDB(tagVector);
        } // loadDefaultUserTags

        public static void addLoadedUserTagsToDB(Vector tagVector) {
            Tag nextTag = null;

            if ( tagVector == null) {
                return;
            }

            // Each tag is routed by its type to the object, image or view user rows; a tag of any
            // other type is skipped.
            for (int i = 0; i < tagVector.size(); i++) {
                nextTag=(Tag) tagVector.elementAt(i);
                if(nextTag.getType().equals(decodeString("")))
                    addUserObjectRow( nextTag.getName(), nextTag.getTag(), nextTag.getDBTag());
                else if(nextTag.getType().equals(decodeString("")))
                    addUserImageRow( nextTag.getName(), nextTag.getTag(), nextTag.getDBTag());
                else if(nextTag.getType().equals(decodeString("")))
                    addUserViewRow( nextTag.getName(), nextTag.getTag(), nextTag.getDBTag());
            }
        } // addLoadedUserTagsToDB

        /**
         * Counting first refreshes childCount on every view; the walk then appends each view of
         * the image not yet in pViews.
         */
        public static Vector getViews(NavNode pImage, Vector pViews) {
		
			getNumberOfViews(pImage);
			return collectViews(pImage, pImage.anchor, pViews);
        }

    public static HashMap valueMap;

	//-----------------------------------------------------------------
        
    private static Vector collectViews(NavNode document, ZoomBox view, Vector allViews)
    {
    	int localFlags = flagState;
        // Depth-first pre-order: a view already in the list stops the walk at that view, so shared
        // subtrees and loops are visited once, and each new view records the image it belongs to
        // in view.document.
        view.childCount = view.children.size();
        boolean exists = allViews.contains(view);
        int start = exists ? 1 : 0;
        if (localFlags == 0)
        {
            if (exists)
            {
                return allViews;
            }
            allViews.addElement(view);
            view.document = document;
            start = 0;
        }
        for(int j=start; j < view.childCount; ++j)
        {
            allViews = collectViews(document, (ZoomBox)view.children.get(j), allViews);
            if (localFlags != 0)
            {
                return allViews;
            }
        }
        return allViews;
    }

    
    /**
     * The count itself is discarded; the call is made for its side effect of refreshing childCount
     * throughout the tree.
     */
    public static void getNumberOfViews(NavNode document) 
    {
        countViews(document, document.anchor, 0);
    }

    
	//-----------------------------------------------------------------

    private static int countViews(NavNode document, ZoomBox aView, int n)
    {
    	int localFlags = flagState;
    	// n counts every descendant, each child adding one before its own subtree; a root with two
    	// children, one of which has a child, gives 3.
    	aView.childCount = aView.children.size();
        int i = 0;
        while (i < aView.childCount)
        {
            ZoomBox sup = (ZoomBox)aView.children.get(i);
            n = countViews(document, sup, ++n);
            i++;
            if (localFlags != 0)
            {
                return n;
            }
        }
        return n;
    }

	//-----------------------------------------------------------------

	public static void setAppletSize()
	{
		// Needs a named project: a blank or decoded default name stops before the HTML parameters
		// load and the applet is sized to the project's width and height.
		if (currentProject == null)
			return;
		if (currentProject != null && (currentProject.name.length() <= 0 || currentProject.name.equalsIgnoreCase(decodeString(""))))
			return;
		
		HtmlParameters.loadHTML();
		mainFrame.setAppletSize (new Dimension(currentProject.width, currentProject.height));
		mainFrame.startApplet();
	}

	//-----------------------------------------------------------------

	public static void setAppletStatus (String text)
	{
	}
        
	//-----------------------------------------------------------------
	//---- encapsulated image handling ------------------------------

	public static void saveImages()
	{
            
            	// Saves every image, then drops the pixel data of each image whose value differs
            	// from the shown document's and asks the JVM to collect.
            	int localFlags = flagState;
		if (currentProject == null)
			return;
                
		Object[] images = ProjectController.getImageArray();
                
                if (images != null) {
                for (int i = 0; i < images.length; ++i)
                {
                    ProjectController.saveImage((NavNode)images[i]);
                    if (localFlags != 0)
                        break;
                }
                if (localFlags != 0)
                    return;
                }
                
                // release the pixel data of every image except the one shown in the workspace
                if (images != null) {
                for (int i = 0; i < images.length; ++i)
                {
                  if (localFlags != 0)
                      return;
                  if (!ProjectController.workspace.document.value.equals(((NavNode)images[i]).value)) {
                      ((NavNode)images[i]).image = null;
                      }
                  if (localFlags != 0)
                      break;
                }
                }
                
                System.runFinalization();
                System.gc();
	}


	//-----------------------------------------------------------------

	public static boolean saveImage(NavNode image)
	{
		// Without a project it reports this and opens the new-project flow; without a name it only
		// reports. Otherwise the top view is saved first and then the given image, each at its own
		// maximum width, with views recomputed before each.
		ExportManager exportManager = ExportManager.getInstance();

		if (ProjectController.currentProject == null)
		{
			ProjectController.printMessage(decodeString(""));
			ProjectController.newTop();
			return false;
		}

		if (currentProject.name == null || currentProject.name.equals(""))
		{
			ProjectController.printMessage(decodeString (""));
			return false;
		}

		updateAllViews();
        ProjectController.progressBar = ProjectController.mainFrame.progressBar;        
                exportManager.saveImage(ProjectController.progressBar, ProjectController.currentProject, ProjectController.currentProject.view, ProjectController.currentProject.view.maxSize.width);

		//update all target and save it
		ProjectController.getImageArray();
		updateAllViews();
		{
			exportManager.saveImage(ProjectController.progressBar, ProjectController.currentProject, image, image.maxSize.width);
		}

		return true;
	}


	//-----------------------------------------------------------------

	public static boolean saveAllImages()
	{
		// Every image is saved at its maximum width, views recomputed after each, then pixel data
		// of images other than the shown one is freed; false only without a project.
		int localFlags = ProjectController.flagState;
		if (currentProject == null)
			return false;

		updateAllViews();

		Object[] images = ProjectController.getImageArray();
		if (images != null)
		{
			for (int i = 0; i < images.length; ++i)
			{
				NavNode image = (NavNode)images[i];
				ExportManager exportManager = ExportManager.getInstance();
				exportManager.saveImage(ProjectController.progressBar, ProjectController.currentProject, image, image.maxSize.width);
				updateAllViews();
				if (localFlags != 0)
                {
					return true;
                }
			}
		}

		if (images != null) {
			for (int i = 0; i < images.length; ++i) {
				if (!ProjectController.workspace.document.value.equals(((NavNode)images[i]).value))
				{
					((NavNode)images[i]).image = null;
				}
				updateAllViews();
			}
		}

		System.runFinalization();
		System.gc();

		return true;
	}

	//-----------------------------------------------------------------

	public static void saveToFileDB()
	{
        // The current images and flattened views go to ExportManager.saveToFileDB with the main
        // progress bar; nothing happens without a project.
        if (ProjectController.currentProject == null)
            return;

        ProjectController.updateAllViews();

        ProjectController.progressBar = ProjectController.mainFrame.progressBar;

        Object[] images = ProjectController.getImageArray();
        Object[] views = ProjectController.getViewArray();

        ExportManager exportManager = ExportManager.getInstance();
        
        exportManager.saveToFileDB(ProjectController.progressBar, ProjectController.currentProject, images, views);
	}

	//-----------------------------------------------------------------

	public static void setAsTop (int buttonPos) {
		// buttonPos uses loadImage's codes: 8 right, 9 bottom, 10 left, 11 top and 12 the current
		// document; any other value does nothing.
		NavNode image = null;

		{
			ArrowButton[] buttons = arrowButtons;
			if (buttonPos == 8)
				image = workspace.document.right;		
		}

		{
			ArrowButton[] buttons = arrowButtons;
			if (buttonPos == 10)
				image = workspace.document.left;
		}

		{
			ArrowButton[] buttons = arrowButtons;
			if (buttonPos == 9)
				image = workspace.document.bottom;
		}

		{
			ArrowButton[] buttons = arrowButtons;
			if (buttonPos == 11)	    		
				image = workspace.document.top;
		}

		{
			ArrowButton[] buttons = arrowButtons;
			if (buttonPos == 12)
				image = workspace.document;
		}

		if (image != null)
			setAsTopImage(image);
	}
        


	//-----------------------------------------------------------------

	public static void showTop () {
		// The workspace jumps to the project's top view and the thumbnails are redrawn for it.
		ProjectController.workspace.document = ProjectController.currentProject.view;
		updateThumbnails(arrowButtons);
	}

	//-----------------------------------------------------------------

	public static void setAsTopImage (NavNode image) {
		// The lock moves from the old top view to the new one, so the lock that deleteImage and
		// changeImage check follows the top-view role.
		ProjectController.currentProject.view.locked = false;
		image.locked = true;
		ProjectController.currentProject.view = image;
		updateThumbnails(arrowButtons);
	}

	//-----------------------------------------------------------------

	public static int saveData()
	{
		// Saves the project and then its data to the database. Returns -1 without a project, when
		// the count fails or when the limit blocks the save, otherwise the count after saving.
		int localFlags = ProjectController.flagState;
		int saved = 0;
		if (currentProject == null)
		{
			return -1;
		}
		SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);

        int metadataCount = ProjectController.database.getCount();

		if (metadataCount == -1)
			return metadataCount;

        // At or over countLimit the save goes ahead only when this object is already in the
        // database or the limit is -1; with countLimit 100 and 100 stored objects, a new object is
        // refused with a message.
        if (metadataCount >= countLimit)
		{
			boolean exists = ExportManager.existsInDatabase();
			if (localFlags == 0)
			{
				if (!exists && countLimit != -1)
				{
					new MessageDialog();
					MessageDialog.display(ProjectController.mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString (""))))).append(countLimit).append(decodeString (""))))); 
					return -1;
				}
				save(true, true);
			}
		}
		else
		{
			save(true, true);
		}

        ProjectController.updateAllViews();

        Object[] images = ProjectController.getImageArray();
        Object[] views = ProjectController.getViewArray();

        ProjectController.updateAllViews();

        // The default tables are checked under a name built from two decoded parts; missing tables
        // lead to a question whose answer 4 creates them and calls saveData again.
        boolean is = false;
		{
			is = ProjectController.database.isDefaultTablesCreated(String.valueOf(String.valueOf(new StringBuffer(decodeString ("")).append(decodeString ("")).append(""))));
			if (is)
			{
                ProjectController.progressBar = ProjectController.mainFrame.progressBar;
                ExportManager exportManager = ExportManager.getInstance();
                exportManager.saveData(ProjectController.progressBar, ProjectController.currentProject, images, views);
                metadataCount = ProjectController.database.getCount();
				if (localFlags != 0)
				{
					return metadataCount;
				}
				{
					// warn when the database is close to its limit
					if (metadataCount > countLimit - (int)(countLimit * 0.1))
					{
						// The warning appears once the count exceeds 90% of the limit: with
						// countLimit 100 the threshold is 100 - 10 = 90, so counts from 91 warn.
						if (countLimit != -1)
						{
							new MessageDialog();
							MessageDialog.display(ProjectController.mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString (""))))).append(metadataCount).append(decodeString ("")).append(countLimit).append(decodeString (""))))); 
						}
					}
				}
				return metadataCount;
			}
			else
			{
				new MessageDialog();
				saved = MessageDialog.display(ProjectController.mainFrame, decodeString(""), 12); 
			}
		}
        if (localFlags != 0)
            return saved;
        // The recursive call's own result is discarded; this call returns the count read at its
        // start.
        if (saved == 4)
		    {
			    createTables();
			    saveData();
		    }
        return metadataCount;
       
    }

    /**
     * 0 without a project, otherwise the number of images reachable from the top view.
     */
    public static int numberOfImages() {
        if (ProjectController.currentProject == null)
            return 0;
        return getImageArray().length;
    }

    /**
     * Same named-project checks as setAppletSize; a missing, blank or default-named project gives
     * 0 by 0.
     */
    public static Dimension getCurrentApplet()
    {
            if (currentProject == null)
				return new Dimension(0, 0);
			if (currentProject != null && (currentProject.name.length() <= 0 || currentProject.name.equalsIgnoreCase(decodeString(""))))
				return new Dimension(0, 0);
			
			HtmlParameters.loadHTML();

            return new Dimension(currentProject.width, currentProject.height);
        }

	//-----------------------------------------------------------------

	public static void changeImage (int buttonPos) {
		// Replaces the image at buttonPos (mapped as in getImageAt) with a newly chosen file: the
		// file is copied into the project folder, loaded at the project's view size, saved, linked
		// to every neighbour of the old node and put into its slot. Locked images are refused and
		// a result of 8 cancels.
		NavNode image = getImageAt(buttonPos);
		if (image.locked)
		{
			new MessageDialog();
			MessageDialog.display(mainFrame, decodeString(""), 1);
			return;
		}

		new MessageDialog();
		int option = MessageDialog.display(mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString(""))))).append(image.url).append(""))), 12); 

		if (option == 8)
			return;

		SwingUtilities.updateComponentTreeUI(mainFrame);
		String prop = getProperty (decodeString ("")); 
		JFileChooser fc = null;
		fc = new FileChooserDialog(prop, 0);

		int result = fc.showOpenDialog(mainFrame);

		if (result != JFileChooser.APPROVE_OPTION)
			return;

		String filePath = String.valueOf(String.valueOf(fc.getSelectedFile().getParent())).concat("");
		setProperty (decodeString ("") , filePath);
		String imageName = fc.getSelectedFile().getName();

		// The extension runs from the position found to the end and must match one of two decoded
		// types, one fewer than loadImageToButton accepts.
		String ext = imageName.substring(imageName.lastIndexOf(""), imageName.length());
		SwingUtilities.updateComponentTreeUI(mainFrame);

		if (!(ext.equalsIgnoreCase(decodeString("")) || ext.equalsIgnoreCase(decodeString (""))))	    
			return;

		if (!fc.getSelectedFile().isFile())
			return;
		
		// A file already loaded under this project folder is refused, so one picture cannot appear
		// twice.
		if (ImageExporter.loadedUrls.contains(String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectPath).append("").append(decodeString("")).append(imageName)))))
		{
			new MessageDialog();
			MessageDialog.display(mainFrame, String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(imageName).append(decodeString("")).append(""))), 1);
			return;
		}

		ImageExporter.copyAndScaleImage( String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectPath).append("").append(decodeString("")))),
										 String.valueOf(String.valueOf(filePath)).concat(String.valueOf(String.valueOf(imageName))) );

		String url = String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectPath).append("").append(decodeString("")).append(imageName)));
		NavNode newImage = null;
		// The old node's neighbours and title are captured before the new node is built, because
		// the new node takes its place in the links below.
		NavNode top = null; NavNode bottom = null; NavNode right = null;  NavNode left = null;
		String title = image.title;
		if (image.top != null) {top = image.top;}
		if (image.bottom != null) {bottom = image.bottom;}
		if (image.right != null) {right = image.right;}
		if (image.left != null) {left = image.left;}

		newImage = new NavNode();

        ProjectController.progressBar = ProjectController.mainFrame.progressBar;
        ProjectController.progressBar.setString(decodeString (""));
        ProjectController.progressBar.setMaximum (2);
        ProjectController.progressBar.setValue(1);
        ProjectController.progressBar.paint(ProjectController.progressBar.getGraphics());
        ProjectController.mainFrame.setCursor (new Cursor (Cursor.WAIT_CURSOR));

		workspace.loading = true;
		// a refused image deletes this file: the copy just made, as in loadImage
		lastImagePath = url;
		newImage = ImageExporter.loadImage(newImage, url, imageName, currentProject.view.size);

		workspace.needsRelayout = true;

		if (newImage == null)
			return;

		{
			ZoomBox newView = new ZoomBox();
			newImage.anchor = newView;
			newImage.title = title;
			if (currentProject != null)
			{
				newView.document = newImage;
				newView.layout = currentProject;
				newImage.caption = currentProject;
			}

			// The new image is current only long enough to size its layout and be saved at the
			// project width; then the previous document is restored.
			NavNode oldTop = ProjectController.workspace.document;
			ProjectController.workspace.document = newImage;
						
			ProjectController.workspace.setWorkingSize(ProjectController.workspace.document.size.width, false);

            updateAllViews();			
			
			tableUpdater.updateTables();			
			ExportManager exportManager = ExportManager.getInstance();
			exportManager.saveImage(ProjectController.mainFrame.progressBar, currentProject, newImage, currentProject.width);


			workspace.loading = false;

			ProjectController.workspace.document = oldTop;
			ProjectController.workspace.setWorkingSize(ProjectController.workspace.document.size.width, false);

			// link the new image to the neighbours of the replaced one
			if (top != null) {newImage.top = top; top.bottom = newImage;}
			if (left != null) {newImage.left = left; left.right = newImage;}
			if (right != null) {newImage.right = right; right.left = newImage;}
			if (bottom != null) {newImage.bottom = bottom; bottom.top = newImage;}

			// The current document's link at that position is replaced; the neighbours' back-links
			// were already set above.
			setImageAt(buttonPos, newImage);
			updateThumbnails(arrowButtons);
			
			if (autoSync)
			{
				applyFreeZoom(newImage);
			}

        mainFrame.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
        progressBar.setString(decodeString(""));
        progressBar.setValue (0);
        progressBar.paint(progressBar.getGraphics());	
        }

		confirmExit = false;
		flagZ = false;

	}


	//-----------------------------------------------------------------

	public static NavNode getImageAt (int buttonPos)
	{
		// Positions 0 to 3 become 8 to 11 by adding 8, while 12 stays: 0 is the right neighbour, 1
		// bottom, 2 left and 3 top. Position 4 also reaches the current document, since 4 + 8 =
		// 12; other values give null.
		NavNode image = null;

		if (buttonPos != 12)
			buttonPos += 0x8;

		switch (buttonPos)
		{
			case 12:
				image			= ProjectController.workspace.document;
				break;
			case 9:
				image			= ProjectController.workspace.document.bottom;
				break;
			case 8:
				image			= ProjectController.workspace.document.right;
				break;

			case 11:
				image			= ProjectController.workspace.document.top;
				break;

			case 10:
				image			= ProjectController.workspace.document.left;
				break;
		}

		return image;
	}

	//-----------------------------------------------------------------

	public static void setImageAt (int buttonPos, NavNode newImage)
	{
		// Same position mapping as getImageAt; with flagState 0 each case returns after setting
		// its one link, and only 12 replaces the current document itself.
		int localFlags = ProjectController.flagState;
		if (buttonPos != 12)
			buttonPos += 0x8;

		switch (buttonPos)
		{
			case 8:
				ProjectController.workspace.document.right = newImage;
				if (localFlags == 0)
					return;
			case 9: 
				ProjectController.workspace.document.bottom = newImage;
				if (localFlags == 0)
					return;
			case 10:
				ProjectController.workspace.document.left = newImage;
				if (localFlags == 0)
					return;
			case 11:
				ProjectController.workspace.document.top = newImage;
				if (localFlags == 0)
					return;
			case 12:
				ProjectController.workspace.document = newImage;
				return;
		}
	}

	//-----------------------------------------------------------------

	public static NavNode getImageAtDeleteButtonNumber (int buttonPos) {
		// Delete buttons use their own codes: 4 right, 5 bottom, 6 left and 7 top; any other code
		// gives null, which deleteImage reports.
		NavNode image = null;

		switch (buttonPos)
		{
			case 5:
				image			= ProjectController.workspace.document.bottom;
				break;
			case 4:
				image			= ProjectController.workspace.document.right;
				break;

			case 7:
				image			= ProjectController.workspace.document.top;
				break;

			case 6:
				image			= ProjectController.workspace.document.left;
				break;
		}
                
		return image;
	}
        


	//-----------------------------------------------------------------

	public static String getTypeForKey(String tableName, String key)
	{
		// A decoded special key has a fixed decoded type. Otherwise the table name picks the
		// source: the three default tables read TagCatalog's tag-to-type maps (null for an unknown
		// key), the three user tables take the type at the key's index in their tags vector, and
		// an unknown table gives an empty string.
		if (key.equalsIgnoreCase(decodeString("")))
			return decodeString("");
                
		if (tableName.equals(TableConfigHandler.defaultName))
		{
			return (String)TagCatalog.objectTagToType.get(key);
		}
		else
		{
			if (tableName.equals(TableConfigHandler.defaultCategory))
			{
				return (String)TagCatalog.imageTagToType.get(key);
			}
			else
			{
                            if (tableName.equals(TableConfigHandler.defaultType))
                            {
				return (String)TagCatalog.viewTagToType.get(key);
                            }
                			
                        else
                        {
                            if (tableName.equals(TableConfigHandler.defaultOwner))
                            {
				return (String)ProjectController.configManager.userObjects.types.elementAt(ProjectController.configManager.userObjects.tags.indexOf(key));
                            }

                            else
                            {
			if (tableName.equals(TableConfigHandler.defaultNote))
			{
				return (String)ProjectController.configManager.userImages.types.elementAt(ProjectController.configManager.userImages.tags.indexOf(key));
			}
			else
			{
				if (tableName.equals(TableConfigHandler.currentProject))
				{
					return (String)ProjectController.configManager.userViews.types.elementAt(ProjectController.configManager.userViews.tags.indexOf(key));
				}
			}}}}
		}
		return "";
	}

	//-----------------------------------------------------------------

	public static void newTop()
	{
		// Unsaved work is asked about first, and cancelling stops here; the new-project dialog is
		// prefilled with the current pattern when a project is open.
		if (!openOrNewProject())
			return;

		NewProjectDialog dlg = new NewProjectDialog(mainFrame, decodeString (""), true, ImageExporter.getWorkspaceDirs()); 
        
		if (ProjectController.currentProject != null)
            dlg.setInProjectBox(ProjectController.currentProject.pattern);

        dlg.show();
        updateTables();
        // Cleared after the dialog; openWSDialog sets it to true before its own dialog.
        ImageExporter.fallbackFlag = false;
        
	}

	//-----------------------------------------------------------------

	public static String outputDir () 
	{
                // Spaces in pattern and mode become underscores, and the pattern appears twice in
                // the result.
                String pattern = "";
                String mode = "";
                pattern = currentProject.pattern;
 		mode = currentProject.mode;
                pattern = pattern.replace(' ', '_');
                mode = mode.replace(' ', '_');
		return (pattern + "" + pattern + "" + mode + "");
	}

    public static boolean optionEnabled;

    /**
     * Null parts count as empty and spaces become underscores; with both parts empty the prefix is
     * empty, otherwise it is pattern, mode and a trailing space.
     */
    private static String buildProjectPrefix() {
        String patternPart = "";
        String modePart = "";
        if (currentProject.pattern != null) patternPart = currentProject.pattern.replace(' ', '_');
        if (currentProject.mode != null) modePart = currentProject.mode.replace(' ', '_');
        if (patternPart.equals("") && modePart.equals(""))
            return "";
        return patternPart + "" + modePart + " ";
    }

    /**
     * Lays the workspace out again at the panel's current width without recalculation.
     */
    public static void resize() {
        workspace.setWorkingSize(workspace.getWidth(), false);
    }

    /**
     * Removes every view of the current image by clearing its hint, tooltip and counter and giving
     * it a fresh root view; previousSize is set to 10 by 10 before the relayout. Free zoom is
     * rebuilt afterwards when autoSync is on, and the project is marked unsaved.
     */
    public static void deleteAllViews() {
        if (currentProject == null) return;
        SwingUtilities.updateComponentTreeUI(mainFrame);
        updateCurrentImage(false);
        workspace.document.hint = null;
        workspace.document.tooltip = null;
        workspace.document.resetCounter();
        workspace.document.anchor = new ZoomBox();
        workspace.previousSize = new Dimension(10, 10);
        workspace.setWorkingSize(workspace.document.size.width, false);
        updateAllViews();
        updateCurrentImage(false);
        flagZ = false;
        confirmExit = false;
        chaining = false;
        workspace.copiedView = null;
        if (autoSync) makeFreeZoom();
    }

    /**
     * The FTP settings dialog opens when any required setting is missing, and sending happens only
     * if all are present afterwards; otherwise a message is shown unless closing is set, and
     * closing is cleared.
     */
    public static boolean sendFTP() {
        if (currentProject == null) return false;
        if (!checkFTP()) ftpSettings();

        if (checkFTP()) {
            ExportManager.getInstance();
            return ExportManager.sendFTP(mainFrame.progressBar, currentProject, getImageArray());
        }
        
        if (!closing) printMessage(decodeString(""));
        closing = false;
        
        return false;
    }

    /**
     * True only when all four decoded settings keys hold non-empty values; the first missing or
     * empty one returns false.
     */
    public static boolean checkFTP() {
        String value = settings.getProperty(decodeString(""));
        if (value == null || value.length() <= 0) return false;
        value = settings.getProperty(decodeString(""));
        if (value == null || value.length() <= 0) return false;
        value = settings.getProperty(decodeString(""));
        if (value == null || value.length() <= 0) return false;
        value = settings.getProperty(decodeString(""));
        return value != null && value.length() > 0;
    }

    /**
     * Exports every image next to a chosen output file: currentPath must name an existing file,
     * the project is saved first unless flagZ is set, the target is chosen, an existing file needs
     * confirmation, and each image is written with ExportManager.saveImage.
     */
    public static void exportOutput() {
        if (currentProject == null) return;
        boolean flag = (new File(currentPath)).exists();
        if (flagState == 0) {
            if (!flag) {
                MessageDialog.display(mainFrame, decodeString(""), 1, decodeString(""));
                return;
            }
            busy = true;
            flag = false;
        }
        ExportManager exportManager = ExportManager.getInstance();
        // exitRequested is set so updateAllViews really recomputes the views before the export.
        exitRequested = true;
        updateAllViews();
        exportManager.updateOutputPars();
        ExportManager.setTmp(true);
        boolean flag1 = flagZ;
        if (flagState == 0 && !flag1) save(true, true);
        
        JFileChooser jfc = new JFileChooser(settings.getProperty(decodeString(""), EMPTY));

        int dialogReturnValue = jfc.showDialog(mainFrame, decodeString(""));
        if (flagState == 0) {
            if (dialogReturnValue == JFileChooser.APPROVE_OPTION) {
                String baseName = jfc.getSelectedFile().getName();
                String fileName;
                // strip a known extension from the chosen name, or append the default one
                boolean flag2 = baseName.endsWith(decodeString(""));
                // A name ending in the first decoded extension loses its last 5 characters and one
                // ending in the second loses 4; any other name gets the default extension appended
                // and flag set, so a message follows.
                if (!flag2) {
                    flag2 = baseName.endsWith(decodeString(""));
                    if (flag2) {
                        fileName = baseName;
                        baseName = baseName.substring(0, baseName.length() - 4);
                    } else {
                        fileName = baseName + decodeString("");
                        flag = true;
                    }
                } else {
                    fileName = baseName;
                    baseName = baseName.substring(0, baseName.length() - 5);
                }
                // Output goes to dirPath plus fileName, with the images in a folder named after
                // baseName plus a decoded suffix.
                String dirPath = jfc.getSelectedFile().getParentFile().getPath() + "";
                String configName = baseName + decodeString("");
                File file = new File(dirPath + fileName);

                // For an existing file, answer 8 restarts the whole export dialog recursively;
                // otherwise the old folder (configName without its last character) is removed
                // before the folder is made again.
                if (file.exists()) {
                    int answer = MessageDialog.display(mainFrame, decodeString("") + fileName +
                            decodeString("") + decodeString(""), 12, decodeString(""));
                    if (answer == 8) {
                        exportOutput();
                        return;
                    }
                    removeTheseFiles("", dirPath + configName.substring(0, configName.length() - 1));
                    ImageExporter.mkDirs(dirPath + configName);
                    settings.put(decodeString(""), jfc.getSelectedFile().getParent());
                    storeSnapshotConfig();
                    Object array[] = getImageArray();
                    if (array != null) {
                        for (int ind = 0; ind < array.length; ind++) {
                            ExportManager.getInstance();
                            ExportManager.saveImage(progressBar, currentProject, ((NavNode) array[ind]),
                                    currentProject.width, dirPath, configName, fileName, true, true);
                        }
                        MessageDialog.display(mainFrame, decodeString(""));
                        flag = false;
                        mainFrame.progressBar.setString(decodeString(""));
                        mainFrame.progressBar.setValue(0);
                        mainFrame.progressBar.paint(mainFrame.progressBar.getGraphics());
                    }
                } else {
                    file = jfc.getSelectedFile();
                    if (file != null) {
                        ImageExporter.mkDirs(dirPath + configName);
                        settings.put(decodeString(""), jfc.getSelectedFile().getParent());
                        storeSnapshotConfig();
                        Object array[] = getImageArray();
                        if (array != null) {
                            for (int ind = 0; ind < array.length; ind++) {
                                ExportManager.getInstance();
                                ExportManager.saveImage(progressBar, currentProject, ((NavNode) array[ind]),
                                        currentProject.width, dirPath, configName, fileName, true, true);
                            }
                        }
                    }
                }
                // flag is true only when an extension was appended and the overwrite branch did
                // not clear it after showing its own message.
                if (flag) MessageDialog.display(mainFrame, decodeString(""));
                mainFrame.progressBar.setString(decodeString(""));
                mainFrame.progressBar.setValue(0);
                mainFrame.progressBar.paint(mainFrame.progressBar.getGraphics());
            }

            mainFrame.progressBar.setString(decodeString(""));
            mainFrame.progressBar.setValue(0);
            mainFrame.progressBar.paint(mainFrame.progressBar.getGraphics());
        }
    }

    /**
     * flag false saves only the project files. flag true prepares the export parameters and,
     * unless flagZ says images are already saved, saves images: all of them when flag1 is true,
     * else only the current one. The title is refreshed on every call.
     */
    public static boolean save(boolean flag, boolean flag1) {
        ExportManager.getInstance();
        mainFrame.setTitle(baseTitle + buildProjectPrefix());
        if (!flag) return saveProjectFiles();
        prepareSave();
        if (!flagZ) return saveWithImages(flag1);
        return true;
    }

    private static void prepareSave() {
        ExportManager exportManager = ExportManager.getInstance();
        ExportManager.setTmp(true);
        updateAllViews();
        exportManager.updateOutputPars();
    }

    /**
     * flagZ is set before saving, so later save(true, ...) calls skip the images until an edit
     * clears it.
     */
    private static boolean saveWithImages(boolean flag1) {
        ExportManager.getInstance();
        ExportManager.setTmp(true);
        updateAllViews();
        flagZ = true;
        if (flag1) return saveAllImages();
        return saveImage(workspace.document);
    }

    /**
     * Marks the project saved, writes the file database and stores the user tags under the same
     * path twice, once directly and once through saveDefaultTagsFile.
     */
    private static boolean saveProjectFiles() {
        confirmExit = true;
        updateAllViews();
        ExportManager.getInstance();
        saveToFileDB();
        Tag.saveUserTagsToProject(decodeString("") + currentProject.pattern + "");
        saveDefaultTagsFile();
        return true;
    }

    public static void saveDefaultTagsFile() {
        Tag.saveUserTagsToProject(decodeString("") + currentProject.pattern + "");
    }

    /**
     * Case-insensitive search of the object names from getObjectList; true at the first match.
     */
    public static boolean checkExistence(String prjName, String targetName) {
        Object array[] = getObjectList(prjName);
        // The post-increment test runs ind from 0 to length - 1; with three names it visits 0, 1
        // and 2.
        for (int ind = -1; ind++ < array.length - 1; ) {
            boolean flag = ((String) array[ind]).equalsIgnoreCase(targetName);
            if (flagState != 0 || flagState == 0 && flag) return flag;
        }
        return false;
    }

    /**
     * Names of the subdirectories of the file-database directory; plain files are skipped, and a
     * directory that cannot be listed gives an empty array.
     */
    public static Object[] getProjectList() {
        File prjDB = new File(ImageExporter.getFileDBDir());
        Vector dirs = new Vector();
        File files[] = prjDB.listFiles();
        Object array[] = files;
        if (flagState == 0) {
            if (files != null) {
                int ind = -1;
                // ind starts at -1 and the test increments it; with two files it processes 0 and 1
                // and breaks when it is 1, and with no files it breaks at once.
                do {
                    if (ind++ >= files.length - 1)
                        break;
                    array = files;
                    if (flagState != 0) return array;
                    File current = (File) array[ind];
                    if (flagState == 0) {
                        if (current.isDirectory())
                            dirs.add(files[ind].getName());
                    } else dirs.add(current.getName());
                } while (flagState == 0);
            }
            array = dirs.toArray();
        }
        return array;
    }

    /**
     * Names of the project's subdirectories, each with the first prjName.length() + 1 characters
     * removed; for project Demo a folder named Demo_x gives x.
     */
    public static Object[] getObjectList(String prjName) {
        File prjDB = new File(ImageExporter.getFileDBDir() + prjName);
        Vector objs = new Vector();
        File files[] = prjDB.listFiles();
        Object array[] = files;
        if (flagState == 0) {
            if (files != null) {
                int ind = -1;
                do {
                    if (ind++ >= files.length - 1)
                        break;
                    array = files;
                    if (flagState != 0) return array;
                    File current = (File) array[ind];
                    if (flagState == 0) {
                        if (!current.isDirectory()) continue;
                        current = files[ind];
                    }
                    String name = current.getName();
                    StringTokenizer tokenizer = new StringTokenizer(name, "");
                    // countTokens is the same on every pass, so a name is added exactly once when
                    // it splits into at most ten tokens and not at all otherwise.
                    for (int count = -1; count++ < 10; )
                        if (flagState == 0 && tokenizer.countTokens() == count) {
                            name = name.substring(prjName.length() + 1);
                            objs.add(name);
                        }
                } while (flagState == 0);
            }
            array = objs.toArray();
        }
        return array;
    }

    /**
     * Pairs each tag with its display text as tag, decoded separator, label, taking the default
     * view, image and object tables, then the user views, images and objects. Keys and labels are
     * gathered in the same order, so their lists must have equal lengths for index i to match.
     */
    public static String[] getAllTags() {
        Vector keys = new Vector();
        Vector vals = new Vector();
        keys.addAll(configManager.defaultViewTable.tags);
        keys.addAll(configManager.defaultImageTable.tags);
        keys.addAll(configManager.defaultObjectTable.tags);
        keys.addAll(configManager.userViews.tags);
        keys.addAll(configManager.userImages.tags);
        keys.addAll(configManager.userObjects.tags);
        vals.addAll(configManager.defaultViewTable.labels);
        vals.addAll(configManager.defaultImageTable.displayNames);
        vals.addAll(configManager.defaultObjectTable.displayNames);
        vals.addAll(configManager.userViews.descriptions);
        vals.addAll(configManager.userImages.descriptions);
        vals.addAll(configManager.userObjects.descriptions);
        String allTags[] = new String[keys.size()];
        for (int i = -1; i++ < keys.size() - 1; ) {
            if (flagState != 0) return allTags;
            allTags[i] = ((String) keys.elementAt(i)) + "" + decodeString("") +
                    ((String) vals.elementAt(i)) + "";
            if (flagState != 0) break;
        }
        return allTags;
    }

    /**
     * Same pairing for the three default tables only, returned as a Vector whose initial capacity
     * is the count of all tags.
     */
    public static Vector getDefTags() {
        Vector keys = new Vector();
        Vector vals = new Vector();
        Vector allTags = new Vector(getAllTags().length);
        keys.addAll(configManager.defaultViewTable.tags);
        keys.addAll(configManager.defaultImageTable.tags);
        keys.addAll(configManager.defaultObjectTable.tags);
        vals.addAll(configManager.defaultViewTable.labels);
        vals.addAll(configManager.defaultImageTable.displayNames);
        vals.addAll(configManager.defaultObjectTable.displayNames);
        String allS[] = new String[keys.size()];
        for (int i = -1; i++ < keys.size() - 1; ) {
            allS[i] = ((String) keys.elementAt(i)) + "" + decodeString("") +
                    ((String) vals.elementAt(i)) + "";
            if (flagState != 0) return allTags;
            allTags.add(allS[i]);
            if (flagState != 0) break;
        }
        return allTags;
    }

    /**
     * The labels of the three default tables in getDefTags order, without tags.
     */
    public static String[] getAllNames() {
        Vector vals = new Vector();
        vals.addAll(configManager.defaultViewTable.labels);
        vals.addAll(configManager.defaultImageTable.displayNames);
        vals.addAll(configManager.defaultObjectTable.displayNames);
        String allTags[] = new String[vals.size()];
        for (int i = -1; i++ < vals.size() - 1; ) {
            if (flagState != 0) return allTags;
            allTags[i] = (String) vals.elementAt(i);
            if (flagState != 0) break;
        }
        return allTags;
    }

    /**
     * Returns one flag per getAllTags entry: false when the project's properties file lists the
     * tag, true otherwise. Listed tags are also removed from the view, image and object tables and
     * the table models refreshed; null without a project.
     */
    public static boolean[] getStatusTags() {
        String names[];
        if (currentProject == null) return null;
        updateAllViews();
        String allTags[] = getAllTags();
        names = new String[allTags.length];
        Vector tagsInTagsList = new Vector();
        boolean statuses[] = new boolean[allTags.length];
        for (int i = -1; i++ < statuses.length - 1; ) {
            // Each tag name is the part of the combined entry before the separator found by
            // indexOf.
            names[i] = allTags[i].substring(0, allTags[i].indexOf(""));
            tagsInTagsList.add(i, names[i]);
            statuses[i] = true;
            if (flagState != 0) break;
        }
        Properties propDB = new Properties();
        File tagsDB;
        // When neither decoded file name exists, the project properties are stored first; the load
        // below always reads the first name.
        if (!(tagsDB = new File(decodeString("") + currentProject.pattern + decodeString(""))).exists())
            if (!(tagsDB = new File(decodeString("") + currentProject.pattern + decodeString(""))).exists())
                storeProjProps();
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(decodeString("") + currentProject.pattern + decodeString("")));
            propDB.load(bis);
            bis.close();
        } catch (Exception ex) {
            // When loading fails, propDB is written to that path, creating the file for later
            // calls; if that fails too a message is shown.
            try {
                String defaultUserTagFiles[] = (new File(decodeString(""))).list();
                Vector userTags = new Vector();
                for (int ind = -1; ind++ < defaultUserTagFiles.length - 1; ) {
                    userTags.add(defaultUserTagFiles[ind]);
                    if (flagState != 0) break;
                }
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(decodeString("") + currentProject.pattern + decodeString("")));
                propDB.store(bos, decodeString(""));
                bos.flush();
                bos.close();
            } catch (Exception exx) {
                printMessage(decodeString(""));
            }
        }
        Enumeration keys = propDB.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // updateTableModel runs once per property key, after that key's removal.
            if (flagState == 0) {
                if (tagsInTagsList.contains(key)) {
                    statuses[tagsInTagsList.indexOf(key)] = false;
                    configManager.viewTable.removeTagEntry(key);
                    configManager.imageTable.removeTagEntry(key);
                    configManager.objectTable.removeTagEntry(key);
                }
                updateTableModel(configManager.objectTable, configManager.imageTable,
                        configManager.viewTable);
            }
            if (flagState != 0) break;
        }
        return statuses;
    }


    /**
     * Set by saveDefaultValues to the anchor view's values that it writes out.
     */
    public static Properties savedProperties;

    /** Values of the current project. */
    public static HashMap tableMap;

    public static boolean flagU;


    /** Resets the view table to its default rows. */
    public static void reloadTables() {
         // The view table is emptied before the eight rows are added, so repeated calls do not
         // accumulate rows.
         configManager.viewTable.removeAllElements();
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
         configManager.addViewRow(configManager.viewTable, decodeString(""), decodeString(""), decodeString(""), "");
    }
    

    /** Rebuilds the tables from their defaults, removes the tags named in the given properties and stores
     * the properties in the current project's directory. */
    public static void storeTableDispProp(Properties p) {
        // Fresh clones of the default tables replace the current ones, so tags removed by an
        // earlier call come back unless p names them again.
        final int i = flagState;
        Enumeration e = p.propertyNames();

        configManager.viewTable = configManager.defaultViewTable.doClone();
        configManager.imageTable = configManager.defaultImageTable.doClone();
        configManager.objectTable = configManager.defaultObjectTable.doClone();
        configManager.updateObjectTableDefinition();
        configManager.updateImageTableDefinition();
        configManager.updateViewTableDefinition();
        // Every property name is removed from all three tables, then the table models are
        // refreshed once.
        while (true) {
            if (e.hasMoreElements()) {
                String s = (String) e.nextElement();
                configManager.viewTable.removeTagEntry(s);
                configManager.imageTable.removeTagEntry(s);
                configManager.objectTable.removeTagEntry(s);
                if (i != 0) {
                    break;
                }
                continue;
            }
            updateTableModel(configManager.objectTable, configManager.imageTable, configManager.viewTable);
            break;
        }

        // A failed write is ignored; the table changes above stay in effect.
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(decodeString("") + currentProject.pattern + decodeString("")));
            p.store(out, decodeString(""));
            out.flush();
            out.close();
        } catch (Exception ex) {
        }
    }

    /** Edits the information for the tables' display properties. */
    public static void editTableDispProp() {
        if (currentProject == null) {
            return;
        }

        // The non-modal dialog gets all tag entries, their status flags (computing them also
        // applies the project's removals) and the defaults.
        CustomTableDialog dlg = new CustomTableDialog(mainFrame, decodeString(""), false, getAllTags(), getStatusTags(), getDefTags());
        dlg.show();
        dlg.okButton.repaint();
        dlg.cancelButton.repaint();
    }


    /**
     * Key used by openWs to fetch a workspace: a decoded prefix, the name twice, then the mode.
     */
    private static String buildKey(String name, String projMode) {
        return decodeString("") + name + "" + name + "" + projMode;
    }

    /** Loads a workspace and updates the views and tables accordingly. */
    public static boolean openWs(String s, String s1) {
        // Opens object s1 of project s: the project's property store is loaded, its ZoomSettings
        // fetched and made current, every image loaded once while its URL is registered, chains
        // and view rows rebuilt, user tags reloaded, and the top view shown. A
        // NullPointerException during the load shows a message, deletes the lock file and returns
        // false.
        final int i = flagState;
        ZoomSettings zoomsettings;

        try {
            PropertyStore.load(ImageExporter.getProjectDir() + s + "");
            ExportManager.getInstance();
            zoomsettings = ExportManager.getTop(buildKey(s, s1));
            if (i == 0) {
                if (zoomsettings == null) {
                    return false;
                }
                mainFrame.disableOnStart(false);
            }
            autoSync = autoSync ? true : false;
            ImageExporter.loadedUrls.clear();
            // The template path is taken from the project's own config and copied into
            // currentPath.
            settings.setProperty(decodeString(""), configManager.getConfig(s).getProperty(decodeString("")));
            configManager.getConfig(s);
            currentPath = settings.getProperty(decodeString(""));
            mainFrame.showZoomPanel();
            workspace.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            getInstance().currentProject = null;
            workspace.document = zoomsettings.view;
            zoomsettings.name = decodeString("");
            getInstance().currentProject = zoomsettings;
            zoomsettings.modified = true;
            workspace.document = zoomsettings.view;
            workspace.needsRelayout = true;
            updateCurrentImage(false);
            Object aobj[] = getImageArray();
            workspace.document = zoomsettings.view;
            workspace.needsRelayout = true;
            updateCurrentImage(true);
            int k1 = 0;
            while (true) {
                if (k1 < aobj.length) {
                    // Each image's project-folder URL is registered so loadImageToButton and
                    // changeImage refuse it as a duplicate; the bar shows the total and the
                    // current index counted from 1.
                    ImageExporter.loadedUrls.addElement(decodeString("") + currentProject.pattern + "" + currentProject.mode + "" + decodeString("") + ((NavNode) aobj[k1]).url);
                    progressBar.setMaximum(numberOfImages());
                    progressBar.setValue(k1 + 1);
                    progressBar.setString(decodeString("") + numberOfImages() + decodeString("") + (k1 + 1));
                    progressBar.paint(progressBar.getGraphics());
                    workspace.document.image = null;
                    workspace.document = (NavNode) aobj[k1];
                    workspace.previousSize = workspace.document.maxSize;
                    workspace.updateDisplay();
                    updateCurrentImage(true);
                    k1++;
                    if (i != 0) {
                        break;
                    }
                    continue;
                }
                // Chains are rebuilt only after every image is loaded, because
                // checkForAndCreateChains follows all links.
                checkForAndCreateChains();
                reloadTables();
                break;
            }

            // Existing tags are cleared before the project's user tags load from the project-wide
            // file, or from the one for this object when that file is missing.
            Vector tags = Tag.getAllTags();
            if (i == 0) {
                if (tags != null) {
                    tags = Tag.getAllTags();
                    tags.clear();
                }
            } else {
                tags.clear();
            }

            if ((new File(decodeString("") + currentProject.pattern + "" + decodeString("")).exists())) {
                tags = Tag.loadUserTagsFromProjectFile(decodeString("") + currentProject.pattern + "");
            } else {
                tags = Tag.loadUserTagsFromProjectFile(decodeString("") + currentProject.pattern + "" + currentProject.mode);
            }

            addLoadedUserTagsToDB(tags);
            
            zoomsettings.modified = true;
            workspace.document = zoomsettings.view;
            workspace.needsRelayout = true;
            updateCurrentImage(false);
            getStatusTags();
            updateAllViews();
            int j = 0;
            // With flagState 0 buttons 0 to 3 are marked loaded, then thumbnails, tables and title
            // follow for the top view.
            do {
                if (j >= 4) {
                    updateThumbnails(arrowButtons);
                    workspace.document = currentProject.view;
                    workspace.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    updateTables();
                    mainFrame.setTitle(baseTitle + "" + buildProjectPrefix() + "");
                    break;
                }
                arrowButtons[j].setImageLoaded();
                j++;
            } while (i == 0);
        } catch (NullPointerException nullpointerexception) {
            LogManager.getInstance().error(getInstance(), nullpointerexception.toString());
            new MessageDialog();
            MessageDialog.display(mainFrame, decodeString(""), 1);
            EEInit.lockFile.delete();
            return false;
        }
        // initialized2 chooses the saved state: true leaves the project unsaved (confirmExit
        // false) with images counted as saved (flagZ true), false marks everything saved; it is
        // cleared afterwards.
        if (i == 0) {
            if (initialized2) {
                confirmExit = false;
                flagZ = true;
            } else {
                confirmExit = true;
                flagZ = false;
            }
        } else {
            flagZ = initialized2;
        }
        ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);

        boolean result = autoSync;
        if (i == 0) {
            if (autoSync) {
                makeFreeZoom();
            }
            progressBar.setString(decodeString(""));
            progressBar.setValue(0);
            progressBar.paint(progressBar.getGraphics());
            initialized2 = false;
            result = true;
        }
        return result;
    }

    /** Opens a Open Workspace Dialog box where the user can choose which workspace to load. */
    public static void openWSDialog() {
        // Unsaved work is asked about first; the database is disconnected with argument false and
        // fallbackFlag set before the dialog, which newTop clears.
        if (!openOrNewProject()) {
            return;
        }
        if (database.isConnected()) {
            database.disconnect(false);
        }

        ImageExporter.fallbackFlag = true;
        OpenWorkspaceDialog dlg = new OpenWorkspaceDialog(mainFrame, decodeString(""), true, ImageExporter.getWorkspaceDirs());

        dlg.show();
        updateTables();
    }

    /** Loads the icon image from the matching file of the given directory. */
    public static Image loadImageIcon(String s, String s1) {
        // Returns the first file in the folder whose name ends with the decoded type, or null when
        // none matches or the folder cannot be listed.
        File dir = new File(decodeString("") + s + "" + s1 + "" + decodeString("") + decodeString(""));
        File file1 = null;
        File[] afile = dir.listFiles();
        if (afile != null) {
            for (int i = 0; i < afile.length; i++) {
                if (afile[i].getName().endsWith(decodeString(""))) {
                    file1 = afile[i];
                    break;
                }
            }

        }
        if (file1 != null) {
            ImageIcon imageIcon = new ImageIcon(file1.getAbsolutePath());
            return imageIcon.getImage();
        }
        return null;
    }

    /** Updates the tables with the given TableModels. */
    public static void updateTableModel(TableModel objectModel, TableModel imageModel, TableModel viewModel) {
        tableUpdater.updateTableModel(objectModel, imageModel, viewModel);
    }


    /** Runs the external configuration command and reports a message if it cannot be started. */
    public static void confODBC() {
        // A decoded command is started with Runtime.exec; only an IOException while starting it is
        // reported, not the command's exit status.
        java.lang.Runtime r = java.lang.Runtime.getRuntime();
        try {
            r.exec(decodeString(""));
        } catch (IOException e) {
            printMessage(decodeString(""));
        }
    }

    /** Stores the properties of the current project. */
    public static void storeProjProps() {
        // Writes settings under the project's pattern through PropertiesStore; nothing happens
        // without a project.
        if (currentProject == null) {
            return;
        }
        PropertiesStore propStore2 = PropertiesStore.getInstance();
        propStore2.storeProperties(settings, currentProject.pattern);
    }

    public static void editDefaultValues() {
        new DefaultValuesDialog2(mainFrame, decodeString(""), true, configManager).show();
    }

    /** Stores the values of the current project, its view and the view's tag into the project's files. */
    public static void saveDefaultValues() {
        // Writes three properties files into the project folder: the anchor view's values, the top
        // image's values and the project's values, each leaving out a fixed set of decoded keys
        // (some matched by exact name, some by suffix). Values are stored as their toString text.
        tableMap = currentProject.getValues();
        imageDefaults = currentProject.view.getValues();
        projectDefaults = currentProject.view.anchor.getValues();    
        savedProperties = new Properties();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        File file1 = new File(decodeString("").concat(String.valueOf(String.valueOf(currentProject.pattern))));
        // The project folder is created first so the three files can be opened inside it.
        file1.mkdirs();        
        file1.listFiles();
               
        Object obj[] = projectDefaults.keySet().toArray();
        int j = 0;
        for (; j < projectDefaults.size(); j++) {
            String s = (String) obj[j];
            boolean check1 = s.equals(decodeString(""));
            if (!check1) check1 = s.equals(decodeString(""));
            if (!check1) check1 = s.equals(decodeString(""));
            if (!check1) check1 = s.equals(decodeString(""));
            if (!check1) check1 = s.equals(decodeString(""));
            if (check1) continue;
            savedProperties.put(obj[j], projectDefaults.get(obj[j]).toString());
        }

        obj = imageDefaults.keySet().toArray();
        j = 0;
        for (; j < imageDefaults.size(); j++){
            String s = (String) obj[j];
            boolean check3 = s.equals(decodeString(""));
            if (!check3) check3 = s.endsWith(decodeString(""));
            if (!check3) check3 = s.endsWith(decodeString(""));
            if (!check3) check3 = s.equals(decodeString(""));
            if (check3) continue;
            props1.put(obj[j], imageDefaults.get(obj[j]).toString());
        }
        
        obj = tableMap.keySet().toArray();
        j = 0;
        for (; j < tableMap.size(); j++){
            String s = (String) obj[j];
            boolean check4 = s.equals(decodeString(""));
            if (!check4) check4 = s.equals(decodeString(""));
            if (!check4) check4 = s.equals(decodeString(""));
            if (!check4) check4 = s.equals(decodeString(""));
            if (!check4) check4 = s.equals(decodeString(""));
            if (!check4) check4 = s.equals(decodeString(""));
            if (check4) continue;
            props2.put(obj[j], tableMap.get(obj[j]).toString());
        }
       
      try {
          BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(decodeString("") + currentProject.pattern + decodeString("")));
          savedProperties.store(out, decodeString(""));
          out.flush();
          out.close();
          BufferedOutputStream out1 = new BufferedOutputStream(new FileOutputStream(decodeString("") + currentProject.pattern + decodeString("")));
          props1.store(out1, decodeString(""));
          out1.flush();
          out1.close();
          BufferedOutputStream out2 = new BufferedOutputStream(new FileOutputStream(decodeString("") + currentProject.pattern + decodeString("")));
          props2.store(out2, decodeString(""));
          out2.flush();
          out2.close();
        } catch (Exception e) {
            // Any write error is logged and stops the remaining files; files already written stay.
            LogManager.getInstance().error(getInstance(), e.toString());  
        }
    }
    

    /** Deletes the contents of the given directory and then the directory itself. */
    public static void removeTheseFiles(String tag, String arg1) {
        // Deletes the files and subfolders of arg1 and then arg1 itself; tag is only printed.
        final int i = flagState;
        File pathName;
        System.out.println(decodeString("") + tag + " " + arg1);
        pathName = new File(arg1);
        File[] fileArray = pathName.listFiles();
        if (i == 0) {
            if (fileArray != null) {
                for (int j = 0; j < fileArray.length; j++) {
                    if (i == 0) {
                        if (fileArray[j].isDirectory()) {
                            // A subfolder is emptied and removed by deleteContents, which deletes
                            // the folder itself at its end.
                            deleteContents(fileArray[j]);
                            if (i != 0) {
                                fileArray[j].delete();
                            }
                        } else {
                            fileArray[j].delete();
                        }
                    } else break;
                }
            }
            pathName.delete();
        }
    }

    /** Deletes the file. */
    public static void removeFile(String name) {
        File delMe = new File(name);
        if (delMe.exists()) {
            delMe.delete();
        }
    }

    /** Recursively deletes the contents of the directory and then the directory itself. */
    private static void deleteContents(File someDir) {
        File pathName;
        // Children go first and the folder last, because File.delete removes only empty
        // directories.
        final int i = flagState;
        pathName = someDir;
        File[] fileArray = pathName.listFiles();
        if (i == 0) {
            if (fileArray != null) {
                for (int j = 0; j < fileArray.length; j++) {
                    if (i == 0) {
                        if (fileArray[j].isDirectory()) {
                            deleteContents(fileArray[j]);
                            if (i != 0) {
                                fileArray[j].delete();
                            }
                        } else {
                            fileArray[j].delete();
                        }
                    } else break;
                }
            }
            pathName.delete();
        }
    }

    /** Checks if a directory is empty. */
    public static boolean checkDir(File dir) {
        // The folder must exist: listFiles returns null for a missing path, and reading its length
        // then throws NullPointerException; an empty folder gives true.
        boolean checkFlag = false;
        File[] ray = dir.listFiles();
        System.out.println(ray.length);
        if (ray.length == 0) {
            checkFlag = true;
        }
        return checkFlag;
    }

    /** Delegates to ExportManager.toTmp(). */
    public static boolean toTmp() {
        return ExportManager.toTmp();
    }

    /** Collects the default values of the current project, its view's name text and its view. */
	public static HashMap createHashMap() {
        // Later putAll calls win on duplicate keys: top-image defaults override anchor-view
        // defaults, which override project defaults.
        HashMap map = new HashMap();
        map.putAll(currentProject.defValues());
        map.putAll(currentProject.view.anchor.defValues());
        map.putAll(currentProject.view.defValues());
        return map;
    }

  private static int abc = 0;
  
  public static void editDefaultMouseValues()
  {
    if (currentProject == null)
      return;
    new DefaultValuesDialog(mainFrame, decodeString(""), true).show();
  }
  
  public static void setDefaultMouseValues(String cur, String last, String pager)
  {
    // cur and last go into column 1 of the view-table rows whose tags match two decoded names, and
    // pager into the image-table row of a third; every matching row is set, then the models
    // refresh.
    for (int b = 0; b < configManager.viewTable.tags.size(); b++)
    {
      if (configManager.viewTable.tags.get(b).equals(decodeString("")))
      {
        configManager.viewTable.setValueAt(cur, b, 1);
      }
      if (configManager.viewTable.tags.get(b).equals(decodeString("")))
      {
        configManager.viewTable.setValueAt(last, b, 1);
      }
    }
    

    for (int k = 0; k < configManager.imageTable.tags.size(); k++)
    {
      if (configManager.imageTable.tags.get(k).equals(decodeString("")))
      {
        configManager.imageTable.setValueAt(pager, k, 1);
      }
    }
    

    updateTableModel(configManager.objectTable, configManager.imageTable, configManager.viewTable);
  }
  

  public static void setAllViewsSavedToTmpStatus(boolean original)
  {
    // Sets the dirty flag of every view to the given value; valueEdited passes false.
    Object[] views = getViewArray();
    
    for (int k = 0; k < views.length; k++) {
      ((ZoomBox)views[k]).dirty = original;
    }
  }
  

  public static boolean exitSystem()
  {
    // With unsaved work, option set 14 asks: 2 cancels and returns false, 4 saves the project
    // files and snapshot config, 8 discards and deletes an object never stored plus an empty
    // project folder. Every path except cancel ends the JVM with status 0 after resetting a
    // setting and deleting the lock file.
    ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
    if (!confirmExit)
    {
      int pty = printRatioMessage(decodeString(""), decodeString(""), 14);
      if (pty == 2) {
        return false;
      }
      if (pty == 4)
      {
        exitRequested = true;
        save(false, true);
        storeSnapshotConfig();
      }
      
      if (pty == 8)
      {
        boolean done = checkExistence(currentProject.pattern, currentProject.mode);
        

        File file = new File(decodeString("").concat(String.valueOf(String.valueOf(currentProject.pattern))));
        checkDir(file);
        if (!done)
        {
          removeTheseFiles(projectName, String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(currentProject.pattern).append("").append(currentProject.mode).append("").append(decodeString(""))))); removeTheseFiles(projectName, String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(currentProject.pattern).append("").append(currentProject.mode))));
          


          File detail = new File(decodeString("").concat(String.valueOf(String.valueOf(currentProject.pattern))));
          if (checkDir(detail)) {
            deleteThisProject(currentProject.pattern);
          }
        }
      }
      
      ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
    }
    setProperty(decodeString(""), decodeString(""));
    EEInit.lockFile.delete();
    ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
    System.exit(0);
    
    return true;
  }
  
  /**
   * Loaded on first use; its resources supply the demo image and the logo window's icon.
   */
  static Class helperClass;
  public static void initDemoImage()
  {
    // A failure is only logged and printed, leaving demoImage as it was, so verifyChecksum exits
    // when it is still null.
    try {
      LoadableImage lim = ImageExporter.fetchImage((helperClass == null ? (helperClass = loadClass(decodeString(""))) : helperClass).getResource(decodeString("")));
      
      demoImage = lim;
    }
    catch (Exception ex) {
      ZoomUtils.debug(ex.getMessage(), decodeString(""));
      ex.printStackTrace();
    }
  }
  
  private static boolean anyFreeZoomActive()
  {
    // Free-zoom tiles are the views that splitIntoTiles marks hidden; any such view in the project
    // counts.
    Object[] x = getViewArray();
    
    for (int p = 0; p < x.length; p++)
    {
      ZoomBox z = (ZoomBox)x[p];
      if (z.hidden) {
        return true;
      }
    }
    

    return false;
  }
  

  private static boolean isImageFreeZoomed(NavNode image)
  {
    // Same test limited to views whose document is the given image.
    Object[] x = getViewArray();
    
    for (int p = 0; p < x.length; p++)
    {
      ZoomBox z = (ZoomBox)x[p];
      if ((z.document == image) && (z.hidden)) {
        return true;
      }
    }
    

    return false;
  }
  

  public static boolean checkCode(Properties p)
  {
    // With no entry under the decoded key, or when the new LicenseManager reports an edition other
    // than 3 or 5, the registration dialog opens and false is returned; otherwise true.
    // licenseInfo is replaced on every call that passes the first check.
    String s = p.getProperty(decodeString(""));
    if (s == null)
    {
      new RegistrationDialog(new JFrame(), true, false).show();
      return false;
    }
    

    String s1 = "";
    Vector subStrings = new Vector();
    // Names and values are taken as two separate snapshots and paired by index, which requires
    // both to list the entries in the same order.
    Object[] pNames = p.keySet().toArray();
    Vector pValues = new Vector(p.values());
    
    for (int j = 0; j < pNames.length; j++)
    {
      String key = (String)pNames[j];
      // The value under the decoded key becomes the first LicenseManager argument and every other
      // value joins the list.
      if (key.equalsIgnoreCase(decodeString("")))
      {
        s1 = (String)pValues.get(j);
      }
      else
      {
        subStrings.add(pValues.get(j));
      }
    }
    licenseInfo = new LicenseManager(s1, subStrings);
    int edition = 0;
    
    if ((licenseInfo.getEdition() == 5) || (licenseInfo.getEdition() == 3))
    {
      edition = 1;
    }
    else
    {
      new RegistrationDialog(new JFrame(), true, false).show();
      return false;
    }
    // edition is 1 on the only path that reaches here, so the result is true.
    return (edition & 0x1) != 0;
  }
  
  public static int checkEdition(Properties p)
  {
    // Builds licenseInfo like checkCode but shows no dialog: 5 for the enterprise edition, 3 for
    // standard, otherwise 5 when the decoded key was missing and 0 when present.
    int edition2 = 0;
    String s = p.getProperty(decodeString(""));
    if (s == null)
    {
      edition2 = 5;
    }
    

    String s1 = "";
    Vector subStrings = new Vector();
    Object[] pNames = p.keySet().toArray();
    Vector pValues = new Vector(p.values());
    
    for (int j = 0; j < pNames.length; j++)
    {
      String key = (String)pNames[j];
      if (key.equalsIgnoreCase(decodeString("")))
      {
        s1 = (String)pValues.get(j);
      }
      else
      {
        subStrings.add(pValues.get(j));
      }
    }
    licenseInfo = new LicenseManager(s1, subStrings);
    
    if (licenseInfo.getEdition() == 5)
    {
      edition2 = 5;
      return edition2;
    }
    edition2 = licenseInfo.getEdition() == 3 ? 3 : edition2;
    return edition2;
  }
  
  private static Vector splitIntoTiles(ZoomBox view, int tiles, double overlap)
  {
    // Adds a tiles-by-tiles grid of hidden child views to view, each spanning one cell plus
    // overlap times a cell on each axis and shifted back by that overlap. An 800-wide page with 5
    // tiles and overlap 0.1 gives 160-wide cells and 176-wide spans, and the second column starts
    // at 160 - 16 = 144. Positions come from workspace.workingSize, not the parent's size.
    Vector result = new Vector();
    float pageWidth = (float)workspace.workingSize.getWidth();
    float pageHeight = (float)workspace.workingSize.getHeight();
    float tileWidth = pageWidth / tiles;
    float tileHeight = pageHeight / tiles;
    float tileSpanX = tileWidth * ((float)overlap + 1);
    float tileSpanY = tileHeight * ((float)overlap + 1);
    
    float rowTop = 0.0F;
    for (int i = 0; i < tiles; i++)
    {
      float rowY = rowTop - tileHeight * (float)overlap;
      
      float colLeft = 0.0F;
      for (int j = 0; j < tiles; j++)
      {
        float x = colLeft - tileWidth * (float)overlap;
        float y = rowY;
        
        float w = tileSpanX;
        float h = tileSpanY;
        

        // keep every tile inside the page with a small margin
        x = x < 5.0F ? 5.0F : x;
        y = y < 5.0F ? 5.0F : y;
        
        // Clamping runs in order: first at least 5 from the left and top, then a tile whose far
        // edge reaches within 4 of the page edge is moved to end 5 short. The last 176-wide tile
        // at 624 ends at 800 and moves to 800 - 176 - 5 = 619; the first tile at -16 moves to 5.
        x = x + w >= pageWidth - 4.0F ? pageWidth - w - 5.0F : x;
        y = y + h >= pageHeight - 4.0F ? pageHeight - h - 5.0F : y;
        
        ZoomBox freeView = new ZoomBox(x, y, w, h, 0.0D);
        freeView.widthMode = 0; freeView.heightMode = 0;
        
        // hidden marks these views as free-zoom tiles; anyFreeZoomActive, isImageFreeZoomed and
        // removeFreeZoom find them by it.
        freeView.hidden = true;
        freeView.setParent(view);
        view.addChild(freeView);
        
        result.addElement(freeView);
        colLeft += tileWidth;
      }
      rowTop += tileHeight;
    }
    
    return result;
  }
  
  private static void applyFreeZoom(NavNode node)
  {
    // An image that already has tiles is skipped. Otherwise factor is the top view's width over
    // the project width, and the image's root view is split once, or twice when the square root of
    // factor exceeds 3.33, each new tile being split again.
    if (isImageFreeZoomed(node)) {
      return;
    }
    
    double factor = currentProject.view.size.getWidth() / currentProject.width;
    


    int steps = 5;
    

    double percent = 0.1D;
    int indices0 = 1;
    


    // grid size, overlap and nesting depth follow from the zoom factor
    double value = (7.0D - factor) / 6.0D;
    // Example: factor 16 gives (7 - 16) / 6 = -1.5, so the else branch applies, and sqrt(16) = 4 >
    // 3.33 sets two levels and factor 4; factor 2 gives 0.83 and keeps one level.
    if (value > 0.33D)
    {
      if (value < 0.1D)
      {
        steps = 7;
        percent = value;
        
        indices0 = 1;
      }
      else if (Math.sqrt(factor) > 3.33D)
      {
        indices0 = 2;
        factor = Math.sqrt(factor);
      }
    }
    else if (Math.sqrt(factor) > 3.33D)
    {
      indices0 = 2;
      factor = Math.sqrt(factor);
    }
    


    // The overlap then comes from (5 - factor) / 4: a value below 0.33 gives 0.33, any other 0.1;
    // factor 4 gives 0.25, so 0.33, and factor 2 gives 0.75, so 0.1.
    value = (5.0D - factor) / 4.0D;
    if ((value > 0.33D) && (value < 0.1D)) {
      percent = value;
    } else {
      percent = value < 0.33D ? 0.33D : 0.1D;
    }
    ZoomUtils.debug(String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(factor).append(decodeString("")).append(percent).append(decodeString("")).append(indices0).append(decodeString("")).append(steps))), decodeString(""));
    

    // Each level splits every view from the previous level into steps by steps tiles; two levels
    // of 5 give 25 tiles, each holding 25 more.
    Vector views = new Vector();
    views.addElement(node.anchor);
    
    for (int p = 0; p < indices0; p++)
    {
      Vector _views = new Vector();
      
      for (int a = 0; a < views.size(); a++)
      {
        _views.addAll(splitIntoTiles((ZoomBox)views.elementAt(a), steps, percent));
      }
      

      views = _views;
    }
  }
  

  public static void makeFreeZoom()
  {
    // Does nothing when any tile exists; otherwise every image is tiled through applyFreeZoom, the
    // project marked for saving images and the menu's state item checked. The factor and overlap
    // worked out here only feed the debug line.
    if (anyFreeZoomActive()) {
      return;
    }
    
    double factor = currentProject.view.size.getWidth() / currentProject.width;
    


    int steps = 5;
    

    double percent = 0.1D;
    int indices0 = 1;
    


    // grid size, overlap and nesting depth follow from the zoom factor
    double value = (7.0D - factor) / 6.0D;
    if (value > 0.33D)
    {
      if (value < 0.1D)
      {
        steps = 7;
        percent = value;
        
        indices0 = 1;
      }
      else if (Math.sqrt(factor) > 3.33D)
      {
        indices0 = 2;
        factor = Math.sqrt(factor);
      }
    }
    else if (Math.sqrt(factor) > 3.33D)
    {
      indices0 = 2;
      factor = Math.sqrt(factor);
    }
    


    value = (5.0D - factor) / 4.0D;
    if ((value > 0.33D) && (value < 0.1D)) {
      percent = value;
    } else {
      percent = value < 0.33D ? 0.33D : 0.1D;
    }
    ZoomUtils.debug(String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(factor).append(decodeString("")).append(percent).append(decodeString("")).append(indices0).append(decodeString("")).append(steps))), decodeString(""));
    

    Object[] x = getImageArray();
    
    for (int p = 0; p < x.length; p++)
    {
      applyFreeZoom((NavNode)x[p]);
    }
    

    flagZ = false;
    mainFrame.getMenuPanel().stateItem.setState(true);
  }
  

  public static void removeFreeZoom()
  {
    // Every hidden tile is detached from its parent and each image's free-zoom counter reset, then
    // the menu item is unchecked; the counter reset runs once per view, not once in total.
    Object[] views = getViewArray();
    for (int p = 0; p < views.length; p++)
    {
      ZoomBox v = (ZoomBox)views[p];
      if (v.hidden)
      {
        v.parent.removeChild(v);
        v.parent = null;
      }
      
      Object[] x = getImageArray();
      for (int b = 0; b < x.length; b++)
      {
        ((NavNode)x[b]).resetFreeZoomCounter();
      }
    }
    
    mainFrame.getMenuPanel().stateItem.setState(false);
  }
  
  public static void setEnabledVidStart() {
    MainFrame.zoomPanel.setEnabled(false);
  }

	public static boolean statusFlag;
	private static int state;
	private static final int STATE_COUNT = 2;

	/**
	 * Opens an 800 by 250 window holding a LogoCanvas, with an icon from a helperClass resource
	 * and an EEManager$1 window listener.
	 */
	public static void startLove() {
		EEManager$1 aSingleWindowListenerForMyFrame = new EEManager$1();
		Frame fish = new Frame(decodeString(""));
		fish.addWindowListener(aSingleWindowListenerForMyFrame);
		fish.setIconImage(new ImageIcon((helperClass==null?(helperClass=loadClass(decodeString("")) ):helperClass).getResource(decodeString(""))).getImage());
		fish.add(decodeString(""), new LogoCanvas());
		fish.pack();
		fish.setSize(new Dimension(800, 250));
		fish.show();
		
	}

	/**
	 * On Windows a decoded launcher command runs with the URL appended, and when starting it
	 * throws IOException a second decoded command is tried, whose failure is shown and logged;
	 * elsewhere a decoded program runs with the URL as a separate argument.
	 */
	public static void displayFileInBrowser(String url) {
			String browser;
			if (isWindowsPlatform()) {
				// when the first launcher command fails, a second one is tried
				boolean launched = true;
				browser = decodeString("").concat(String.valueOf(String.valueOf(url)));
				try {
					Process process = Runtime.getRuntime().exec(browser);
				}
				catch (IOException e) {
					System.err.println(decodeString("").concat(String.valueOf(String.valueOf(browser))));
					launched = false;
				} finally {
					if (!launched) {
						browser = decodeString("").concat(String.valueOf(String.valueOf(url)));
						try {
							Process process = Runtime.getRuntime().exec(browser);
							JOptionPane.showInternalMessageDialog(null, decodeString(""));
						}
						catch (IOException ex) {
							printMessage(decodeString(""));
							LogManager.getInstance().error(getInstance(), ex.getMessage());
						}
					}
				}
			} else {
				try {
					Runtime.getRuntime().exec(new String[] {decodeString(""), url});
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showInternalMessageDialog(null, decodeString(""));
				}
			}
		}

	public static boolean isWindowsPlatform() {
		// Reads a decoded system property and tests its start against a decoded text; a missing
		// property gives false.
		String os = System.getProperty(decodeString(""));
		if ((os != null) && (os.startsWith(decodeString("")))) {
			return true;
		}
		return false;
	}

	// true as soon as a view's tag differs from the given one
	public static boolean checkViewTag(String viewTag)
	{
		// Without views the result is false, and when every view's name equals viewTag ignoring
		// case it is also false.
		int i1 = flagState;
		ZoomBox zb = workspace.document.tooltip;
		Object[] v = getViewArray();
		for (int i = 0; i < v.length; i++) {
			boolean matches = viewTag.equalsIgnoreCase(((ZoomBox) v[i]).nameText);
			if (i1 != 0) {
				return matches;
			}
			if (!matches) {
				return true;
			}
		}
		return false;
	}

	public static void saveThumbnail() {
		SnapshotSaveDialog ssDialog = new SnapshotSaveDialog(mainFrame, decodeString(""), true);
		ssDialog.show();
	}

	public static void moveViewToFront() {
		workspace.moveToFront();
	}

	public static boolean listViews(String tagName, ZoomBox view)
	{
		// True only when enabled is set, tagName is not empty and some other view already carries
		// that tag.
		if (enabled) {
			if ((tagName.equalsIgnoreCase("")) || (countViews(tagName, view) <= 0)) {
				return false;
			}
			return true;
		}
		return false;
	}

	// 1 when a view other than the given one carries the tag, else 0
	private static int countViews(String tagName, ZoomBox view)
	{
		int i1 = flagState;
		int count = 0;
		Object[] v = getViewArray();
		for (int i = 0; i < v.length; i++) {
			// Views are compared with equals, so the given view itself is skipped; names match
			// case-sensitively, unlike checkViewTag.
			boolean same = ((ZoomBox) v[i]).equals(view);
			if (i1 != 0) {
				return same ? 1 : 0;
			}
			if (same) {
				continue;
			}
			if (((ZoomBox) v[i]).nameText.equals(tagName)) {
				count++;
				return count;
			}
		}
		return count;
	}

	public static void deleteProjectOrObject() {
		 
		new DeleteProjectDialog(mainFrame, decodeString(""), true, ImageExporter.getWorkspaceDirs()).show();
	}

	public static void deleteThisProject(String project) {
		// The project folder under the project directory and a second folder under a decoded
		// prefix are removed, then two files beside them named with decoded suffixes.
		File f = new File(ImageExporter.getProjectDir() + "" + project + decodeString(""));
		File f2 = new File(ImageExporter.getProjectDir() + "" + project + decodeString(""));
		removeTheseFiles(project, ImageExporter.getProjectDir() + "" + project + "");
		removeTheseFiles(project, decodeString("") + project + "");
		f.delete();
		f2.delete();
	}

	public static void deleteThisProjectFromFileDB(String project)
	{
		removeTheseFiles(project, decodeString("") + project + "");
	}

	public static void deleteThisObject(String project, String object) {
		// Removes the object folder inside the project folder and the matching folder under the
		// decoded prefix; the first arguments are only printed by removeTheseFiles.
		removeTheseFiles(object, ImageExporter.getProjectDir() + "" + project + "" + object + "");
		removeTheseFiles(project + "" + object, decodeString("") + project + "" + project + "" + object);
	}

	public static void valueEdited() {
		// Any edited value marks the project unsaved, makes the next save write images and marks
		// every view as not yet saved to the temp area.
		confirmExit = false;
		flagZ = false;
		setAllViewsSavedToTmpStatus(false);
	}

	public static String getNewestTelmeNix()
	{
		// Among files whose names start and end with decoded texts and have a digit at index 11,
		// the digits from index 10 up to the first dot are collected; findLowestVersion picks one
		// and a file name is built from it, or a decoded default name is returned when none was
		// found.
		int i1 = flagState;

		File dir = new File("");
		Vector newest = new Vector();
		Vector all = new Vector();
		File[] files = dir.listFiles();
		if (i1 != 0) {
			return "";
		}
		int ivarber = Integer.MAX_VALUE;
		if (files != null)
		{
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					String name = files[i].getName();
					if (name.startsWith(decodeString(""))) {
						if ((name.endsWith(decodeString(""))) && (Character.isDigit(name.charAt(11))))
						{
							// Names must be at least 12 characters long for the charAt(11) test; a
							// name with digits 2 and 3 at indices 10 and 11 followed by a dot
							// yields 23.
							String value = name.substring(10, name.indexOf('.'));
							if (isAllDigits(value)) {
								all.add(value);
							}
						}
					}
				}
			}
			ivarber = findLowestVersion(all);
		}
		int tats = ivarber;
		String fileName = "";
		if (tats == Integer.MAX_VALUE) {
			fileName = decodeString("");
		} else {
			fileName = decodeString("") + findLowestVersion(all) + decodeString("");
		}
		return fileName;
	}

	private static int findLowestVersion(Vector salad)
	{
		int i1 = flagState;
		if (i1 != 0) {
			return salad.size();
		}
		// Returns the largest value, tracked in lowest: it is updated whenever a value is at least
		// the running maximum, so 3, 7, 5 gives 7, and an empty vector gives Integer.MAX_VALUE.
		int lowest = Integer.MAX_VALUE;
		int accumulate = 0;
		if (salad.size() > 0) {
			accumulate = Integer.valueOf((String) salad.firstElement()).intValue();
			for (int i = 0; i < salad.size(); i++) {
				int value = Integer.valueOf((String) salad.get(i)).intValue();
				if (value >= accumulate) {
					accumulate = value;
					lowest = value;
				}
			}
		}
		return lowest;
	}

	private static boolean isAllDigits(String name)
	{
		int i1 = flagState;
		// True for an empty name and for a name of digits only; the first non-digit sets the
		// result to false and later digits do not reset it.
		boolean result = true;
		for (int i1count = 0; i1count < name.length(); i1count++) {
			boolean dig = Character.isDigit(name.charAt(i1count));
			if ((i1 != 0) || (!dig)) {
				result = dig;
			}
			if (i1 != 0) {
				break;
			}
		}
		return result;
	}

	public static void copyTempImagesDirectoryToIZTemp(String startDir, String endDir)
	{
		// startDir is created when missing, then endDir is walked: each subfolder is recreated
		// under endDir by name, its files passed to ImageExporter.copyFile with startDir plus the
		// folder name first and the file's absolute path second, and its subfolders handled
		// recursively; top-level files are copied with startDir as first argument.
		int i1 = flagState;

		File fileEndDir = new File(endDir);
		File fileStartDir = new File(startDir);
		File file = fileStartDir;
		if (i1 == 0) {
			if (!file.exists()) {
				fileStartDir.mkdir();
			}
			file = fileEndDir;
		}
		File[] ourRootProjectDirectory = file.listFiles();
		for (int i1Root = 0; i1Root < ourRootProjectDirectory.length; i1Root++) {
			if (ourRootProjectDirectory[i1Root].isDirectory()) {
				file = new File(endDir + "" + ourRootProjectDirectory[i1Root].getName());
				file.mkdirs();
				File ourRootProjectDirectory2 = null;
				ourRootProjectDirectory2 = ourRootProjectDirectory[i1Root];
				File[] ourRootProjectDirectory3 = ourRootProjectDirectory2.listFiles();
				for (int i2Root = 0; i2Root < ourRootProjectDirectory3.length; i2Root++) {
					if (!ourRootProjectDirectory3[i2Root].isDirectory()) {
						ImageExporter.copyFile(startDir + "" + ourRootProjectDirectory[i1Root].getName() + "", ourRootProjectDirectory3[i2Root].getAbsolutePath());
					}
					else {
						copyTempImagesDirectoryToIZTemp(startDir + "" + ourRootProjectDirectory[i1Root].getName() + "" + ourRootProjectDirectory3[i2Root].getName() + "", ourRootProjectDirectory3[i2Root].getAbsolutePath());
					}
				}
			}
			else
			{
				ImageExporter.copyFile(startDir + "", endDir + "" + ourRootProjectDirectory[i1Root].getName());
			}
		}
	}

	static Class loadClass(String name)
	{
		// The checked ClassNotFoundException becomes NoClassDefFoundError, so a missing class
		// stops the caller with an Error.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// XOR-decodes an obfuscated literal with a five-character rotating key
	private static String decodeString(String modifiedString) {

		// Each character is XORed with one of five key characters chosen by its index modulo 5;
		// XOR is its own inverse, so applying the method twice returns the input, and the length
		// never changes.
		char[] returnString = modifiedString.toCharArray();

		int i = 0;
		while (i < returnString.length) {
			switch (i % 5) {
			case 1:
				returnString[i] = (char) (returnString[i] ^ 'R');
				break;
			case 0:
				returnString[i] = (char) (returnString[i] ^ 'X');
				break;
			case 2:
				returnString[i] = (char) (returnString[i] ^ 'E');
				break;
			case 3:
				returnString[i] = (char) (returnString[i] ^ 'h');
				break;
			default:
				returnString[i] = (char) (returnString[i] ^ 'H');
			}
			i++;
		}
		return new String(returnString);
	}
}
