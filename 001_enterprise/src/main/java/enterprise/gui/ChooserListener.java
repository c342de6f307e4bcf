/*
 * ChooserListener is a small preview component for a JFileChooser. It registers itself as a
 * property listener on the chooser. When the matching property changes, it stores the new file as
 * a File, and if the component is showing it loads a scaled image and repaints. paint loads the
 * image lazily when none is held yet, then draws it centred with a small left margin.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class ChooserListener extends JComponent implements PropertyChangeListener {
   ImageIcon image = null;
   File file = null;


   public ChooserListener(FileChooserDialog dialog, JFileChooser chooser) {
      this.setPreferredSize(new Dimension(100, 50));
      chooser.addPropertyChangeListener(this);
   }

   public void loadImage() {
      if(this.file != null) {
         // With no file stored, the previous image is kept.
         ImageIcon icon = new ImageIcon(this.file.getPath());
         if(icon.getIconWidth() > 90) {
            // Width is capped at 90 pixels, and a height of -1 keeps the aspect ratio. For
            // example, a 180×120 image becomes 90×60. Hint 1 is Image.SCALE_DEFAULT.
            this.image = new ImageIcon(icon.getImage().getScaledInstance(90, -1, 1));
            return;
         }

         this.image = icon;
      }
   }

   public void propertyChange(PropertyChangeEvent event) {
      if(decodeText("").equals(event.getPropertyName())) {
         this.file = (File)event.getNewValue();
         // When the component is hidden, only the file is stored, and paint may load the image
         // later.
         if(this.isShowing()) {
            this.loadImage();
            this.repaint();
         }
      }

   }

   public void paint(Graphics graphics) {
      if(this.image == null) {
         this.loadImage();
      }

      if(this.image != null) {
         // The image is centred, then clamped so that y is at least 0 and x is at least 5. For
         // example, a width of 100 and an icon width of 90 give x = 50 − 45 = 5.
         int x = this.getWidth() / 2 - this.image.getIconWidth() / 2;
         int y = this.getHeight() / 2 - this.image.getIconHeight() / 2;
         if(y < 0) {
            y = 0;
         }

         if(x < 5) {
            x = 5;
         }

         this.image.paintIcon(this, graphics, x, y);
      }
   }

   // Reverses the XOR encoding applied to string literals.
   private static String decodeText(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 50;
            break;
         case 1:
            key = 14;
            break;
         case 2:
            key = 95;
            break;
         case 3:
            key = 3;
            break;
         default:
            key = 11;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      return new String(chars);
   }
}
