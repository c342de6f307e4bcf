/*
 * Builds the main window's Swing menu bar: the constructor configures every item through small
 * init helpers, assembles them into File, Settings, Data and Help menus, and then hides entries
 * according to the product edition and the admin properties read through MainFrame. Handler
 * methods react to keys, clicks and mouse events by reading shared static state in
 * ProjectController, ZoomPanel2 and ImageExporter, either to sync the zoom-level and auto-sync
 * check boxes or to open a page through showHTML, which appends a URL to a launcher command and
 * runs it with Runtime.exec. All visible text, font names and property keys pass through
 * decodeString, a position-keyed XOR.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

/**
 * Bound to one MainFrame, which also receives this bar's key listener, so the frame must exist
 * before the bar is built.
 */
public class MainMenuBar extends JMenuBar {
  private JMenu fileMenu = new JMenu();
  private JMenu dataMenu = new JMenu();
  private JMenu settingsMenu = new JMenu();
  private JMenu helpMenu = new JMenu();
  private JMenuItem newItem = new JMenuItem();
  private JMenuItem searchItem = new JMenuItem();
  private JMenuItem saveItem = new JMenuItem();
  private JMenuItem loadItem = new JMenuItem();
  private JMenuItem reportItem = new JMenuItem();
  private JMenuItem serverItem = new JMenuItem();
  private JMenuItem findItem = new JMenuItem();
  private JMenuItem extraItem = new JMenuItem();
  private JMenuItem backupItem = new JMenuItem();
  private JMenuItem exportItem = new JMenuItem();
  private JMenuItem configItem = new JMenuItem();
  private JMenuItem closeItem = new JMenuItem();
  private JMenuItem openItem = new JMenuItem();
  private JMenuItem printItem = new JMenuItem();
  private JMenuItem importItem = new JMenuItem();
  private JMenuItem syncItem = new JMenuItem();
  /** Local frame */
  private MainFrame frame;
  JMenuItem aboutItem = new JMenuItem();
  JMenuItem manualItem = new JMenuItem();
  JMenuItem updateItem = new JMenuItem();
  JMenuItem tooltipItem = new JMenuItem();
  JMenu scaleMenu = new JMenu();
  JCheckBoxMenuItem levelSmallItem = new JCheckBoxMenuItem();
  JCheckBoxMenuItem levelMediumItem = new JCheckBoxMenuItem();
  JCheckBoxMenuItem levelLargeItem = new JCheckBoxMenuItem();
  JMenu systemMenu = new JMenu();
  JMenu displayMenu = new JMenu();
  JMenuItem connectItem = new JMenuItem();
  /**
   * Its check mark follows ProjectController.autoSync through checkState, which runs once during
   * setup and again from onCheckMouse.
   */
  public JCheckBoxMenuItem stateItem = new JCheckBoxMenuItem();
  JMenuItem registerItem = new JMenuItem();
  JMenuItem docItem = new JMenuItem();
  JMenuItem supportItem = new JMenuItem();
  JMenuItem logItem = new JMenuItem();
  JMenuItem webItem = new JMenuItem();
  JMenuItem forumItem = new JMenuItem();
  /**
   * Each icon initializer loads resourceClass on first use and stores it in the static field, so
   * later initializers reuse it. Field initializers run in declaration order before the
   * constructor body, so a failed class load raises NoClassDefFoundError outside the constructor's
   * catch.
   */
  private ImageIcon newIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon openIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon saveIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon printIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon helpIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon exitIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon copyIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon pasteIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  private ImageIcon cutIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass).getResource(decodeString("")));
  JMenuItem optionsItem = new JMenuItem();


  /**
   * Decoded once, when the class is initialized, before any instance exists.
   */
  private static final String baseText = decodeString("");

  /** Class whose resources supply the icons */
  static Class resourceClass;


  /**
   * Constructor
   */
  public MainMenuBar(MainFrame frame) {
    // Stored before buildMenus because buildMenus registers a key listener on the frame; a null
    // frame throws there and the error is swallowed below.
    this.frame = frame;
    try {
      // Any exception from buildMenus is dropped, leaving the bar with only what was built before
      // the failing step.
      buildMenus();
    } catch (Exception ex) {
    }
  }


  /**
   * Construct menu
   */
    private void buildMenus() throws Exception {
        // Several File-menu items share the same 153 by 21 preferred size so their widths line up.
        optionsItem.setPreferredSize(new Dimension(153, 21));
        aboutItem.setPreferredSize(new Dimension(153, 21));
        aboutItem.setActionCommand(decodeString(""));
        this.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        fileMenu.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        fileMenu.setRequestFocusEnabled(false);
        dataMenu.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        helpMenu.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        helpMenu.setRequestFocusEnabled(false);
        fileMenu.setText(decodeString(""));
        fileMenu.addMouseListener(new MenuPanel$1(this));
        dataMenu.addMouseListener(new MenuPanel$2(this));
        helpMenu.setText(decodeString(""));
        dataMenu.setText(decodeString(""));
        settingsMenu.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        settingsMenu.setRequestFocusEnabled(false);
        dataMenu.setRequestFocusEnabled(false);
        settingsMenu.setText(decodeString(""));
        aboutItem.setText(decodeString(""));
        // The init helpers set text and listeners on each item before the items are added to menus
        // further down; initStateItem also reads the current auto-sync flag.
        initConnectItem();
        initStateItem();
        initFindItem();
        initNewItem();
        initSearchItem();
        initSaveItem();
        initLoadItem();
        initReportItem();
        initServerItem();
        initExtraItem();
        initBackupItem();
        initConfigItem();
        initExportItem();
        initPrintItem();
        initAboutItem();
        initOptionsItem();
        initOpenItem();
        initCloseItem();
        initImportItem();
        initManualItem();
        initSyncItem();
        initNone();
        initTooltipItem();
        initLargeLevelItem();
        initSmallLevelItem();
        initMediumLevelItem();
        initRegisterItem();
        // Outside the enterprise edition these entries are still added to the System submenu
        // below, but stay invisible.
        if (!ProjectController.isEnterprise()) {
            serverItem.setVisible(false);
        	connectItem.setVisible(false);
        	registerItem.setVisible(false);
        }
        updateItem.addActionListener(new MenuPanel$3());
        updateItem.setText(decodeString(""));
        frame.addKeyListener(new MenuPanel$4(this));
        tooltipItem.setToolTipText("");
        tooltipItem.setText(decodeString(""));
        stateItem.setText(decodeString(""));
        scaleMenu.setHorizontalAlignment(SwingConstants.LEFT);
        scaleMenu.setText(decodeString(""));
        scaleMenu.addMouseListener(new MenuPanel$5(this));
        systemMenu.setText(decodeString(""));
        displayMenu.setText(decodeString(""));
        displayMenu.addMouseMotionListener(new MenuPanel$6(this));
        connectItem.setText(decodeString(""));
        registerItem.setText(decodeString(""));
        docItem.setText(decodeString(""));
        docItem.addActionListener(new MenuPanel$7(this));
        supportItem.setText(decodeString(""));
        supportItem.addActionListener(new MenuPanel$8(this));
        logItem.setText(decodeString(""));
        logItem.addActionListener(new MenuPanel$9(this));
        webItem.setText(decodeString(""));
        webItem.addActionListener(new MenuPanel$10(this));
        forumItem.setText(decodeString(""));
        forumItem.addActionListener(new MenuPanel$11(this));
        logItem.setText(decodeString(""));
        optionsItem.setText(decodeString(""));
        fileMenu.add(closeItem);
        fileMenu.add(openItem);
        fileMenu.add(manualItem);
        fileMenu.addSeparator();
        fileMenu.add(aboutItem);
        fileMenu.add(optionsItem);
        fileMenu.add(printItem);
        fileMenu.addSeparator();
        fileMenu.add(newItem);
        helpMenu.add(updateItem);
        helpMenu.add(supportItem);
        helpMenu.add(docItem);
        helpMenu.add(webItem);
        helpMenu.add(forumItem);
        helpMenu.add(logItem);
        helpMenu.add(findItem);
        settingsMenu.add(systemMenu);
        settingsMenu.add(displayMenu);
        // Data-menu entries are filled only in the enterprise edition, and the Data menu itself
        // joins the bar only under the same test further down.
        if (ProjectController.isEnterprise()) {
        	dataMenu.add(saveItem);
            dataMenu.add(loadItem);
            dataMenu.add(importItem);
            dataMenu.add(syncItem);
            dataMenu.addSeparator();
            dataMenu.add(reportItem);
            dataMenu.add(extraItem);
            dataMenu.addSeparator();
            dataMenu.add(exportItem);
        }
        // Menus appear on the bar in the order they are added: File, Settings, Data when present,
        // then Help.
        add(fileMenu);
        add(settingsMenu);
        // The demo check hides the register entry in any edition, on top of the enterprise check
        // above.
        if (ProjectController.isDemo()) {
            registerItem.setVisible(false);
        }
        if (ProjectController.isEnterprise()) {
            add(dataMenu);
        }
        add(helpMenu);
        scaleMenu.add(levelLargeItem);
        scaleMenu.add(levelMediumItem);
        scaleMenu.add(levelSmallItem);
        systemMenu.add(serverItem);
        systemMenu.add(connectItem);
        systemMenu.add(searchItem);
        systemMenu.add(registerItem);
        systemMenu.add(tooltipItem);
        systemMenu.add(backupItem);
        systemMenu.add(configItem);
        displayMenu.add(scaleMenu);
        displayMenu.add(stateItem);
        // Runs last, so the admin properties can hide anything that the edition checks left
        // visible; it never re-shows an entry.
        initButtonsFromButtonAdmin();
    }


  /**
   * Sets up the new item
   */
  private void initNewItem() {
    newItem.setPreferredSize(new Dimension(153, 21));
    newItem.setText(decodeString(""));
    // The exit-request flag is set when the item is configured, not when it is clicked.
    ProjectController.exitRequested = true;
    newItem.addActionListener(new MenuPanel$12());
  }


  /** Check state of auto sync */
  private void initStateItem() {
    stateItem.setText(decodeString(""));
    // The initial check state is applied before the listener is attached, so this setup selection
    // never reaches that listener.
    checkState();
    stateItem.addActionListener(new MenuPanel$13(this));
  }


  /** Selects the scale item whose level equals the given one */
    private void selectLevel(float level){
    // With a current project and the flag false, each block selects its item on a match and then
    // prepares the next comparison. For level 0.75: the 0.88 test fails, match becomes true,
    // medium is selected, match becomes false for 0.6, and the method returns.
    boolean fallThrough = ZoomPanel2.disabledFlag;
    if (ProjectController.currentProject != null) {
      // The three levels are compared exactly as floats; with the flag false, any other value
      // returns without changing any selection.
      boolean match = level == 0.88F;
      if (!fallThrough) {
        if (match) {
          levelLargeItem.setSelected(true);
          levelMediumItem.setSelected(false);
          levelSmallItem.setSelected(false);
        }
        match = level == 0.75F;
      }
      if (!fallThrough) {
        if (match) {
          levelLargeItem.setSelected(false);
          levelMediumItem.setSelected(true);
          levelSmallItem.setSelected(false);
        }
        match = level == 0.6F;
      }
      if (!match) {
        return;
      }
      levelLargeItem.setSelected(false);
      levelMediumItem.setSelected(false);
      levelSmallItem.setSelected(true);
      if (!fallThrough) {
        return;
      }
    }
    // Reached without a current project: medium is selected and the other two items keep their
    // previous state.
    levelMediumItem.setSelected(true);
  }


    /**
     * Each level item's listener is built with this bar, while most item listeners below take no
     * argument.
     */
    private void initLargeLevelItem(){
        levelLargeItem.setText(decodeString(""));
        levelLargeItem.addActionListener(new MenuPanel$14(this));
    }
    private void initMediumLevelItem(){
        levelMediumItem.setText(decodeString(""));
        levelMediumItem.addActionListener(new MenuPanel$15(this));
    }
    private void initSmallLevelItem(){
        levelSmallItem.setText(decodeString(""));
        levelSmallItem.addActionListener(new MenuPanel$16(this));
    }
    private void initConfigItem(){
        configItem.setText(decodeString(""));
        configItem.addActionListener(new MenuPanel$17());
    }

    private void initExportItem(){
        exportItem.setText(decodeString(""));
        exportItem.addActionListener(new MenuPanel$18());
    }
    private void initFindItem(){
        findItem.setText(decodeString(""));
        findItem.addActionListener(new MenuPanel$19());
    }
    private void initRegisterItem(){
        registerItem.setText(decodeString(""));
        registerItem.addActionListener(new MenuPanel$20());
    }

    private void initNone(){
    }


    private void initSearchItem(){
        // Three label variants depend on the edition and ZoomPanel2.disabledFlag; in the
        // enterprise branch the second setText replaces the first when the flag is set.
        if (ProjectController.isEnterprise()) {
      searchItem.setText(decodeString(""));
      if (ZoomPanel2.disabledFlag) {
        searchItem.setText(decodeString(""));
      }
    } else {
      searchItem.setText(decodeString(""));
    }
    searchItem.addActionListener(new MenuPanel$21());
  }

    private void initConnectItem(){
        connectItem.addActionListener(new MenuPanel$22());
    }

    private void initSaveItem(){
        saveItem.setText(decodeString(""));
        saveItem.addActionListener(new MenuPanel$23());
    }

    private void initLoadItem(){
        loadItem.setText(decodeString(""));
        loadItem.addActionListener(new MenuPanel$24());
    }

    private void initBackupItem(){
        backupItem.setText(decodeString(""));
        backupItem.addActionListener(new MenuPanel$25());
    }

    private void initReportItem(){
        reportItem.setText(decodeString(""));
        reportItem.addActionListener(new MenuPanel$26());
    }

    private void initServerItem(){
        serverItem.setText(decodeString(""));
        serverItem.addActionListener(new MenuPanel$27());
    }

    private void initExtraItem(){
        extraItem.setText(decodeString(""));
        extraItem.addActionListener(new MenuPanel$28());
    }

    private void initPrintItem(){
        printItem.setPreferredSize(new Dimension(153, 21));
        printItem.setText(decodeString(""));
        printItem.addActionListener(new MenuPanel$29());
    }

    private void initManualItem(){
        manualItem.setPreferredSize(new Dimension(153, 21));
        manualItem.setText(decodeString(""));
        manualItem.addActionListener(new MenuPanel$30());
    }

    private void initImportItem(){
        importItem.setText(decodeString(""));
        importItem.addActionListener(new MenuPanel$31());
    }
    private void initTooltipItem(){
        tooltipItem.addActionListener(new MenuPanel$32());
    }

    private void initSyncItem(){
        syncItem.setText(decodeString(""));
        syncItem.addActionListener(new MenuPanel$33());
    }
    private void initAboutItem(){
        aboutItem.setText(decodeString(""));
        aboutItem.addActionListener(new MenuPanel$34());
    }
    private void initOptionsItem(){
        optionsItem.setText(decodeString(""));
        optionsItem.addActionListener(new MenuPanel$35());
    }
    private void initOpenItem(){
        openItem.setPreferredSize(new Dimension(153, 21));
        openItem.setText(decodeString(""));
        openItem.addActionListener(new MenuPanel$36());
    }
    private void initCloseItem(){
        // Sets the character '0' as the close item's mnemonic.
        closeItem.setMnemonic('0');
        closeItem.setText(decodeString(""));
        closeItem.addActionListener(new MenuPanel$37());
    }

  /**
   * Each test looks up one admin property through MainFrame and hides the matching component when
   * the value equals the comparison text, ignoring case. The checks are independent and only hide,
   * so calling this again cannot restore an entry.
   */
  public void initButtonsFromButtonAdmin(){
	    // Hiding the Settings menu also takes the System and Display submenus with it, whatever
	    // their own entries' visibility.
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        settingsMenu.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        serverItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        connectItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        searchItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        registerItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        tooltipItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        backupItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        configItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        scaleMenu.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        stateItem.setVisible(false);
	    }

	    // Hiding a whole menu, like File here or Data and Help below, overrides the visibility of
	    // every item inside it.
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        fileMenu.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        printItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        aboutItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        closeItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        openItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        dataMenu.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        saveItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        importItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        syncItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        loadItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        reportItem.setVisible(false);
	    }

	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        exportItem.setVisible(false);
	    }
	    if (MainFrame.getButtonAdminProperties(decodeString("")).equalsIgnoreCase("")){
	        helpMenu.setVisible(false);
	    }
	  }


    /**
     * Turns a path into a URL and launches it through an external command; failures end quietly
     * rather than being reported to the caller.
     */
    public static void showHTML(String path){
        URL url;
        try {
            // A null path throws NullPointerException here, which the MalformedURLException
            // handler does not catch; an empty path returns without launching.
            if (path.length() == 0) {
                return;
            }
            url = new URL(path);
        } catch (MalformedURLException ex) {
            try {
                String base = "";
                try {
                    // The base is the path up to and including its last slash, for example docs/
                    // for docs/help.html; with no slash, lastIndexOf gives -1 and the base is
                    // empty.
                    base = path.substring(0, path.lastIndexOf('/') + 1);
                } catch (Exception ex1) {
                }
                url = new URL(base + path);
            } catch (MalformedURLException ex2) {
                // When both attempts fail the URL is null, and string concatenation below appends
                // it as the text null.
                url = null;
            }
        }
        Runtime runtime = java.lang.Runtime.getRuntime();
        String cmdStr = decodeString("");
        try {
            cmdStr = cmdStr + url;
        } catch (Exception ex4) {
        }
        boolean isOpen = true;
        try {
            // Runtime.exec splits the command on whitespace and does not wait for the process;
            // only an IOException at launch selects the second command, and a failure of that one
            // is ignored.
            runtime.exec(cmdStr);
        } catch (IOException ex5) {
            isOpen = false;
        } finally {
            // fall back to a second launcher command when the first one fails
            if (!isOpen) {
                cmdStr = decodeString("") + url;
                try {
                    runtime.exec(cmdStr);
                } catch (IOException ex3) {
                }
            }
        }
    }


  void onDefaultAction(ActionEvent e) {
  }


  /**
   * The checks are independent, so a single key event can trigger more than one action.
   */
  void handleKeyShortcuts(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_X && e.isControlDown()) {
      // Properties are fetched before exitSystem is called on Ctrl+X.
      ProjectController.getProperties();
      ProjectController.exitSystem();
    }
    // Each Alt shortcut clicks its menu only when the related admin property differs from the
    // comparison text, so a menu hidden by the admin settings cannot be opened from the keyboard.
    if (e.getKeyCode() == KeyEvent.VK_F && e.isAltDown() &&
        !MainFrame.adminProperties.getProperty(decodeString("")).equalsIgnoreCase("")) {
      fileMenu.doClick((int) System.currentTimeMillis());
    }
    if (e.getKeyCode() == KeyEvent.VK_S && e.isAltDown() &&
        !MainFrame.adminProperties.getProperty(decodeString("")).equalsIgnoreCase("")) {
      settingsMenu.doClick((int) System.currentTimeMillis());
    }
    if (e.getKeyCode() == KeyEvent.VK_D && e.isAltDown() &&
        !MainFrame.adminProperties.getProperty(decodeString("")).equalsIgnoreCase("")) {
      dataMenu.doClick((int) System.currentTimeMillis());
    }
    if (e.getKeyCode() == KeyEvent.VK_H && e.isAltDown() &&
        !MainFrame.adminProperties.getProperty(decodeString("")).equalsIgnoreCase("")) {
      helpMenu.doClick((int) System.currentTimeMillis());
    }
    // Ctrl+Alt+Shift+H also satisfies the Alt+H test above, so it can open the Help menu as well
    // as print the message.
    if (e.isControlDown() && e.isAltDown() && e.isShiftDown()
        && e.getKeyCode() == KeyEvent.VK_H) {
      ProjectController.printMessage(decodeString(""));
    }
    // F1 ignores modifiers, so any F1 press opens the help page.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      showHTML(decodeString(""));
    }
  }


  /**
   * The argument works in reverse: with ZoomPanel2.disabledFlag false, true disables the Data and
   * Settings menus and three File items, and false enables them.
   */
  public void settMenuItemsEnabled(boolean state) {
    if (state) {
      dataMenu.setEnabled(false);
      settingsMenu.setEnabled(false);
      aboutItem.setEnabled(false);
      printItem.setEnabled(false);
      manualItem.setEnabled(false);
      if (!ZoomPanel2.disabledFlag) {
        return;
      }
    }
    dataMenu.setEnabled(true);
    settingsMenu.setEnabled(true);
    aboutItem.setEnabled(true);
    printItem.setEnabled(true);
    manualItem.setEnabled(true);
  }


    void onAboutClick(ActionEvent e) {
      // The about page URL comes from checkVersion; for an edition that is neither standard nor
      // enterprise that returns an empty string, and showHTML then returns without launching
      // anything.
      showHTML(checkVersion(decodeString(""), decodeString("")));
  }


    void onSupportClick(ActionEvent e) {
      showHTML(checkVersion(decodeString(""), decodeString("")));
  }


    void onWebClick(ActionEvent e) {
     showHTML(checkVersion(decodeString(""), decodeString("")));
    }


    void onForumClick(ActionEvent e) {
    showHTML(checkVersion(decodeString(""), decodeString("")));
    }


    void onDocClick(ActionEvent e) {
		showHTML(checkVersion(decodeString(""), decodeString("")));
	}

    //Check version
  public String checkVersion(String url, String parameters){
	  if (ProjectController.isStandard()){
		  if (ProjectController.isDemo()){
			  return url += decodeString("") + parameters;
		  }
		  else{
			  return url += decodeString("") + parameters;

		  }
	  }
	  else if (ProjectController.isEnterprise()){
		  if (ProjectController.isDemo()){
			  return url += decodeString("") + parameters;
		  }
		  else{
			  return url += decodeString("") + parameters;
		  }
	  }
	  else{
		  // The empty result makes showHTML return early, so none of the web-page handlers does
		  // anything in this case.
		  return "";
	  }
  }


    /**
     * With ZoomPanel2.disabledFlag false, the check mark simply mirrors
     * ProjectController.autoSync.
     */
    public void checkState() {
    if (ProjectController.autoSync) {
      stateItem.setSelected(true);
      if (!ZoomPanel2.disabledFlag) {
        return;
      }
    }
    stateItem.setSelected(false);
  }


  void onCheckMouse(MouseEvent e) {
    checkState();
  }


    void onHelpMouse(MouseEvent e){
        // The export JPEG quality is used as the zoom level, so 0.88, 0.75 and 0.6 select the
        // large, medium and small items.
        selectLevel(ImageExporter.jpegQuality);
    }



    void onMouseClick(MouseEvent e){
        // Clicks and mouse moves both set the exit-request flag; neither handler ever clears it.
        ProjectController.exitRequested = true;
    }


    void onMouseMove(MouseEvent e){
      ProjectController.exitRequested = true;
    }


    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError with the
     * same message, so field initializers can call it without a try block.
     */
    static Class loadClass( String s ){ try { return Class.forName( s); } catch ( ClassNotFoundException e) { throw( new NoClassDefFoundError( e.getMessage()));}}

    /** XORs each character with a repeating five-value key */
    private static String decodeString(String s){
      // toCharArray returns a new array, so the caller's string is never changed; since XOR undoes
      // itself, running the result through this method again gives the input back.
      char[] charArray = s.toCharArray();
      int length = charArray.length;
      int index = 0;
      // A one-character string starts with the bound check turned off and has its only character
      // changed at once; an empty string returns on the first bound check.
      boolean checkEnd = length != 1;
      while (true) {
          if (checkEnd) {
              if (index >= length) {
                  return new String(charArray);
              }
              checkEnd = false;
              continue;
          }
          char[] target = charArray;
          int pos = index;
          while (true) {
              char c = target[pos];
              int n;
              // The key depends on the character's position modulo 5; index 7 gives 7 % 5 = 2 and
              // key 11, while index 4 falls to the default and uses 10.
              switch (index % 5) {
                  case 0:  {
                      n = 31;
                      break;
                  }
                  case 1:  {
                      n = 33;
                      break;
                  }
                  case 2:  {
                      n = 11;
                      break;
                  }
                  case 3:  {
                      n = 28;
                      break;
                  }
                  default:  {
                      n = 10;
                      break;
                  }
              }
              target[pos] = (char)(c ^ n);
              ++index;
              // After each character the bound check is turned back on, so the outer loop stops
              // once every position has been changed.
              if (length != 0) {
                  checkEnd = true;
                  break;
              }
              target = charArray;
              pos = length;
          }
      }
  }
}
