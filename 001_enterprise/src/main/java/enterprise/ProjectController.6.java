package enterprise;

import enterprise.dbase.Database;
import enterprise.gui.ArrowButton;
import enterprise.gui.DataPanel;
import enterprise.gui.FileChooserDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.NewProjectDialog;
import enterprise.gui.OptionDialog;
import enterprise.gui.WorkspacePanel;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers.TagCatalog;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.telmenix.HtmlParameters;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProjectController
{

    public static int[] chainFlags = null;

    private static LoadableImage imageCache = null;
    public static boolean busy = false;
    public static boolean ready = false;

    public static boolean loading2 = false;

    public static final String EMPTY = "";
        public static boolean chaining = false;

    public static boolean closing = false;

    private static int countLimit;

    public static LicenseManager licenseInfo;

    private static final int ACTION_UP = 0x1;
    private static final int ACTION_DOWN = 0x2;
    private static final int FLAG_BORDER = 0x10;
    public static boolean enabled;
    public static boolean busy2;

    public static boolean exitRequested = false;
    private static final String emptyText = "";

    public static Properties properties;
    public static boolean confirmExit;
    public static boolean flagZ;
    public static DataPanel tableUpdater;
    public static WorkspacePanel workspace;
    public static MainFrame mainFrame;
    public static Database database;
    private static JProgressBar progressBar;
    private static ArrowButton[] arrowButtons;
    public static TableConfigHandler configManager;
    public static ZoomSettings currentProject;
    public static String projectName;
    public static String projectMode;
    public static HashMap valueMap;
    public static boolean autoSync;
    public static int flagState;

	//-----------------------------------------------------------------
        
    private static Vector collectViews(NavNode document, ZoomBox view, Vector allViews)
    {
    	int localFlags = flagState;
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

    
    public static void getNumberOfViews(NavNode document) 
    {
        countViews(document, document.anchor, 0);
    }

    
	//-----------------------------------------------------------------

    private static int countViews(NavNode document, ZoomBox aView, int n)
    {
    	int localFlags = flagState;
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
		ProjectController.workspace.document = ProjectController.currentProject.view;
		updateThumbnails(arrowButtons);
	}

	//-----------------------------------------------------------------

	public static void setAsTopImage (NavNode image) {
		ProjectController.currentProject.view.locked = false;
		image.locked = true;
		ProjectController.currentProject.view = image;
		updateThumbnails(arrowButtons);
	}

	//-----------------------------------------------------------------

	public static int saveData()
	{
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

        if (metadataCount >= countLimit)
		{
			boolean exists = ExportManager.existsInDatabase();
			if (localFlags == 0)
			{
				if (!exists && countLimit != -1)
				{
					new OptionDialog();
					OptionDialog.display(ProjectController.mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString (""))))).append(countLimit).append(decodeString (""))))); 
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
						if (countLimit != -1)
						{
							new OptionDialog();
							OptionDialog.display(ProjectController.mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString (""))))).append(metadataCount).append(decodeString ("")).append(countLimit).append(decodeString (""))))); 
						}
					}
				}
				return metadataCount;
			}
			else
			{
				new OptionDialog();
				saved = OptionDialog.display(ProjectController.mainFrame, decodeString(""), 12); 
			}
		}
        if (localFlags != 0)
            return saved;
        if (saved == 4)
		    {
			    createTables();
			    saveData();
		    }
        return metadataCount;
       
    }

    public static int numberOfImages() {
        if (ProjectController.currentProject == null)
            return 0;
        return getImageArray().length;
    }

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
		NavNode image = getImageAt(buttonPos);
		if (image.locked)
		{
			new OptionDialog();
			OptionDialog.display(mainFrame, decodeString(""), 1);
			return;
		}

		new OptionDialog();
		int option = OptionDialog.display(mainFrame, String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(decodeString(""))))).append(image.url).append(""))), 12); 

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

		String ext = imageName.substring(imageName.lastIndexOf(""), imageName.length());
		SwingUtilities.updateComponentTreeUI(mainFrame);

		if (!(ext.equalsIgnoreCase(decodeString("")) || ext.equalsIgnoreCase(decodeString (""))))	    
			return;

		if (!fc.getSelectedFile().isFile())
			return;
		
		if (ImageExporter.loadedUrls.contains(String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectMode).append("").append(decodeString("")).append(imageName)))))
		{
			new OptionDialog();
			OptionDialog.display(mainFrame, String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(imageName).append(decodeString("")).append(""))), 1);
			return;
		}

		ImageExporter.copyAndScaleImage( String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectMode).append("").append(decodeString("")))),
										 String.valueOf(String.valueOf(filePath)).concat(String.valueOf(String.valueOf(imageName))) );

		String url = String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(projectName).append("").append(projectMode).append("").append(decodeString("")).append(imageName)));
		NavNode newImage = null;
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
		ImageExporter.loadImage(newImage, url, imageName, currentProject.view.size);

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
				return (String)ProjectController.configManager.userObjects.valueKey.elementAt(ProjectController.configManager.userObjects.nameKey.indexOf(key));
                            }

                            else
                            {
			if (tableName.equals(TableConfigHandler.defaultNote))
			{
				return (String)ProjectController.configManager.userImages.valueKey.elementAt(ProjectController.configManager.userImages.nameKey.indexOf(key));
			}
			else
			{
				if (tableName.equals(TableConfigHandler.currentProject))
				{
					return (String)ProjectController.configManager.userViews.valueKey.elementAt(ProjectController.configManager.userViews.nameKey.indexOf(key));
				}
			}}}}
		}
		return "";
	}

	//-----------------------------------------------------------------

	public static void newTop()
	{
		if (!openOrNewProject())
			return;

		NewProjectDialog dlg = new NewProjectDialog(mainFrame, decodeString (""), true, ImageExporter.getWorkspaceDirs()); 
        
		if (ProjectController.currentProject != null)
            dlg.setInProjectBox(ProjectController.currentProject.pattern);

        dlg.show();
        updateTables();
        ImageExporter.fallbackFlag = false;
        
	}

	//-----------------------------------------------------------------

	public static String outputDir () 
	{
                String pattern = "";
                String mode = "";
                pattern = currentProject.pattern;
 		mode = currentProject.mode;
                pattern = pattern.replace(' ', '_');
                mode = mode.replace(' ', '_');
		return (pattern + "" + pattern + "" + mode + "");
	}   

}
