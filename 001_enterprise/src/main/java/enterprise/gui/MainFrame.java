/*
 * Builds and runs the main window: a toolbar, a bottom panel with a progress bar, and a split pane
 * with the data tables on the left and a tab pane of zoom, arrow and preview views on the right.
 * The constructor creates the shared panels and publishes them through static fields and
 * ProjectController, then buildUi assembles them and disposes the splash screen. Later calls
 * switch to the zoom view, rebuild the preview applet, and hide or show the left side. Many fields
 * are static, so a second frame would overwrite the first one's toolbar, tabs, split pane and
 * handlers.
 */
package enterprise.gui;

import enterprise.EEInit;
import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;
import enterprise.telmenix.TelmeNixApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class MainFrame extends JFrame
{
  private Properties config;

  public static Properties adminProperties;

  private MainFrame_BottomPanel bottomPanel = new MainFrame_BottomPanel(this);

  private JPanel contentPane;

  private JPanel bottomHolder = new JPanel();

  private MainMenuBar menuPanel;

  public static MainToolBar buttonPanel;

  private BorderLayout borderLayout = new BorderLayout();

  private DataPanel dataPanel;

  public static TableConfigHandler configHandler;

  public JProgressBar progressBar = bottomPanel.progressBar;

  private JPanel tabHolder = new JPanel();

  private JPanel leftPanel = new JPanel();

  public static ZoomPanel zoomPanel;

  private ZoomPanel arrowPanel;

  public TelmeNixApplet telmeNix = new TelmeNixApplet();

  public PreviewPanel appletPanel = new PreviewPanel(telmeNix);

  int dividerLocation = 0;

  private TagDialog spareHelper;

  public static JTabbedPane tabs = new JTabbedPane();

  public int selectedTab;

  public final static int FIRST_TAB = 0;

  private final static int SECOND_TAB = 1;

  private final static int THIRD_TAB = 2;

  public static JSplitPane splitPane;

  private JButton actionButton = new JButton();

  Border lineBorder;

  public MainFrame(Properties prop, Properties adminProperties)
  {
    // Written through this but static, so every MainFrame shares the last admin properties passed
    // in; getButtonAdminProperties reads them.
    this.adminProperties = adminProperties;
    this.config = prop;
    buttonPanel = new MainToolBar();
    configHandler = new TableConfigHandler(prop);

    // The data panel and workspace must exist before ProjectController receives them, and
    // menuPanel must exist before buildUi installs it as the menu bar.
    dataPanel = new DataPanel(configHandler.objectTable,
        configHandler.imageTable, configHandler.viewTable);

    ProjectController.tableUpdater = dataPanel;

    zoomPanel = new ZoomPanel();
    arrowPanel = new ZoomPanel(1);
    ProjectController.workspace = zoomPanel.workspacePanel;

    menuPanel = new MainMenuBar(this);

    try
    {
      buildUi();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void buildUi() throws Exception
  {
    // A missing class throws ClassNotFoundException, which the constructor prints, and the rest of
    // buildUi is then skipped.
    Class thisClass = Class.forName(decode(""));

    this.setIconImage(new ImageIcon(thisClass.getResource(decode(""))).getImage());

    lineBorder = BorderFactory.createLineBorder(Color.gray, 2);
    addComponentListener(new MainFrame_java_awt_event_ComponentAdapter(this));
    addKeyListener(new MainFrame_KeyAdapter());

    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout);
    this.setSize(new Dimension(800, 600));
    this.setJMenuBar(menuPanel);

    contentPane.setDoubleBuffered(true);

	Font tabFont = new Font(decode(""), Font.PLAIN, 10);
	tabs.setFont(tabFont);

	// Tab indices depend on the edition: enterprise gives zoom 0, arrow 1 and preview 2; otherwise
	// zoom is 0 and preview is 1. That is why THIRD_TAB is only coloured when isEnterprise()
	// holds.
	if (zoomPanel != null) tabs.add(decode(""), zoomPanel);
	if (arrowPanel != null && ProjectController.isEnterprise()) tabs.add(decode(""), arrowPanel);
	if (appletPanel != null)
	{
	  tabs.add(decode(""), appletPanel);
	  if (ProjectController.isEnterprise())
	    tabs.setBackgroundAt(THIRD_TAB, ProjectController.LIGHT_GRAY);
	}

	tabHolder.setBackground(ProjectController.defaultBorder);
	tabs.setBackgroundAt(FIRST_TAB, ProjectController.PANEL_GRAY);
	if (ProjectController.isEnterprise())
	{
	  tabs.setBackgroundAt(SECOND_TAB, ProjectController.LIGHT_GRAY);
	  tabs.setBackgroundAt(THIRD_TAB, ProjectController.LIGHT_GRAY);
	}

    tabs.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e)
      {
        selectedTab = tabs.getSelectedIndex();
      }

    });
    tabs.addChangeListener(new MainFrame_tabsStateListener(this));

    leftPanel.setMinimumSize(new Dimension(140, 220));
    leftPanel.setToolTipText("");
    leftPanel.setLayout(new BorderLayout());

	actionButton.setBorder(BorderFactory.createEtchedBorder());
	actionButton.setPreferredSize(new Dimension(135, 16));
	actionButton.setToolTipText(decode(""));
	actionButton.setText(decode(""));
	actionButton.addActionListener(new java.awt.event.ActionListener() {

	  public void actionPerformed(ActionEvent e)
	  {
	    editDefaults(e);
	  }
	});

    if (ProjectController.currentProject != null)
      splitPane.addComponentListener(new ComponentAdapter() {

        public void componentResized(ComponentEvent e)
        {
          onResized(e);
        }

      });

    leftPanel.add(dataPanel, decode(""));
    leftPanel.add(actionButton, BorderLayout.SOUTH);

    tabHolder.setMinimumSize(new Dimension(300, 220));
    tabHolder.setLayout(new BorderLayout());
    tabHolder.add(tabs, decode(""));

    // Continuous layout is on (the true argument), so both sides redraw while the divider is
    // dragged. The divider starts 200 pixels from the left.
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftPanel,
        tabHolder);

    splitPane.addComponentListener(new MainFrame_SplitPane_ComponentAdapter());
    splitPane.setOneTouchExpandable(false);
    splitPane.setBackground(Color.white);
    splitPane.setUI(new BasicSplitPaneUI());
    splitPane.setToolTipText(decode(""));
    splitPane.setEnabled(true);
    splitPane.setDividerLocation(200);
    splitPane.setDoubleBuffered(false);
    splitPane.setBackground(getBackground());
    splitPane.repaint();

    bottomHolder.setLayout(new BorderLayout());
    bottomHolder.add(bottomPanel);

    contentPane.add(buttonPanel, decode(""));
    contentPane.add(bottomHolder, decode(""));
    contentPane.add(splitPane, decode(""));

    addNotify();

    EEInit.splash.dispose();

  }

  /**
   * Does not call super, so the default close operation and any registered WindowListeners are
   * skipped, and closing goes only through ProjectController.exitSystem. When the looked-up
   * property is non-empty, getConfig runs on every window event, not only on close.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (!ProjectController.getProperty(decode("")).equalsIgnoreCase(""))
    {
      configHandler.getConfig();
    }
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      ProjectController.exitSystem();
    }
  }

  public ArrowButton[] getArrowButtons()
  {
    return (arrowPanel.getLoadButtons());
  }

  public void startApplet()
  {
    appletPanel.startApplet();
  }

  public void setAppletSize(Dimension dim)
  {
    appletPanel.setInsets(dim);
    telmeNix.setSize(dim);
  }

  public void updateApplet()
  {
	final boolean dead = ZoomPanel2.disabledFlag;
	// The preview tab is removed first and, unless the flag is set, re-added at the end with a new
	// applet. Its index therefore stays last: 2 in the enterprise edition, 1 otherwise.
	tabs.remove(appletPanel);

	if (!dead)
	{
	  if (telmeNix != null) telmeNix.stop();

	  telmeNix = new TelmeNixApplet();
	  appletPanel = new PreviewPanel(telmeNix);

	  tabs.add(decode(""), appletPanel);
	}
	else
	  return; // the preview tab is left out: there is none to colour

	// Colours the re-added preview tab: index 2 in the enterprise edition, which then returns at
	// once, or index 1 otherwise.
	if (ProjectController.isEnterprise())
	{
	  tabs.setBackgroundAt(THIRD_TAB, ProjectController.LIGHT_GRAY);
	  if (!dead) return;
	}
	tabs.setBackgroundAt(SECOND_TAB, ProjectController.LIGHT_GRAY);
  }

  public void showZoomPanel()
  {
    tabs.setSelectedIndex(FIRST_TAB);
    ProjectController.workspace.previousSize = ProjectController.workspace.document
        .maxSize;

    ProjectController.workspace.updateDisplay();
    ProjectController.updateCurrentImage(false);
    updateApplet();

    // updateApplet has replaced telmeNix, so this shrinks the new applet rather than the one that
    // was showing. When the flag is set, no new applet is made and the old one is shrunk.
    telmeNix.setSize(0, 0);
    selectedTab = FIRST_TAB;
  }

  private void editDefaults(ActionEvent e)
  {
    ProjectController.editDefaultValues();
  }

  public void setNumberOfObjects(int num)
  {
    bottomPanel.setNumberOfObjects(num);
  }

  public static String getButtonAdminProperties(Object buttonName)
  {
    if (adminProperties != null)
    {
      // A missing key gives null, which string concatenation turns into the text "null" rather
      // than a null return.
      return "" + ((String) adminProperties.get(buttonName));
    }
    return (decode(""));
  }

  public static void setNativeLookAndFeel()
  {
    try
    {
      // Affects components created afterwards; components already built keep their look until
      // their UI is updated. Failures are printed, never thrown.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception ex)
    {
      System.out.println(decode("") + ex);
    }
  }

  /** Hands an edit command (cut) to the component that has the keyboard focus. */
  static void dispatchEdit(MainFrame frame, ActionEvent e)
  {
    // TransferHandler's cut action works on the event's source, so the event is rebuilt with the
    // focus owner as source. With no focus owner, nothing happens.
    java.awt.Component focused = frame.getFocusOwner();
    if (focused != null)
      javax.swing.TransferHandler.getCutAction().actionPerformed(
          new ActionEvent(focused, e.getID(), e.getActionCommand()));
  }

  public MainMenuBar getMenuPanel()
  {
    return (menuPanel);
  }

  public void setDisabled(boolean status)
  {
    final boolean dead = ZoomPanel2.disabledFlag;

    // Either the flag or status leads to the disabling path, and with the flag set every inner
    // condition is forced true.
    if (dead || status)
    { // set disabled
      // The divider position is recorded only while the zoom tab is selected, after updateUI
      // re-applies the split pane's look.
      if (dead || selectedTab == FIRST_TAB)
      {
        splitPane.updateUI();
        dividerLocation = splitPane.getLastDividerLocation();
      }

      if (dead || decode("").equalsIgnoreCase(decode("")))
      {
        this.update(this.getGraphics());
      }
      dataPanel.setVisible(false);

      if (dead || decode("").equalsIgnoreCase(decode("")))
      {
        this.update(this.getGraphics());
      }

      splitPane.setEnabled(false);
      leftPanel.setVisible(false);

      if (dead || decode("").equalsIgnoreCase(decode("")))
        this.update(this.getGraphics());

      splitPane.validate();
    }
    else
    { // set enabled
      dataPanel.setVisible(true);
      splitPane.setEnabled(true);
      leftPanel.setVisible(true);

      splitPane.validate();

    }
  }

  public void disableOnStart(boolean disabled)
  {
    buttonPanel.setButtonsEnabled(disabled);
    menuPanel.settMenuItemsEnabled(disabled);
  }

  void onResized(ComponentEvent e)
  {
    // Each resize event shrinks the workspace again: 500 by 400 becomes 499 by 399, then 498 by
    // 398 after a second event.
    if (ProjectController.currentProject != null)
    {
      // Shrinks the workspace by one pixel in each direction.
      ProjectController.workspace.setSize(
          ProjectController.workspace.getWidth() - 1,
          ProjectController.workspace.getHeight() - 1);
    }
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
          key = 66;
          break;
        case 1:
          key = 53;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 35;
          break;
        default:
          key = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
