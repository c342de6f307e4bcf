/*
 * Configures a file chooser for one of four modes, each with its own dialog title and
 * ModeFileFilter; the third and fourth modes reuse the second and first filters. A file view and a
 * ChooserListener accessory are installed whatever the mode.
 */
package enterprise.gui;

import javax.swing.JFileChooser;

public class FileChooserDialog extends JFileChooser
{
  public static final int MODE_FIRST = 0;

  public static final int MODE_SECOND = 1;

  public static final int MODE_THIRD = 2;

  public static final int MODE_FOURTH = 3;

  private int mode;

  public FileChooserDialog(String path, int mode)
  {
    super(path);

    boolean whoopee = ZoomPanel2.disabledFlag;

    this.setApproveButtonText(decode(""));
    this.mode = mode;

    // When ZoomPanel2.disabledFlag is set, or mode is outside 0 to 3, none of these blocks runs
    // and the chooser keeps its default title and filter.
    if (!whoopee && (this.mode == MODE_FIRST))
    {
      this.setDialogTitle(decode(""));
      this.setFileFilter(new ModeFileFilter(this, MODE_FIRST));
    }
    if (!whoopee && (this.mode == MODE_SECOND))
    {
      this.setDialogTitle(decode(""));
      this.setFileFilter(new ModeFileFilter(this, MODE_SECOND));
    }
    if (!whoopee && (this.mode == MODE_THIRD))
    {
      this.setDialogTitle(decode(""));
      this.setFileFilter(new ModeFileFilter(this, MODE_SECOND));
    }
    if (!whoopee && (this.mode == MODE_FOURTH))
    {
      this.setDialogTitle(decode(""));
      this.setFileFilter(new ModeFileFilter(this, MODE_FIRST));
    }
    this.setFileView(new FileViewRenderer(this));
    // The listener receives this chooser as both of its constructor arguments.
    ChooserListener listen = new ChooserListener(this, this);
    this.setAccessory(listen);
  }

  // Restores a string constant scrambled with a five-step XOR key.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 69;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 127;
          break;
        default:
          key = 58;
          break;
      }
      // Keys cycle through 69, 74, 76, 127, 58 by index mod 5.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
