/*
 * Builds a non-floatable Swing toolbar of eight icon buttons and routes their clicks to static
 * operations on ProjectController. The constructor runs initComponents, which sizes and borders
 * each button, adds them in a fixed order, and gives each its icon, tooltip and listeners. It then
 * hides buttons according to admin properties and the product edition. Mouse enter and exit
 * handlers swap each button between a normal and a hover icon. Many click handlers first check
 * ProjectController.isEnterprise() and show a message instead of acting, and every literal string
 * passes through decodeString.
 */
package enterprise.gui;

import com.borland.jbcl.layout.BoxLayout2;
import enterprise.ProjectController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Besides its own widgets, the toolbar reads and writes shared static state on ProjectController,
 * such as currentPath and exitRequested, so other parts of the program see the effects of these
 * handlers.
 */
public class MainToolBar extends JToolBar {
    private JButton newButton = new JButton();
    private JButton tablesButton = new JButton();
    private JButton webServiceButton = new JButton();
    private JButton ftpButton = new JButton();
    private JButton saveButton = new JButton();
    private JButton connectionButton = new JButton();
    private JButton homeButton =new JButton();
    private Component separator;
    /**
     * Instance field initializers run in declaration order, so this first icon triggers loadClass
     * and stores the result in the static resourceClass. Every later icon initializer, and every
     * later instance, reuses that class for getResource instead of loading it again.
     */
    private ImageIcon homeIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon newIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon tablesIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon ftpIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon webServiceIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon connectionIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon saveIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon sqlIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    /**
     * Each hover icon pairs with the normal icon declared above it. The matching enter and exit
     * handlers switch between the two, so changing one image of a pair means keeping its partner
     * in step.
     */
    private ImageIcon homeHoverIcon  = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon newHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon tablesHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon ftpHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon webServiceHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon connectionHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon saveHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));
    private ImageIcon sqlHoverIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString("")));

    private JButton sqlButton = new JButton();
    /**
     * A single empty-border instance is created in initComponents and shared by seven buttons;
     * only connectionButton gets a different border.
     */
    Border emptyBorder;

    BoxLayout2 layout = new BoxLayout2();

    TitledBorder titleBorder;
    TitledBorder titleBorderAlt;
    Border blackBorder;
    Border grayBorder;

    // Class used to look up the icon resources, loaded on first use
    static Class resourceClass;

    /**
     * Any exception from initComponents is printed and swallowed, so construction still completes,
     * possibly with only some buttons configured or added.
     */
    public MainToolBar() {
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void initComponents() throws Exception {
        titleBorder = new TitledBorder("");
        titleBorderAlt = new TitledBorder("");
        blackBorder = BorderFactory.createLineBorder(Color.black, 2);
        grayBorder = BorderFactory.createLineBorder(Color.gray, 1);
        connectionButton.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 10));
        connectionButton.setAlignmentY( (float) 0.0);
        // The line border is drawn in the toolbar's background colour as it is at this moment, so
        // it blends in while still taking one pixel on each side, unlike the empty border used by
        // the other buttons.
        connectionButton.setBorder(BorderFactory.createLineBorder(getBackground()));
        connectionButton.setMaximumSize(new Dimension(150, 60));
        connectionButton.setMinimumSize(new Dimension(50, 50));

        connectionButton.setPreferredSize(new Dimension(50, 50));

        emptyBorder = BorderFactory.createEmptyBorder();

        tablesButton.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 10));
        tablesButton.setAlignmentY( (float) 0.0);
        tablesButton.setBorder(emptyBorder);

        tablesButton.setMaximumSize(new Dimension(90, 60));
        tablesButton.setMinimumSize(new Dimension(50, 50));

        saveButton.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 10));
        saveButton.setAlignmentY( (float) 0.0);
        saveButton.setBorder(emptyBorder);

        saveButton.setMaximumSize(new Dimension(125, 60));
        saveButton.setMinimumSize(new Dimension(50, 50));

        sqlButton.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 10));
        sqlButton.setAlignmentY( (float) 0.0);
        sqlButton.setBorder(emptyBorder);
        sqlButton.setMaximumSize(new Dimension(150, 60));
        sqlButton.setMinimumSize(new Dimension(50, 50));
        sqlButton.setPreferredSize(new Dimension(44,44));

        ftpButton.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 10));
        ftpButton.setAlignmentY( (float) 0.0);
        ftpButton.setBorder(emptyBorder);

        ftpButton.setMaximumSize(new Dimension(85, 60));
        ftpButton.setMinimumSize(new Dimension(50, 50));
        webServiceButton.setAlignmentY( (float) 0.0);
        webServiceButton.setBorder(emptyBorder);

        webServiceButton.setMaximumSize(new Dimension(44, 60));
        webServiceButton.setMinimumSize(new Dimension(50, 50));
        newButton.setAlignmentY( (float) 0.0);
        newButton.setBorder(emptyBorder);

        newButton.setMaximumSize(new Dimension(44, 60));
        newButton.setMinimumSize(new Dimension(50, 50));
        newButton.setPreferredSize(new Dimension(44, 44));
        homeButton.setAlignmentY( (float) 0.0);
        homeButton.setBorder(emptyBorder);

        homeButton.setMaximumSize(new Dimension(44, 60));
        homeButton.setMinimumSize(new Dimension(50, 50));
        homeButton.setPreferredSize(new Dimension(44, 44));
        // The toolbar is fixed in place, listens for its own mouse events, and lays out its
        // children with BoxLayout2 and a 4-pixel top and bottom margin.
        this.setFloatable(false);
        this.addMouseListener(new ButtonPanel$1(this));
        this.setLayout(layout);
        this.setEnabled(true);
        this.setAlignmentX( (float) 0.0);
        this.setBorder(null);
        this.setMargin(new Insets(4, 0, 4, 0));
        // Components keep the order in which they are added, so these calls fix the left-to-right
        // sequence of the buttons. Reordering them reorders the toolbar.
        this.add(homeButton, null);
        this.add(newButton, null);
        this.add(webServiceButton, null);
        this.add(ftpButton, null);
        this.add(tablesButton, null);
        this.add(sqlButton, null);
        this.add(saveButton, null);

        this.add(connectionButton, null);
        webServiceButton.setPreferredSize(new Dimension(44, 44));

        // Each per-button init attaches an icon, a tooltip and an action listener. The visibility
        // pass must come after all of them and after the init hook, so that it has the final say
        // on which buttons show.
        initNewButton();
        initSqlButton();
        initSaveButton();
        initTablesButton();
         initWebServiceButton();
        initFtpButton();
        initHomeButton();
        initConnectionButton();
        init();
        initButtonsFromButtonAdmin();

        // Turning off focus painting stops Swing from drawing a focus rectangle over the icons
        // when a button gains keyboard focus.
        webServiceButton.setFocusPainted(false);
        homeButton.setFocusPainted(false);
        newButton.setFocusPainted(false);

        ftpButton.setFocusPainted(false);
        tablesButton.setFocusPainted(false);
        sqlButton.setFocusPainted(false);
        saveButton.setFocusPainted(false);
        connectionButton.setFocusPainted(false);

        // Home and new each get two mouse listeners while the other buttons get one, so hover
        // behaviour for those two is spread over two listener objects.
        homeButton.addMouseListener(new ButtonPanel$2(this));
        homeButton.addMouseListener(new ButtonPanel$3(this));

        newButton.addMouseListener(new ButtonPanel$4(this));
        newButton.addMouseListener(new ButtonPanel$5(this));

        tablesButton.addMouseListener(new ButtonPanel$6(this));
        ftpButton.addMouseListener(new ButtonPanel$7(this));
       
        webServiceButton.addMouseListener(new ButtonPanel$8(this));
        saveButton.addMouseListener(new ButtonPanel$9(this));
        connectionButton.addMouseListener(new ButtonPanel$10(this));

        sqlButton.addMouseListener(new ButtonPanel$11(this));

        ftpButton.setText(decodeString(""));
        tablesButton.setText(decodeString(""));
        connectionButton.setText(decodeString(""));
        saveButton.setText(decodeString(""));
        sqlButton.setText(decodeString(""));
        // Each of these seven buttons gets 4 pixels above and below its content and 14 on each
        // side. homeButton keeps its default margin.
        newButton.setMargin(new Insets(4, 14, 4, 14));
        webServiceButton.setMargin(new Insets(4, 14, 4, 14));
        ftpButton.setMargin(new Insets(4, 14, 4, 14));
        tablesButton.setMargin(new Insets(4, 14, 4, 14));
        sqlButton.setMargin(new Insets(4, 14, 4, 14));
        saveButton.setMargin(new Insets(4, 14, 4, 14));
        connectionButton.setMargin(new Insets(4, 14, 4, 14));

    }

    private void initSaveButton() {
        this.saveButton.setIcon(saveIcon);
        this.saveButton.setToolTipText(decodeString(""));
        this.saveButton.addActionListener(new ButtonPanel$13(this));
    }

    private void initSqlButton() {
        this.sqlButton.setToolTipText(decodeString(""));
        this.sqlButton.setIcon(sqlIcon);
        this.sqlButton.addActionListener(new ButtonPanel_sqlButton_actionAdapter(this));
    }

    private void initTablesButton() {
        this.tablesButton.setToolTipText(decodeString(""));
        this.tablesButton.setIcon(tablesIcon);
        this.tablesButton.addActionListener(new ButtonPanel_tablesButton_actionAdapter(this));
    }

    private void initNewButton() {
        this.newButton.addActionListener(new ButtonPanel$18(this));
        this.newButton.setToolTipText(decodeString(""));
        this.newButton.setIcon(newIcon);

    }

    private void initFtpButton() {
        this.ftpButton.addActionListener(new ButtonPanel$12(this));
        this.ftpButton.setToolTipText(decodeString(""));
        this.ftpButton.setIcon(ftpIcon);
    }

    private void initWebServiceButton() {
        this.webServiceButton.setIcon(webServiceIcon);
        this.webServiceButton.addActionListener(new ButtonPanel$15(this));
        this.webServiceButton.setToolTipText(decodeString(""));
    }

    private void initHomeButton() {
        this.homeButton.setToolTipText(decodeString(""));
        this.homeButton.setIcon(homeIcon);
        this.homeButton.addActionListener(new ButtonPanel$17(this));
    }

    /**
     * No edition check here, unlike most handlers below.
     */
    void onNewClicked(ActionEvent e) {
        ProjectController.newTop();
    }

    /**
     * In a non-enterprise edition the handler only prints a message and returns, so createTables
     * is never reached. The same guard pattern repeats in the handlers below.
     */
    void onCreateTablesClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }
        ProjectController.createTables();
    }

    void onOpenWebServiceClicked(ActionEvent e) {
        ProjectController.openWSDialog();
    }

    /**
     * saveData runs only when sendFTP returns true, so a transfer that reports failure leaves the
     * data unsaved.
     */
    void onSendFtpAndSaveClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }

        boolean b = ProjectController.sendFTP();
        if (b) {
            ProjectController.saveData();
        }

    }

    void onSaveClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }
        ProjectController.saveData();
    }

    void onExportClicked(ActionEvent e) {
        ProjectController.exportOutput();
    }

    /**
     * Without a current project there is nothing to save, so the handler returns silently without
     * any message.
     */
    void onSaveIfOpenClicked(ActionEvent e) {
        if (ProjectController.currentProject == null) {
            return;
        }
        ProjectController.save(false, true);

    }

    void onLaunchSqlClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }
        ProjectController.launchSQL();
    }

    /**
     * Unlike onSendFtpAndSaveClicked, the result of sendFTP is ignored here and nothing is saved
     * afterwards.
     */
    void onSendFtpClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }
        ProjectController.sendFTP();
    }

    void onGetConnectionClicked(ActionEvent e) {
        if(!ProjectController.isEnterprise()) {
            ProjectController.printMessage(decodeString(""));
            return;
        }
        ProjectController.getFirstConnection();
    }

    /**
     * An empty hook that initComponents calls after the per-button setup and before the visibility
     * pass. Code placed here runs at exactly that point in the build.
     */
    public void init() {

    }

    private void initConnectionButton() {
        // Whether ZoomPanel2's flag is set decides the tooltip. When it is clear and settings
        // exist, the tooltip is built from a settings property, currentPath is seeded from
        // settings, and the method returns early. In every other case, flag set or settings null,
        // the fixed fallback tooltip is used instead.
        boolean z = ZoomPanel2.disabledFlag;
        this.connectionButton.setIcon(    connectionIcon);
        this.connectionButton.addActionListener(new ButtonPanel$19(this));

        if (!z) {
            connectionButton.addMouseListener(new ButtonPanel$20(this));
            if (ProjectController.settings != null) {
                this.connectionButton.setToolTipText(decodeString("") +
                                                     ProjectController.settings.getProperty(decodeString("")));
                ProjectController.currentPath = ProjectController.settings.getProperty(decodeString(""));
                return;
            }
        }
        connectionButton.setToolTipText(decodeString(""));
    }

    /**
     * The method does nothing while ZoomPanel2's flag is set. Otherwise it branches on whether the
     * file at ProjectController.currentPath exists: if it does, the tables are refreshed, a temp
     * images directory is copied when present, and a sample is shown; if not, a message dialog of
     * type 1 is displayed.
     */
    void onOpenFileClicked(ActionEvent e) {
        boolean flag = ZoomPanel2.disabledFlag;
        File f = new File(ProjectController.currentPath);
        boolean flag1 = f.exists();

        if (!flag) {
            if (flag1) {
                ProjectController.updateTables();
                File file = new File(decodeString(""));
                if (file.isDirectory()) {
                    ProjectController.copyTempImagesDirectoryToIZTemp(
                            decodeString(""),
                            decodeString(""));
                }
                ProjectController.showHTMLSample();
                ProjectController.mainFrame.progressBar.setString(decodeString(""));
                ProjectController.mainFrame.progressBar.setValue(0);
                // Painting straight onto the bar's Graphics redraws the cleared text and zero
                // value at once, inside this event handler, rather than waiting for a later
                // repaint.
                ProjectController.mainFrame.progressBar.paint(ProjectController.mainFrame.progressBar.getGraphics());
            } else {
                MessageDialog.display(ProjectController.mainFrame,
                        decodeString(""), 1, decodeString(""));
            }
        }
    }

    ;

    /**
     * Each check reads one admin property through MainFrame.getButtonAdminProperties and hides the
     * matching button on a case-insensitive match. webServiceButton has no check in this method,
     * so it stays visible.
     */
    public void initButtonsFromButtonAdmin() {
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            homeButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            newButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            sqlButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            tablesButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            ftpButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            connectionButton.setVisible(false);
        }
        if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")) {
            saveButton.setVisible(false);
        }

        // This runs after the property checks, so outside the enterprise edition the tables, SQL
        // and save buttons are hidden whatever the properties say.
        if( ! ProjectController.isEnterprise()) {
            tablesButton.setVisible(false);
            sqlButton.setVisible(false);
            saveButton.setVisible(false);
        }
    }

    /**
     * Hover handlers come in enter and exit pairs per button: enter shows the hover icon and exit
     * restores the normal one.
     */
    void onHomeEntered(MouseEvent e) {
        this.homeButton.setIcon(homeHoverIcon);
    }

    void onHomeExited(MouseEvent e) {
        this.homeButton.setIcon(homeIcon);
    }

    void onNewEntered(MouseEvent e) {
        this.newButton.setIcon(newHoverIcon);
    }

    void onNewExited(MouseEvent e) {
        this.newButton.setIcon(newIcon);
    }

    void onTablesEntered(MouseEvent e) {
        this.tablesButton.setIcon(tablesHoverIcon);
    }

    void onTablesExited(MouseEvent e) {
        this.tablesButton.setIcon(tablesIcon);
    }

    void onFtpEntered(MouseEvent e) {
        this.ftpButton.setIcon(ftpHoverIcon);
    }

    void onFtpExited(MouseEvent e) {
        this.ftpButton.setIcon(ftpIcon);
    }

    void onWebServiceEntered(MouseEvent e) {
        this.webServiceButton.setIcon(webServiceHoverIcon);
    }

    void onWebServiceExited(MouseEvent e) {
        this.webServiceButton.setIcon(webServiceIcon);
    }

    void onSaveEntered(MouseEvent e) {
        this.saveButton.setIcon(saveHoverIcon);
    }

    void onSaveExited(MouseEvent e) {
        this.saveButton.setIcon(saveIcon);
    }

    /**
     * Besides the icon swap, every hover re-reads currentPath from settings, so it follows any
     * change to settings made since initConnectionButton ran.
     */
    void onConnectionEntered(MouseEvent e) {
        this.connectionButton.setIcon(connectionHoverIcon);
        ProjectController.currentPath = ProjectController.settings.getProperty(decodeString(""));
    }

    ;

    /**
     * After restoring the icon, keyboard focus moves to the toolbar itself.
     */
    void onConnectionExited(MouseEvent e) {
        this.connectionButton.setIcon(connectionIcon);
        requestFocus();
    }

    ;

    void onSqlEntered(MouseEvent e) {
        this.sqlButton.setIcon(sqlHoverIcon);
    }

    void onSqlExited(MouseEvent e) {
        this.sqlButton.setIcon(sqlIcon);
    }

    /**
     * Only the six action buttons are touched; home and new keep their state. Traced: with b true
     * and ZoomPanel2's flag clear, all six end disabled. With b true and the flag set, they are
     * disabled and then fall through to be re-enabled, so all end enabled. With b false, all six
     * are enabled.
     */
    public void setButtonsEnabled(boolean b) {
        if (b) {
            ftpButton.setEnabled(false);
            webServiceButton.setEnabled(false);
            connectionButton.setEnabled(false);
            tablesButton.setEnabled(false);
            sqlButton.setEnabled(false);
            saveButton.setEnabled(false);
            if (!ZoomPanel2.disabledFlag) {
                return;
            }
        }
        ftpButton.setEnabled(true);
        webServiceButton.setEnabled(true);
        connectionButton.setEnabled(true);
        tablesButton.setEnabled(true);
        sqlButton.setEnabled(true);
        saveButton.setEnabled(true);
        return;
    }

    /**
     * Only the connection button's tooltip changes; its icon and listeners stay as they are.
     */
    public void setPBrowser() {
        connectionButton.setToolTipText(decodeString(""));
        return;
    }

    /**
     * The handler only raises ProjectController's exitRequested flag; acting on it is left to
     * whatever reads that flag.
     */
    void onUFlagClicked(MouseEvent e) {
        ProjectController.exitRequested = true;
    }

    /**
     * Loads a class by name, used to look up the icon resources.
    */

    static Class loadClass(String s) {
        // Rethrowing as an Error means callers need no checked-exception handling, which lets the
        // icon field initializers call this method directly.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This static accessor lets other classes in the package reach the private connectionButton of
     * a given toolbar.
     */
    static JButton getConnectionButton(MainToolBar main) {
        return main.connectionButton;
    }

    /**
     * Each char is XORed with a key chosen by its index mod 5 from the cycle 86, 112, 56, 3, 95.
     * For example, 'A' (65) at index 6 uses 6 % 5 = 1, key 112, and 65 ^ 112 gives 49. Applying
     * the same function again restores the input, since 49 ^ 112 = 65. Length is kept, and the
     * work is done on a copy from toCharArray, so s itself is left unchanged.
     */
    private static String decodeString(String s) {
        char ac[] = s.toCharArray();
        int length = ac.length;
        int j = 0;
        while (j < length) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 95;
                    break;
            }
            ac[j] = (char) (ac[j] ^ key);
            j++;
        }

        return new String(ac);
    }
}

/**
 * Forwards action events from the tables button to onCreateTablesClicked on the toolbar it was
 * built with.
 */
class ButtonPanel_tablesButton_actionAdapter implements java.awt.event.ActionListener {
    private final MainToolBar adaptee;

    ButtonPanel_tablesButton_actionAdapter(MainToolBar adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.onCreateTablesClicked(e);
    }
}

/**
 * Forwards action events from the SQL button to onLaunchSqlClicked on the toolbar it was built
 * with.
 */
class ButtonPanel_sqlButton_actionAdapter implements java.awt.event.ActionListener {
    private final MainToolBar adaptee;

    ButtonPanel_sqlButton_actionAdapter(MainToolBar adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.onLaunchSqlClicked(e);
    }
}
