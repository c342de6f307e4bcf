/*
 * ArrowButton is a fixed-size image button whose behaviour is chosen by an index from 0 to 12.
 * Indices 0–3 move images, 4–7 delete an image, 8–11 load an image into a slot or move it, and 12
 * starts a new top. The constructor picks the size, icon path, tooltip and border for the index.
 * It then calls initialize, which wires the mouse listener and applies the size. Mouse presses go
 * to onMousePress, which is gated by the imageMissing and active flags. Other classes change those
 * flags through setImageLoaded, noImageLoaded and the public active field.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

public class ArrowButton extends JButton {
   /**
    * Per-slot tooltip suffixes: setIconText writes them and updateTooltip appends them to a
    * prefix. They start empty, so the prefix stands alone until a suffix is set.
    */
   private String tip8 = "";
   private String tip10 = "";
   private String tip11 = "";
   private String tip9 = "";
   private String tip12 = "";
   /**
    * Filled once by the static block when the class loads.
    */
   private static final String textF;
   private static final String textG;
   private static final String textH;
   private static final String textI;
   private static final String textJ;
   private static final String textK;
   /**
    * Size presets shared by every instance. The constructor picks one, and initialize makes it the
    * preferred, minimum and maximum size so layouts cannot stretch the button.
    */
   private static final Dimension horizontalSize;
   private static final Dimension verticalSize;
   private static final Dimension largeSize;
   private static final Dimension smallSize;
   /**
    * These values are the same numbers, 0 through 12, that the constructor and onMousePress switch
    * on.
    */
   public static final int MODE_0 = 0;
   public static final int MODE_1 = 1;
   public static final int MODE_2 = 2;
   public static final int MODE_3 = 3;
   public static final int MODE_4 = 4;
   public static final int MODE_5 = 5;
   public static final int MODE_6 = 6;
   public static final int MODE_7 = 7;
   public static final int MODE_8 = 8;
   public static final int MODE_9 = 9;
   public static final int MODE_10 = 10;
   public static final int MODE_11 = 11;
   public static final int MODE_12 = 12;
   private Image image;
   private String imagePath;
   public int buttonIndex;
   private Dimension size;
   /**
    * Starts true, and setImageLoaded clears it. While it is true, presses on buttons 8–11 do
    * nothing.
    */
   private boolean imageMissing = true;
   /**
    * When true, reloadImage returns at once, and presses on buttons 8–11 become a delayed move
    * instead of a load.
    */
   public boolean active = false;
   /**
    * Only buttons 8–12 create this menu, so updateMenuChangeImage may only be called on those
    * buttons.
    */
   public ZoomPanelMenu menuItem;
   public boolean paintBorder = true;
   public ChainIndicator chainIndicator = new ChainIndicator();
   /**
    * Cached on first use in initialize, so the class lookup by name happens once for all
    * instances.
    */
   static Class classCache;

   static {
      textF = decodeText("");
      textG = decodeText("");
      textH = decodeText("");
      textI = decodeText("");
      textJ = decodeText("");
      textK = decodeText("");
      horizontalSize = new Dimension(56, 30);
      verticalSize = new Dimension(30, 56);
      largeSize = new Dimension(56, 56);
      smallSize = new Dimension(30, 30);
   }

   public ArrowButton(int index) {
      super();
      this.buttonIndex = index;
      this.setCursor(new Cursor(Cursor.HAND_CURSOR));
      // Each image-slot button gets its own ZoomPanelMenu. For example, button 9 uses arguments
      // (5, 1), and button 12 uses (12, 12).
      if(this.buttonIndex == 8) {
         this.menuItem = new ZoomPanelMenu(4, 0);
      } else if(this.buttonIndex == 9) {
         this.menuItem = new ZoomPanelMenu(5, 1);
      } else if(this.buttonIndex == 10) {
         this.menuItem = new ZoomPanelMenu(6, 2);
      } else if(this.buttonIndex == 11) {
         this.menuItem = new ZoomPanelMenu(7, 3);
      } else if(this.buttonIndex == 12) {
         this.menuItem = new ZoomPanelMenu(12, 12);
      }

      // Buttons 0 and 2 are 30×56 and buttons 1 and 3 are 56×30, all without a border. Buttons 4–7
      // are 30×30 with no tooltip. Buttons 8–12 are 56×56 with a one-pixel light grey border. Any
      // other index leaves size and imagePath null.
      switch(index) {
      case 0:
         this.paintBorder = false;
         this.size = verticalSize;
         this.imagePath = decodeText("");
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(false);
         break;
      case 1:
         this.paintBorder = false;
         this.size = horizontalSize;
         this.imagePath = decodeText("");
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(false);
         break;
      case 2:
         this.paintBorder = false;
         this.size = verticalSize;
         this.imagePath = decodeText("");
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(false);
         break;
      case 3:
         this.paintBorder = false;
         this.size = horizontalSize;
         this.imagePath = decodeText("");
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(false);
         break;
      case 4:
         this.paintBorder = true;
         this.size = smallSize;
         this.imagePath = decodeText("");
         this.setBorderPainted(false);
         break;
      case 5:
         this.paintBorder = true;
         this.size = smallSize;
         this.imagePath = decodeText("");
         this.setBorderPainted(false);
         break;
      case 6:
         this.paintBorder = true;
         this.size = smallSize;
         this.imagePath = decodeText("");
         this.setBorderPainted(false);
         break;
      case 7:
         this.paintBorder = true;
         this.size = smallSize;
         this.imagePath = decodeText("");
         this.setBorderPainted(false);
         break;
      case 8:
         this.paintBorder = true;
         this.size = largeSize;
         this.imagePath = decodeText("");
         this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(true);
         break;
      case 9:
         this.paintBorder = true;
         this.size = largeSize;
         this.imagePath = decodeText("");
         this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(true);
         break;
      case 10:
         this.paintBorder = true;
         this.size = largeSize;
         this.imagePath = decodeText("");
         this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(true);
         break;
      case 11:
         this.paintBorder = true;
         this.size = largeSize;
         this.imagePath = decodeText("");
         this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(true);
         break;
      case 12:
         this.paintBorder = true;
         this.size = largeSize;
         this.imagePath = decodeText("");
         this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
         this.setToolTipText(decodeText(""));
         this.setBorderPainted(true);
         break;
      default:
         break;
      }

      // A failure in initialize is only printed, so the button is still built, possibly without an
      // icon or listener.
      try {
         this.initialize();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void initialize() throws Exception {
      this.addMouseListener(new ZoomButton$1(this));
      this.setMargin(new Insets(0, 0, 0, 0));
      this.setBackground(ProjectController.PANEL_GRAY);
      // The icon is found as a resource relative to a class loaded by name. loadClass turns a
      // missing class into a NoClassDefFoundError, which is then caught by the constructor.
      this.setIcon(new ImageIcon((classCache == null ? (classCache = loadClass(decodeText(""))) : classCache).getResource(this.imagePath)));
      this.setFocusPainted(false);
      // Equal preferred, minimum and maximum sizes pin the button to its preset.
      this.setPreferredSize(this.size);
      this.setMinimumSize(this.size);
      this.setMaximumSize(this.size);
      // Both chain labels start empty and are added as child components of the button.
      this.add(this.chainIndicator.horizontalLabel);
      this.add(this.chainIndicator.verticalLabel);
   }

   private void onMousePress(MouseEvent event) {
      // In a non-enterprise mode, a message is printed and no button action runs.
      if(!ProjectController.isEnterprise()) {
         ProjectController.printMessage(decodeText(""));
         return;
      }

      switch(this.buttonIndex) {
      case 0:
         this.shiftImage(0);
         return;
      case 1:
         this.shiftImage(1);
         return;
      case 2:
         this.shiftImage(2);
         return;
      case 3:
         this.shiftImage(3);
         return;
      case 4:
         this.deleteImage();
         return;
      case 5:
         this.deleteImage();
         return;
      case 6:
         this.deleteImage();
         return;
      case 7:
         this.deleteImage();
         return;
      case 8:
         // With no image, the press is ignored. Otherwise reloadImage runs, which does nothing
         // when active is true. So an inactive slot only loads its image, and an active slot only
         // waits and then moves in direction 0.
         if(this.imageMissing) {
            return;
         }

         ImageExporter.fallbackFlag = false;
         this.reloadImage();
         ProjectController.mainFrame.progressBar.setMaximum(0);
         if(!this.active) {
            return;
         }

         try {
            // The half-second wait blocks whichever thread delivered the press. An interrupt is
            // ignored, and the move still runs.
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         ProjectController.moveImage(0);
         return;
      case 9:
         if(this.imageMissing) {
            return;
         }

         ImageExporter.fallbackFlag = false;
         this.reloadImage();
         ProjectController.mainFrame.progressBar.setMaximum(0);
         if(!this.active) {
            return;
         }

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         ProjectController.moveImage(1);
         return;
      case 10:
         if(this.imageMissing) {
            return;
         }

         ImageExporter.fallbackFlag = false;
         this.reloadImage();
         ProjectController.mainFrame.progressBar.setMaximum(0);
         if(!this.active) {
            return;
         }

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         ProjectController.moveImage(2);
         return;
      case 11:
         if(this.imageMissing) {
            return;
         }

         ImageExporter.fallbackFlag = false;
         this.reloadImage();
         ProjectController.mainFrame.progressBar.setMaximum(0);
         if(!this.active) {
            return;
         }

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         ProjectController.moveImage(3);
         return;
      case 12:
         // Marking the button as loaded first means later presses on button 12 are never blocked
         // by imageMissing.
         this.imageMissing = false;
         this.reloadImage();
         return;
      default:
         return;
      }
   }

   private void reloadImage() {
      if(this.active) {
         return;
      }

      // Button 12 does not load an image. It starts a new top, loads the default user tags and
      // sets the split pane divider to 200 pixels.
      if(this.buttonIndex == 12) {
         ProjectController.newTop();
         ProjectController.loadDefaultUserTags();
         MainFrame.splitPane.setDividerLocation(200);
         return;
      }

      // Buttons 8–11 load into the slot named by their own index.
      ProjectController.loadImageToButton(this.buttonIndex);
   }

   public void setImageLoaded() {
      this.imageMissing = false;
   }

   public void noImageLoaded() {
      this.imageMissing = true;
   }

   /**
    * This gives the static getButton helper the button as a plain JButton.
    */
   private JButton asButton() {
      return this;
   }

   public void updateMenuChangeImage(boolean changeImage) {
      this.menuItem.updateChangeImage(changeImage);
   }

   private void shiftImage(int direction) {
      ProjectController.moveImage(direction);
   }

   private void deleteImage() {
      ProjectController.deleteImage(this.buttonIndex);
   }

   void updateTooltip(MouseEvent event) {
      // With no current project, the tooltip is left unchanged.
      if(ProjectController.currentProject == null) {
         return;
      }

      // Cases fall through on purpose; the last assignment wins.
      switch(this.buttonIndex) {
      // Every case falls through into case 12. For example, pressing on button 9 sets the tooltips
      // for tip9 and tip11, and then the tip12 call replaces them.
      case 8:
         // Wrapping in String.valueOf turns a null suffix into the text "null" instead of throwing
         // an exception.
         this.setToolTipText(decodeText("").concat(String.valueOf(String.valueOf(this.tip8))));
      case 10:
         this.setToolTipText(decodeText("").concat(String.valueOf(String.valueOf(this.tip10))));
      case 9:
         this.setToolTipText(decodeText("").concat(String.valueOf(String.valueOf(this.tip9))));
      case 11:
         this.setToolTipText(decodeText("").concat(String.valueOf(String.valueOf(this.tip11))));
      case 12:
         this.setToolTipText(decodeText("").concat(String.valueOf(String.valueOf(this.tip12))));
         break;
      default:
         break;
      }
   }

   void onMouseReleased(MouseEvent event) {
   }

   /**
    * This only stores anything once the button has an icon. Because of fall-through, index 8
    * writes tip8, tip10, tip11 and tip9, and index 9 writes only tip9. Both then write tip12 after
    * the switch. Index 12 writes only tip12. Any other index returns without writing.
    */
   public void setIconText(String text, int index) {
      if(this.getIcon() != null) {
         // Cases fall through on purpose.
         switch(index) {
         case 8:
            this.tip8 = text;
         case 10:
            this.tip10 = text;
         case 11:
            this.tip11 = text;
         case 9:
            this.tip9 = text;
            break;
         case 12:
            break;
         default:
            return;
         }

         // This is reached from every case except default, so tip12 always ends up holding the
         // latest text.
         this.tip12 = text;
      }
   }

   /** The marks that show whether the image beside the button is in a horizontal or vertical chain. */
   public static class ChainIndicator {
      /**
       * These are public so other code can show or hide them, and initialize adds both to the
       * button.
       */
      public JLabel horizontalLabel = new JLabel();
      public JLabel verticalLabel = new JLabel();
   }

   static Class loadClass(String name) {
      try {
         // A missing class becomes an unchecked NoClassDefFoundError, so callers need no
         // checked-exception handling.
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The static helpers below let other classes in the package reach private members.
    * dispatchMouse is the route into onMousePress.
    */
   static JButton getButton(ArrowButton button) {
      return button.asButton();
   }

   static void dispatchMouse(ArrowButton button, MouseEvent event) {
      button.onMousePress(event);
   }

   static boolean isImageMissing(ArrowButton button) {
      return button.imageMissing;
   }

   // Reverses the XOR encoding applied to string literals.
   private static String decodeText(String encoded) {
      // Each character is XORed with a key chosen by its position modulo 5. For example, index 6
      // gives 6 % 5 = 1, so key 83 is used. Applying the same cycle again gives the input back,
      // and the length never changes.
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 87;
            break;
         case 1:
            key = 83;
            break;
         case 2:
            key = 29;
            break;
         case 3:
            key = 58;
            break;
         default:
            key = 64;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      return new String(chars);
   }
}
