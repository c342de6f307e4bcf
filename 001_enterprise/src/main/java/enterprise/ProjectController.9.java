package enterprise;

import enterprise.dbase.Database;
import enterprise.gui.DefaultValuesDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.RegistrationDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers2.LicenseManager;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;
import java.io.File;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class ProjectController
{
  public static int[] chainFlags = null;
  public static boolean busy = false;
  public static boolean ready = false;
  public static final String EMPTY = "";
  
  public static boolean initialized2;
  public static LicenseManager licenseInfo;
  
  private static final int ACTION_UP = 1;
  private static int abc = 0;
  
  public static boolean enabled;
  public static boolean busy2;
  public static boolean exitRequested;
  private static final String emptyText = "";
  public static PropertyStore currentImageInfo;
  public static boolean flagZ;
  public static boolean confirmExit;
  
  public static ZoomPanel2 workspace;
  public static MainFrame mainFrame;
  public static Database database;
  private static JProgressBar progressBar;
  public static TableConfigHandler configManager;
  public static ZoomSettings currentProject;
  public static String projectName;
  
  public static void editDefaultMouseValues()
  {
    if (currentProject == null)
      return;
    new DefaultValuesDialog(mainFrame, decodeString(""), true).show();
  }
  
  public static void setDefaultMouseValues(String cur, String last, String pager)
  {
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
    Object[] views = getViewArray();
    
    for (int k = 0; k < views.length; k++) {
      ((ZoomBox)views[k]).dirty = original;
    }
  }
  

  public static boolean exitSystem()
  {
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
  
  private static LoadableImage imageCache = null;
  public static LoadableImage demoImage;
  
  static Class helperClass;
  public static void initDemoImage()
  {
    try {
      LoadableImage lim = ImageExporter.fetchImage((helperClass == null ? (helperClass = loadClass(decodeString(""))) : helperClass).getResource(decodeString("")));
      
      demoImage = lim;
    }
    catch (Exception ex) {
      ZoomUtils.debug(ex.getMessage(), decodeString(""));
      ex.printStackTrace();
    }
  }
  

  public static int flagState = 0;
  
  private static boolean anyFreeZoomActive()
  {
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
    String s = p.getProperty(decodeString(""));
    if (s == null)
    {
      new RegistrationDialog(new JFrame(), true, false).show();
      return false;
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
    return (edition & 0x1) != 0;
  }
  
  public static int checkEdition(Properties p)
  {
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
        
        x = x + w >= pageWidth - 4.0F ? pageWidth - w - 5.0F : x;
        y = y + h >= pageHeight - 4.0F ? pageHeight - h - 5.0F : y;
        
        ZoomBox freeView = new ZoomBox(x, y, w, h, 0.0D);
        freeView.widthMode = 0; freeView.heightMode = 0;
        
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
    if (isImageFreeZoomed(node)) {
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
    mainFrame.getMenuPanel().freeZoomItem.setState(true);
  }
  

  public static void removeFreeZoom()
  {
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
    
    mainFrame.getMenuPanel().freeZoomItem.setState(false);
  }
  
  public static void setEnabledVidStart() {
    MainFrame.zoomPanel.setEnabled(false);
  }
}
