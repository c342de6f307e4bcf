package enterprise;

import enterprise.gui.ArrowButton;
import enterprise.gui.DataPanel;
import enterprise.gui.MainFrame;
import enterprise.gui.OptionDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.ImageExporter;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomSettings;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JProgressBar;

public class ProjectController {

	private static LoadableImage imageCache = null;
	
	public static boolean busy = false; 
	public static boolean ready = false;
	public static boolean loading2 = false;
	
	public static final String EMPTY = "";
	
	public static boolean chaining = false;

	public static LicenseManager licenseInfo;

	private static final int ACTION_UP = 1;

	private static final int ACTION_DOWN = 2;

	private static final int FLAG_BORDER = 16;
	
	public static boolean enabled = false;
	
	public static Properties settings;
	
	public static DataPanel tableUpdater;
	
	//Main workspace
	public static ZoomPanel2 workspace;
	
	//UI frame
	public static MainFrame mainFrame;
	
	//Status bar progress
	private static JProgressBar progressBar;

	//Button set
	private static ArrowButton[] arrowButtons;
	
	//Current project
	public static ZoomSettings currentProject;

	//Border for buttons
	public static final Color defaultBorder;
	
	static Class resourceClass;
		
	public static int flagState;
	
	// Directions 4 to 7 select the top, right, bottom and left neighbour
	private static NavNode findNeighbor(NavNode value, int direction) {
		switch (direction) {
			case 4:
				if (value.top != null) {
					if (value.right == null && value.left == null) {
						ImageExporter.entries.remove(value.note);
						return value.top;
					}
					if ((value.right != null && value.left != null)
							|| (value.right != null && value.top != null)
							|| (value.left != null && value.top != null)) {
						if (OptionDialog.display(mainFrame, decode(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.right != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				if (value.left != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				ImageExporter.entries.remove(value.note);
				value.resetAll();
				return null;
			case 5:
				if (value.right != null) {
					if (value.top == null && value.bottom == null) {
						ImageExporter.entries.remove(value.note);
						return value.right;
					}
					if ((value.top != null && value.bottom != null)
							|| (value.top != null && value.right != null)
							|| (value.bottom != null && value.right != null)) {
						if (OptionDialog.display(mainFrame, decode(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.bottom != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				if (value.top != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				ImageExporter.entries.remove(value.note);
				value.resetAll();
				return null;
			case 6:
				if (value.bottom != null) {
					if (value.right == null && value.left == null) {
						ImageExporter.entries.remove(value.note);
						return value.bottom;
					}
					if ((value.right != null && value.left != null)
							|| (value.right != null && value.top != null)
							|| (value.left != null && value.top != null)) {
						if (OptionDialog.display(mainFrame, decode(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.right != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				if (value.left != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				ImageExporter.entries.remove(value.note);
				value.resetAll();
				return null;
			case 7:
				if (value.left != null) {
					if (value.top == null && value.bottom == null) {
						ImageExporter.entries.remove(value.note);
						return value.left;
					}
					if ((value.top != null && value.bottom != null)
							|| (value.top != null && value.right != null)
							|| (value.bottom != null && value.right != null)) {
						if (OptionDialog.display(mainFrame, decode(""), 8) == 8) {
							return null;
						}
					}
					return null;
				}
				if (value.bottom != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				if (value.top != null) {
					OptionDialog.display(mainFrame, decode(""), 1);
					return null;
				}
				ImageExporter.entries.remove(value.note);
				value.resetAll();
				return null;
			default:
				return null;
		}
	}
	
	// Actions 0 to 3 move to the top, right, bottom and left neighbour
	public static void moveImage(int action) {
		workspace.document.image = null;
		System.runFinalization();
		System.gc();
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
			default:
				break;
	    }
		updateThumbnails(arrowButtons);
    	workspace.needsRelayout = true;
    	tableUpdater.updateTables();
	}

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

	private static void updateThumbnails(ArrowButton[] buttons) {
		if (workspace.document.top != null) {
			if (workspace.document.top.locked) {
				buttons[0].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[0].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.top.value, buttons[0]);
			buttons[0].setIconText(workspace.document.top.url, buttons[0].iconFont);
			buttons[0].iconSet = true;
			buttons[0].updateMenuChangeImage(true);
			buttons[0].setBackground(Color.white);
		}
		else {
			buttons[0].setBorder(null);
			buttons[0].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass)
					.getResource(decode(""))));
			buttons[0].setIconText(EMPTY, buttons[0].iconFont);
			buttons[0].iconSet = false;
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
			buttons[1].setIconText(workspace.document.right.url, buttons[1].iconFont);
			buttons[1].iconSet = true;
			buttons[1].updateMenuChangeImage(true);
			buttons[1].setBackground(Color.white);
		}
		else {
			buttons[1].setBorder(null);
			buttons[1].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass)
					.getResource(decode(""))));
			buttons[1].setIconText(EMPTY, buttons[1].iconFont);
			buttons[1].iconSet = false;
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
			buttons[2].setIconText(workspace.document.bottom.url, buttons[2].iconFont);
			buttons[2].iconSet = true;
			buttons[2].updateMenuChangeImage(true);
			buttons[2].setBackground(Color.white);
		}
		else {
			buttons[2].setBorder(null);
			buttons[2].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass)
					.getResource(decode(""))));
			buttons[2].setIconText(EMPTY, buttons[2].iconFont);
			buttons[2].iconSet = false;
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
			buttons[3].setIconText(workspace.document.left.url, buttons[3].iconFont);
			buttons[3].iconSet = true;
			buttons[3].updateMenuChangeImage(true);
			buttons[3].setBackground(Color.white);
		}
		else {
			buttons[3].setBorder(null);
			buttons[3].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass)
					.getResource(decode(""))));
			buttons[3].setIconText(EMPTY, buttons[3].iconFont);
			buttons[3].iconSet = false;
			buttons[3].updateMenuChangeImage(false);
			buttons[3].setBackground(Color.white);
		}
		if (workspace.document != null && buttons.length > 3) {
			if (workspace.document.locked) {
				buttons[4].setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
			}
			else {
				buttons[4].setBorder(BorderFactory.createLineBorder(defaultBorder, 2));
			}
			loadIcon(workspace.document.value, buttons[4]);
			buttons[4].setIconText(workspace.document.url, buttons[4].iconFont);
			buttons[4].iconSet = true;
			buttons[4].updateMenuChangeImage(true);
			buttons[4].setBackground(Color.white);
		}
		if (workspace.document == null && buttons.length > 3) {
			buttons[4].iconSet = false;
			buttons[4].setBorder(null);
			buttons[4].setIcon(new ImageIcon(
				((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass)
					.getResource(decode(""))));
			buttons[4].setIconText(EMPTY, buttons[4].iconFont);
			buttons[4].updateMenuChangeImage(false);
			buttons[4].setBackground(Color.white);
		}
	}
	
}
