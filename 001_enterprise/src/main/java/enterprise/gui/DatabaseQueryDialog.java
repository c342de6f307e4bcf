/*
 * Provides a SQL console dialog with an editable text area, a result table, and buttons to run the
 * selected text or all of it, clear the text and close. The five-argument constructor does the
 * work; the others set modality and default layoutMode to 1. A layoutMode of 0 leaves out the
 * upper panel that holds the result table, and also the run-selection and clear buttons.
 * executeQuery first makes sure a connection exists through ProjectController. It then either runs
 * the text as a plain statement or runs it as a select, which fills the columnNames and rowData
 * vectors and installs a new table model. Errors are reported through
 * ProjectController.printMessage, not inside the dialog.
 */
package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import enterprise.ProjectController;
import enterprise.dbase.Database;

public class DatabaseQueryDialog extends JDialog {
  /**
   * Set to true after each successful run, whether a plain statement or a select.
   */
  private boolean queryReady = true;
  /**
   * Cleared and refilled by each select. The same Vector instances live for the whole dialog and
   * are exposed to other classes through the static accessors.
   */
  private Vector columnNames = new Vector();
  private Vector rowData = new Vector();
  private TableModel tableModel;
  private Border raisedBorder;
  private JPanel contentPanel = new JPanel();
  private JTextArea sqlTextArea = new JTextArea();
  private JLabel sqlLabel = new JLabel();
  private JScrollPane sqlScrollPane = new JScrollPane();
  private JScrollPane editorScrollPane = new JScrollPane();
  private BorderLayout contentLayout = new BorderLayout();
  private JPanel resultsPanel = new JPanel();
  private BorderLayout resultsLayout = new BorderLayout();
  private JPanel sqlPanel = new JPanel();
  private BorderLayout sqlLayout = new BorderLayout();
  private BorderLayout lowerLayout = new BorderLayout();
  private Vector tempList = new Vector();
  private JFrame owner;
  private JTable resultTable = new JTable();
  private JLabel resultLabel = new JLabel();
  private JButton executeSelectedButton = new JButton();
  private JButton executeAllButton = new JButton();
  private FlowLayout buttonLayout = new FlowLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton clearButton = new JButton();
  private JButton closeButton = new JButton();
  /**
   * 0 gives the reduced layout; any other value gives the full one.
   */
  private int layoutMode = 1;
  /**
   * Non-modal, in layout mode 1.
   */
  public DatabaseQueryDialog(JFrame frame, String title, String sql) {
    this(frame, title, false, sql, 1);
  }
  /**
   * Modal, with the layout mode chosen by the caller.
   */
  public DatabaseQueryDialog(JFrame frame, String title, String sql, int layoutMode) {
    this(frame, title, true, sql, layoutMode);
  }
  /**
   * owner is set before initComponents runs. An exception while building is printed, and the
   * dialog is still packed and centred over frame.
   */
  public DatabaseQueryDialog(JFrame frame, String title, boolean modal, String sql, int layoutMode) {
    super(frame, title, modal);
    this.layoutMode = layoutMode;
    try {
      owner = frame;
      initComponents();
      setResizable(true);
      setSqlText(sql);
    } catch(Exception e) {
      e.printStackTrace();
    }
    this.pack();
    setLocationRelativeTo(frame);
  }
  /**
   * Non-modal, in layout mode 1, with no caller-supplied title.
   */
  public DatabaseQueryDialog(JFrame owner, String sql) {
    this(owner, "", false, sql, 1);
  }
  /**
   * The content pane's layout is set twice, and the second call, resultsLayout, is the one in
   * effect. The content pane is fixed at a minimum and preferred size of 580x400.
   */
  private void initComponents() throws Exception {
    this.raisedBorder = BorderFactory.createRaisedBevelBorder();
    this.contentPanel = (JPanel)this.getContentPane();
    this.contentPanel.setMinimumSize(new Dimension(580, 400));
    this.contentPanel.setPreferredSize(new Dimension(580, 400));
    this.contentPanel.setLayout(this.contentLayout);
    contentPanel.setBackground(Color.lightGray);
    this.contentPanel.setLayout(this.resultsLayout);
    sqlTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
    sqlTextArea.setBackground(new Color(255, 255, 223));
    sqlTextArea.setEditable(true);
    sqlLabel.setText(decode(""));
    sqlLabel.setBackground(Color.black);
    sqlLabel.setFont(new java.awt.Font(decode(""), Font.BOLD, 15));
    sqlLabel.setDisplayedMnemonic('0');
    this.sqlPanel.setLayout(sqlLayout);
    this.resultsPanel.setLayout(this.lowerLayout);
    this.resultsPanel.setPreferredSize(new Dimension(79, 152));
    sqlScrollPane.getViewport().setBackground(new Color(255, 255, 223));
    resultLabel.setText(decode(""));
    resultLabel.setFont(new java.awt.Font(decode(""), Font.BOLD, 15));
    resultLabel.setBackground(Color.white);
    executeSelectedButton.setBackground(Color.lightGray);
    executeSelectedButton.setBorder(BorderFactory.createRaisedBevelBorder());
    executeSelectedButton.setContentAreaFilled(false);
    executeSelectedButton.setActionCommand(decode(""));
    executeSelectedButton.setPreferredSize(new Dimension(130, 25));
    executeSelectedButton.setText(decode(""));
    executeSelectedButton.addActionListener(new DatabaseQueryDialog$1(this));
    executeAllButton.addActionListener(new DatabaseQueryDialog$3(this));
    executeAllButton.setText(decode(""));
    this.executeAllButton.setContentAreaFilled(false);
    executeAllButton.setPreferredSize(new Dimension(130, 25));
    executeAllButton.setBorder(BorderFactory.createRaisedBevelBorder());
    executeAllButton.setBackground(new Color(204, 204, 204));
    buttonLayout.setVgap(1);
    buttonLayout.setHgap(1);
    this.buttonPanel.setPreferredSize(new Dimension(480, 26));
    this.buttonPanel.setLayout(buttonLayout);
    clearButton.setBackground(new Color(204, 204, 204));
    clearButton.setBorder(BorderFactory.createRaisedBevelBorder());
    clearButton.setPreferredSize(new Dimension(130, 25));
    clearButton.setContentAreaFilled(false);
    clearButton.setText(decode(""));
    clearButton.addActionListener(new DatabaseQueryDialog_clearButton_actionAdapter(this));
    closeButton.setBorder(BorderFactory.createRaisedBevelBorder());
    closeButton.setPreferredSize(new Dimension(130, 25));
    closeButton.setText("X");
    closeButton.addMouseListener(new DatabaseQueryDialog$2(this));
    // With layoutMode 0 the upper panel is never added, so the result table it holds is not shown.
    if(this.layoutMode != 0) {
      this.contentPanel.add(sqlPanel, decode(""));
    }
    editorScrollPane.setBorder(null);
    this.sqlPanel.add(sqlLabel, decode(""));
    this.sqlPanel.add(sqlScrollPane, decode(""));
    // The result table sits in the upper scroll pane, while the editable text area goes into
    // editorScrollPane in the lower panel.
    this.sqlScrollPane.getViewport().add(this.resultTable,null);
    // The lower panel's placement constraint depends on layoutMode.
    if(this.layoutMode != 0)
        this.contentPanel.add(resultsPanel, decode(""));
    else
        this.contentPanel.add(resultsPanel, decode(""));
    this.resultsPanel.add(this.editorScrollPane, decode(""));
    this.editorScrollPane.getViewport().add(sqlTextArea, null);
    this.resultsPanel.add(resultLabel, decode(""));
    this.contentPanel.add(buttonPanel, decode(""));
    // The run-selection and clear buttons appear only when layoutMode is not 0. Run-all and close
    // are always added.
    if(this.layoutMode != 0) {
        this.buttonPanel.add(executeSelectedButton, null);
        this.buttonPanel.add(clearButton, null);
    }
    this.buttonPanel.add(executeAllButton, null);
    this.buttonPanel.add(closeButton, null);
    this.sqlScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
  }
  /**
   * getSelectedText returns null when nothing is selected, and executeQuery then returns without
   * doing anything.
   */
  void onExecuteSelected(ActionEvent actionEvent) {
    executeQuery(this.sqlTextArea.getSelectedText());
  }
  void onExecuteAll(ActionEvent e) {
    executeQuery(this.sqlTextArea.getText());
  }
  /**
   * Trace: a null or empty string returns at once. Otherwise the method ensures a connection,
   * picks plain execution or select mode by searching for markers, and reports the outcome through
   * ProjectController.
   */
  void executeQuery(String queryStr) {
    if(queryStr == null) {
      return;
    }
    if(queryStr.equals(""))
        return;

      try {
      // If there is no connection, it tries getFirstConnection and prints the database error on
      // failure. It then checks isConnected again and returns silently if there is still no
      // connection.
      boolean connected = ProjectController.isConnected();
      if(!connected) {
        connected = ProjectController.getFirstConnection();
        if(!connected) {
          ProjectController.printMessage(ProjectController.database.errorMessage);
          return;
        }
      }
      connected = ProjectController.isConnected();
      if(!connected)
          return;

      // run as a plain statement unless one of the two markers is found
      String tempStr = queryStr;
      // The marker search is case-sensitive and matches anywhere in the text. A plain statement
      // that succeeds prints a message and leaves the result table unchanged.
      int beginIndex = tempStr.indexOf(decode(""));
      if(beginIndex < 0) {
        beginIndex = tempStr.indexOf(decode(""));
        if(beginIndex < 0) {
            Database mainDb = ProjectController.database;
          if(!mainDb.executeSQL(queryStr, null)) {
            ProjectController.printMessage(ProjectController.database.errorMessage);
            return;
          }
          ProjectController.printMessage(decode(""));
          queryReady = true;
          return;
        }
      }
      // Clearing first stops rows from building up across runs. A failed select returns before
      // setModel, so the previous model stays installed.
      columnNames.removeAllElements();
      rowData.removeAllElements();
      connected = ProjectController.database.executeSelect(queryStr, columnNames, rowData);
      if(!connected) {
        ProjectController.printMessage(ProjectController.database.errorMessage);
        return;
      }
      queryReady = true;
      tableModel = new DatabaseQueryDialog$4(this);
      resultTable.setModel(tableModel);
      // Fixes the table bounds to 484x400 at the origin. updateUI then reinstalls its
      // look-and-feel delegate so the new model is repainted.
      resultTable.reshape(0,0,484,400);
      resultTable.updateUI();
    } catch(Exception sqe) {
      ProjectController.printMessage(sqe.toString());
    }
  }
  /**
   * Returns the live vector itself, so later selects change what the caller holds.
   */
  static Vector getColumnNames(DatabaseQueryDialog dialog) {
    return dialog.columnNames;
  }

  static Vector getRowData(DatabaseQueryDialog dialog) {
    return dialog.rowData;
  }

  void setSqlText(String sql) {
    sqlTextArea.setText(sql);
  }
  /**
   * Clears only the SQL text; the result table keeps its current model.
   */
  void onClear(ActionEvent e) {
    sqlTextArea.setText("");
  }
  /**
   * XORs each character with one of five fixed values chosen by its index modulo 5, so applying
   * the method twice restores the input.
   */
  private static String decode(String str) {
    char c[] = str.toCharArray();
    for(int i = 0, n = c.length; i < n; i++) {
      switch(i % 5) {
        case 0:
          c[i] = (char)(c[i] ^ 0x39);
          break;
        case 1:
          c[i] = (char)(c[i] ^ 0x61);
          break;
        case 2:
          c[i] = (char)(c[i] ^ 0x5f);
          break;
        case 3:
          c[i] = (char)(c[i] ^ 0x4c);
          break;
        default:
          c[i] = (char)(c[i] ^ 0x0b);
          break;
      }
    }
    return new String(c);
  }
}

/**
 * Forwards clear actions to onClear.
 */
class DatabaseQueryDialog_clearButton_actionAdapter implements java.awt.event.ActionListener {
  DatabaseQueryDialog adaptee;

  DatabaseQueryDialog_clearButton_actionAdapter(DatabaseQueryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onClear(e);
  }
}

/**
 * Turns a mouse click into an ActionEvent with a null command for onExecuteAll, and passes null
 * through when the MouseEvent is null.
 */
class DatabaseQueryDialog_executeAllButton_mouseAdapter extends MouseAdapter {
  DatabaseQueryDialog adaptee;

  DatabaseQueryDialog_executeAllButton_mouseAdapter(DatabaseQueryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.onExecuteAll(e != null? new ActionEvent(e.getSource()
                                                    , ActionEvent.ACTION_PERFORMED
                                                    , null):null);
  }
}

/**
 * Forwards actions to onExecuteSelected.
 */
class DatabaseQueryDialog_executeSelectedButton_actionAdapter implements java.awt.event.ActionListener {
  DatabaseQueryDialog adaptee;

  DatabaseQueryDialog_executeSelectedButton_actionAdapter(DatabaseQueryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onExecuteSelected(e);
  }
}
