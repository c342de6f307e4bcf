package enterprise;

import enterprise.gui.TagDialog;
import enterprise.gui.FileChooserDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.DataPanel;
import enterprise.gui.ZoomPanel2;
import enterprise.gui.ArrowButton;
import enterprise.gui.ConnectDialog;
import enterprise.gui.DatabaseQueryDialog;
import enterprise.gui.OptionDialog;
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

public class ProjectController {

	public static int[] chainFlags=null;

	private static LoadableImage imageCache = null;
	public static LoadableImage getCurrentImage() {
		return imageCache;
	}
	public static void setCurrentImage(LoadableImage newImage) {
		imageCache = newImage;
	}
	public static LoadableImage demoImage;
	public static int displayCounter=0;

	public static String baseTitle=decodeString("");

	public static boolean busy = false;
	public static boolean ready = false;
	public static boolean loading2 = false;

	public static final String SHARED_TEXT = decodeString("");

	public static boolean chaining = false;
	public static boolean closing = false;
	public static boolean initialized2 = false;

	public ProjectController(Properties props, MainFrame gui) {
		initDemoImage();
		settings = props;
		mainFrame = gui;
		configManager = MainFrame.configHandler;
		database = new Database();
		arrowButtons = gui.getArrowButtons();
		instance = this;
		ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
		verifyChecksum();
		countLimit = licenseInfo.getNumberOfObjects();
		mainFrame.setNumberOfObjects(0);
	}

	private static int countLimit = 0;
	public static void setCountLimit(int count) {
		countLimit = count;
	}
	public static int getCountLimit() {
		return countLimit;
	}

	// license
	public static LicenseManager licenseInfo;

	public static boolean isStandard() {
		return licenseInfo.getEdition() == 3;
	}
	public static boolean isEnterprise() {
		return licenseInfo.getEdition() == 5;
	}
	public static boolean isDemo() {
		return licenseInfo.getKind() == 1;
	}

	private static final int ACTION_UP = 1;
	private static final int ACTION_DOWN = 2;

	private static final int FLAG_BORDER = 16;

	private static int counter2 = 17;

	public static boolean enabled = true;
	public static boolean busy2 = false;

	public static boolean exitRequested = false;

	// integrity check of the demo image; exits when the checksum does not match
	private void verifyChecksum() {
		long sum;
		int result;

		if (demoImage == null)
			System.exit(-1);
		sum = 213772635L;
		int i, j;
		for (i = 0; i < demoImage.getHeight(); i += 10) {
			for (j = 0; j < demoImage.getWidth(); j += 10)
				sum += (long) (j * demoImage.getRGB(j, i) * i);
		}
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

	public static String outputPath = "";

	private final static String INTERNAL_TEXT = decodeString("");
	public final static char[] emptyChars = {};

	public static Properties settings;

	public static ZoomBox zoomBox;

	public static boolean dirtyFlag = false;
	public static boolean confirmExit = true;
	private static boolean firstLoad = true;

	public static DataPanel tableUpdater;
	public static ZoomPanel2 workspace;
	public static MainFrame mainFrame;
	public static Database database;
	private static JProgressBar progressBar;
	private static ArrowButton[] arrowButtons;
	public static TableConfigHandler configManager;
	private static NavNode currentNode = null;
	public static boolean initialized = false;
	public static Properties projectProperties;
	public static ZoomSettings currentProject;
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
		String value2 = "";
		if (settings != null) {
			// pending entries are merged into the settings before the lookup
			if (keyTypes != null) {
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
			if (currentPath != null)
				settings.setProperty(decodeString(""), currentPath);
			value2 += (String)settings.get(propName);
		}
		return value2;
	}

	// set property ...
	public static void setProperty(Object propName, Object val) {
		settings.put(propName, val);
	}

	// obtain properties ...
	public static Properties getProperties() {
		settings = configManager.getConfig();
		return settings;
	}

	public static HashMap keyTypes;
	public static HashMap pendingDefaults;

	// remove failed view
	public static void removeView() {
		if (currentProject == null)
			return;
		SwingUtilities.updateComponentTreeUI(mainFrame);
		if (workspace.document == null)
			return;
		if (workspace.document.noteText == null)
			return;
		workspace.document.nameText.removeChild(workspace.document.noteText);
		updateAllViews();
		workspace.document.noteText = null;
		workspace.repaint();
		workspace.updateUI();
		dirtyFlag = false;
		confirmExit = false;
	}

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

	public static void showHTMLSample() {
		if (currentProject == null) {
			printMessage(decodeString(""));
			newTop();
			return;
		}
		updateAllViews();
		ExportSession.getInstance();
		ExportSession.setTmp(true);
		ProjectController.save(true, true);
		Runtime runTime = Runtime.getRuntime();

		File htmlFile = new File(ImageExporter.getTmpDir() + ZoomUtils.stripFiletype(currentProject.output.url) + "" + currentProject.output.value + decodeString(""));
		displayFileInBrowser(htmlFile.getPath());
	}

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
		String name1 = getProperty(decodeString(""));
		String passwd = getProperty(decodeString(""));
		if (database.isConnected())
			printMessage(decodeString(""));
		ConnectDialog connectDialog = new ConnectDialog(mainFrame, decodeString(""), true, name1, passwd, database.getDBpassword(), true);
		connectDialog.setModal(true);
		connectDialog.show();
		if (!(connectDialog.connected || connectDialog.retryRequested)) {
			String errMessage = decodeString("") + connectDialog.statusMessage;
			new OptionDialog();
			OptionDialog.display(mainFrame, errMessage);
			connectDialog.dispose();
			return true;
		}
		return true;
	}

	// get first connection settings ...
	public static boolean getFirstConnectionSettings() {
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
		loading2 = true;
		Dialog dialog = new DatabaseQueryDialog(mainFrame, decodeString(""), "");
		dialog.setModal(true);
		dialog.show();
	}

	// launch SQL dialog with query for user
	public static void launchSQL(String query) {
		Dialog dialog = new DatabaseQueryDialog(mainFrame, decodeString(""), query, 0);
		dialog.setModal(false);
		dialog.show();
	}

	// get connection ...
	public static boolean getConnection(String user, String pwd, String schema) {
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
	public static final Color PANEL_GRAY = new Color(212, 208, 200);
	public static final Color LIGHT_GRAY = new Color(171, 171, 171);
	public static String backupPath;
	public static String importPath;
	public static String selectedImagePath;
	public static String exportPath;
	public static int flagState;

	public static boolean loadImageToButton(int id) {
		String filePath = getProperty(decodeString(""));
		JFileChooser fileChooser = new FileChooserDialog(filePath, 0);

		int result = fileChooser.showOpenDialog(mainFrame);
		if (result != 0)
			return false;
		SwingUtilities.updateComponentTreeUI(mainFrame);
		filePath = fileChooser.getSelectedFile().getParent() + "";
		setProperty(decodeString(""), filePath);
		String fileName = fileChooser.getSelectedFile().getName();
		selectedImagePath = filePath + fileName;
		String fileType = null;
		int pos;
		pos = fileName.lastIndexOf("");
		if (pos == -1) { // no file extension
			printMessage(decodeString("") + fileName + decodeString(""));
			return false;
		}
		fileType = fileName.substring(pos, fileName.length());
		boolean isImage = fileType.equalsIgnoreCase(decodeString("")) || fileType.equalsIgnoreCase(decodeString("")) || fileType.equalsIgnoreCase(decodeString(""));
		if (!isImage)
			return false;
		if (!fileChooser.getSelectedFile().isFile())
			return false;
		if (currentProject != null) {
			if (ImageExporter.loadedUrls.contains(ImageExporter.getProjectDir() + currentProject.pattern + "" + currentProject.mode + "" + decodeString("") + fileName)) {
				printMessage(decodeString("") + fileName + decodeString(""));
				return false;
			}
		}
		if (!loadImage(filePath + fileName, id, fileName))
			return false;
		for (int button=0; button<4; button++) {
			arrowButtons[button].setImageLoaded();
		}
		confirmExit = false;
		dirtyFlag = false;
		return true;
	}
}
