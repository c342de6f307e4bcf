package enterprise;
import enterprise.gui.MainFrame;
import enterprise.gui.ZoomPanel2;
import enterprise.gui.ArrowButton;
import enterprise.gui.FtpSettingsDialog;
import enterprise.gui.OptionDialog;
import enterprise.gui.SearchFilterDialog;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers.TagTableModel;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.Tag;
import enterprise.images.LoadableImage;
import enterprise.handlers2.LicenseManager;
import enterprise.dbase.Database;
import java.awt.Cursor;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProjectController {
    private static LoadableImage currentImage = null;
    public static boolean loadingExisting = false;
    public static String baseTitle = decodeString("");
    public static int flagState;
    public static boolean enabled;
    public static int[] chainFlags = null;
    private static int countLimit;
    private static final int ACTION_UP = 1;
    public static boolean exitRequested;
    private static final String emptyText = "";
    public static boolean ready;
    public static boolean projectClosed;
    public static PropertyStore currentImageInfo;
    public static String projectName;
	public static boolean confirmExit;
    public static String projectPath;
    public static ZoomPanel2 workspace;
    public static MainFrame mainFrame;
    public static Database database;
	public static boolean createdNew;
	public static boolean directoryCreated;
	private static JProgressBar progressBar;
    private static ArrowButton[] arrowButtons;
    public static TableConfigHandler tableConfig;
    private static NavNode currentNode;
    public static ZoomSettings currentProject;
    private static ProjectController instance;    
    public static boolean autoSync;
    public static String backupPath;
    public static LicenseManager licenseManager;
        
        public static void doFetch() {
            Object[] objectTagArray = TagTableModel.getObjectNames();
            Object[] objectTagHash = TagTableModel.objectTagHash.entrySet().toArray();
           
            Object[] imageTagArray = TagTableModel.getImageNames();
            Object[] imageTagHash = TagTableModel.imageTagHash.entrySet().toArray();
            
            Object[] viewTagArray = TagTableModel.getViewNames();
            Object[] viewTagHash = TagTableModel.viewTagHash.entrySet().toArray();
            
            SearchFilterDialog d = new SearchFilterDialog(objectTagArray, objectTagHash, imageTagArray, imageTagHash, viewTagArray, viewTagHash, ImageExporter.getRegProps(), mainFrame, decodeString(""), true);
            d.show();
        }
        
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
            FtpSettingsDialog dialog = new FtpSettingsDialog(mainFrame, decodeString(""), true);
            dialog.show();            
        }
        
	public static Object[] getImageArray() {
		Vector result = new Vector();
		if (currentProject != null) {
			currentProject.view.addImage(result);
			return result.toArray();
		}
		return null;
        }	
			
        public static boolean isObjectTag(String pTag) {
            return tableConfig.isObjectTag(pTag);
        }
        
        public static boolean isImageTag(String pTag) {
            return tableConfig.isImageTag(pTag);
        }
        
        public static boolean isViewTag(String pTag) {
            return tableConfig.isViewTag(pTag);
        }

        public static void addUserObjectRow(String pDescription, String pTag, String pLinkName) {
            tableConfig.addUserObjectRow(pDescription, pTag, pLinkName);
            tableConfig.updateObjectTableDefinition();
        }
                
        public static void addUserImageRow(String pDescription, String pTag, String pLinkName) {
            tableConfig.addUserImageRow(pDescription, pTag, pLinkName);
            tableConfig.updateImageTableDefinition();
        }
        
        public static void addUserViewRow(String pDescription, String pTag, String pLinkName) {
            tableConfig.addUserViewRow(pDescription, pTag, pLinkName);
            tableConfig.updateViewTableDefinition();
        }
		
        public static void removeUserObjectRow(String pDescription) {
            tableConfig.removeUserObjectRow(pDescription);
            tableConfig.updateObjectTableDefinition();
            TagTableModel.tobject.remove(pDescription);
        }

        public static void removeUserImageRow(String pDescription) {
            tableConfig.removeUserImageRow(pDescription);
            tableConfig.updateImageTableDefinition();
        }
        
        public static void removeUserViewRow(String pDescription) {
            tableConfig.removeUserViewRow(pDescription);
            tableConfig.updateViewTableDefinition();
        }
        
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
            
            buff=decodeString("")+String.valueOf((int)(pView.originX * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.originY * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.width * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            buff=decodeString("")+String.valueOf((int)(pView.height * ratio * 100)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            double angle=0;
            if(flag==0&&pView.angle<0)
                angle=pView.angle+360;
            else
                angle=pView.angle;
            
            
            buff=decodeString("")+String.valueOf((int)(angle*1000)).trim();
            restring = restring + buff.substring(buff.length()-6,buff.length());
            
            seed=(byte)((System.currentTimeMillis() + pView.getViewNum() & 7) + 97);
            buff=String.valueOf(pView.getViewNum()*16807*7&0xFFF).trim();
            restring = restring + buff;
            b=new byte[restring.length()];
            key=0xFFFF-checkKey();
            // key stream derived from the seed
            for(int i=0;i<restring.length();i++){
                int next=(int)(2891336453L*key)+seed;
                key=(next&0xFFFF)<<16|(next>>16);
                if (flag != 0)
                    break;
                b[i]=(byte)(key&0xF);
            }
            result=(flag==0||restring.length()==0)?new byte[restring.length()]:b;
            for(int i=1;i<restring.length();i++){
                result[i]=(byte)(97+(b[i]+restring.charAt(i-1)&0xF));
                if (flag != 0)
                    break;
            }
            if (flag == 0)
                result[0]=seed;
            pView.viewTag=new StringBuffer(String.valueOf(new String(result,0,restring.length()))).toString();
        }
        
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
        
        public static void setImageValues(HashMap pValues) {
            HashMap $;
            $ = workspace.document.getValues();
            $.putAll(pValues);
            workspace.document.putValues($);
            return;
        }
        
        public static void setViewValues(HashMap pValues) {
            HashMap $;
            $ = workspace.document.tooltip.getValues();
            $.putAll(pValues);
            workspace.document.tooltip.putValues($);
            return;
        }
        
        public static String getTag(String targetTag, int pColumn) {
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getObjectTag(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getImageTag(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getViewTag(pColumn);
            }
            return emptyText;
        }
        
        public static String getType(String targetTag, int pColumn) {
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getObjectType(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getImageType(pColumn);
            }
            if (targetTag.equalsIgnoreCase(decodeString(""))) {
                return tableConfig.getViewType(pColumn);
            }
            return emptyText;
        }	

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
		if (!exitRequested)
			return;
		Object[] allViews = getViewArray();
		for (int i = 0; i < allViews.length; i++) {
			ZoomBox view = (ZoomBox) allViews[i];
			view.putValues(view.getValues());
			createViewValues(view,(float)currentProject.width / view.document.maxSize.width);
			if (flagState != 0)
				break;
		}
	}



    public static synchronized ProjectController getInstance() {
        return instance;
    }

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
                ImageExporter.jpegQuality = 0.75f;
                autoSync = false;
                removeFreeZoom();
                $ = true;
            }
            return $;
        }
	
	
	public static boolean openOrNewProject() {
        int $;
            if (currentProject == null) {
                return true;
            }
        database.forgetDatabaseSettings();
		if(!confirmExit)
        {
			new OptionDialog();
			$ = OptionDialog.display(mainFrame, decodeString(""), 14);
			if ($ == 4) {
				exitRequested = true;
				progressBar.setString(decodeString(""));
				save(false, true);
				return true;
			}
			if ($ == 8) {
				ImageExporter.cleanUpDir(ImageExporter.getTmpDir(), true);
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

        public static boolean closeProject() {
            int $;
            if (currentProject == null) {
                return true;
            }
            if(confirmExit)
                return resetWorkspace();
            
            new OptionDialog();
            $ = OptionDialog.display(mainFrame, decodeString(""),14);
            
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

        public static Vector getViews(NavNode pImage, Vector pViews) {
		
			getNumberOfViews(pImage);
			return collectViews(pImage, pImage.anchor, pViews);
        }
      }
