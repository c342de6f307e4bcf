package enterprise.gui;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * The file filter of a FileChooserDialog: in MODE_FIRST it shows the image files the program can
 * load, in the other modes every file; folders are always shown.
 */
public class ModeFileFilter extends FileFilter {
  private final FileChooserDialog dialog;
  private final int mode;

  public ModeFileFilter(FileChooserDialog dialog, int mode) {
    this.dialog = dialog;
    this.mode = mode;
  }

  public boolean accept(File file) {
    if (file.isDirectory() || mode != FileChooserDialog.MODE_FIRST)
      return true;
    String name = file.getName().toLowerCase();
    String[] suffixes = ImageIO.getReaderFileSuffixes();
    for (int i = 0; i < suffixes.length; i++) {
      if (name.endsWith("." + suffixes[i].toLowerCase()))
        return true;
    }
    return false;
  }

  public String getDescription() {
    if (mode != FileChooserDialog.MODE_FIRST)
      return "*";
    return "*." + String.join(", *.", ImageIO.getReaderFileSuffixes());
  }
}
