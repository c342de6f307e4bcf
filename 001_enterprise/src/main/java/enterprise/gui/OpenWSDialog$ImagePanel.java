/*
 * White panel that shows the image chosen in the open-workspace dialog, either as the icon of an
 * orange-bordered 70x70 button added to the panel or drawn directly as a 53x53 thumbnail. setImage
 * only stores the image, and all drawing happens in paint. update calls paint directly, so the
 * panel's background is not cleared first. The static getDialog accessor lets the button's mouse
 * listener reach the owning dialog.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

class OpenWSDialog$ImagePanel extends JPanel
{
  private Image image;
  private JButton button;
  private final OpenWorkspaceDialog dialog;

  public OpenWSDialog$ImagePanel(OpenWorkspaceDialog dialog)
  {
    this.dialog = dialog;

    this.button = new JButton();

    setBackground(Color.white);
    setLayout(dialog.spareLayout);

    this.button.setBorder(
      BorderFactory.createLineBorder(
      new Color(255, 135, 0), 2));

    this.button.setBackground(Color.white);
    this.button.setFocusPainted(false);

    // Hovering over the button moves focus to this panel through OpenWSDialog$6.
    this.button.addMouseListener(new OpenWSDialog$6(this));
  }

  public void setImage(Image image)
  {
    this.image = image;
  }

  public void paint(Graphics g)
  {
    boolean disabled = ZoomPanel2.disabledFlag;

    // Nothing is drawn until setImage has supplied a non-null image.
    if (this.image != null) {
      boolean matches = decryptString("").equalsIgnoreCase(
        decryptString(""));

      if (!disabled) {
        if (matches) {
          // The button is added and its icon rebuilt from the current image on every paint that
          // takes this branch.
          add(this.button);
          ImageIcon icon = new ImageIcon(this.image);
          this.button.setBounds(0, 0, 70, 70);
          this.button.setIcon(icon);

          if (!disabled) {
            return;
          }
        }
        // Direct drawing at offset (2,2), scaled to 53x53, is used when the string comparison
        // above is false.
        g.drawImage(this.image, 2, 2, 53, 53, this);
      }
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  static OpenWorkspaceDialog getDialog(OpenWSDialog$ImagePanel imagePanel)
  {
    return imagePanel.dialog;
  }

  // XORs each character with a repeating five-value key.
  private static String decryptString(String s) {
    // The key slot for position i is i % 5, so a seven-character input uses slots 0,1,2,3,4,0,1,
    // and the result is a new String.
    char[] c = s.toCharArray();
    int l = c.length;
    int i = 0;

    // Each character is XORed exactly once: length 0 returns at the first bound check, length 1
    // goes straight to the transform, and longer inputs alternate between the check and the
    // transform.
    boolean checkBound = l != 1;

    while (true) {
      if (checkBound) {
        if (i >= l) {
          return new String(c);
        }
        checkBound = false;
        continue;
      }

      int pos = i;
      while (true) {
        c[pos] = (char)(c[pos] ^ (char)(
          i % 5 == 0 ? 'x' : 
          i % 5 == 1 ? '\025' : 
          i % 5 == 2 ? '\177' : 
          i % 5 == 3 ? 'H' : 
          '}'));
        i++;

        if (l != 0) {
          checkBound = true;
          break;
        }
        pos = l;
      }
    }
  }
}
