/*
 * Saves and restores a zoom project and exports its output. saveToFileDB writes settings, image
 * and view value maps into MetaRepository directories, and getTop reads them back. saveData
 * replaces a project's rows in ProjectController.database, and getTopDB reads them back. Both
 * loaders rebuild ZoomSettings, NavNode images and ZoomBox views, link each view to its parent
 * view, and hand the result to bundleValues. sendFTP and the saveImage variants write or upload
 * output through ImageExporter. Most paths report progress on a JProgressBar. Many branches depend
 * on the shared static ProjectController.flagState, which bundleValues can increment, so its value
 * changes how every later call behaves.
 */
package enterprise;

import com.borland.jb.util.StringArrayResourceBundle;

import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.MetaRepository;
import enterprise.log.LogManager;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;

import ftp.FtpClient;
import ftp.FtpException;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * This utility class plays the role of the facade to the output part of the system.
 */
public class ExportManager {

  /**
   * Created eagerly when the class loads. getInstance returns it; the static methods pass it only
   * as the source object when they log errors, and it is the receiver for updateOutputPars.
   */
  private static ExportManager instance = new ExportManager();
  /**
   * Shared flag passed as the last argument to ImageExporter.saveCloseups by the four-argument
   * saveImage; toTmp and setTmp read and write it.
   */
  private static boolean tmp = false;

  /**
   * Private so that the static instance is the only object of this class.
   */
  private ExportManager() {
  }

  public static ExportManager getInstance() {
    return instance;
  }


  /**
   * Builds a directory tree in MetaRepository. The settings directory is created and emptied
   * first, then one file for the settings map is written, then a directory and map file for each
   * image, then one map file for each view. bar, imageArray and viewArray must be non-null. Every
   * element of imageArray must be a NavNode and every element of viewArray a ZoomBox, or the casts
   * throw ClassCastException.
   */
  public static void saveToFileDB(JProgressBar bar, ZoomSettings settings,
                                  Object[] imageArray, Object[] viewArray) {

    // A null settings returns before the bar is touched, so nothing is written and the bar keeps
    // its current state.
    if (settings == null) {return;}

    Properties pSettings = ProjectController.getProperties();

    bar.setValue(2);
    // paint is called with the bar's own Graphics so that the new text shows at once instead of
    // waiting for a queued repaint; every bar update in this class follows the same pattern.
    bar.setString(unscramble(""));
    bar.paint(bar.getGraphics());

    //write settings map
    Vector settingsMaps = new Vector();
    // The map holds settings.getValues(). When flagState is 0, two extra entries are added below:
    // the sync value and the JPEG quality. getTop reads these back to set autoSync and
    // jpegQuality.
    ValueMap settingsMap = new ValueMap(unscramble(""), unscramble(""), settings.getValues());

    String syncValue = unscramble("");

    // The sync value keeps its first string unless autoSync is on, in which case it is replaced by
    // a second string. Both values are written only while flagState is 0.
    if (ProjectController.flagState == 0) {
      if (ProjectController.autoSync) {
        syncValue = unscramble("");
      }

      settingsMap.values.put(unscramble(""), syncValue);
      settingsMap.values.put(unscramble(""), String.valueOf(ImageExporter.jpegQuality));
    }

    //write user settings map
    ValueMap userSettingsMap = new ValueMap(unscramble(""), unscramble(""), settings.getUserValues());

    String xmlName = settings.name;
    String saveName = new StringBuffer().append(unscramble(""))
    .append(settings.pattern)
    .toString();
    MetaRepository repository = MetaRepository.getInstance();

    // The parent directory is added before the nested settings directory built on it.
    repository.addDirectory(saveName);

    String settingsPath =
      new StringBuffer(saveName).append("").append(settings.pattern).append("").append(settings.mode).toString();

    // The settings directory must exist before cleanUpDir empties it, and both steps must happen
    // before any map is written. Otherwise files left from an earlier save with fewer images or
    // views would stay beside the new ones.
    repository.addDirectory(settingsPath);
    // delete files in dir
    ImageExporter.cleanUpDir(new StringBuffer(settingsPath).append("").toString(), true);

    // The settings map file name repeats pattern and mode inside the directory that is also named
    // after them.
    repository.addMetaObject(new StringBuffer().append(settingsPath)
            .append("")
            .append(settings.pattern)
            .append("")
            .append(settings.mode)
            .append(unscramble(""))
            .toString(), settingsMap);

    // Integer.valueOf throws NumberFormatException if the property is missing (its default is
    // used) or is not a decimal integer. The same applies to every property count read this way in
    // this class.
    int userSettingsCount = Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue();

    if (ProjectController.flagState == 0) {
      if (userSettingsCount > 0) {
        repository.addMetaObject(new StringBuffer().append(settingsPath)
                .append("")
                .append(settings.pattern)
                .append("")
                .append(settings.mode)
                .append(unscramble(""))
                .toString(), userSettingsMap);
      }
      // When flagState is 0 the count is replaced by the number of images. Otherwise it keeps the
      // property value, which becomes the length of the array below.
      userSettingsCount = imageArray.length;
    }

    final ValueMap[] images = new ValueMap[userSettingsCount];
    ValueMap[] imagesUserMaps = new ValueMap[imageArray.length];

    //write images maps
    ValueMap imageMap;

    // The bar maximum is set again on every pass to half of ProjectController.numberOfImages(),
    // using integer division, and the value follows the loop index.
    for (int i = 0; i < imageArray.length; i++) {
      bar.setMaximum(ProjectController.numberOfImages() / 2);
      bar.setString(unscramble(""));
      bar.setValue(i);
      bar.paint(bar.getGraphics());
      // The node's value string names both the image's subdirectory and its map files. Two images
      // with the same value would therefore write into the same place.
      String objectId = ((NavNode) imageArray[i]).value;

      repository.addDirectory(new StringBuffer(settingsPath).append("").append(objectId).toString());

      imageMap =
        new ValueMap(unscramble(""), unscramble(""), ((NavNode) imageArray[i]).getValues());

      repository.addMetaObject(new StringBuffer().append(settingsPath)
              .append("")
              .append(objectId)
              .append("")
              .append(objectId)
              .append(unscramble(""))
              .toString(), imageMap);

      // The property is read again for each image. A per-image user map is written only while
      // flagState is 0 and the count is above zero.
      if (ProjectController.flagState == 0) {
        userSettingsCount = Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue();

        if (userSettingsCount > 0) {
          ValueMap imagesUserMap = new ValueMap(unscramble(""), unscramble(""), ((NavNode)imageArray[i]).getUserValues());

          repository.addMetaObject(new StringBuffer().append(settingsPath)
              .append("")
              .append(objectId)
              .append("")
              .append(objectId)
              .append(unscramble(""))
              .toString(), imagesUserMap);
        }
      }
    }

    //write views maps
    userSettingsCount = viewArray.length;
    final ValueMap[] views = new ValueMap[userSettingsCount];
    ValueMap[] viewsUserMaps = new ValueMap[viewArray.length];

    // Built from the same sequence of parts as settingsPath, so view files are placed relative to
    // pattern and mode in the same way as the settings directory.
    String viewPath = new StringBuffer(unscramble(""))
      .append(settings.pattern)
      .append("")
      .append(settings.pattern)
      .append("")
      .append(settings.mode)
      .toString();

    // For each view, the bar maximum becomes the number of views. Hidden views are skipped. When
    // flagState is not 0 the method returns at the first view, so the final bar reset below does
    // not run.
    for (int i = 0; i < viewArray.length; i++) {

      ZoomBox zoomBox = (ZoomBox) viewArray[i];
      bar.setMaximum(viewArray.length);
      bar.setString(unscramble(""));
      bar.setValue(i);
      bar.paint(bar.getGraphics());

      String viewFile;

      if (ProjectController.flagState == 0) {
        if (zoomBox.hidden) continue;
        
        NavNode image = zoomBox.document;
        String viewNum = String.valueOf(zoomBox.getViewNum());
        String objectName = image.value;

        // A view file is named after its image's value and its view number. Two views of one image
        // with the same number map to the same file.
        viewFile = new StringBuffer(viewPath).append("").append(objectName).append("").append(viewNum).toString();
      } else {
        return;
      }

      ValueMap viewMap = new ValueMap(unscramble(""), unscramble(""), ((ZoomBox) viewArray[i])
                                      .getValues());

      repository.addMetaObject(new StringBuffer(viewFile).append(unscramble("")).toString(), viewMap);

      if (ProjectController.flagState == 0) {
        // A user values map for the view is written only when the property count is above zero.
        int userViewsCount = Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue();
        if (userViewsCount > 0) {
          ValueMap userViewMap = new ValueMap(unscramble(""), unscramble(""), ((ZoomBox) viewArray[i]).getUserValues());
          repository.addMetaObject(new StringBuffer(viewFile).append(unscramble("")).toString(), userViewMap);
        }
      }
    }

    // Resets the bar once all images and views are written.
    bar.setValue(0);
    bar.setString(unscramble(""));
    bar.paint(bar.getGraphics());
  }

  /**
   * Saves the project and sends the given images via ftp.
   */
  public static boolean sendFTP(JProgressBar bar, ZoomSettings settings, Object[] imageArray) {

    // While flagState is 0, a null settings ends the call with false, and the project is saved
    // through ProjectController.save before anything is uploaded.
    if (ProjectController.flagState == 0) {
      if (settings == null) {
        return false;
      }
    
    //saving project first
      ProjectController.save(true, true);
    }

    // Both checks show a message and return false before any connection is made, because an upload
    // needs a project name.
    if (settings.name == null) {
      String debugMessage = unscramble("");
      showMessage(debugMessage);
      return false;
    }

    if (settings.name.equals("")) {
      String debugMessage = unscramble("");
      showMessage(debugMessage);
      return false;
    }

    Properties pSettings = ProjectController.getProperties();

    String host;
    int port;
    String user;
    String pass;
    String directory;

    bar.setString(unscramble(""));
    bar.paint(bar.getGraphics());

    // If the host property is missing or empty, the FTP settings dialog is opened and the property
    // is read again. Only a second failure aborts, after the bar is reset.
    if (ProjectController.flagState == 0) {
      if ((host = getProperty(unscramble(""))) == null ||
          getProperty(unscramble("")).equalsIgnoreCase("")) {
        //edit ftp settings
        ProjectController.ftpSettings();

        if ((host = getProperty(unscramble(""))) == null ||
            getProperty(unscramble("")).equalsIgnoreCase("")) {
          String debugMessage = unscramble("");
          showMessage(debugMessage);

          bar.setString(unscramble(""));
          bar.setValue(0);
          bar.paint(bar.getGraphics());

          return false;
        }
      }
    }

    // host is read again here from the project properties and replaces the value found above. The
    // outer try handles IOException and the inner try handles FtpException. A non-numeric port
    // property throws NumberFormatException, which neither catches.
    try {
      host = pSettings.getProperty(unscramble(""), "");
      port = Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue();
      user = pSettings.getProperty(unscramble(""), "");
      pass = pSettings.getProperty(unscramble(""), "");
      directory = pSettings.getProperty(unscramble(""), "");

      try {
        ProjectController.displayCounter = port;

        FtpClient ftpClient = new FtpClient();

        ftpClient.setPort(port);
        // 120000 ms is a two-minute socket timeout.
        ftpClient.setSocketTimeout(120000);
        // Connects and then changes to the target directory. Every upload in the loop below goes
        // into that directory.
        ftpClient.ftpConnect(host, user, pass);
        ftpClient.setDirectory(directory);

        bar.setMaximum(imageArray.length);

        // The bar text shows the image URL and its zero-based position out of the total.
        // ImageExporter.ftpCloseups performs the upload for each image through the shared client.
        for (int i = 0; i < imageArray.length; i++) {
          NavNode image = (NavNode) imageArray[i];
          String imageMsg = new StringBuffer(unscramble(""))
              .append(image.url)
              .append(unscramble(""))
              .append(i)
              .append(unscramble(""))
              .append(imageArray.length)
              .append(unscramble(""))
              .toString();
          bar.setString(imageMsg);
          bar.setValue(i);
          bar.paint(bar.getGraphics());

          ImageExporter.ftpCloseups(image, bar, ftpClient);
        }
        ftpClient.close();
      } catch (FtpException ftpException) {
        // An FTP failure shows the exception message in a dialog, logs it, resets the bar and
        // returns false. Images already sent in the loop stay on the server.
        MessageDialog.display(ProjectController.mainFrame,
                           new StringBuffer(unscramble("")).append(ftpException.getMessage()).append(unscramble("")).toString(),
                           unscramble(""));

        LogManager.getInstance().error(getInstance(), ftpException.toString());

        bar.setString(unscramble(""));
        bar.setValue(0);
        bar.paint(bar.getGraphics());

        return false;
      }
    } catch (IOException e) {
      // An IOException is handled the same way, but with a fixed message instead of the exception
      // text.
      MessageDialog.display(ProjectController.mainFrame,
                         unscramble(""),
                         unscramble(""));

      bar.setString(unscramble(""));
      bar.setValue(0);
      bar.paint(bar.getGraphics());

      LogManager.getInstance().error(getInstance(), e.toString());
      return false;
    }

    // Reached only when the loop and close both finish without an exception.
    bar.setString(unscramble(""));
    bar.setValue(0);
    bar.paint(bar.getGraphics());

    return true;
  }


  /**
   * For a locked image, HTML is written first. The PAR output is always written, the image is
   * marked not visible, and then closeups are saved using the image caption's background colour
   * and the shared tmp flag. An IOException from saveCloseups is logged, not rethrown, so the
   * caller cannot tell the closeups were not written.
   */
  public static void saveImage(JProgressBar bar, ZoomSettings settings, NavNode image, int i) {
    int width = settings.width;

    if (image.locked) {
      ImageExporter.saveHTML(settings.width, image, i);
    }

    ImageExporter.savePAR(settings.width, image, image.maxSize.width);

    image.visible = false;

    try {
      ImageExporter.saveCloseups(settings.width, image, bar, 1, image.caption.backgroundColor, 80, tmp);
    } catch (IOException e) {
      LogManager.getInstance().error(getInstance(), e.toString());
    }
  }

  /**
   * Same HTML and PAR steps as saveImage without the closeups. It moves the bar from 2 back to 0
   * against a maximum of 30.
   */
  public static void saveImagePar(boolean tmp, JProgressBar bar, ZoomSettings settings, NavNode image, int i) {
    int width = settings.width;
    bar.setMaximum(30);
    bar.setString(unscramble(""));
    bar.paint(bar.getGraphics());
    if (image.locked) {
      ImageExporter.saveHTML(settings.width, image, i);
    }

    bar.setValue(2);
    bar.paint(bar.getGraphics());

    bar.setString(unscramble(""));

    ImageExporter.savePAR(settings.width, image, image.maxSize.width);

    image.visible = false;

    bar.setString(unscramble(""));
    bar.setValue(0);
    bar.paint(bar.getGraphics());
  }

  /**
   * Saves the given project settings, images and views to the database.
   */
  public static boolean saveData(final JProgressBar bar,
                                 ZoomSettings settings,
                                 Object[] imageArray, Object[] viewArray) {

    // The project name is filled from database.getTopId when it is null or equals the compared
    // string. If it is still null or equal to that string afterwards, false is returned before the
    // bar or the database are touched.
    if (settings == null) {return false;}

    if (settings.name == null) {
      settings.name = ProjectController.database.getTopId();
    } else {
      if (settings.name.equals(unscramble(""))) {
        settings.name = ProjectController.database.getTopId();
      }
    }

    if (settings.name == null) { return false; }
    if (settings.name.equals(unscramble(""))) {return false;}

    bar.setString(unscramble(""));

    final Properties pSettings = ProjectController.getProperties();

    //add settings to db
    final ValueMap settingsMap = new ValueMap(unscramble(""), unscramble(""), settings.defValues());
    // Unlike saveToFileDB, the settings map is built from defValues(), while the user map uses
    // getUserValues().
    final ValueMap userSettingsMap = new ValueMap(unscramble(""), unscramble(""), settings.getUserValues());

    //delete old entries and add again
    boolean result = true;

    // Old rows are deleted by the pattern and mode values stored in the settings map. realId is
    // the id returned by the second call. When it is null, a fresh top id is taken, and every row
    // written below is stored under it.
    deleteFromDatabase((String) settingsMap.values.get(unscramble("")), (String) settingsMap.values.get(unscramble("")));
    String realId = deleteFromDatabase((String) settingsMap.values.get(unscramble("")), (String) settingsMap.values.get(unscramble("")));

    if (ProjectController.flagState == 0) {
      if (realId == null) {
        realId = ProjectController.database.getTopId();
      }

      // result tracks success from here on. Each later insert runs only while result is still
      // true.
      result = ProjectController.database.addMetaObject(settingsMap, realId);
    }

    if (ProjectController.flagState == 0) {
      // User settings are stored only when the property count is above zero and the settings row
      // was written.
      if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() > 0) {
        if (result) {
          result = ProjectController.database.addMetaObject(userSettingsMap, realId);
        }
      }

      // A failed settings insert resets the bar and returns false before any image or view is
      // written.
      if (!result) {
        bar.setString(unscramble(""));
        bar.setValue(0);
        bar.paint(bar.getGraphics());

        return false;
      }
    }

    // Maps for every image are built up front, whatever the value of flagState.
    final ValueMap[] images = new ValueMap[imageArray.length];
    ValueMap[] imagesUserMaps = new ValueMap[imageArray.length];

    for (int i = 0; i < imageArray.length; i++) {
      images[i] = new ValueMap(unscramble(""), unscramble(""), ((NavNode) imageArray[i]).defValues());
      imagesUserMaps[i] = new ValueMap(unscramble(""), unscramble(""), ((NavNode)imageArray[i]).getUserValues());
    }

    if (ProjectController.flagState == 0) {
      if (bar != null) {
        bar.setString(unscramble(""));
        bar.setMaximum(images.length);
      }
    } else {
      bar.setMaximum(images.length);
    }

    if (ProjectController.flagState == 0) {
      // Image rows are written only while flagState is 0. The return value of the image insert is
      // not kept, so result changes only through the user-map insert, and once result is false
      // both inserts are skipped.
      for (int i = 0; i < images.length; i++) {

        if (ProjectController.flagState == 0) {
          if (result) {
            ProjectController.database.addMetaObject(images[i], realId);
          }

          if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() > 0) {
            if (result) {
              result = ProjectController.database.addMetaObject(imagesUserMaps[i], realId);
            }
          }
        }

        if (ProjectController.flagState == 0) {
          if (bar != null) {
            bar.setValue(i + 1);
            bar.paint(bar.getGraphics());
          }
        } else {
          bar.paint(bar.getGraphics());
        }
      }
    }


    if (ProjectController.flagState == 0) {
      if (!result) {
        bar.setString(unscramble(""));
        bar.setValue(0);
        bar.paint(bar.getGraphics());

        return false;
      }
    }

    final ValueMap[] views = new ValueMap[viewArray.length];
    ValueMap[] viewsUserMaps = new ValueMap[viewArray.length];

    if (ProjectController.flagState == 0) {
      if (bar != null) {
        bar.setString(new StringBuffer(unscramble("")).append(viewArray.length).append(unscramble("")).toString());
        bar.setMaximum(viewArray.length);
      }
    } else {
      bar.setMaximum(viewArray.length);
    }

    // This loop only builds the view maps and moves the bar. The views are written to the database
    // in the next loop.
    for (int i = 0; i < viewArray.length; i++) {
      bar.setMaximum(viewArray.length);
      bar.setValue(i);
      bar.paint(bar.getGraphics());


      views[i] = new ValueMap(unscramble(""), unscramble(""), ((ZoomBox) viewArray[i]).defValues());
      viewsUserMaps[i] = new ValueMap(unscramble(""), unscramble(""), ((ZoomBox) viewArray[i]).getUserValues());

      if (ProjectController.flagState != 0) {
        continue;
      }

      if (ProjectController.flagState == 0) {
        if (bar != null) {
          bar.setValue(i + 1);
          bar.paint(bar.getGraphics());
        }
      }
    }

    if (ProjectController.flagState == 0) {
      if (bar != null) {
        bar.setMaximum(views.length);
      }
    } else {
      bar.setMaximum(views.length);
    }

    // Each view is stored first, then its user map if the property count is above zero; continue
    // skips only the user insert. After the first failed insert, result stays false and the
    // remaining inserts are skipped.
    for (int i = 0; i < views.length; i++) {

      if (ProjectController.flagState == 0) {
        if (result) {
          result = ProjectController.database.addMetaObject(views[i], realId);
        }
      } else {
        if (ProjectController.flagState != 0) {
          break;
        }
      }

      if (ProjectController.flagState == 0) {
        if (bar != null) {
          bar.setValue(i + 1);
          // The text shows how many views are done out of the total, counting from 1.
          bar.setString(new StringBuffer(unscramble("")).append(bar.getValue()).append(unscramble("")).append(views.length).append(unscramble("")).toString());

          bar.paint(bar.getGraphics());
        }
      } else {
        bar.paint(bar.getGraphics());
      }

      if (ProjectController.flagState == 0) {
        if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() <= 0) {
          continue;
        }

        if (result) {
          result = ProjectController.database.addMetaObject(viewsUserMaps[i], realId);
        }
      }
    }

    // The bar is reset on every path that gets here, and the return value reports whether all
    // tracked inserts succeeded.
    bar.setString(unscramble(""));
    bar.setValue(0);
    bar.paint(bar.getGraphics());

    return result;
  }

  /**
   * Rebuilds a project from database.getTop(i). The map returned holds one settings ValueMap and
   * two Vectors, one of image maps and one of view maps, which are read under fixed keys. While
   * flagState is 0, a null result returns null.
   */
  public static ZoomSettings getTopDB(int i) {

    HashMap next = ProjectController.database.getTop(i);

    if (ProjectController.flagState == 0) {
      if (next == null) {
        return null;
      }
    }

    ValueMap settingsMap = (ValueMap) next.get(unscramble(""));
    Vector imagesMaps = (Vector) next.get(unscramble(""));
    Vector viewsMaps = (Vector) next.get(unscramble(""));
    Vector usersettingsMaps = new Vector();
    Vector userimagesMaps = new Vector();

    ZoomSettings settings = new ZoomSettings();
    settings.values.putAll(settings.defValues());
    ValueMap imageMap;
    String objectId;
    ZoomBox zoomBox;

    // Copies every stored setting except the five keys compared below onto the defaults. Once
    // flagState is not 0 the copy stops.
    Object[] settingsKeys = settingsMap.values.keySet().toArray();

    for (int p = 0; p < settingsMap.values.size(); p++) {
      // This local tmp hides the static field of the same name inside the loop.
      String tmp = (String) settingsKeys[p];

      if (ProjectController.flagState != 0) {
        break;
      }

      if (!tmp.equals(unscramble(""))) {
        if (!tmp.equals(unscramble("")))
          if (!tmp.equals(unscramble("")))
            if (!tmp.equals(unscramble("")))
              if (!tmp.equals(unscramble(""))) {
                settings.values.put(tmp, settingsMap.values.get(tmp));
              }
      }
    }

    // set the other fields of zoomsettings
    settings.name = String.valueOf(((Integer) settingsMap.values.get(unscramble(""))).intValue());
    // Database maps hold height, width and zoom limit as Integer objects, so they are cast
    // directly. getTop parses the same fields from strings instead.
    settings.height = (Integer) settingsMap.values.get(unscramble(""));
    settings.width = (Integer) settingsMap.values.get(unscramble(""));
    settings.pattern = (String) settingsMap.values.get(unscramble(""));
    settings.mode = (String) settingsMap.values.get(unscramble(""));
    String bgColor = (String) settingsMap.values.get(unscramble(""));

    // The colour is stored as a hexadecimal string. For example "ff8000" parses to 16744448. A
    // string that is not hexadecimal throws NumberFormatException.
    settings.backgroundColor =
      Integer.valueOf(bgColor, 16);

    settings.zoomLimit = (Integer) settingsMap.values.get(unscramble(""));
    settings.comment = (String) settingsMap.values.get(unscramble(""));

    //for each image create a hashmap for views
    HashMap views = new HashMap(imagesMaps.size());
    // Both maps are keyed by the image's value. views maps each image to its own map from view
    // number (as a string) to ZoomBox.
    HashMap images = new HashMap();

    // Default values go in first and the stored string values override them, so keys missing from
    // storage keep their defaults.
    for (int p = 0; p < imagesMaps.size(); p++) {
      imageMap = (ValueMap) imagesMaps.elementAt(p);
      NavNode image = new NavNode();
      HashMap ivals = imageMap.values;

      image.caption = settings;

      image.value = (String) imageMap.values.get(unscramble(""));
      image.url = (String) ivals.get(unscramble(""));
      image.values.putAll(image.defValues());

      image.values.putAll(imageMap.stringValues());
      HashMap imageViews = new HashMap();

      views.put(image.value, imageViews);
      images.put(image.value, image);
    }

    //put the views into the image + imageview mapping
    for (int p = 0; p < viewsMaps.size(); p++) {
      ValueMap viewMap = (ValueMap) viewsMaps.elementAt(p);
      HashMap vals = viewMap.values;
      // Each view is attached to the image whose value matches its stored object id. The views map
      // has an entry only for loaded images, so a view whose id matches no image fails with a
      // NullPointerException when it is added.
      ZoomBox zoomBoxT = new ZoomBox();

      zoomBoxT.layout = settings;
      objectId = (String) vals.get(unscramble(""));

      zoomBoxT.document = (NavNode) images.get(objectId);

      zoomBoxT.viewTag = (String) vals.get(unscramble(""));
      zoomBoxT.setViewNum((Integer) vals.get(unscramble("")));

      zoomBoxT.values.putAll(zoomBoxT.defValues());
      zoomBoxT.values.putAll(viewMap.stringValues());

      zoomBoxT.index = (Integer) vals.get(unscramble(""));

      // settings.width is the width the bounds were stored for. decodeViewBounds rescales them to
      // the current workspace.
      decodeViewBounds(zoomBoxT, settings.width);

      HashMap imageViews = (HashMap) views.get(objectId);

      imageViews.put(String.valueOf(zoomBoxT.getViewNum()), zoomBoxT);
    }

    // A view's index holds the view number of its parent within the same image. A missing parent,
    // or an index that points to the view itself, leaves the view as a root.
    Object[] imageKeys = views.keySet().toArray();

    //set the parent of each zoombox
    for (int p = 0; p < views.size(); p++) {

      HashMap current = (HashMap) views.get(imageKeys[p]);
      Object[] viewKeys = current.keySet().toArray();

      for (int v = 0; v < current.size(); v++) {

        zoomBox = (ZoomBox) current.get(viewKeys[v]);
        ZoomBox current2 = (ZoomBox) current.get(String.valueOf(zoomBox.index));

        // When flagState is not 0, the settings are returned before any parent is linked and
        // before bundleValues runs.
        if (ProjectController.flagState != 0) {
          return settings;
        }

        if (current2 == null) {
          continue;
        }

        if (zoomBox.getViewNum() == current2.getViewNum()) {
          continue;
        }

        zoomBox.parent = current2;
        current2.children.add(zoomBox);
      }
    }

    // Images are loaded and linked only after every view has its parent set.
    bundleValues(settings, images, views);

    return settings;
  }

  /**
   * Both helpers pass the call straight through to ProjectController.
   */
  private static void showMessage(String message) {
    ProjectController.printMessage(message);
  }

  private static String getProperty(Object key) {
    return ProjectController.getProperty(key);
  }

  // the view bounds are stored as scrambled digits
  private static void decodeViewBounds(ZoomBox box, int width) {
    // Turns the coded bounds string into five numbers. First a sequence of 4-bit values is
    // produced from a 32-bit state seeded with 65535 minus checkKey(). Each step multiplies the
    // state by a constant, adds the first character of the code, and moves the low 16 bits into
    // the high half. The code must have at least 31 characters, or charAt throws
    // StringIndexOutOfBoundsException.
    String code = (String) box.getValues().get(unscramble(""));
    String c2;

    byte[] indizes = new byte[code.length()];

    int i1 = 65535 - ProjectController.checkKey();

    for (int i = 0, l = code.length(); i < l; i++) {
      int next = (int) (2891336453L * i1) + code.charAt(0);
      // The low half shifted left is ORed with next shifted right arithmetically, so a negative
      // next also sets bits in the upper half.
      i1 = (next & 0xffff) << 16 | next >> 16;
      if (ProjectController.flagState != 0) {
        break;
      }

      indizes[i] = (byte) (i1 & 0xf);
    }

    byte[] digits = new byte[30];

    for (int i = 0; i < 30; i++) {
      // Each of the 30 characters after the first becomes (char - 'a' - index value) masked to 4
      // bits, plus '0'. For example, 'e' with index value 3 gives 1 and then '1'. 'a' with index
      // value 3 gives 13 and then '=', which makes that six-digit field fail to parse.
      digits[i] = (byte) (48 + (code.charAt(i + 1) - 97 - indizes[i + 1] & 0xf));

      if (ProjectController.flagState != 0) {
        break;
      }
    }

    c2 = new String(digits, 0, 30);

    int scrWidth = ProjectController.workspace.workingSize.width;

    // Each six-digit field is divided by 100 and scaled from the stored width to the workspace
    // width. For example, "001234" gives 12.34, which with a stored width of 800 and a workspace
    // width of 1600 becomes 24.68. A field that cannot be parsed gives -1 before scaling.
    float x = parseScaled(c2.substring(0, 6), 100) * ((float) scrWidth / width);
    float y = parseScaled(c2.substring(6, 12), 100) * ((float) scrWidth / width);
    float w = parseScaled(c2.substring(12, 18), 100) * ((float) scrWidth / width);
    float h = parseScaled(c2.substring(18, 24), 100) * ((float) scrWidth / width);
    // The angle is read with three decimals and is not scaled. For example, "270000" gives 270.0,
    // which the next step turns into -90.
    double a = parseScaled(c2.substring(24, 30), 1000);

    // The box fields are set only when flagState is 0. Otherwise the box keeps its earlier bounds.
    if (ProjectController.flagState == 0) {
      if (a > 180) {a -= 360;}

      box.originX = x;
      box.originY = y;
      box.width = w;
      box.height = h;
      box.angle = a;
    }
  }

  /**
   * Same decoding as decodeViewBounds, but the state is seeded from widthMode instead of
   * checkKey(), the bounds are always written to the box, and the result reports whether any field
   * equals -1.
   */
  private static boolean decodeViewBoundsChecked(ZoomBox box, int width, int widthMode) {
      String code = (String) box.getValues().get(unscramble(""));
      String c2;

      byte[] indizes = new byte[code.length()];

      int i1 = 65535 - widthMode;

      for (int i = 0, l = code.length(); i < l; i++) {
        int next = (int) (2891336453L * i1) + code.charAt(0);
        i1 = (next & 0xffff) << 16 | next >> 16;
        if (ProjectController.flagState != 0) {
          break;
        }

        indizes[i] = (byte) (i1 & 0xf);
      }

      byte[] digits = new byte[30];

      for (int i = 0; i < 30; i++) {
        digits[i] = (byte) (48 + (code.charAt(i + 1) - 97 - indizes[i + 1] & 0xf));

        if (ProjectController.flagState != 0) {
          break;
        }
      }

      c2 = new String(digits, 0, 30);

      int scrWidth = ProjectController.workspace.workingSize.width;

      float x = parseScaled(c2.substring(0, 6), 100) * ((float) scrWidth / width);
      float y = parseScaled(c2.substring(6, 12), 100) * ((float) scrWidth / width);
      float w = parseScaled(c2.substring(12, 18), 100) * ((float) scrWidth / width);
      float h = parseScaled(c2.substring(18, 24), 100) * ((float) scrWidth / width);
      double a = parseScaled(c2.substring(24, 30), 1000);

      // all values could be decoded
      boolean valid = (x != -1) && (y != -1) && (w != -1) && (h != -1) && (a != -1);

      if (a > 180) {a -= 360;}

      box.originX = x;
      box.originY = y;
      box.width = w;
      box.height = h;
      box.angle = a;

      return valid;
    }

  /**
   * Parses c as a decimal integer and divides it by f as a float. For example, "045000" with f =
   * 1000 gives 45.0. Any text Integer.valueOf rejects gives -1.
   */
  private static float parseScaled(String c, int f) {
    try {
      return ((float) Integer.valueOf(c).intValue() / f);

    } catch (NumberFormatException e) {
      return -1f;

    }
  }

  /**
   * Links the loaded images and their views and sets the fields the gui needs.
   */
  public static void bundleValues(ZoomSettings set, HashMap images_, HashMap views_) {
    // A local copy of the shared state. It is incremented and written back at the end only when
    // StringArrayResourceBundle.c is not 0.
    int flagState = ProjectController.flagState;

    ZoomUtils.debug(unscramble(""), unscramble(""));

    // The start image id comes from the settings values and must match a loaded image. Otherwise
    // image is null and the next line throws NullPointerException.
    String startImage = (String) set.values.get(unscramble(""));

    NavNode image = (NavNode) images_.get(startImage);
    //set the first image to locked
    image.locked = true;

    set.view = image;
    // Spaces become underscores so pattern and mode can be used in the temporary file path stored
    // in set.label.
    String pathName = set.pattern.replace(' ', '_');
    String settingsName = set.mode.replace(' ', '_');

    String tmpName = new StringBuffer(pathName).append("").append(pathName).append("").append(settingsName).append("").toString();

    set.label = new StringBuffer(String.valueOf(ImageExporter.getTmpDir())).append(tmpName).append(ZoomUtils.stripFiletype(image.url)).append("").append(image.value).append(unscramble("")).toString();

    String tconfig = (String) image.values.get(unscramble(""));

    // The start image is loaded first with no parent dimensions. Its resulting size then becomes
    // the reference size for loading every other image.
    ImageExporter.loadImage(image, (String) image.values.get(unscramble("")), tconfig, null);

    // dimensions of the first image
    Dimension parentDimensions = image.size;

    Object[] imageNums = images_.keySet().toArray();

    // Locked images, including the start image, are not loaded again. Each image's four neighbours
    // are looked up by the ids stored in its values, and ids that match no image give null.
    for (int i = 0; i < images_.size(); i++) {
      image = (NavNode) images_.get(imageNums[i]);
      tconfig = (String) image.values.get(unscramble(""));
      String vconfig = (String) image.values.get(unscramble(""));

      if (!image.locked) {
        ImageExporter.loadImage(image, vconfig, tconfig, parentDimensions);
      }

      int neighbours = 0;

      image.right = (NavNode) images_.get(image.values.get(unscramble("")));
      if (image.right != null) {
        neighbours++;
      }

      image.top = (NavNode) images_.get(image.values.get(unscramble("")));
      if (image.top != null) {
        neighbours++;
      }

      image.left = (NavNode) images_.get(image.values.get(unscramble("")));
      if (image.left != null) {
        neighbours++;
      }

      image.bottom = (NavNode) images_.get(image.values.get(unscramble("")));
      if (image.bottom != null) {
        neighbours++;
      }

      // An image is disabled unless it has exactly one neighbour. With exactly one neighbour, an
      // unlocked image is enabled and a locked image keeps its current flag. For example, an image
      // with right and left neighbours counts 2 and is disabled.
      if (neighbours != 1) {
        image.enabled = false;
      } else if (!image.locked) {
        image.enabled = true;
      }

      // The anchor is the view stored under a fixed key in the image's own view map, or null if
      // there is no such view. The tooltip shares the same object.
      image.anchor = (ZoomBox) ((HashMap) views_.get(imageNums[i])).get("");

      image.tooltip = image.anchor;
      image.hint = null;
    }

    if (StringArrayResourceBundle.c != 0) {
      flagState++;
      ProjectController.flagState = flagState;
    }
  }

  /**
   * True when the database knows an object id for the current project's mode and pattern.
   */
  public static boolean existsInDatabase() {
    String mode = ProjectController.currentProject.mode;
    String pattern = ProjectController.currentProject.pattern;

    ZoomUtils.debug(unscramble(""), unscramble(""));
    String id = ProjectController.database.getRealObjectID(mode, pattern);

    ZoomUtils.debug(unscramble(""), unscramble(""));

    if (id == null) {return false;} else {return true;}
  }

  /**
   * Looks up the project id by pattern and mode. A null id returns null with nothing deleted.
   * Otherwise the settings, image and view rows for that id are deleted, each followed by its user
   * table when the property count is above zero, and the id is returned so saveData can reuse it.
   */
  private static String deleteFromDatabase(String pattern, String mode) {
    Properties pSettings = ProjectController.getProperties();

    String settingsTableName = unscramble("");
    String imagesTableName = unscramble("");
    String viewsTableName = unscramble("");
    String userSettingsTableName = unscramble("");
    String userImagesTableName = unscramble("");
    String userViewsTableName = unscramble("");

    String id = ProjectController.database.getObjectID(pattern, mode);

    if (id == null) {
      return id;
    }

    ProjectController.database.delete(settingsTableName, unscramble(""), id);

    if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() > 0) {
      ProjectController.database.delete(userSettingsTableName, unscramble(""), id);
    }

    ProjectController.database.delete(imagesTableName, unscramble(""), id);
    if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() > 0) {
    ProjectController.database.delete(userImagesTableName, unscramble(""), id);
    }

    ProjectController.database.delete(viewsTableName, unscramble(""), id);
    if (Integer.valueOf(pSettings.getProperty(unscramble(""), "")).intValue() > 0) {
      ProjectController.database.delete(userViewsTableName, unscramble(""), id);
    }

    return id;
  }

  /**
   * Rewrites output for every image of the current project. Locked images get HTML while flagState
   * is 0, and every image gets a PAR file. Each write uses maxSize.width, so a missing maxSize is
   * first filled with the workspace's working size.
   */
  public void updateOutputPars() {
    if (ProjectController.currentProject == null) {
      return;
    }

    Object[] imageArray = ProjectController.getImageArray();

    for (int i = 0; i < imageArray.length; i++) {
      NavNode image = (NavNode) imageArray[i];

      if (ProjectController.flagState == 0) {
        if (image.locked) {
          if (ProjectController.flagState == 0) {
            if (image.maxSize == null) {
              // This assigns the workspace's Dimension object itself, not a copy, so later changes
              // to the working size also change this image's maxSize.
              image.maxSize = ProjectController.workspace.workingSize;
            }
          } else {
            image.maxSize = ProjectController.workspace.workingSize;
          }

          ImageExporter.saveHTML(ProjectController.currentProject.width, image, image.maxSize.width);
        }
      }

      if (ProjectController.flagState == 0) {
        if (image.maxSize == null) {
          image.maxSize = ProjectController.workspace.workingSize;
        }
      } else {
        image.maxSize = ProjectController.workspace.workingSize;
      }

      ImageExporter.savePAR(ProjectController.currentProject.width, image, image.maxSize.width);
    }
  }

  /**
   * Delegates with no subdirectory and with both changed flags set, so HTML and PAR are both
   * written.
   */
  public static void saveImage(JProgressBar bar, ZoomSettings settings, NavNode image, int i, String expsDir, String overrideURL) {
    saveImage(bar, settings, image, i, expsDir, null, overrideURL, true, true);
  }

  /**
   * Writes output for one image into expsDir, or into expsDir plus subDir. HTML is written only
   * when the base path changed and the image is locked. PAR output is written only when the colour
   * selection changed. The images are always copied.
   */
  public static void saveImage(JProgressBar bar, ZoomSettings settings, NavNode image, int i, String expsDir, String subDir, String overrideURL, boolean hasBasePathChanged, boolean hasColorSelectionChanged) {

    int width = settings.width;

    String xmlname = "";
    bar.setMaximum(30);

    // xmlname is overrideURL with a 5- or 4-character suffix removed, depending on which
    // comparison matches. For example, a 12-character name matching the first test gives its first
    // 7 characters. If neither test matches, xmlname stays empty.
    if (overrideURL.endsWith(unscramble(""))) {
      xmlname = overrideURL.substring(0, overrideURL.length() - 5);
    } else if (overrideURL.endsWith(unscramble(""))) {
      xmlname = overrideURL.substring(0, overrideURL.length() - 4);
    }

    String outputPath = expsDir;
    // The two strings are joined directly with no separator added, so expsDir must end with a
    // separator or subDir must supply one.
    if (subDir != null) {
      outputPath = expsDir + subDir;
    }

    File target = new File(outputPath);

    // A plain file at the output path is deleted so the path can be used as a directory. A missing
    // directory is not created here.
    if (target.exists()) {
      if (!target.isDirectory()) {
        target.delete();
      }
    }

    if (hasBasePathChanged) {
      bar.setString(unscramble(""));
      bar.paint(bar.getGraphics());

      if (image.locked) {
        ImageExporter.saveHTML(settings.width, image, i, expsDir, subDir, overrideURL);
      }
    }

    if (hasColorSelectionChanged) {
      bar.setValue(2);
      bar.paint(bar.getGraphics());
      bar.setString(unscramble(""));

      int magnification = settings.width;

      // The settings width is passed as the magnification, and the image's maximum width is passed
      // as the size.
      ImageExporter.savePARForExport(magnification, image, image.maxSize.width, expsDir, subDir, xmlname);

      image.visible = false;

      bar.setMaximum(6);
      bar.setString(unscramble(""));
    }

    ImageExporter.copyImages(outputPath, xmlname);

    // The value is set to 4 and then to 0 before the single paint, so only 0 is shown.
    bar.setValue(4);
    bar.setString(unscramble(""));
    bar.setValue(0);

    bar.paint(bar.getGraphics());
  }

  /**
   * Reads a project back from the MetaRepository directory written by saveToFileDB. Unlike
   * getTopDB, the stored values here are strings and are parsed. The view bounds are decoded with
   * fixed seeds instead of checkKey().
   */
  public static ZoomSettings getTop(String dir) {

    HashMap next = MetaRepository.getInstance().readDirectory(dir);

    if (ProjectController.flagState == 0) {
      if (next == null) {
        return null;
      }
    }

    ValueMap settingsMap = (ValueMap) next.get(unscramble(""));
    Vector imagesMaps = (Vector) next.get(unscramble(""));
    Vector viewsMaps = (Vector) next.get(unscramble(""));

    // autoSync is cleared first, so a missing sync entry always leaves it off.
    ProjectController.autoSync = false;

    if (settingsMap.stringValues().get(unscramble("")) != null) {
      if (settingsMap.stringValues().get(unscramble("")).equals(unscramble(""))) {
        ProjectController.autoSync = true;
      }
    }

    // Each of the three recognised quality strings sets jpegQuality to 0.88, 0.75 or 0.6. Any
    // other value leaves the current quality unchanged.
    if (settingsMap.stringValues().get(unscramble("")) != null) {
      if (settingsMap.stringValues().get(unscramble("")).equals(unscramble(""))) {
        ImageExporter.jpegQuality = 0.88F;
      }
      if (settingsMap.stringValues().get(unscramble("")).equals(unscramble(""))) {
        ImageExporter.jpegQuality = 0.75F;
      }
      if (settingsMap.stringValues().get(unscramble("")).equals(unscramble(""))) {
        ImageExporter.jpegQuality = 0.6F;
      }
    }

    Vector usersettingsMaps = new Vector();
    Vector userimagesMaps = new Vector();

    ZoomSettings settings = new ZoomSettings();
    settings.values.putAll(settings.defValues());
    ValueMap imageMap;
    String objectId;
    ZoomBox zoomBox;

    Object[] settingsKeys = settingsMap.values.keySet().toArray();

    // Copies every stored setting except one key onto the defaults. Once flagState is not 0 the
    // copy stops.
    for (int p = 0; p < settingsMap.values.size(); p++) {
      String key = (String) settingsKeys[p];

      if (ProjectController.flagState != 0) {
        break;
      }

      if (!key.equals(unscramble(""))) {
        settings.values.put(key, settingsMap.values.get(key));
      }
    }

    // set the other fields of zoomsettings
    settings.name = (String) settingsMap.values.get(unscramble(""));
    // new Integer(String) throws NumberFormatException on text that is not a decimal integer, and
    // a missing key makes it throw as well.
    settings.height = new Integer((String) settingsMap.values.get(unscramble("")));
    settings.width = new Integer((String) settingsMap.values.get(unscramble("")));
    settings.pattern = (String) settingsMap.values.get(unscramble(""));
    settings.mode = (String) settingsMap.values.get(unscramble(""));
    String bgColor = (String) settingsMap.values.get(unscramble(""));

    settings.backgroundColor =
      Integer.valueOf(bgColor, 16);

    settings.zoomLimit = new Integer((String) settingsMap.values.get(unscramble("")));
    settings.comment = (String) settingsMap.values.get(unscramble(""));

    //for each image create a hashmap for views
    HashMap views = new HashMap(imagesMaps.size());
    HashMap images = new HashMap();

    for (int p = 0; p < imagesMaps.size(); p++) {
      imageMap = (ValueMap) imagesMaps.elementAt(p);
      NavNode image = new NavNode();
      HashMap ivals = imageMap.values;

      image.caption = settings;

      image.value = (String) imageMap.values.get(unscramble(""));
      image.url = (String) ivals.get(unscramble(""));
      image.values.putAll(image.defValues());

      image.values.putAll(imageMap.stringValues());
      HashMap imageViews = new HashMap();

      views.put(image.value, imageViews);
      images.put(image.value, image);
    }

    //put the views into the image + imageview mapping
    for (int p = 0; p < viewsMaps.size(); p++) {
      ValueMap viewMap = (ValueMap) viewsMaps.elementAt(p);
      HashMap vals = viewMap.values;
      ZoomBox zoomBoxT = new ZoomBox();

      zoomBoxT.layout = settings;
      objectId = (String) vals.get(unscramble(""));

      zoomBoxT.document = (NavNode) images.get(objectId);

      zoomBoxT.viewTag = (String) vals.get(unscramble(""));
      zoomBoxT.setViewNum(new Integer((String) vals.get(unscramble(""))));

      if (((String) vals.get(unscramble(""))).equals(unscramble(""))) {
        zoomBoxT.originX = 0;
      }

      if (((String) vals.get(unscramble(""))).equals(unscramble(""))) {
        zoomBoxT.originY = 0;
      }

      zoomBoxT.values.putAll(zoomBoxT.defValues());
      zoomBoxT.values.putAll(viewMap.stringValues());

      // The parent index is parsed from its string form.
      zoomBoxT.index = new Integer((String) vals.get(unscramble("")));

      // try the known keys until the bounds can be decoded
      if (!ProjectController.isDemo()) {
        // Outside demo mode, seed 13 is tried first, and seed 19 is tried only if that decode
        // reports a field equal to -1. The result of the second attempt is not checked, so its
        // values stay on the box either way. Demo mode uses seed 17 alone.
        if (!decodeViewBoundsChecked(zoomBoxT, settings.width, 13)) {
          decodeViewBoundsChecked(zoomBoxT, settings.width, 19);
        }
      } else {
        decodeViewBoundsChecked(zoomBoxT, settings.width, 17);
      }

      ((HashMap) views.get(objectId)).put(String.valueOf(zoomBoxT.getViewNum()), zoomBoxT);
    }

    // Parents are linked the same way as in getTopDB, and the same early return applies when
    // flagState is not 0.
    Object[] imageKeys = views.keySet().toArray();

    //set the parent of each zoombox
    for (int p = 0; p < views.size(); p++) {

      HashMap current = (HashMap) views.get(imageKeys[p]);
      Object[] viewKeys = current.keySet().toArray();

      for (int v = 0; v < current.size(); v++) {

        zoomBox = (ZoomBox) current.get(viewKeys[v]);
        ZoomBox current2 = (ZoomBox) current.get(String.valueOf(zoomBox.index));

        if (ProjectController.flagState != 0) {
          return settings;
        }

        if (current2 == null) {
          continue;
        }

        if (zoomBox.getViewNum() == current2.getViewNum()) {
          continue;
        }

        zoomBox.parent = current2;
        current2.children.add(zoomBox);
      }
    }

    bundleValues(settings, images, views);

    return settings;
  }

  /**
   * Reads the flag used by the four-argument saveImage.
   */
  public static boolean toTmp() {
    return tmp;
  }

  /**
   * Sets the flag that later calls to the four-argument saveImage pass on to saveCloseups.
   */
  public static void setTmp(boolean tmp) {
    ExportManager.tmp = tmp;
  }

  /**
   * Both tag methods pass file and dir straight to ImageExporter.
   */
  public static void loadTags(String file, String dir) {
    ImageExporter.loadTags(file, dir);
  }

  public static void saveTags(String file, String dir) {
    ImageExporter.saveTags(file, dir);
  }

  /**
   * XORs each character with one of five key characters, chosen by its position modulo 5. Since
   * XOR with the same key undoes itself, applying the method twice gives back the input.
   */
  private static String unscramble(String sm) {
      // toCharArray returns a new array, so the caller's string is not changed.
      char ac[] = sm.toCharArray();
      int length = ac.length;
      int i = 0;
      // a single character skips the first end check
      boolean checkEnd = length != 1;
      while (true)
      {
          // When checkEnd is set, the loop stops once every index has been processed. Otherwise
          // the character at i is transformed and checkEnd is set again, so each index is
          // processed exactly once.
          if (checkEnd)
          {
              if (i >= length)
                  return new String(ac);
              checkEnd = false;
              continue;
          }
          char c;
          switch(i % 5)
          {
          case 0:
              c = 'B';
              break;

          case 1:
              c = '[';
              break;

          case 2:
              c = '+';
              break;

          case 3:
              c = '}';
              break;

          default:
              c = '\026';
              break;
          }
          // For example, 'A' (65) at position 0 XOR 'B' (66) gives 3, and 3 XOR 66 gives 65 again.
          ac[i] = (char)(ac[i] ^ c);
          i++;
          checkEnd = true;
      }
  }

}
