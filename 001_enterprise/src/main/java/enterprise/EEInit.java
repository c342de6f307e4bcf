/*
 * Starts the application: main picks a splash image from the edition code, sets the system look
 * and feel, then constructs EEInit, whose constructor runs the whole startup sequence. That
 * sequence checks for required files, writes or checks a lock file and may show an agreement
 * dialog, sets up license information, builds and centres the main window, and, when
 * snapshotEnabled is true, updates a stored launch counter. Most branches test
 * ProjectController.flagState, and the comments below describe the path taken when it is zero
 * unless they say otherwise. The static helpers supply the expiry check, date and version text,
 * and the string decoding used by most literals.
 */
package enterprise;

import enterprise.gui.AgreementDialog;
import enterprise.gui.HtmlInfoDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.SplashWindow;
import enterprise.handlers.ImageExporter;
import enterprise.handlers2.LicenseManager;
import enterprise.html.TemplateExpander;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class EEInit {

  /**
   * Captured once when the class loads; versionExpired compares the license end date against it,
   * so expiry is judged against launch time rather than the current moment.
   */
  private static Date startDate = new Date();
  private static Date expiryDate = new Date();

  public static final String settingKeyOne = decrypt("");
  public static final String settingKeyTwo = decrypt("");
  public static final String settingKeyThree = decrypt("");
  public static final String settingKeyFour = decrypt("");
  private static final String settingKeyFive = decrypt("");
  private static final String settingKeySix = decrypt("");
  private static final String settingKeySeven = "";
  private static final String settingKeyEight = decrypt("");

  private static final int configVersion = 3;
  private static final int configLimit = 31;
  public static Properties config;
  private static MainFrame mainFrame;
  private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  private static boolean snapshotEnabled = false;
  /**
   * Filled lazily by the first icon initializer below through loadClass, then reused by the other
   * initializers and by the window-icon lookup in the constructor.
   */
  static Class cachedClass;
  //resources
  private static ImageIcon standardIcon = new ImageIcon((cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass).getResource(decrypt("")));
  private static ImageIcon trialIcon = new ImageIcon((cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass).getResource(decrypt("")));
  private static ImageIcon enterpriseIcon = new ImageIcon((cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass).getResource(decrypt("")));

  public static SplashWindow splash;
  public static File lockFile;
  public static int launchCount;

  /**
   * Runs startup in a fixed order: data directory, required-file check, lock file and agreement,
   * license, main window, then the snapshot launch counter; several of these steps can end the JVM
   * through System.exit.
   */
  public EEInit() {
    int label_block = ProjectController.flagState;

    /* Load settings file */
    Properties iniFile = ImageExporter.loadConfig(decrypt(""));
    Properties demInfo = ImageExporter.loadConfig(decrypt(""));

    ensureDataDirectory();

    // look if the required files are present
    File file = new File(decrypt(""));
    // Exit status used when flagState is nonzero: 1 if this first file exists, 0 otherwise; with
    // flagState zero any failed check below replaces it with -1.
    int exitCode = file.exists() ? 1 : 0;
    block1:
    {
      if (label_block == 0) {
        if (exitCode == 0) {
          JOptionPane.showMessageDialog(null, decrypt(""));
        } else if (!new File(decrypt("")).exists()) {
          JOptionPane.showMessageDialog(null, decrypt(""));
        } else if (!new File(decrypt("")).exists()) {
          JOptionPane.showMessageDialog(null, decrypt(""));
        } else if (new File(decrypt("")).exists() && new File(decrypt("")).exists()) {
          // Only when every checked file exists does control leave block1 and skip the exit.
          break block1;
        } else {
          JOptionPane.showMessageDialog(null, decrypt(""));
        }
        exitCode = -1;
      }
      // Reached after any failed file check, and always reached when flagState is nonzero.
      System.exit(exitCode);
    }

    // on first start the lock file is written, otherwise the agreement dialog is shown
    lockFile = new File(decrypt(""));
    block3:
    {
      // Successfully writing a new lock file skips the agreement dialog; with flagState zero a
      // write failure skips it too, so on that path the dialog appears only when the lock file
      // already existed.
      if (!lockFile.exists()) {
        try {
          FileWriter fw = new FileWriter(lockFile);
          fw.write(decrypt(""));
          fw.close();
          break block3;
        }
        catch (IOException ioe) {
          if (label_block == 0) {
            break block3;
          }
        }
      }
      JFrame tmpFrame = new JFrame();
      AgreementDialog ad = new AgreementDialog(tmpFrame, decrypt(""), true);
      // The dialog is modal, so startup waits here until it is closed.
      ad.show();
    }

    file = new File(decrypt(""));
    boolean file_block = file.exists();
    // With flagState zero the existence result only decides whether to write the file; the branch
    // below then follows snapshotEnabled instead.
    if (label_block == 0) {
      if (!file_block) {
        try {
          FileWriter fw2 = new FileWriter(file);
          fw2.write(decrypt(""));
          fw2.close();
        }
        catch (IOException lioe) {}
      }
      file_block = snapshotEnabled;
    }
    block4:
    {
      block5:
      {
        if (file_block) {
          // With snapshotEnabled set, the license object is created directly and the settings-file
          // check below is skipped.
          ProjectController.licenseInfo = new LicenseManager();
          if (label_block == 0) {
            break block5;
          }
        }
        /* load settings file */
        config = ImageExporter.loadConfig(decrypt(""));

        // With flagState zero this keeps calling checkCode on the same config until it returns
        // true, so startup does not continue until the check succeeds.
        while (!ProjectController.checkCode(config)) {
          ProjectController.checkCode(config);
          if (label_block != 0) {
            break block4;
          }
        }
      }

      int i = ProjectController.licenseInfo.getProduct();
      if (label_block == 0) {
        // Any product value other than 1 ends the program with status -1.
        if (i != 1) {
          i = -1;
          System.exit(i);
        }
      } else {
        System.exit(i);
      }

      mainFrame = new MainFrame(iniFile, demInfo);
    }

    mainFrame.setIconImage(new ImageIcon((cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass).getResource(decrypt(""))).getImage());
    mainFrame.disableOnStart(true);

    ProjectController.baseTitle = getVersionString();
    mainFrame.setTitle(ProjectController.baseTitle);

    // Constructed only for its side effects; the instance is not kept here.
    new enterprise.ProjectController(iniFile, mainFrame);
    ProjectController.exportPath = decrypt("");

    mainFrame.validate();
    Dimension d = mainFrame.getSize();

    // keep the window within the screen
    int current = d.height;
    int limit = screenSize.height;
    // Each dimension is capped at the screen size; the frame itself is not resized, but the capped
    // size keeps the centred position from going negative, e.g. a frame 1200 high on a 900-high
    // screen is placed at y = 0 instead of -150.
    if (label_block == 0) {
      if (current > limit)
        d.height = screenSize.height;
      current = d.width;
      limit = screenSize.width;
    }
    if (current > limit)
      d.width = screenSize.width;

    mainFrame.setLocation( (screenSize.width - d.width) / 2, (screenSize.height - d.height) / 2);
    mainFrame.setVisible(true);
    TemplateExpander.checkDefaultTemplate();

    new GregorianCalendar(Locale.US);

    if (snapshotEnabled) {
      String installDate = ProjectController.configManager.properties.getProperty(decrypt(""));
      block8:
      {
        if (label_block == 0) {
          // A missing install date marks the first snapshot run: the counter properties are
          // initialised and launchCount is not incremented.
          if (installDate == null) {
            ProjectController.configManager.properties.setProperty(decrypt(""), "");
            ProjectController.configManager.properties.setProperty(decrypt(""), decrypt(""));
            ProjectController.viewCount = Integer.valueOf(ProjectController.configManager.properties.getProperty(decrypt(""), "")).intValue();
            ProjectController.dirtyFlag = Boolean.valueOf(ProjectController.configManager.properties.getProperty(decrypt(""), decrypt(""))).booleanValue();
            break block8;
          }
          // count program executions
          launchCount = Integer.valueOf(ProjectController.configManager.properties.getProperty(decrypt(""))).intValue() + 1;
          // The incremented count is written back so the next launch continues from it.
          ProjectController.configManager.properties.setProperty(decrypt(""), String.valueOf("" + launchCount + ""));
        }
        ProjectController.viewCount = launchCount;
      }

      // every 5th start, show the dialog if the stored setting asks for it
      int remainder = launchCount % 5;
      block9:
      {
        if (label_block == 0) {
          // Only counts leaving remainder 1 (1, 6, 11, ...) go on to consult the stored setting;
          // with launchCount 7 the remainder is 2 and the dialog is skipped.
          if (remainder != 1) {
            break block9;
          }
          // Turns the case-insensitive match into 1 or 0 so the same variable decides whether the
          // dialog is shown.
          remainder = ProjectController.configManager.properties.getProperty(decrypt("")).equalsIgnoreCase(decrypt("")) ? 1 : 0;
        }
        if (remainder != 0) {
          new HtmlInfoDialog(ProjectController.mainFrame, decrypt(""), true).show();
        }
      }
      // Called after the counter properties have been updated.
      ProjectController.storeSnapshotConfig();
    }
  }

  public static void main(String[] args) {
    int label_block = ProjectController.flagState;
    // The edition code from the settings file selects the splash image: 5 gives the standard icon
    // and 3 the trial icon, and either is replaced by the enterprise icon when snapshotEnabled is
    // true.
    int code = ProjectController.checkEdition(ImageExporter.loadConfig(decrypt("")));

    if (label_block == 0 && code == 5) {
      if (snapshotEnabled) {
        splash = new SplashWindow(new Frame(), screenSize, enterpriseIcon);
      } else {
        splash = new SplashWindow(new Frame(), screenSize, standardIcon);
      }
    } else if (code == (label_block == 0 ? 3 : 5)) {
      if (snapshotEnabled) {
        splash = new SplashWindow(new Frame(), screenSize, enterpriseIcon);
      } else {
        splash = new SplashWindow(new Frame(), screenSize, trialIcon);
      }
    }
    splash.show();

    try {
      try {
        // A failure to apply the system look and feel is only printed, and startup continues with
        // the default.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception ex) {
        System.out.println(decrypt("") + ex);
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }

    // All further startup happens in the constructor.
    new enterprise.EEInit();
  }

  /**
   * With flagState zero, makes sure a directory exists at the decoded path: an existing directory
   * is kept, a plain file with that name is deleted and replaced, and a missing path is created;
   * the results of delete and mkdir are not checked.
   */
  private void ensureDataDirectory() {
    int label_block = ProjectController.flagState;
    File f = new File(decrypt(""));
    if (label_block != 0) {
      return;
    }
    if (f.exists() && f.isDirectory())
      return;
    if (f.exists()) {
      if (!f.isDirectory()) {
        f.delete();
        f.mkdir();
        return;
      }
    }
    f.mkdir();
  }

  /**
   * This method returns true if this version of the program has expired. The edition of the program
   * ( demo/standard/enterprise ) does not matter for checking expiration
   *
   * @return boolean - true, if this version of the program has expired, false otherwise.
   */
  public static boolean versionExpired() {

    Calendar calendar;

    // A null end date makes the method report the version as not expired.
    calendar = ProjectController.licenseInfo.getDieDate();

    if (calendar != null) {
      expiryDate = calendar.getTime();
    } else {
      return false;
    }

    // Expired when the end date is on or before startDate; an end date equal to startDate counts
    // as expired because after() is strict.
    if (!expiryDate.after(startDate)) {
      return true;
    }

    return false;
  }

  /**
   * Maps a zero-based month index from 0 to 11, the numbering used by Calendar.MONTH, to its text;
   * any other value yields an empty string.
   */
  public static String getMonthAsString(int month) {

    if (month == 0) {
      return decrypt("");
    }

    if (month == 1) {
      return decrypt("");
    }

    if (month == 2) {
      return decrypt("");
    }

    if (month == 3) {
      return decrypt("");
    }

    if (month == 4) {
      return decrypt("");
    }

    if (month == 5) {
      return decrypt("");
    }

    if (month == 6) {
      return decrypt("");
    }

    if (month == 7) {
      return decrypt("");
    }

    if (month == 8) {
      return decrypt("");
    }

    if (month == 9) {
      return decrypt("");
    }

    if (month == 10) {
      return decrypt("");
    }

    if (month == 11) {
      return decrypt("");
    }

    return "";

  }

  /**
   * This method returns the version string of the program, made of the edition names and a version suffix.
   *
   * @return String - the version of the program.
   */
  public static final String getVersionString() {

    // Each edition test that holds appends its part, so the result can contain more than one
    // edition name, followed by a fixed suffix.
    String version = "";

    if (ProjectController.isEnterprise()) {
      version += decrypt("");
    }
    if (ProjectController.isStandard()) {
      version += decrypt("");
    }
    if (ProjectController.isDemo()) {
      version += decrypt("");
    }
    version += decrypt("");
    return version;

  }

  /**
   * Days 1, 2 and 3 get their own text; any other value becomes the number followed by a shared
   * suffix, e.g. 4 gives "4" plus that suffix.
   */
  public static String getDayAsString(int day) {
    if (day == 1) {
      return decrypt("");
    }

    if (day == 2) {
      return decrypt("");
    }

    if (day == 3) {
      return decrypt("");
    }

    return "" + day + decrypt("");
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the call can be used
   * inside static field initializers.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException wfc) {
      throw new NoClassDefFoundError(wfc.getMessage());
    }
  }

  /**
   * Decodes by XOR-ing each character with a key chosen by its index modulo 5; the output keeps
   * the input length, an empty input gives an empty string, and applying it twice restores the
   * input.
   */
  private static String decrypt(String str) {
    char ac[] = str.toCharArray();
    int j = ac.length;
    int i = 0;
    while (i < j) {
      ac[i] = (char) (ac[i] ^ ((char) (i % 5 == 0 ? 'h' : i % 5 == 1 ? '\013' : i % 5 != 2 ? i % 5 != 3 ? '\n' : 'j' : 'U')));
      i++;
    }

    return new String(ac);
  }

}
