package enterprise;
import enterprise.dbase.DatabaseManager;
import enterprise.gui.MainFrame;
import enterprise.gui.DataPanel;
import enterprise.gui.ZoomPanel2;
import enterprise.gui.ArrowButton;
import enterprise.gui.CustomTableDialog;
import enterprise.gui.DefaultValuesDialog2;
import enterprise.gui.OptionDialog;
import enterprise.gui.OpenWorkspaceDialog;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.PropertiesStore;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.log.LogManager;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.Tag;
import enterprise.zoom.ZoomSettings;
import java.awt.Cursor;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.table.TableModel;

/** ProjectController manages the current project, its tables and the workspace views. */
public class ProjectController {
    private static final String emptyText = "";

    public static Properties savedProperties;

    /** The main Zoom interface. */
    public static ZoomPanel2 mainFrame;

    /** The table data interface. */
    public static DataPanel tableUpdater;

    /** The main window. */
    public static MainFrame workspace;

    private static LoadableImage imageCache = null;

    /** Path read from the project settings when a workspace is opened. */
    public static String currentPath;

    /** Stores the toolbar buttons. */
    private static ArrowButton[] arrowButtons;

    /** Handler for the table configurations. */
    public static TableConfigHandler configManager;

    /** Title string for the interface. */
    public static String baseTitle = decodeString("");

    /** Holds information about the current project. */
    public static ZoomSettings currentProject;

    /** Settings of the current project. */
    public static Properties settings;

    /** Values of the current project. */
    public static HashMap tableMap;

    /** Values of the current project's view. */
    public static HashMap imageDefaults;

    /** Values of the tag of the current project's view. */
    public static HashMap projectDefaults;

    public static boolean flagZ;

    public static int flagState;

    private static int countLimit;

    /** The progress bar used while a workspace is loading. */
    private static JProgressBar progressBar;

    private static boolean initialized;

    public static boolean initialized2;

    public static boolean flagU;

    public static boolean confirmExit;

    public static boolean chaining;

    private static final int ACTION_UP = 1;

    public static int[] chainFlags = null;
    public static boolean enabled;
    public static boolean busy;
    private static final int FLAG_BORDER = 0x10;

    public static boolean autoSync;

    public static LicenseManager licenseInfo;

    public static DatabaseManager database;


    /** Resets the view table to its default rows. */
    public static void reloadTables() {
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
        final int i = flagState;
        Enumeration e = p.propertyNames();

        configManager.viewTable = configManager.defaultViewTable.doClone();
        configManager.imageTable = configManager.defaultImageTable.doClone();
        configManager.objectTable = configManager.defaultObjectTable.doClone();
        configManager.updateObjectTableDefinition();
        configManager.updateImageTableDefinition();
        configManager.updateViewTableDefinition();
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

        CustomTableDialog dlg = new CustomTableDialog(workspace, decodeString(""), false, getAllTags(), getStatusTags(), getDefTags());
        dlg.show();
        dlg.okButton.repaint();
        dlg.cancelButton.repaint();
    }


    private static String buildKey(String name, String projMode) {
        return decodeString("") + name + "" + name + "" + projMode;
    }

    /** Loads a workspace and updates the views and tables accordingly. */
    public static boolean openWs(String s, String s1) {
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
                workspace.disableOnStart(false);
            }
            autoSync = autoSync ? true : false;
            ImageExporter.loadedUrls.clear();
            settings.setProperty(decodeString(""), configManager.getConfig(s).getProperty(decodeString("")));
            configManager.getConfig(s);
            currentPath = settings.getProperty(decodeString(""));
            workspace.showZoomPanel();
            mainFrame.setCursor(new Cursor(3));
            workspace.setCursor(new Cursor(3));
            getInstance().currentProject = null;
            mainFrame.document = zoomsettings.view;
            zoomsettings.name = decodeString("");
            getInstance().currentProject = zoomsettings;
            zoomsettings.modified = true;
            mainFrame.document = zoomsettings.view;
            mainFrame.relayout = true;
            updateCurrentImage(false);
            Object aobj[] = getImageArray();
            mainFrame.document = zoomsettings.view;
            mainFrame.relayout = true;
            updateCurrentImage(true);
            int k1 = 0;
            while (true) {
                if (k1 < aobj.length) {
                    ImageExporter.loadedUrls.addElement(decodeString("") + currentProject.pattern + "" + currentProject.mode + "" + decodeString("") + ((NavNode) aobj[k1]).url);
                    progressBar.setMaximum(numberOfImages());
                    progressBar.setValue(k1 + 1);
                    progressBar.setString(decodeString("") + numberOfImages() + decodeString("") + (k1 + 1));
                    progressBar.paint(progressBar.getGraphics());
                    mainFrame.document.image = null;
                    mainFrame.document = (NavNode) aobj[k1];
                    mainFrame.previousSize = mainFrame.document.maxSize;
                    mainFrame.updateDisplay();
                    updateCurrentImage(true);
                    k1++;
                    if (i != 0) {
                        break;
                    }
                    continue;
                }
                checkForAndCreateChains();
                reloadTables();
                break;
            }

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
            mainFrame.document = zoomsettings.view;
            mainFrame.relayout = true;
            updateCurrentImage(false);
            getStatusTags();
            updateAllViews();
            int j = 0;
            do {
                if (j >= 4) {
                    updateThumbnails(arrowButtons);
                    mainFrame.document = currentProject.view;
                    mainFrame.setCursor(new Cursor(0));
                    workspace.setCursor(new Cursor(0));
                    updateTables();
                    workspace.setTitle(baseTitle + "" + buildProjectPrefix() + "");
                    break;
                }
                arrowButtons[j].setImageLoaded();
                j++;
            } while (i == 0);
        } catch (NullPointerException nullpointerexception) {
            LogManager.getInstance().error(getInstance(), nullpointerexception.toString());
            new OptionDialog();
            OptionDialog.display(workspace, decodeString(""), 1);
            EEInit.lockFile.delete();
            return false;
        }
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
        if (!openOrNewProject()) {
            return;
        }
        if (database.isConnected()) {
            database.disconnect(false);
        }

        ImageExporter.fallbackFlag = true;
        OpenWorkspaceDialog dlg = new OpenWorkspaceDialog(workspace, decodeString(""), true, ImageExporter.getWorkspaceDirs());

        dlg.show();
        updateTables();
    }

    /** Loads the icon image from the matching file of the given directory. */
    public static Image loadImageIcon(String s, String s1) {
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
        java.lang.Runtime r = java.lang.Runtime.getRuntime();
        try {
            r.exec(decodeString(""));
        } catch (IOException e) {
            printMessage(decodeString(""));
        }
    }

    /** Stores the properties of the current project. */
    public static void storeProjProps() {
        if (currentProject == null) {
            return;
        }
        PropertiesStore propStore2 = PropertiesStore.getInstance();
        propStore2.storeProperties(settings, currentProject.pattern);
    }

    public static void editDefaultValues() {
        new DefaultValuesDialog2(workspace, decodeString(""), true, configManager).show();
    }

    /** Stores the values of the current project, its view and the view's tag into the project's files. */
    public static void saveDefaultValues() {
        tableMap = currentProject.getValues();
        imageDefaults = currentProject.view.getValues();
        projectDefaults = currentProject.view.viewTag.getValues();    
        savedProperties = new Properties();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        File file1 = new File(decodeString("").concat(String.valueOf(String.valueOf(currentProject.pattern))));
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
            LogManager.getInstance().error(getInstance(), e.toString());  
        }
    }
    

    /** Deletes the contents of the given directory and then the directory itself. */
    public static void removeTheseFiles(String tag, String arg1) {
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
        HashMap map = new HashMap();
        map.putAll(currentProject.defValues());
        map.putAll(currentProject.view.nameText.defValues());
        map.putAll(currentProject.view.defValues());
        return map;
    }    
}
