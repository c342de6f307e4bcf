package enterprise;

import enterprise.gui.MainFrame;
import enterprise.gui.MessageDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.Tag;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProjectController {
    public static int[] indexArray = null;
    private static LoadableImage loadedImage = null;
    public static String baseTitle = decodeString("");
    public static boolean busy = false;
    public static final String blankText = "";
    public static boolean chaining;
    public static boolean closing;
    public static boolean optionEnabled;
    public static boolean exitRequested;
    private static final String emptyText = "";
    public static final char[] emptyChars;
    public static Properties settings;
    public static PropertyStore currentImageInfo;
    public static boolean flagZ, confirmExit;
    private static boolean initialized;
    public static ZoomPanel2 workspace;
    public static MainFrame mainFrame;
    private static JProgressBar progressBar;
    public static TableConfigHandler configManager;
    public static ZoomSettings currentProject;
    public static String currentPath;
    public static boolean autoSync;
    public static int flagState;

    private static String buildProjectPrefix() {
        String patternPart = "";
        String modePart = "";
        if (currentProject.pattern != null) patternPart = currentProject.pattern.replace(' ', '_');
        if (currentProject.mode != null) modePart = currentProject.mode.replace(' ', '_');
        if (patternPart.equals("") && modePart.equals(""))
            return "";
        return patternPart + "" + modePart + " ";
    }

    public static void resize() {
        workspace.setWorkingSize(workspace.getWidth(), false);
    }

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
        exitRequested = true;
        updateAllViews();
        exportManager.updateOutputPars();
        ExportManager.setTmp(true);
        boolean flag1 = flagZ;
        if (flagState == 0 && !flag1) save(true, true);
        
        JFileChooser jfc = new JFileChooser(settings.getProperty(decodeString(""), emptyText));

        int dialogReturnValue = jfc.showDialog(mainFrame, decodeString(""));
        if (flagState == 0) {
            if (dialogReturnValue == JFileChooser.APPROVE_OPTION) {
                String baseName = jfc.getSelectedFile().getName();
                String fileName;
                // strip a known extension from the chosen name, or append the default one
                boolean flag2 = baseName.endsWith(decodeString(""));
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
                String dirPath = jfc.getSelectedFile().getParentFile().getPath() + "";
                String configName = baseName + decodeString("");
                File file = new File(dirPath + fileName);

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

    private static boolean saveWithImages(boolean flag1) {
        ExportManager.getInstance();
        ExportManager.setTmp(true);
        updateAllViews();
        flagZ = true;
        if (flag1) return saveAllImages();
        return saveImage(workspace.document);
    }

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

    public static boolean checkExistence(String prjName, String targetName) {
        Object array[] = getObjectList(prjName);
        for (int ind = -1; ind++ < array.length - 1; ) {
            boolean flag = ((String) array[ind]).equalsIgnoreCase(targetName);
            if (flagState != 0 || flagState == 0 && flag) return flag;
        }
        return false;
    }

    public static Object[] getProjectList() {
        File prjDB = new File(ImageExporter.getFileDBDir());
        Vector dirs = new Vector();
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
                        if (current.isDirectory())
                            dirs.add(files[ind].getName());
                    } else dirs.add(current.getName());
                } while (flagState == 0);
            }
            array = dirs.toArray();
        }
        return array;
    }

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

    public static String[] getAllTags() {
        Vector keys = new Vector();
        Vector vals = new Vector();
        keys.addAll(configManager.defaultViewTable.names);
        keys.addAll(configManager.defaultImageTable.names);
        keys.addAll(configManager.defaultObjectTable.names);
        keys.addAll(configManager.userViews.names);
        keys.addAll(configManager.userImages.names);
        keys.addAll(configManager.userObjects.names);
        vals.addAll(configManager.defaultViewTable.values);
        vals.addAll(configManager.defaultImageTable.values);
        vals.addAll(configManager.defaultObjectTable.values);
        vals.addAll(configManager.userViews.values);
        vals.addAll(configManager.userImages.values);
        vals.addAll(configManager.userObjects.values);
        String allTags[] = new String[keys.size()];
        for (int i = -1; i++ < keys.size() - 1; ) {
            if (flagState != 0) return allTags;
            allTags[i] = ((String) keys.elementAt(i)) + "" + decodeString("") +
                    ((String) vals.elementAt(i)) + "";
            if (flagState != 0) break;
        }
        return allTags;
    }

    public static Vector getDefTags() {
        Vector keys = new Vector();
        Vector vals = new Vector();
        Vector allTags = new Vector(getAllTags().length);
        keys.addAll(configManager.defaultViewTable.names);
        keys.addAll(configManager.defaultImageTable.names);
        keys.addAll(configManager.defaultObjectTable.names);
        vals.addAll(configManager.defaultViewTable.values);
        vals.addAll(configManager.defaultImageTable.values);
        vals.addAll(configManager.defaultObjectTable.values);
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

    public static String[] getAllNames() {
        Vector vals = new Vector();
        vals.addAll(configManager.defaultViewTable.values);
        vals.addAll(configManager.defaultImageTable.values);
        vals.addAll(configManager.defaultObjectTable.values);
        String allTags[] = new String[vals.size()];
        for (int i = -1; i++ < vals.size() - 1; ) {
            if (flagState != 0) return allTags;
            allTags[i] = (String) vals.elementAt(i);
            if (flagState != 0) break;
        }
        return allTags;
    }

    public static boolean[] getStatusTags() {
        String names[];
        if (currentProject == null) return null;
        updateAllViews();
        String allTags[] = getAllTags();
        names = new String[allTags.length];
        Vector tagsInTagsList = new Vector();
        boolean statuses[] = new boolean[allTags.length];
        for (int i = -1; i++ < statuses.length - 1; ) {
            names[i] = allTags[i].substring(0, allTags[i].indexOf(""));
            tagsInTagsList.add(i, names[i]);
            statuses[i] = true;
            if (flagState != 0) break;
        }
        Properties propDB = new Properties();
        File tagsDB;
        if (!(tagsDB = new File(decodeString("") + currentProject.pattern + decodeString(""))).exists())
            if (!(tagsDB = new File(decodeString("") + currentProject.pattern + decodeString(""))).exists())
                storeProjProps();
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(decodeString("") + currentProject.pattern + decodeString("")));
            propDB.load(bis);
            bis.close();
        } catch (Exception ex) {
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
}
