/*
 * Gives the file chooser a 16 by 16 thumbnail as the icon of each file that a MODE_FIRST filter
 * accepts as a loadable image. Folders, other files and images that fail to load get null, which
 * leaves the chooser's default icon in place.
 */
package enterprise.gui;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/** Shows image files in a FileChooserDialog with a small picture of their content as icon. */
public class FileViewRenderer extends FileView {
  private final FileChooserDialog dialog;
  private final ModeFileFilter imageFilter;

  public FileViewRenderer(FileChooserDialog dialog) {
    this.dialog = dialog;
    this.imageFilter = new ModeFileFilter(dialog, FileChooserDialog.MODE_FIRST);
  }

  public Icon getIcon(File file) {
    if (file.isDirectory() || !imageFilter.accept(file))
      return null;
    ImageIcon icon = new ImageIcon(file.getPath());
    if (icon.getIconWidth() <= 0)
      return null;
    return new ImageIcon(icon.getImage().getScaledInstance(16, 16, Image.SCALE_FAST));
  }
}
