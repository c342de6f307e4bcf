/*
 * A modal Swing dialog that edits the shared configuration in EEInit.config as one key value plus
 * a list of registered entries, and keeps ProjectController.licenseInfo built from them. The
 * constructor loads the configuration, initRegDialog splits it into keyField and entryList and
 * builds a LicenseManager, and initComponents lays out the widgets. addEntry and removeEntry
 * change the list. saveEntries rebuilds the configuration from the list, writes it to a file and
 * replaces licenseInfo. If the first entry validates, saveEntries wakes a thread blocked in doWait
 * and closes the dialog. All displayed text passes through decodeString.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.EEInit;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.handlers2.LicenseManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistrationDialog extends JDialog {

    JButton spareButton = new JButton();


    /**
     * Substrings that contains() searches for: addEntry rejects an entry holding any of them, and
     * saveEntries stores the key only when it holds none.
     */
    public final static String invalidChars[] = {"","","",
                                                 " ",
                                                 "","",
                                                };

    /**
     * Absolute layout: each component is placed by the XYConstraints passed to add() at the end of
     * initComponents.
     */
    XYLayout layout = new XYLayout();
    JTextField entryField = new JTextField();
    JButton addButton = new JButton();
    JButton exitButton = new JButton();
    JButton confirmButton = new JButton();
    /**
     * Holds the key; it is loaded from the configuration in initRegDialog and read again on every
     * addEntry and saveEntries call.
     */
    JTextField keyField = new JTextField();
    /**
     * Its items mirror the non-key configuration values loaded in initRegDialog and are written
     * back, in list order, by saveEntries.
     */
    JComboBox entryList = new JComboBox();
    JLabel keyLabel = new JLabel();
    JLabel listLabel = new JLabel();
    JButton removeButton = new JButton();
    JLabel infoLabel = new JLabel();

    /**
     * Order matters: the configuration must be loaded before initRegDialog reads it. Exceptions
     * from the icon lookup or initComponents are printed and swallowed, so the dialog is still
     * built, but its components may then be left unplaced.
     */
    public RegistrationDialog(Frame f, boolean isModal, boolean isStandAlone) {
        super(f, isModal);

        EEInit.config = ImageExporter.loadConfig(decodeString(""));
        initRegDialog();
        // In standalone mode the key cannot be edited, but saveEntries and addEntry still read its
        // loaded text.
        if(isStandAlone)
          keyField.setEnabled(false);

        try {
          setModal(true);

          setTitle(decodeString(""));
          // resourceClass is cached in a static field: the first dialog loads it by name through
          // loadClass, and later dialogs reuse it. getResource resolves the icon path relative to
          // that class.
          ImageIcon img = new ImageIcon((resourceClass == null
                                         ? (resourceClass = loadClass(decodeString("")))
                                         : resourceClass).getResource(decodeString("")));
          // The icon goes on the owner frame, so f must be non-null. Otherwise this throws, the
          // catch below reports it, and initComponents never runs.
          f.setIconImage(img.getImage());

          initComponents();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        setLocationRelativeTo(this);
    }

    //Component initialization
    void initComponents() throws Exception {

      listLabel.setVerticalAlignment(SwingConstants.TOP);
      listLabel.setText(decodeString(""));
      listLabel.setHorizontalAlignment(SwingConstants.LEFT);
      listLabel.setPreferredSize(new Dimension(90, 17));
      listLabel.setMinimumSize(new Dimension(90, 17));
      listLabel.setMaximumSize(new Dimension(90, 17));
      keyLabel.setText(decodeString(""));
      keyLabel.setPreferredSize(new Dimension(90, 17));
      keyLabel.setMinimumSize(new Dimension(90, 17));
      keyLabel.setMaximumSize(new Dimension(90, 17));
      entryList.setPreferredSize(new Dimension(120, 15));
      entryList.addMouseListener(new RegPanel$1(this));
      entryList.addItemListener(new RegPanel$2(this));
      entryList.setMinimumSize(new Dimension(120, 21));
      keyField.setPreferredSize(new Dimension(120, 15));
      keyField.setMinimumSize(new Dimension(120, 21));
      confirmButton.addActionListener(new RegPanel$5(this));
      confirmButton.setText(decodeString(""));
      confirmButton.setToolTipText("");

      confirmButton.setFocusPainted(false);
      confirmButton.setPreferredSize(new Dimension(60, 25));
      confirmButton.setMinimumSize(new Dimension(60, 27));
      confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
      confirmButton.setMaximumSize(new Dimension(60, 27));
      exitButton.addActionListener(new RegPanel$6(this));
      exitButton.setText(decodeString(""));
      exitButton.setPreferredSize(new Dimension(60, 25));
      exitButton.setFocusPainted(false);
      exitButton.setMinimumSize(new Dimension(60, 27));
      exitButton.setBorder(BorderFactory.createRaisedBevelBorder());
      exitButton.setMaximumSize(new Dimension(60, 27));
      addButton.addActionListener(new RegPanel$3(this));
      addButton.setBorder(BorderFactory.createRaisedBevelBorder());
      addButton.setPreferredSize(new Dimension(60, 25));
      addButton.setFocusPainted(false);
      addButton.setText(decodeString(""));
      entryField.setPreferredSize(new Dimension(120, 15));
      entryField.setMinimumSize(new Dimension(120, 21));
      entryField.setMaximumSize(new Dimension(120, Integer.MAX_VALUE));
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // The dialog is offset by 200x100 rather than its own 450x240 size. On a 1920x1080 screen,
      // for example, this gives x=(1920-200)/2=860 and y=(1080-100)/2=490.
      this.setBounds((screenSize.width - 200) / 2, (screenSize.height - 100) / 2, 450, 240);
      this.getContentPane().setLayout(layout);
      spareButton.setText(decodeString(""));
      layout.setWidth(452);
      layout.setHeight(200);
      keyField.grabFocus();
      removeButton.setBorder(BorderFactory.createRaisedBevelBorder());
      removeButton.setPreferredSize(new Dimension(60, 25));
      removeButton.setFocusPainted(false);
      removeButton.setText(decodeString(""));
      removeButton.addActionListener(new RegPanel$4(this));
      infoLabel.setText(decodeString(""));
      // Three text rows share x=154 and width 254 at y=28, 56 and 84, with the button rows at
      // y=124 and y=164.
      getContentPane().add(exitButton, new XYConstraints(282, 124, 125, -1));
      getContentPane().add(confirmButton, new XYConstraints(154, 124, 125, -1));
      getContentPane().add(infoLabel,  new XYConstraints(28, 83, 97, 21));
      getContentPane().add(listLabel, new XYConstraints(28, 56, -1, -1));
      getContentPane().add(keyLabel, new XYConstraints(28, 27, -1, 21));
      getContentPane().add(keyField, new XYConstraints(154, 28,254,  21));
      getContentPane().add(entryList, new XYConstraints(154, 56, 254, 21));
      getContentPane().add(entryField, new XYConstraints(154, 84, 254, 21));
      getContentPane().add(addButton, new XYConstraints(154, 164, 74, -1));
      getContentPane().add(removeButton, new XYConstraints(231, 164, 74, -1));
    }

    /**
     * Rejects the entry, with a message, on the first failed check in this order: empty, contains
     * a listed substring, fails the license check against the current key text, already listed
     * ignoring case. Only an entry that passes every check is added and selected.
     */
    void addEntry(ActionEvent e) {

      String entryName = entryField.getText().trim();

      if (entryName.equalsIgnoreCase("")) {
        MessageDialog.display(this,
                              decodeString(""),
                              1,
                              decodeString(""));
        return;
      }

      if (contains(entryName)) {
        MessageDialog.display(this,
                               decodeString(""),
                               1,
                               decodeString(""));
         return;
      }
      String keyToCompare = keyField.getText().trim();
      // Validation uses whatever is in keyField now, not the key that licenseInfo was built with.
      if(!ProjectController.licenseInfo.isValid(entryName, keyToCompare)){
        MessageDialog.display(this,
                             decodeString(""),
                             1,
                             decodeString(""));
         return;

      }

      if(!exist(entryName)){
        entryList.addItem(entryName);
        entryList.setSelectedItem(entryName);
        // initRegDialog disables the add button while the list is empty, so the first successful
        // add turns it back on.
        addButton.setEnabled(true);
        entryField.setText("");
      }
      else{
        MessageDialog.display(this,
                             decodeString(""),
                             1,
                             decodeString(""));
      }
      // The field is also cleared after a duplicate, but the earlier rejections return first,
      // leaving the text in place for correction.
      entryField.setText("");
    }

    /*
     * Removes the entry from the list and from the configuration
     */
    void removeEntry(ActionEvent e) {
      String entryName = entryField.getText().trim();
      if (exist(entryName)) {
        entryList.removeItem(entryName);
        EEInit.config.remove(entryName);
      }
    }

    /**
     * Synchronized because notify() below requires holding this dialog's monitor, the same one
     * doWait waits on. The configuration is rebuilt from scratch on every save.
     */
    synchronized void saveEntries(ActionEvent e) {
      // After this clear, existInSerial sees only what earlier iterations wrote, so list items
      // equal ignoring case are written once.
      EEInit.config.clear();
      Vector listOfEntries = new Vector();
      String keyValue = "";
      for (int i = 0; i < entryList.getItemCount(); i++) {
        String fromList = (String) entryList.getItemAt(i);
        //store the entry if it is not yet in the configuration
        if(!existInSerial(fromList)){
          // The property name is a decoded prefix plus the list index i. Items 0 and 2 get names
          // ending in 0 and 2 even if item 1 was skipped.
          EEInit.config.setProperty(new StringBuffer().
                                    append(decodeString("")).
                                    append(i).
                                    append("").
                                    toString(),
                                    fromList);
          fromList.trim();
          listOfEntries.addElement(fromList);
        }

        if(!contains(keyField.getText()))//check if the key does not contain invalid chars
        {
          EEInit.config.setProperty(decodeString(""), keyField.getText());
          keyValue = keyField.getText();
          keyField.requestFocus();
        }

        // An empty key returns from inside the loop: no file write, no notify, the dialog stays
        // open, and later items are not written into the just-cleared configuration.
        if(keyField.getText().equalsIgnoreCase(""))//empty key: return without notifying
        {
          entryField.requestFocus();
          return;
        }

        if (entryList.getSelectedItem().equals(""))
          entryList.requestFocus();

        keyValue.trim();
        // licenseInfo is rebuilt from only the entries collected so far in this loop.
        reInitEditorDNA(keyValue, listOfEntries);
        entryList.setSelectedIndex(0); // select the first element
        entryField.setText("");
        // The configuration is written to the file on each pass, and a failed write is ignored
        // silently.
        File cfgFile = new File(decodeString(""));
        try {
          if (cfgFile != null) {
            FileOutputStream fos = new FileOutputStream(cfgFile.getPath());
            EEInit.config.store(fos, decodeString(""));
            fos.flush();
            fos.close();
          }
        }
        catch (IOException ex) {
        }
      }
      // Uses the single-argument check on the first list item only; the other items do not affect
      // whether the dialog closes.
      if (ProjectController.licenseInfo.isValid(
          (String) entryList.getItemAt(0))) {
        // Wakes one thread waiting in doWait.
        notify();
        if(ProjectController.mainFrame!=null)
          MessageDialog.display(ProjectController.mainFrame,
                                decodeString(""),
                                decodeString(""));
        dispose();
      }
      else {
        MessageDialog.display(this,
                              decodeString(""),
                              1,
                              decodeString(""));
      }
    }

    /**
     * Blocks the caller until saveEntries calls notify; an interrupt also ends the wait, silently.
     */
    public synchronized void doWait() {
      try {
        wait(); // wait until i'm notified from saveEntries(...) method.
      }
      catch (InterruptedException ex) {
      }
    }

    public void paint(Graphics g) {
      super.paint(g);
    }

    public void update(Graphics g) {
      paint(g);
    }

    /*
     * To check if a string entry in the list exists or not
     */
    public boolean exist(String station) {
      for (int i = 0; i < entryList.getItemCount(); i++) {
        if (station.equalsIgnoreCase(
            (String) entryList.getItemAt(i))) {
          return true;
        }
      }
      return false;
    }

    /**
     * Compares station, ignoring case, with each configuration value. The loop count is the number
     * of keys, which equals the number of values.
     */
    public boolean existInSerial(String station) {
        Object[] keysArray = EEInit.config.keySet().toArray();
        Vector temp = new Vector(EEInit.config.values());
        for (int i = 0; i < keysArray.length; i++) {
          if (station.equalsIgnoreCase(
              (String)temp.get(i))) {
            return true;
          }
      }
      return false;
    }

    /**
     * Substring search: returns true at the first invalidChars element found anywhere in str.
     */
    public boolean contains(String str) {
        boolean found = false;
        int idx;
        for (int i = 0; i < invalidChars.length; i++) {
            idx = str.indexOf(invalidChars[i]);
            if (idx != -1) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void initRegDialog() {
      // At construction the list is still empty here, so the add button always starts disabled.
      if (entryList.getItemCount() == 0)
        addButton.setEnabled(false);
      setModal(true);
      String key = "";
      Vector m_vstations = new Vector();
      //the key entry holds the key, all other entries are list items
      Object[] keysArray = EEInit.config.keySet().toArray();

      Vector temp = new Vector(EEInit.config.values());
      for (int i = 0; i < keysArray.length; i++) {
        String curr = (String) keysArray[i];
        if (!curr.equalsIgnoreCase(decodeString("")))
        {
          entryList.addItem(temp.get(i));
          m_vstations.add(temp.get(i));
        }
        else
        {
          keyField.setText((String) temp.get(i));
          key = (String) temp.get(i);
        }
      }
      // Replaces the license manager shared through ProjectController, built from this key and
      // entry list.
      ProjectController.licenseInfo = new LicenseManager(key,m_vstations);
    }

    void onItemSelected(ItemEvent e) {
        entryField.setText((String) entryList.getSelectedItem());
    }

    /**
     * When there is no main frame, exiting deletes the configuration file and ends the process
     * with status -1.
     */
    void onExit(ActionEvent e) {
      dispose();
      if(ProjectController.mainFrame==null){
        File cfgFile = new File(decodeString(""));
        if (cfgFile.exists())
          cfgFile.delete();
       System.exit(-1);
      }
    }

    void copySelectionToField(ComponentEvent e) {
      entryField.setText((String) entryList.getSelectedItem());
    }

    /**
     * Rebuilds the shared license manager from the given key and entry names.
     */
    public void reInitEditorDNA(String key,Vector keys) {
      ProjectController.licenseInfo = new LicenseManager(key,keys);
    }

    /**
     * With a single item, choosing it again does not change the selection, so onItemSelected would
     * not fill the field; a click or press copies it instead.
     */
    void onListMouseClicked(MouseEvent e) {
      if (entryList.getItemCount() == 1)
        copySelectionToField(e);
    }

    void onListMousePressed(MouseEvent e) {
      if (entryList.getItemCount() == 1)
        copySelectionToField(e);

    }

    static Class resourceClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the constructor's
     * catch (Exception) does not catch.
     */
    static Class loadClass(String s) {
      try {
        return Class.forName(s);
      }
      catch (ClassNotFoundException classnotfoundexception) {
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
    }

    // XOR with a five-value key cycling by character position
    private static String decodeString(String s) {
        // XOR is its own inverse, so the same call both encodes and decodes. For example, the
        // character at position 6 uses 6%5=1, giving key 111.
        char[] tmp = s.toCharArray();
        for (int i = 0, l = tmp.length;
             l != 1? i < l : i == 0;
             i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 36;
                    break;
            }
            tmp[i] = (char) (tmp[i] ^ key);
        }
        return new String(tmp);
    }

}
