/*
 * A search dialog that lets the user fill up to three rows, each a field-type combo, an operator
 * combo and a value box, turns them into a parameterised query string and runs it through
 * ProjectController's database. The constructor stores the option arrays, and initComponents
 * builds the widgets, listeners and grid. populate fills an operator combo from Map.Entry options
 * and records display-to-code pairs, which buildQuery reads back. buildQuery calls buildCondition
 * and buildFilterClause, which leave state in conditionText and filterValues. runQuery then sends
 * the query with filterValues and shows any selected rows in resultTable.
 */
package enterprise.gui;

import com.borland.jb.util.StringArrayResourceBundle;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

//-----------------------------------------------------------------------------
//  SearchFilterDialog
//-----------------------------------------------------------------------------
public class SearchFilterDialog extends JDialog {

  //---------------------------------------------------------------------------
  //  Construct the dialog
  //---------------------------------------------------------------------------
  public SearchFilterDialog(Frame frame,
                            String title,
                            boolean modal
                           ) {
    // The owner frame, title and modality go straight to JDialog; this constructor sets no option
    // arrays, so they keep their null field defaults.
    super(frame, title, modal);

    // Any exception from building the components is only printed, so construction still finishes
    // and the dialog is packed and placed even if it was built only in part.
    try  {
      initComponents();
    }

    catch(Exception e) {
      e.printStackTrace();
    }

    // pack sizes the dialog from the preferred sizes set in initComponents, such as 600x462 for
    // mainPanel. setLocationRelativeTo then centres it on the frame, or on the screen when the
    // frame is null.
    pack();
    setLocationRelativeTo(frame);
  }

  //-----------------------------------------------------------------------------
  //  Construct the dialog without owner and title
  //-----------------------------------------------------------------------------
  public SearchFilterDialog() {
    // Delegates with no owner, an empty title and a non-modal setting, leaving every option array
    // at its null default.
    this(null, "", false);
  }

  //-----------------------------------------------------------------------------
  //  Construct the dialog with the option lists for the search fields
  //-----------------------------------------------------------------------------
  public SearchFilterDialog(Object[] nOptions,
                            Object[] qOptions,
                            Object[] oOptions,
                            Object[] rOptions,
                            Object[] pOptions,
                            Object[] sOptions,
                            Object[] fieldNames,
                            Frame frame,
                            String title,
                            boolean modal
                           ) {
    // Field initialisers such as the "= null" option defaults run right after this super call, so
    // the assignments below are not overwritten by them.
    super(frame, title, modal);

    // These arrays must be stored before initComponents runs, because it reads fieldNames and the
    // lengths of qOptions, rOptions and sOptions to decide which combo entries to offer.
    this.nOptions = nOptions;
    this.qOptions = qOptions;
    this.oOptions = oOptions;
    this.rOptions = rOptions;
    this.pOptions = pOptions;
    this.sOptions = sOptions;
    this.fieldNames = fieldNames;

    try
    {
      initComponents();
    }

    catch(Exception e)
    {
      e.printStackTrace();
    }

    pack();
    setLocationRelativeTo(frame);
  }



  /**
   * Root panel of the dialog, laid out by the GridBagLayout below, with four columns and rows 0 to
   * 8.
   */
  private   JPanel mainPanel             = new JPanel();
  private   GridBagLayout layout         = new GridBagLayout();
  /**
   * Labels for grid rows 3, 4 and 5, one per search row.
   */
  private   JLabel          rowLabel3    = new JLabel();
  private   JLabel          rowLabel4    = new JLabel();
  private   JLabel          rowLabel5    = new JLabel();

  /**
   * Each search row N uses fieldComboN for the field type, operatorComboN for the operator choices
   * and valueNField for the typed value. buildQuery reads the three rows by index, in that fixed
   * order.
   */
  private   JComboBox       fieldCombo1      = new JComboBox();
  private   JComboBox       fieldCombo2      = new JComboBox();
  private   JComboBox       fieldCombo3      = new JComboBox();
  private   JComboBox       operatorCombo1   = new JComboBox();
  private   JComboBox       operatorCombo2   = new JComboBox();
  private   JComboBox       operatorCombo3   = new JComboBox();
  private   JTextField      value1Field      = new JTextField();
  private   JTextField      value2Field      = new JTextField();
  private   JTextField      value3Field      = new JTextField();
  private   JButton         addClauseButton  = new JButton();
  private   JButton         clearButton      = new JButton();
  private   JPanel          resultPanel      = new JPanel();
  private   JButton         closeButton      = new JButton();

  /**
   * The field-type names come from TableConfigHandler constants, and populate(String, JComboBox)
   * compares against the same constants, so the two must stay in step.
   */
  private   String          typeAny          = TableConfigHandler.defaultName;
  private   String          typeText         = TableConfigHandler.defaultCategory;
  private   String          typeDate         = TableConfigHandler.defaultType;

  /**
   * buildCondition compares the selected field-combo items against these three values to choose
   * the condition text.
   */
  private   String          operatorEquals   = TableConfigHandler.defaultOwner;
  private   String          operatorLike     = TableConfigHandler.defaultNote;
  private   String          operatorRange    = TableConfigHandler.currentProject;

  private   boolean         unusedFlagY = false;
  private   boolean         unusedFlagZ = false;
  private   boolean         unusedFlagA = false;

  /**
   * Index 0 is a decoded placeholder entry and indexes 1 to 3 are field types. initComponents
   * offers indexes 4, 5 and 6 only when qOptions, rOptions and sOptions are non-empty, so
   * reordering this array changes which entry each check guards.
   */
  private   String[]        typeChoices      = {decodeString(""),
                                            typeAny,
                                            typeText,
                                            typeDate,
                                            operatorEquals,
                                            operatorLike,
                                            operatorRange,
                                 };

  /**
   * Built once from decoded pieces when the dialog is created; buildQuery puts it at the very
   * start of every query.
   */
  private   String          prefixText       = new StringBuffer(
                                                                decodeString("")  +
                                                                decodeString("")  +
                                                                decodeString("")  +
                                                                decodeString("")  +
                                                                decodeString("")  +
                                                                decodeString("")  +
                                                                decodeString("")
                                                             ).toString();

  /**
   * Appended after the three row titles to close the filter-box text in buildQuery.
   */
  private   String          suffixText       = new StringBuffer(
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                ""
                                                             ).toString();

  /**
   * Placed in the query after the newline and just before conditionText.
   */
  private   String          headerText       = new StringBuffer(
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("") +
                                                                decodeString("")
                                                             ).toString();

  /**
   * Written only as a side effect of buildCondition and read afterwards in buildQuery; it stays
   * null until buildCondition first runs.
   */
  private   String          conditionText;

  /**
   * Each option array is cast element by element in populate to Map.Entry, with a String key used
   * as the code and a String value shown to the user.
   */
  private   Object[]        nOptions       = null;
  private   Object[]        qOptions       = null;
  private   Object[]        oOptions       = null;
  private   Object[]        rOptions       = null;
  private   Object[]        pOptions       = null;
  private   Object[]        sOptions       = null;
  /**
   * populate(String, JComboBox) picks one of the six arrays by comparing the field name against
   * the TableConfigHandler constants.
   */
  private   Object[]        fieldNames     = null;   // list of searchable fields
  /**
   * Display-to-code maps, one per operator combo, rebuilt by populate. buildQuery looks up the
   * displayed operator here to get the code that goes into the query.
   */
  private   HashMap         displayToCodeMap1 = new HashMap();
  private   HashMap         displayToCodeMap2 = new HashMap();
  private   HashMap         displayToCodeMap3 = new HashMap();
  private   Object[]        unusedOptions1 = null;
  private   Object[]        unusedOptions2 = null;
  private   Object[]        unusedOptions3 = null;
  private   Object[]        unusedOptions4 = null;
  private   Object[]        unusedOptions5 = null;
  private   Object[]        unusedOptions6 = null;

  private   JLabel          columnHeader1  = new JLabel();
  private   JLabel          columnHeader2  = new JLabel();
  private   JLabel          valueLabel     = new JLabel();
  private   JButton         searchButton   = new JButton();

  private BorderLayout      borderLayout  = new BorderLayout();
  private JTable            resultTable   = new JTable();
  private JScrollPane       resultScroll  = new JScrollPane();
  private JLabel            resultLabel   = new JLabel();
  /**
   * Starts true and is set true again after each successful runQuery.
   */
  private boolean           resultsReady  = true;
  /**
   * resultRows and resultColumns are filled by executeSelect in runQuery and exposed through the
   * static getters. filterValues holds the bound values in the same order as the "?" placeholders
   * in the query.
   */
  private Vector            resultRows    = new Vector();
  private Vector            resultColumns = new Vector();
  private Vector            filterValues  = new Vector();
  /**
   * Replaced with a new instance after each successful select.
   */
  private TableModel        tableModel;

  /**
   * Lists the entries of fieldNames and has its own action listener.
   */
  private JComboBox         fieldSelector = new JComboBox();
  private JLabel            titleLabel    = new JLabel();
  private JButton           footerButton  = new JButton();
  private TitledBorder      footerBorder;

  //-------------------------------------------------------------
  //                      initComponents
  //-------------------------------------------------------------
  void initComponents() throws Exception
  {
    // The flag is read once. When it is set, the loops below return early, so the listeners, sizes
    // and grid placement that follow are never applied.
    boolean flag = ZoomPanel2.disabledFlag;
    footerBorder = new TitledBorder("");
    mainPanel.setLayout(layout);
    mainPanel.setPreferredSize(new Dimension(600, 462));
    rowLabel3.setText(decodeString(""));
    rowLabel4.setText(decodeString(""));
    rowLabel5.setText(decodeString(""));

    // fieldNames must be non-null here; each element becomes one item of fieldSelector, in array
    // order.
    for (int i = 0; i < fieldNames.length; i++)
     {
       fieldSelector.addItem(fieldNames[i]);
       // When the flag is set, the method returns after adding the first field name.
       if(flag) {StringArrayResourceBundle.c++;
return;}
     }

    // Each listener object is constructed with this dialog, and the static accessors at the end of
    // the class give access to its private fields.
    fieldSelector.addActionListener(new SearchTopDialog$1(this));

    //the operator entries are only offered when their option lists are not empty
    for (int i = 0; i < typeChoices.length; i++) {

          if(flag) return;

          // Entries 0 to 3 are always added, while entries 4, 5 and 6 need non-empty qOptions,
          // rOptions and sOptions. For example, with qOptions of length 0, rOptions of length 2
          // and sOptions of length 1, entries 0, 1, 2, 3, 5 and 6 go into all three combos. An
          // array is only read when its index is reached.
          if(( (i == 4 && qOptions.length > 0) || (i != 4)) &&
             ( (i == 5 && rOptions.length > 0) || (i != 5)) &&
             ( (i == 6 && sOptions.length > 0) || (i != 6)))
             {fieldCombo1.addItem(typeChoices[i]);
              fieldCombo2.addItem(typeChoices[i]);
              fieldCombo3.addItem(typeChoices[i]);}
    }

    // Every field combo and operator combo gets its own listener instance, so a change in one row
    // is handled separately from the others.
    fieldCombo1.addActionListener(new SearchTopDialog$2(this));
    fieldCombo2.addActionListener(new SearchTopDialog$3(this));
    fieldCombo3.addActionListener(new SearchTopDialog$4(this));

    operatorCombo1.addActionListener(new SearchTopDialog$5(this));
    operatorCombo2.addActionListener(new SearchTopDialog$6(this));
    operatorCombo3.addActionListener(new SearchTopDialog$7(this));

    // Setting equal minimum, maximum and preferred sizes fixes each button at 90x16, so
    // GridBagLayout does not stretch or shrink it.
    addClauseButton.setMaximumSize(new Dimension(90, 16));
    addClauseButton.setMinimumSize(new Dimension(90, 16));
    addClauseButton.setPreferredSize(new Dimension(90, 16));
    addClauseButton.setText(decodeString(""));
    addClauseButton.addActionListener(new SearchTopDialog$8(this));
    clearButton.setMaximumSize(new Dimension(90, 16));
    clearButton.setMinimumSize(new Dimension(90, 16));
    clearButton.setPreferredSize(new Dimension(90, 16));
    clearButton.setToolTipText("");
    clearButton.setText(decodeString(""));
    clearButton.addActionListener(new SearchTopDialog$9(this));
    closeButton.setMaximumSize(new Dimension(90, 16));
    closeButton.setMinimumSize(new Dimension(90, 16));
    closeButton.setPreferredSize(new Dimension(90, 16));
    closeButton.setText(decodeString(""));
    closeButton.addActionListener(new SearchTopDialog$10(this));
    // The result panel uses a BorderLayout holding the scroll pane and the result label.
    resultPanel.setBackground(Color.orange);
    resultPanel.setMinimumSize(new Dimension(300, 150));
    resultPanel.setPreferredSize(new Dimension(300, 150));
    resultPanel.setLayout(borderLayout);
    // The combos are fixed at 150x21 and the value fields at 100x21, in the same way as the
    // buttons.
    fieldCombo1.setMaximumSize(new Dimension(150, 21));
    fieldCombo1.setMinimumSize(new Dimension(150, 21));
    fieldCombo1.setPreferredSize(new Dimension(150, 21));
    fieldCombo2.setMaximumSize(new Dimension(150, 21));
    fieldCombo2.setMinimumSize(new Dimension(150, 21));
    fieldCombo2.setPreferredSize(new Dimension(150, 21));
    fieldCombo3.setMaximumSize(new Dimension(150, 21));
    fieldCombo3.setMinimumSize(new Dimension(150, 21));
    fieldCombo3.setPreferredSize(new Dimension(150, 21));
    operatorCombo1.setMaximumSize(new Dimension(150, 21));
    operatorCombo1.setMinimumSize(new Dimension(150, 21));
    operatorCombo1.setPreferredSize(new Dimension(150, 21));
    operatorCombo2.setMaximumSize(new Dimension(150, 21));
    operatorCombo2.setMinimumSize(new Dimension(150, 21));
    operatorCombo2.setPreferredSize(new Dimension(150, 21));
    operatorCombo3.setMaximumSize(new Dimension(150, 21));
    operatorCombo3.setMinimumSize(new Dimension(150, 21));
    operatorCombo3.setPreferredSize(new Dimension(150, 21));
    value1Field.setMaximumSize(new Dimension(100, 21));
    value1Field.setMinimumSize(new Dimension(100, 21));
    value1Field.setPreferredSize(new Dimension(100, 21));
    value2Field.setMaximumSize(new Dimension(100, 21));
    value2Field.setMinimumSize(new Dimension(100, 21));
    value2Field.setPreferredSize(new Dimension(100, 21));
    value3Field.setMaximumSize(new Dimension(100, 21));
    value3Field.setMinimumSize(new Dimension(100, 21));
    value3Field.setPreferredSize(new Dimension(100, 21));
    columnHeader1.setText(decodeString(""));
    columnHeader2.setText(decodeString(""));
    valueLabel.setText(decodeString(""));
    searchButton.setMaximumSize(new Dimension(90, 16));
    searchButton.setMinimumSize(new Dimension(90, 16));
    searchButton.setPreferredSize(new Dimension(90, 16));
    searchButton.setText(decodeString(""));

    searchButton.addActionListener(new SearchTopDialog$11(this));

    // The viewport background is the colour seen behind resultTable in the empty area of the
    // scroll pane.
    resultScroll.getViewport().setBackground(new Color(255, 255, 223));
    resultScroll.setBorder(BorderFactory.createEtchedBorder());
    resultLabel.setText(decodeString(""));
    resultLabel.setBackground(Color.black);
    resultLabel.setFont(new Font(decodeString(""), Font.BOLD, 15));
    // The mnemonic character is '0'; JLabel uses it only when a labelFor component is set.
    resultLabel.setDisplayedMnemonic('0');
    fieldSelector.setMaximumSize(new Dimension(150, 21));
    fieldSelector.setMinimumSize(new Dimension(150, 21));
    fieldSelector.setPreferredSize(new Dimension(150, 21));
    titleLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    titleLabel.setText(decodeString(""));
    footerButton.setBackground(Color.black);
    footerButton.setBorder(footerBorder);
    footerButton.setMinimumSize(new Dimension(600, 20));
    footerButton.setPreferredSize(new Dimension(600, 20));
    // The grid places the title and fieldSelector in row 0, the footer across all four columns in
    // row 1 and the column headers in row 2. Rows 3 to 5 hold the search rows (label, field combo,
    // operator combo, value), row 6 holds the add and clear buttons, row 7 the result panel and
    // row 8 the search and close buttons.
    getContentPane().add(mainPanel, decodeString(""));
    mainPanel.add(rowLabel4,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(rowLabel5,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(rowLabel3,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(value2Field,  new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(value3Field,  new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(value1Field,  new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // fieldCombo1 gets a top inset of 0 where the rows below get 5, which keeps it close to the
    // column headers in row 2.
    mainPanel.add(fieldCombo1,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 5, 15), 0, 0));
    mainPanel.add(fieldCombo2,  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    mainPanel.add(fieldCombo3,  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    mainPanel.add(operatorCombo1,     new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    mainPanel.add(operatorCombo2,     new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    mainPanel.add(operatorCombo3,     new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    mainPanel.add(clearButton,            new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    // The result panel spans all four columns, fills its cell both ways and gains 14 pixels of
    // internal height from ipady.
    mainPanel.add(resultPanel,                    new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 14));
    // resultScroll and resultLabel go into resultPanel's BorderLayout under decoded region names,
    // and the table goes into the scroll pane's viewport.
    resultPanel.add(resultScroll, decodeString(""));
    resultPanel.add(resultLabel, decodeString(""));
    resultScroll.getViewport().add(resultTable, null);
    mainPanel.add(columnHeader1,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(columnHeader2,      new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(valueLabel,     new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(searchButton,           new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
    mainPanel.add(closeButton, new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
    mainPanel.add(addClauseButton,        new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    mainPanel.add(fieldSelector, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(50, 15, 25, 15), 0, 0));
    mainPanel.add(titleLabel,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(50, 0, 25, 0), 0, 0));
    // The footer is the only component with a non-zero weightx, so it decides how GridBagLayout
    // shares out any extra width; its HORIZONTAL fill stretches it across the four columns.
    mainPanel.add(footerButton,   new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }


  //-------------------------------------------------------------
  //                           <populate>
  //-------------------------------------------------------------
  public void populate(JComboBox currentCombo, Object[] options)
  {
    // Items are removed first, and the map belonging to this combo is cleared, so display-to-code
    // pairs from an earlier option list do not survive a refill.
    currentCombo.removeAllItems();
    if(currentCombo == operatorCombo1) displayToCodeMap1.clear();
    if(currentCombo == operatorCombo2) displayToCodeMap2.clear();
    if(currentCombo == operatorCombo3) displayToCodeMap3.clear();

    // For an operator combo, each entry's value is shown and mapped to its key. For example, an
    // entry with key K and value V adds item V and the pair V->K. If two entries share a display
    // value, the combo shows both but the map keeps only the later key. For any other combo,
    // displayedValue stays "" and one blank item is added per option.
    for (int i = 0; i < options.length; i++)
    {
      String displayedValue = "";
      if(currentCombo == operatorCombo1)
           {displayedValue = (String) ((Map.Entry) options[i]).getValue();
            String dbaseValue = (String) ((Map.Entry) options[i]).getKey();
            displayToCodeMap1.put(displayedValue, dbaseValue);

           }
      if(currentCombo == operatorCombo2)
           {displayedValue = (String) ((Map.Entry) options[i]).getValue();
            String dbaseValue = (String) ((Map.Entry) options[i]).getKey();
            displayToCodeMap2.put(displayedValue, dbaseValue);

           }
      if(currentCombo == operatorCombo3)
           {displayedValue = (String) ((Map.Entry) options[i]).getValue();
            String dbaseValue = (String) ((Map.Entry) options[i]).getKey();
            displayToCodeMap3.put(displayedValue, dbaseValue);
           }
      currentCombo.addItem(displayedValue);
    }


      // updateUI makes the combo reinstall its look-and-feel delegate after the item list is
      // replaced.
      currentCombo.updateUI();
  }

  //-------------------------------------------------------------
  //                           <populate>
  //-------------------------------------------------------------
  public void populate(String field, JComboBox currentCombo)
  {
    // A null field name leaves the combo unchanged.
    if(field == null) return;

    // The first matching constant wins: defaultName uses nOptions, defaultCategory oOptions,
    // defaultType pOptions, defaultOwner qOptions, defaultNote rOptions and currentProject
    // sOptions. The last three match typeChoices indexes 4 to 6, whose presence initComponents
    // tied to those same arrays. A name matching the decoded text (ignoring case) empties the
    // combo, and any other name leaves it as is.
    if(field.equals(TableConfigHandler.defaultName)) {populate(currentCombo, nOptions); return;}
    if(field.equals(TableConfigHandler.defaultCategory)) {populate(currentCombo, oOptions); return;}
    if(field.equals(TableConfigHandler.defaultType)) {populate(currentCombo, pOptions); return;}
    if(field.equals(TableConfigHandler.defaultOwner)) {populate(currentCombo, qOptions); return;}
    if(field.equals(TableConfigHandler.defaultNote)) {populate(currentCombo, rOptions); return;}
    if(field.equals(TableConfigHandler.currentProject)) {populate(currentCombo, sOptions); return;}
    if(field.equalsIgnoreCase(decodeString(""))) {currentCombo.removeAllItems();}
  }

  //-------------------------------------------------------------
  //           <buildQuery>
  //-------------------------------------------------------------
  private String buildQuery()
  {
    // Assembles the query and the filter-box text from the three rows; returns "" when no row
    // qualifies.
    String query            = new String();

    String filterClauseOne      = new String();
    String filterClauseTwo      = new String();
    String filterClauseThree    = new String();
    String filterClauseOneTitle = new String();
    String filterClauseTwoTitle = new String();
    String filterClauseThreeTitle = new String();
    // Cleared at the start so that after this call filterValues holds exactly one value per
    // clause, in row order 1, 2, 3. This matches the order of the "?" placeholders in the returned
    // query.
    filterValues.removeAllElements();

    // Reads the three field-type selections once; the same values decide below whether each row is
    // used.
    String selectedField1     = (String) fieldCombo1.getSelectedItem();
    String selectedField2     = (String) fieldCombo2.getSelectedItem();
    String selectedField3     = (String) fieldCombo3.getSelectedItem();

    // build the clause if user has decided to use this field
    if((!selectedField1.equalsIgnoreCase(decodeString(""))) && selectedField1.length() > 0
      && value1Field.getText() != null
      && value1Field.getText().length() > 0)
    {
        // A row is used only when its field type is not the decoded placeholder and is non-empty,
        // and its value box has text. Its title joins decoded text, the field type and the
        // operator code looked up in displayToCodeMap1.
        filterClauseOneTitle = new StringBuffer(decodeString("")
                                               + selectedField1
                                               + ""
                                               + ((String) displayToCodeMap1.get(operatorCombo1.getSelectedItem()))).toString();

        // The clause joins decoded text, the field type and the result of buildFilterClause. That
        // call also appends value1Field's text to filterValues, so the first row's value comes
        // first.
        filterClauseOne      = new StringBuffer(decodeString("")
                                               + selectedField1
                                               + ""
                                               + buildFilterClause(selectedField1
                                                                   ,((String) displayToCodeMap1.get(operatorCombo1.getSelectedItem()))
                                                                   ,value1Field.getText())).toString();

    }

    // build the clause if user has decided to use this field
    if((!selectedField2.equalsIgnoreCase(decodeString(""))) && selectedField2.length() > 0
      && value2Field.getText() != null
      && value2Field.getText().length() > 0)
    {
        // The second row follows the same rules, using displayToCodeMap2 for its operator code.
        filterClauseTwoTitle = new StringBuffer(decodeString("")
                                               + selectedField2
                                               + ""
                                               + ((String) displayToCodeMap2.get(operatorCombo2.getSelectedItem()))).toString();

        // Its value is appended to filterValues after the first row's value, if any.
        filterClauseTwo      = new StringBuffer(decodeString("")
                                            + selectedField2
                                            + ""
                                            + buildFilterClause(selectedField2
                                                                ,((String) displayToCodeMap2.get(operatorCombo2.getSelectedItem()))
                                                                ,value2Field.getText())).toString();
    }

    // build the clause if user has decided to use this field
    if((!selectedField3.equalsIgnoreCase(decodeString(""))) && selectedField3.length() > 0
      && value3Field.getText() != null
      && value3Field.getText().length() > 0)
    {
        // The third row follows the same rules, using displayToCodeMap3.
        filterClauseThreeTitle = new StringBuffer(decodeString("")
                                               + selectedField3
                                               + ""
                                               + ((String) displayToCodeMap3.get(operatorCombo3.getSelectedItem()))).toString();

        // Its value is appended last, so filterValues order always follows the row order of the
        // clauses.
        filterClauseThree       = new StringBuffer(decodeString("")
                                               + selectedField3
                                               + ""
                                               + buildFilterClause(selectedField3
                                                                   ,((String) displayToCodeMap3.get(operatorCombo3.getSelectedItem()))
                                                                   ,value3Field.getText())).toString();
    }

    // When no row produced a clause, the empty string is returned and runQuery then does nothing;
    // filterValues has already been cleared.
    if((filterClauseOne + filterClauseTwo + filterClauseThree).equals("")) return "";

    //drop a title that only stands for the "any" field type
    if(filterClauseOneTitle.equalsIgnoreCase((new StringBuffer(decodeString("")
                                                              + typeAny
                                                              + decodeString(""))).toString())) filterClauseOneTitle = "";
    if(filterClauseTwoTitle.equalsIgnoreCase((new StringBuffer(decodeString("")
                                                              + typeAny
                                                              + decodeString(""))).toString())) filterClauseTwoTitle = "";
    if(filterClauseThreeTitle.equalsIgnoreCase((new StringBuffer(decodeString("")
                                                              + typeAny
                                                              + decodeString(""))).toString())) filterClauseThreeTitle = "";


    // The row titles are joined in row order, after any "any"-type titles have been blanked, and
    // closed with suffixText.
    String filterBoxText = new StringBuffer(filterClauseOneTitle
                                           +filterClauseTwoTitle
                                           +filterClauseThreeTitle
                                           +suffixText).toString();

    // Java evaluates this concatenation from left to right, so buildCondition() runs and sets
    // conditionText before conditionText is read later in the same expression. The clauses follow
    // in row order, matching the order of filterValues.
    query = new StringBuffer(prefixText
                             +filterBoxText
                             +buildCondition()
                             +"\n"
                             +headerText
                             +conditionText
                             +filterClauseOne
                             +filterClauseTwo
                             +filterClauseThree
                             +""
                             ).toString();
    return query;
  }

  //-------------------------------------------------------------
  //                     buildCondition
  //-------------------------------------------------------------
  private String buildCondition()
  {
    // Picks a condition by operator type across the three field combos, checking operatorEquals
    // first, then operatorLike, then operatorRange.
    String condition            = new String();
    String filterClauseTitle    = new String();
    String selectedField1       = new String();
    String selectedField2       = new String();
    String selectedField3       = new String();

    selectedField1     = (String) fieldCombo1.getSelectedItem();
    selectedField2     = (String) fieldCombo2.getSelectedItem();
    selectedField3     = (String) fieldCombo3.getSelectedItem();
    filterClauseTitle  = new String();

    //only the first operator type found in any of the fields is used
    if (selectedField1.equals(operatorEquals)
       || selectedField2.equals(operatorEquals)
       || selectedField3.equals(operatorEquals))
    {
      // The equals condition is built from decoded pieces around operatorEquals, and the title
      // adds decoded text followed by operatorEquals.
      condition = new StringBuffer(decodeString("")
        + decodeString("")
                       + decodeString("")
                 +operatorEquals
              + decodeString("")).toString();
                       filterClauseTitle = filterClauseTitle + decodeString("") + operatorEquals;
    }
    else if (selectedField1.equals(operatorLike)
       || selectedField2.equals(operatorLike)
       || selectedField3.equals(operatorLike))
    {
      // The like condition contains operatorLike twice, surrounded by decoded pieces.
      condition = new StringBuffer(decodeString("")
                   +decodeString("")
                   + decodeString("")
                   +operatorLike
                   + decodeString("")
                   +decodeString("")
                   +decodeString("")
                   +operatorLike+decodeString("")).toString();
      filterClauseTitle = filterClauseTitle + decodeString("") + operatorLike;
    }
    else if (selectedField1.equals(operatorRange)
       || selectedField2.equals(operatorRange)
       || selectedField3.equals(operatorRange))
    {
      // The range condition contains operatorRange three times, surrounded by decoded pieces.
      condition = new StringBuffer(decodeString("")
                   +decodeString("")
                   + decodeString("")
                   +operatorRange+decodeString("")
                   +decodeString("")
                   + decodeString("")
                   +operatorRange+decodeString("")
                   +decodeString("")
                   +decodeString("")
                   +operatorRange+decodeString("")).toString();
      filterClauseTitle = filterClauseTitle + decodeString("") + operatorRange;
    }

    // The condition is kept in conditionText for buildQuery to place after headerText. The title
    // is returned so that it lands in the filter-box part of the query.
    conditionText = new StringBuffer(condition).toString();
    return filterClauseTitle;
  }

  //-------------------------------------------------------------
  //           <runQuery>
  //-------------------------------------------------------------
  void runQuery(String query)
  {
    // A null or empty query returns at once without touching the connection or the result vectors.
    if(query == null) return;

    boolean flag = query.equals("");
    if(flag) return;

    if(query.length() <= 0) return;

    try
    {
      // If there is no connection, one attempt is made with getFirstConnection, and a failure
      // prints the database error message. Connectivity is then checked again, and the method
      // returns silently if it is still down.
      flag = ProjectController.isConnected();

      if(!flag)
      {
        flag = ProjectController.getFirstConnection();

        if(!flag)
        {
          ProjectController.printMessage(ProjectController.database.errorMessage);
          return;
        }
      }
      flag = ProjectController.isConnected();

      if(!flag) return;

      // The query is searched for two decoded markers. Only when neither is found does it run
      // through executeSQL with filterValues, print a decoded message and return without touching
      // the table. If either marker is present, control falls through to the select path below.
      int k = query.indexOf(decodeString(""));
      if(k < 0)
      {
        k = query.indexOf(decodeString(""));
        if(k < 0)
        {
          flag = ProjectController.database.executeSQL(query, filterValues);
          if(!flag)
          {
            ProjectController.printMessage(ProjectController.database.errorMessage);
            return;
          }
          ProjectController.printMessage(decodeString(""));
          resultsReady = true;
          return;
        }
      }
    }


      catch(Exception e)
    {
       // Exceptions from the connection checks or executeSQL are printed through ProjectController
       // and end the call.
       ProjectController.printMessage(e.toString());
       return;
    }

    //remove the results of an earlier query
    resultRows.removeAllElements();
    // Both vectors are emptied before executeSelect fills them, so a failed select leaves them
    // empty rather than holding the previous results.
    resultColumns.removeAllElements();

    try
    {
      // executeSelect fills resultRows and resultColumns and binds filterValues. On failure, its
      // error message is printed and the table keeps its previous model.
      if(!ProjectController.database.executeSelect(query, filterValues, resultRows, resultColumns))
      {
        ProjectController.printMessage(ProjectController.database.errorMessage);
        return;
      }

      resultsReady = true;
      // A new model object, constructed with this dialog, is installed on each successful select.
      // The table is then placed at 0,0 with size 484x400 and refreshed with updateUI.
      tableModel = new SearchTopDialog$12(this);

      resultTable.setModel(tableModel);
      resultTable.reshape(0, 0, 484, 400);
      resultTable.updateUI();

      return;
    }
    catch(Exception e)
    {
      // Exceptions thrown during the select or while installing the model are printed, and the
      // method returns.
      ProjectController.printMessage(e.toString());
      return;
    }
  }

  //-------------------------------------------------------------
  //                 <buildFilterClause>
  //-------------------------------------------------------------
  private String buildFilterClause(String selectedField, String selectedOperator, String selectedValue)
  {
    // ProjectController.getTypeForKey supplies a data type for the field and operator. If it
    // equals either of two decoded type names, ignoring case, the clause is the operator followed
    // by "?". Otherwise decoded text goes between the operator and "?".
    String filterClause       = new String();
    String dataType           = new String();

    dataType = ProjectController.getTypeForKey(selectedField, selectedOperator);

    if(dataType.equalsIgnoreCase(decodeString("")) || dataType.equalsIgnoreCase(decodeString("")))
       {
           filterClause = new StringBuffer(""+selectedOperator+""
                                          +""+"?"+"").toString();

       }
    else
       {filterClause = new StringBuffer(""+selectedOperator+decodeString("")
                                         +""+"?"+""
                                        ).toString();
       }
    // Both branches emit exactly one "?" and append exactly one value, so the number of
    // placeholders in the query always equals the size of filterValues.
    filterValues.addElement(selectedValue);
    return filterClause;
  }




  /**
   * Builds and returns a fresh query for the given dialog; this also resets filterValues and
   * conditionText as side effects.
   */
  static String getQuery(SearchFilterDialog component)
  {
    return(component.buildQuery());
  }

  /**
   * The static accessors below take the dialog as a parameter and return its private fields; they
   * are the only way code outside the class reaches that state.
   */
  static JComboBox getFieldSelector(SearchFilterDialog component)
  {
    return(component.fieldSelector);
  }

  static Vector getResultColumns(SearchFilterDialog component)
  {
    return(component.resultColumns);
  }

  static Vector getResultRows(SearchFilterDialog component)
  {
    return(component.resultRows);
  }

  static JTable getResultTable(SearchFilterDialog component)
  {
    return(component.resultTable);
  }

  /**
   * The option setters only replace the stored array and return it. Combos already filled keep
   * their items until populate runs again, and initComponents' filtering of typeChoices is not
   * repeated.
   */
  static Object[] setSOptions(SearchFilterDialog component, Object[] obj)
  {
    component.sOptions = obj;
    return(obj);
  }

  static Object[] getSOptions(SearchFilterDialog component)
  {
    return(component.sOptions);
  }

  static Object[] setPOptions(SearchFilterDialog component, Object[] obj)
  {
    component.pOptions = obj;
    return(obj);
  }

  static Object[] setROptions(SearchFilterDialog component, Object[] obj)
  {
    component.rOptions = obj;
    return(obj);
  }

  static Object[] getROptions(SearchFilterDialog component)
  {
    return(component.rOptions);
  }

  static Object[] setOOptions(SearchFilterDialog component, Object[] obj)
  {
    component.oOptions = obj;
    return(obj);
  }

  static Object[] setQOptions(SearchFilterDialog component, Object[] obj)
  {
    component.qOptions = obj;
    return(obj);
  }

  static Object[] getQOptions(SearchFilterDialog component)
  {
    return(component.qOptions);
  }

  static Object[] setNOptions(SearchFilterDialog component, Object[] obj)
  {
    component.nOptions = obj;
    return(obj);
  }

  /**
   * The value fields are read by buildQuery, so text set through these references feeds the next
   * query.
   */
  static JTextField getValue3Field(SearchFilterDialog component)
  {
    return(component.value3Field);
  }

  static JTextField getValue2Field(SearchFilterDialog component)
  {
    return(component.value2Field);
  }

  static JTextField getValue1Field(SearchFilterDialog component)
  {
    return(component.value1Field);
  }

  /**
   * Replacing items in these combos outside populate would leave the display-to-code maps out of
   * step with the shown entries.
   */
  static JComboBox getOperatorCombo3(SearchFilterDialog component)
  {
    return(component.operatorCombo3);
  }

  static JComboBox getOperatorCombo2(SearchFilterDialog component)
  {
    return(component.operatorCombo2);
  }

  static JComboBox getOperatorCombo1(SearchFilterDialog component)
  {
    return(component.operatorCombo1);
  }

  static JComboBox getFieldCombo3(SearchFilterDialog component)
  {
    return(component.fieldCombo3);
  }

  static JComboBox getFieldCombo2(SearchFilterDialog component)
  {
    return(component.fieldCombo2);
  }

  static JComboBox getFieldCombo1(SearchFilterDialog component)
  {
    return(component.fieldCombo1);
  }

  /**
   * Each character is XORed with a key chosen by its index modulo 5, using five fixed keys in
   * turn. For example, index 7 gives 7 % 5 = 2 and key 11. Because XOR with the same key undoes
   * itself, running the result through again returns the input, and the output always has the same
   * length as the input.
   */
  private static String decodeString(String str)
  {
    char[] source;
    int length;
    int sourceCharacter, key;
    int start;

    source = str.toCharArray();
    length = source.length;

    start = 0;
    while (start < length) {
      sourceCharacter = source[start];

      switch(start%5)
      {
        case 0: key = 91;
                break;
        case 1: key = 28;
                break;
        case 2: key = 11;
                break;
        case 3: key = 43;
                break;
        default: key = 33;
                 break;
      }

      sourceCharacter = sourceCharacter ^ key;
      source[start] = (char)sourceCharacter;
      start++;
    }
    return(new String(source));
  }


}
