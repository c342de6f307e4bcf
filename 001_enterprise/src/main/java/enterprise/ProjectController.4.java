package enterprise;
import enterprise.gui.AboutDialog;
import enterprise.gui.ArrowButton;
import enterprise.gui.DataPanel;
import enterprise.gui.MainFrame;
import enterprise.gui.OptionDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.TableConfigHandler;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomSettings;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class ProjectController {
	public static int[] chainFlags = null;
	private static LoadableImage imageCache = null;

	public static boolean busy = false;
	public static boolean ready = false;
	public static boolean loading2 = false;

	public static final String EMPTY = "";

	
	public static boolean chaining;
	private static final int ACTION_UP = 1;
	private static final int ACTION_DOWN = 2;

	

	private static final int FLAG_BORDER = 16;
	public static boolean busy2 = false;
	public static Properties settings = null;
	public static boolean confirmExit;
	public static DataPanel tableUpdater = null;
	public static ZoomPanel2 workspace = null;
	public static MainFrame mainFrame = null;
	private static ArrowButton[] arrowButtons = null;
	public static TableConfigHandler configManager = null;
	public static ZoomSettings currentProject = null;
	public static String currentPath;
	public static int flagState = 0;
	static Class resourceClass;

	/**
	 * Sets the default icons in the overview area.
	 */
	public static void setDefaultIcons() {
		for (int i = 0; i < arrowButtons.length; ++i) {
			arrowButtons[i].hasImage = false;
			arrowButtons[i].setBorder(null);
			final ImageIcon icon = new ImageIcon((ProjectController.resourceClass == null ? (ProjectController.resourceClass = ProjectController
					.loadClass(ProjectController.decodeString(""))) : ProjectController.resourceClass)
					.getResource(ProjectController
							.decodeString("")));
			arrowButtons[i].setIcon(icon);
			arrowButtons[i]
					.setIconText(ProjectController.EMPTY, arrowButtons[i].iconTextStyle);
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

	public static void checkForAndCreateChains() {
		final Object[] imgs = getImageArray();
		final Vector key = new Vector();

		// Horisontally
		for (int i = 0; i < imgs.length; ++i) {
			boolean closed = false;
			NavNode n4a = (NavNode) imgs[i];
			final NavNode origen = n4a;
			boolean goRight = true;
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
			boolean closed = false;
			NavNode n4a = (NavNode) imgs[i];
			final NavNode origen = n4a;
			boolean goRight = true;
			while (!closed) {
				if (!goRight)
					break;
				if (n4a.below == null)
					goRight = false;
				else
					key.addElement(n4a.below);
				if (n4a.verticalChained)
					goRight = false;
				if (n4a.below == origen)
					closed = true;
				else if (goRight)
					n4a = n4a.below;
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
	 * @param m4
	 *            A node in the chain to remove.
	 * @param directionFirst
	 *            0 to break the chain on the right side, 2 to break it on the
	 *            left side.
	 * @return True if successful.
	 */
	public static boolean unchainHorisontal(final NavNode m4,
			int directionFirst) {
		if (directionFirst == 0) {
			if (m4.horizontalChained) {
				if (m4.right == null) // There is no right
					return false;
				m4.right.right.left = null;
				m4.right.right = null;
			}
		} else if (directionFirst == ACTION_DOWN && m4.horizontalChained) {
			if (m4.left == null) // There is no left
				return false;
			m4.left.left.right = null;
			m4.left.left = null;
		}

		NavNode n4L = m4;
		NavNode z4 = m4;

		// Removes the chain-flags on the nodes participating on the link.
		m4.horizontalChained = false;
		while (n4L.left != null)
			(n4L = n4L.left).horizontalChained = false;
		while (z4.right != null)
			(z4 = z4.right).horizontalChained = false;

		return true;
	}

	/**
	 * Make a horizontal chain.
	 * 
	 * @param m4
	 *            A node selected for chaining.
	 * @return True if the nodes are flagged as chained.
	 */
	public static boolean chainHorisontal(final NavNode m4) {
		int sumat = 0;
		if (!m4.hasHorisontalLink())
			return false;
		final Vector tmp = new Vector();
		tmp.add(m4);
		NavNode n4r = m4;
		NavNode n4l = m4;
		while (n4r.right != null) {
			if (n4r.right == m4)
				return false;
			if (!tmp.contains(n4r.right)) {
				tmp.add(n4r.right);
			}
			n4r = n4r.right;
		}
		while (n4l.left != null) {
			if (n4l.left == m4)
				return false;
			if (!tmp.contains(n4l.left)) {
				tmp.add(n4l.left);
			}
			n4l = n4l.left;
		}

		// The ends are only linked when they differ.
		if (!n4r.imageKey.equals(n4l.imageKey)) {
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
	 * @param m4
	 *            A node in the chain to remove.
	 * @param directionFirst
	 *            1 to break the chain below, 3 to break it above.
	 * @return True if successful.
	 */
	public static boolean unchainVertical(final NavNode m4,
			int directionFirst) {
		if (directionFirst == ACTION_UP) {
			if (m4.verticalChained) {
				if (m4.below == null) // There is nothing below
					return false;
				m4.below.below.above = null;
				m4.below.below = null;
			}
		} else if (directionFirst == 3 && m4.verticalChained) {
			if (m4.above == null) // There is nothing above
				return false;
			m4.above.above.below = null;
			m4.above.above = null;
		}

		NavNode n4L = m4;
		NavNode z4 = m4;

		// Removes the chain-flags on the nodes participating on the link.
		m4.verticalChained = false;
		while (n4L.above != null)
			(n4L = n4L.above).verticalChained = false;
		while (z4.below != null)
			(z4 = z4.below).verticalChained = false;

		return true;
	}

	/**
	 * Make a vertical chain.
	 * 
	 * @param m4
	 *            A node selected for chaining.
	 * @return True if the nodes are flagged as chained.
	 */
	public static boolean chainVertical(final NavNode m4) {
		int sumat = 0;
		if (!m4.hasVerticalLink())
			return false;
		final Vector tmp = new Vector();
		tmp.add(m4);
		NavNode n4r = m4;
		NavNode n4l = m4;
		while (n4r.below != null) {
			if (n4r.below == m4)
				return false;
			if (!tmp.contains(n4r.below)) {
				tmp.add(n4r.below);
			}
			n4r = n4r.below;
		}
		while (n4l.above != null) {
			if (n4l.above == m4)
				return false;
			if (!tmp.contains(n4l.above)) {
				tmp.add(n4l.above);
			}
			n4l = n4l.above;
		}

		// The ends are only linked when they differ.
		if (!n4r.imageKey.equals(n4l.imageKey)) {
			n4r.below = n4l;
			n4l.above = n4r;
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
				.workspace.selectedNode;
		if (action == 0
				|| action == ACTION_DOWN) {
			if (opt.horizontalChained) { //If horizontal chain
				ProjectController.unchainHorisontal(opt, action);
			} else {
				ProjectController.chainHorisontal(opt);
			}
		}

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
				final OptionDialog om = new OptionDialog();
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

		ProjectController.updateThumbnails(ProjectController.arrowButtons);
		ProjectController.workspace.changed = true;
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
		final OptionDialog tw = new OptionDialog();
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
		final OptionDialog tw = new OptionDialog();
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
		final OptionDialog tw = new OptionDialog();
		n = tw.display(ProjectController.mainFrame, msg, options,
				title);
		return n;
	}

	/**
	 * Displays the about window.
	 */
	public static void about() {
		final AboutDialog bd = new AboutDialog(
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
		final JFileChooser fc = new JFileChooser(
				new File(ProjectController.decodeString("")).getAbsolutePath());
		fc.setFileSelectionMode(0);
		fc.setPreferredSize(new Dimension(550, 309));
		fc.setControlButtonsAreShown(true);
		fc.setFileHidingEnabled(false);
		fc.setDialogTitle(ProjectController.decodeString(""));
		final int rtv = fc.showDialog(ProjectController.mainFrame,
				ProjectController
						.decodeString(""));
		if (rtv == 0) {
			ProjectController.currentPath = fc.getSelectedFile()
					.getAbsolutePath();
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

			ProjectController.settings
					.setProperty(ProjectController
							.decodeString(""),
							ProjectController.currentPath.replace('\\', '/'));
		}
		ProjectController.storeSnapshotConfig();
	}

}
