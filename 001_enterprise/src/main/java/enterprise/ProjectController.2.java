package enterprise;

import com.borland.jb.util.StringArrayResourceBundle;
import enterprise.gui.MainFrame;
import enterprise.gui.DataPanel;
import enterprise.gui.ZoomPanel2;
import enterprise.gui.ArrowButton;
import enterprise.gui.OptionDialog;
import enterprise.handlers.ImageExporter;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.log.LogManager;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import java.awt.Cursor;
import java.awt.IllegalComponentStateException;
import java.util.Properties;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 *<p>Title: ProjectController</p>
 *<p>Description: A static container class for mutables that have global/controller scope within the application.
 *Access is direct.</p>
 */
public class ProjectController {
    public static int[] chainFlags = null;
    private static LoadableImage imageCache = null;
    public static boolean busy = false;
    public static boolean ready = false;
    public static boolean loading2 = false;
    public static final String EMPTY = "";
    public static boolean chaining;
    public static boolean closing;
    private static int countLimit;
    public static LicenseManager licenseInfo;
    /**
     * Action constants
     */
    final private static int ACTION_UP = 1;
    final private static int ACTION_DOWN = 2;
    public static boolean enabled;
    public static boolean busy2;
    private static final String emptyText = "";
    public static Properties settings;
    /**
     * Characters that are not allowed in a project file name.
     */
    public static final char[] emptyChars;
    public static boolean flagZ;
    public static boolean confirmExit;
    private static boolean initialized;
    public static DataPanel tableUpdater;
    public static ZoomPanel2 workspace;
    public static MainFrame mainFrame;
    private static JProgressBar progressBar;
    private static ArrowButton[] arrowButtons;
    public static String outputPath;
    public static ZoomSettings currentProject;
    public static int counter;
    public static String projectName;
    public static String projectPath;
    /**
     * When set, applyFreeZoom is run on a freshly loaded image.
     */
    public static boolean autoSync;
    public static String lastImagePath;
    public static String backupPath;
    public static int flagState;
    /**
     *Loads an image, copies it into the project folder when needed and links it
     *to the current document in the direction given by type.
     *@param f the full path of the image file
     *@return false if the image could not be loaded
     */
    public static boolean loadImage(String f, int type, String fileType) {
        LogManager.getInstance().error(ProjectController.getInstance(), decodeString("") + f
            + decodeString("") + fileType + decodeString("") + type, null);
        progressBar = mainFrame.progressBar;
        progressBar.setString(decodeString(""));
        progressBar.setMaximum(5);
        progressBar.setValue(1);
        progressBar.paint(progressBar.getGraphics());
        workspace.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        workspace.loading = true;
        ProjectController.flagZ = false;
        ProjectController.confirmExit = false;
        String prefix = EMPTY;
        String folder;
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
        String deeppath = decodeString("") + prefix + "" + folder + "" + decodeString("");
        String path = deeppath + fileType;
        outputPath = deeppath + decodeString("");
        ImageExporter.lastPath = path;
        lastImagePath = path;
        backupPath = deeppath;
        if(flagState==0){
            if (!path.equals(f)){
                ImageExporter.copyAndScaleImage(deeppath, f);
            }
            progressBar.setValue(2);
            progressBar.paint(progressBar.getGraphics());
        }
        NavNode curr = new NavNode();
        NavNode anchor;
        if(flagState==0){
            if (ProjectController.currentProject != null && ProjectController.currentProject.view != null){
                anchor = ImageExporter.loadImage(curr, path, fileType, ProjectController.currentProject.view.template);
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
        String rep = anchor.url + " ";
        if (anchor.bottom != null)
            rep += decodeString("") + anchor.bottom.url + " ";
        if(anchor.top != null)
            rep += decodeString("") + anchor.top.url + " ";
        if(anchor.right != null)
            rep += decodeString("") + anchor.right.url + " ";
        if(anchor.left != null)
            rep += decodeString("") + anchor.left.url + " ";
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
                curr.title = PropertyStore.Settings.getProperty(decodeString(""));
            }
            else {
                if (ProjectController.currentProject.name == null
                   || ProjectController.currentProject.name.equalsIgnoreCase("")
                   || ProjectController.currentProject.name.equalsIgnoreCase(decodeString(""))){
                    saveImage(workspace.document);
                }
                workspace.document.image = null;
                // link the new image beside the current document
                switch(type){
                    case 8:
                        workspace.document.enabled = false;
                        curr.left = workspace.document;
                        curr.enabled = true;
                        workspace.document.right = curr;
                        curr.title = PropertyStore.Settings.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 9:
                        workspace.document.enabled = false;
                        curr.top = workspace.document;
                        curr.enabled = true;
                        workspace.document.bottom = curr;
                        curr.title = PropertyStore.Settings.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 10:
                        workspace.document.enabled = false;
                        curr.right = workspace.document;
                        curr.enabled = true;
                        workspace.document.left = curr;
                        curr.title = PropertyStore.Settings.getProperty(decodeString(""));
                        workspace.document = curr;
                        break;
                    case 11:
                        workspace.document.enabled = false;
                        curr.bottom = workspace.document;
                        curr.enabled = true;
                        workspace.document.top = curr;
                        workspace.document = curr;
                        curr.title = PropertyStore.Settings.getProperty(decodeString(""));
                        break;
                }
            }
        }
        progressBar.setValue(4);
        progressBar.paint(progressBar.getGraphics());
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
        NavNode anchor = getImageAtDeleteButtonNumber(objid);
        if (anchor == null){
            new OptionDialog();
            OptionDialog.display(mainFrame, decodeString(""), 1);
            return;
        }
        if (anchor.locked){
            new OptionDialog();
            OptionDialog.display(mainFrame, decodeString("")
            , 1);
            return;
        }
        new OptionDialog();
        int result = OptionDialog.display(mainFrame, decodeString("") + anchor.url + ""
        , 12);
        if (result == 8)
            return;
        SwingUtilities.updateComponentTreeUI(mainFrame);
        flagZ = false;
        confirmExit = false;
        NavNode d = null;
        switch (objid){
            case 4:
                // right
                NavNode neighbor = null;
                NavNode top = null;
                if (workspace.document.right == null) return;
                if (workspace.document.right.locked) return;
                if (workspace.document.right.enabled){
                    workspace.document.enabled = true;
                }
                d = workspace.document.right;
                ImageExporter.loadedUrls.remove(d.note);
                neighbor = findNeighbor(workspace.document.right, objid);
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
        confirmExit = false;
        flagZ = false;
        initialized = false;
        updateThumbnails(arrowButtons);
    }
}
