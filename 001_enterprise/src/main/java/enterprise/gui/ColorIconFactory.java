package enterprise.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Makes the colour swatches that ColorLabel shows in the colour lists. */
public class ColorIconFactory {

  public static ImageIcon makeIcon(Color color) {
    BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(color);
    g.fillRect(0, 0, 12, 12);
    g.setColor(Color.black);
    g.drawRect(0, 0, 11, 11);
    g.dispose();
    return new ImageIcon(image);
  }
}
