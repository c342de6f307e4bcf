package enterprise;
import enterprise.gui.DeleteProjectDialog;
import enterprise.gui.LogoCanvas;
import enterprise.gui.MainFrame;
import enterprise.gui.SnapshotSaveDialog;
import enterprise.gui.WorkspaceFrame;
import enterprise.handlers.ImageExporter;
import enterprise.images.LoadableImage;
import enterprise.log.LogManager;
import enterprise.zoom.ZoomBox;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ProjectController {

	private static LoadableImage image = null;
	public static boolean statusFlag;
	private static int state;
	private static final int STATE_COUNT = 2;
	public static boolean enabled;
	public static boolean flagZ;
	public static boolean confirmExit;
	public static WorkspaceFrame workspace;
	public static MainFrame mainFrame;
	public static int counter;
	static Class helperClass;
	// control flag; every method takes its normal path while it is 0
	public static int flagState;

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
		String os = System.getProperty(decodeString(""));
		if ((os != null) && (os.startsWith(decodeString("")))) {
			return true;
		}
		return false;
	}

	// true as soon as a view's tag differs from the given one
	public static boolean checkViewTag(String viewTag)
	{
		int i1 = flagState;
		ZoomBox zb = workspace.document.currentView;
		Object[] v = (Object[]) getViewArray();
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
		Object[] v = (Object[]) getViewArray();
		for (int i = 0; i < v.length; i++) {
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
		removeTheseFiles(object, ImageExporter.getProjectDir() + "" + project + "" + object + "");
		removeTheseFiles(project + "" + object, decodeString("") + project + "" + project + "" + object);
	}

	public static void valueEdited() {
		confirmExit = false;
		flagZ = false;
		setAllViewsSavedToTmpStatus(false);
	}

	public static String getNewestTelmeNix()
	{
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
		int lowest = Integer.MAX_VALUE;
		int accumulate = 0;
		if (salad.size() > 0) {
			accumulate = Integer.valueOf((String) salad.firstElement()).intValue();
			for (int i = 0; i < salad.size(); i++) {
				int value = Integer.valueOf((String) salad.get(i)).intValue();
				if (value >= accumulate) {
					lowest = value;
				}
			}
		}
		return lowest;
	}

	private static boolean isAllDigits(String name)
	{
		int i1 = flagState;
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
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// XOR-decodes an obfuscated literal with a five-character rotating key
	private static String decodeString(String modifiedString) {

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
