/*
 * A pop-up menu of editing commands whose items depend on the type given and on the static
 * ZoomPanel2.disabledFlag. The constructor records the type and style and derives menuState. It
 * then calls buildMenu, which labels the items, adds the ones that apply and attaches a mouse
 * listener to each item. Later, other classes switch between two visibility sets, one for paste,
 * rotate, delete and duplicate and the other for properties, export, rename and cut. They can also
 * show the change-image item or enable paste, which stay off while disabledFlag is set. Labels and
 * key constants are stored encoded and decoded by decodeString.
 */
package enterprise.gui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import enterprise.ProjectController;
import enterprise.zoom.ZoomUtils;


/** The pop-up menu of the ZoomPanel.
 */
public class ZoomPanelMenu extends JPopupMenu {

        private JMenuItem deleteItem = new JMenuItem();

        private JMenuItem rotateItem = new JMenuItem();

        private JMenuItem propertiesItem = new JMenuItem();

        private JMenuItem exportItem = new JMenuItem();

        private JMenuItem renameItem = new JMenuItem();

        private JMenuItem cutItem = new JMenuItem();

        private JMenuItem pasteItem = new JMenuItem();

        private JMenuItem selectAllItem = new JMenuItem();

        private JMenuItem undoItem = new JMenuItem();

        private JMenuItem redoItem = new JMenuItem();

        private JMenuItem moveItem = new JMenuItem();

        private JMenuItem changeImageItem = new JMenuItem();

        private JMenuItem duplicateItem = new JMenuItem();

        /**
         * Public, unlike the other items, so code outside this class can reach the grid, snap and
         * lock items directly.
         */
        public JMenuItem gridItem = new JMenuItem();

        public JMenuItem snapItem = new JMenuItem();

        public JMenuItem lockItem = new JMenuItem();

        /**
         * Decoded once, when the class is initialised.
         */
        public static final String keyOne = decodeString("");

        public static final String keyTwo = decodeString("");

        public static final String keyThree = decodeString("");

        public static final String keyFour = decodeString("");

        public static final String keyFive = decodeString("");

        public static final String keySix = decodeString("");

    /**
     * The no-argument constructor leaves both at -1, which makes buildMenu take its type -1
     * branches.
     */
    private int menuType = -1;
    private int menuStyle = -1;
    private int menuState;


    public ZoomPanelMenu(int type, int style) {
        super();
        // When disabledFlag is set, menuState is -1. Otherwise it is type + 4, except that type 12
        // stays 12; type 4, for example, gives 8.
        if (true&&ZoomPanel2.disabledFlag) {
          menuState = -1;
        }
        else {
          menuState = -1;
          if (true||ZoomPanel2.disabledFlag) {
            if (type != 12)
              menuState = type+4;
            else
              menuState = type;
          }
        }
        menuType = type;
        menuStyle = style;
        // Exceptions are printed rather than thrown, so construction always returns a menu, which
        // may be only partly built.
        try {
            buildMenu();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ZoomPanelMenu() {
        menuState = -1;
        try {
            buildMenu();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void buildMenu() throws Exception {

        // The flag is read once here, so later changes to it do not alter which items were added.
        boolean d = true&&ZoomPanel2.disabledFlag;

        setFont(new Font(decodeString(""), Font.PLAIN, 12));
        setBorder(BorderFactory.createEtchedBorder());

        deleteItem.setText(decodeString(""));
        rotateItem.setText(decodeString(""));
        propertiesItem.setText(decodeString(""));
        exportItem.setText(decodeString(""));
        renameItem.setText(decodeString(""));
        cutItem.setText(decodeString(""));
        pasteItem.setText(decodeString(""));
        duplicateItem.setText(decodeString(""));
        selectAllItem.setText(decodeString(""));
        undoItem.setText(decodeString(""));
        redoItem.setText(decodeString(""));
        gridItem.setText(decodeString(""));
        snapItem.setText(decodeString(""));
        lockItem.setText(decodeString(""));
        moveItem.setText(decodeString(""));
        changeImageItem.setText(decodeString(""));
        // Starts hidden; updateChangeImage can show it later.
        changeImageItem.setVisible(false);

        gridItem.setSelected(false);
        snapItem.setSelected(false);
        lockItem.setSelected(false);

        // Eight items are added here, but only paste is left visible until one of the two
        // visibility setters runs.
        if (!d&&menuType == -1) {
            add(deleteItem);
            add(rotateItem);
            add(propertiesItem);
            add(exportItem);
            add(renameItem);
            add(pasteItem);
            add(cutItem);
            add(duplicateItem);
            propertiesItem.setVisible(false);
            exportItem.setVisible(false);
            renameItem.setVisible(false);
            cutItem.setVisible(false);
            rotateItem.setVisible(false);
            deleteItem.setVisible(false);
            duplicateItem.setVisible(false);
        }
        else {
            // Adding a component already in this menu moves it, so items added by both blocks
            // below end up at their later position.
            if (d&&menuType == -1 || !d&&menuType == 12) {
                add(moveItem);
                add(changeImageItem);
                add(undoItem);
                addSeparator();
                add(gridItem);
            }

            // Types 4 and 6 add the lock item and types 5 and 7 add the snap item; with d set, all
            // four conditions hold.
            if (d||menuType != 12) {
                add(moveItem);
                addSeparator();
                add(selectAllItem);
                add(changeImageItem);
                add(undoItem);
                add(redoItem);
                addSeparator();

                if (d||menuType == 4)
                    add(lockItem);

                if (d||menuType == 6)
                    add(lockItem);

                if (d||menuType == 5)
                    add(snapItem);

                if (d||menuType == 7)
                    add(snapItem);
            }
        }

        // Listeners are attached to every item, whether or not it was added to the menu.
        changeImageItem.addMouseListener(new ZoomPanelMenu$1(this));
        moveItem.addMouseListener(new ZoomPanelMenu$2(this));
        gridItem.addMouseListener(new ZoomPanelMenu$3(this));
        lockItem.addMouseListener(new ZoomPanelMenu$4(this));
        snapItem.addMouseListener(new ZoomPanelMenu$5(this));
        deleteItem.addMouseListener(new ZoomPanelMenu$6(this));
        duplicateItem.addMouseListener(new ZoomPanelMenu$7(this));
        rotateItem.addMouseListener(new ZoomPanelMenu$8(this));
        undoItem.addMouseListener(new ZoomPanelMenu$9(this));
        exportItem.addMouseListener(new ZoomPanelMenu$10(this));
        renameItem.addMouseListener(new ZoomPanelMenu$11(this));
        cutItem.addMouseListener(new ZoomPanelMenu$12(this));
        pasteItem.addMouseListener(new ZoomPanelMenu$13(this));
        propertiesItem.addMouseListener(new ZoomPanelMenu$14(this));
        selectAllItem.addMouseListener(new ZoomPanelMenu$15(this));
        redoItem.addMouseListener(new ZoomPanelMenu$16(this));
    }

  /**
   * true shows the item unless disabledFlag is set, in which case it ends up hidden; false always
   * hides it.
   */
  public void updateChangeImage(boolean b) {
    if (b) {
      changeImageItem.setVisible(true);
      if (!ZoomPanel2.disabledFlag)
        return;
    }
    changeImageItem.setVisible(false);
  }

    /**
     * Shows paste, rotate, delete and duplicate and hides properties, export, rename and cut;
     * setOneTrue does the reverse.
     */
    public void setTrue() {
        propertiesItem.setVisible(false);
        exportItem.setVisible(false);
        renameItem.setVisible(false);
        // Logs the current ProjectController.chaining value before updating the remaining items.
        ZoomUtils.debug(decodeString("") + ProjectController.chaining, decodeString(""));
        cutItem.setVisible(false);
        pasteItem.setVisible(true);
        rotateItem.setVisible(true);
        deleteItem.setVisible(true);
        duplicateItem.setVisible(true);
    }


    public void setOneTrue() {
        propertiesItem.setVisible(true);
        exportItem.setVisible(true);
        renameItem.setVisible(true);
        pasteItem.setVisible(false);
        cutItem.setVisible(true);
        rotateItem.setVisible(false);
        deleteItem.setVisible(false);
        duplicateItem.setVisible(false);
    }


    /**
     * Works like updateChangeImage, but enables or disables paste instead of changing its
     * visibility.
     */
    public void setPaste(boolean t) {
      if(t){
        pasteItem.setEnabled(true);
        if(!ZoomPanel2.disabledFlag)
          return;
      }
      pasteItem.setEnabled(false);
    }

    /**
     * Static accessors that take the menu as an argument, giving package code read access to its
     * three private ints.
     */
    static int getMenuState(ZoomPanelMenu m) {
      return m.menuState;
    }

    static int getMenuStyle(ZoomPanelMenu m) {
      return m.menuStyle;
    }

    static int getMenuType(ZoomPanelMenu m) {
      return m.menuType;
    }

    // XORs each character with a repeating five-value key.
    private static String decodeString(String key1) {
      char[] c = key1.toCharArray();
      int keyLength = c.length;
      int cnt = 0;
      while (cnt < keyLength) {
        int key;
        // Same scheme as in ValueTable but with its own five keys; for example, 'A' (65) at
        // position 0 becomes 65 ^ 63 = 126, '~'.
        switch (cnt % 5) {
          case 0:
            key = 63;
            break;
          case 1:
            key = 125;
            break;
          case 2:
            key = 116;
            break;
          case 3:
            key = 90;
            break;
          default:
            key = 53;
            break;
        }
        c[cnt] = (char) (c[cnt] ^ key);
        cnt++;
      }
      return new String(c);
    }
}
