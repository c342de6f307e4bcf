/*
 * Shows a ValueTable in a scroll pane under a slider and lets the user view and edit tag values by
 * row. The constructor builds the table from a model and lays out the components. updateTable and
 * setNewModel reinstall the model and cancel any open cell edit. Mouse handling finds the row
 * under the pointer from a fixed 22-pixel row height and looks up that row's tag through
 * ProjectController. It then either sets a tooltip or opens a TextEditDialog filled from merged
 * value maps. It also writes the static lastSize and ProjectController's pressed, released and
 * hovering flags, which are shared with other classes.
 */
package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import enterprise.ProjectController;

public class TablePanel extends JPanel {
  private BorderLayout borderLayout = new BorderLayout();
  private int tagIndex;
  private JPanel panel = new JPanel();
  /**
   * Created once in the constructor; later model changes go through setModel on this same table.
   */
  private final ValueTable table;
  private String tableName;
  private GridLayout gridLayout = new GridLayout();
  private TableModel model;
  private JSlider slider = new JSlider();
  private JScrollPane scrollPane = new JScrollPane();
  private int rowLimit;
  /**
   * Tag count of the table last hovered or edited; because it is static, every TablePanel writes
   * the same value.
   */
  public static int lastSize;
  private int columnLimit;
  public static String statusText;
  Border emptyBorder;
  GridBagLayout outerLayout = new GridBagLayout();
  GridBagLayout innerLayout = new GridBagLayout();
  public TablePanel(String paramTableName, TableModel paramModel) {
    model = paramModel;
    table = new ValueTable(paramModel);
    // Selection and the header are turned off, so the table only displays rows and reacts to mouse
    // events.
    table.setRowSelectionAllowed(false);
    table.setColumnSelectionAllowed(false);
    table.setTableHeader(null);
    tableName = paramTableName;
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  void initComponents() throws Exception {
    emptyBorder = BorderFactory.createEmptyBorder();
    // addNotify makes the panel displayable before its layout and children are set up.
    this.addNotify();
    this.setLayout(outerLayout);
    configureTable();
    panel.setLayout(innerLayout);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(emptyBorder);
    slider.setToolTipText(decode(""));
    slider.setMaximumSize(new Dimension(32767, 17));
    slider.setPreferredSize(new Dimension(0, 21));
    slider.setMinimumSize(new Dimension(36, 21));
    // The scroll pane sits in row 1 and takes all extra space through its 1.0 weights; the slider
    // in row 0 has zero weight, and the internal padding of 392x321 enlarges the minimum size.
    panel.add(scrollPane,      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 392, 321));
    panel.add(slider,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 9, 0), 418, 0));
    // Adding the table to the viewport makes it the scrolled view.
    scrollPane.getViewport().add(table, decode(""));    
    this.add(panel,      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 392, 321));
    
        /* install listeners*/
    slider.addChangeListener(new GeneralTable$1(this));
    this.addComponentListener(new GeneralTable$2(this));
    table.addMouseMotionListener(new GeneralTable$3(this));
    table.addMouseListener(new GeneralTable$4(this));
    table.addMouseListener(new GeneralTable$5(this));
    table.addMouseListener(new GeneralTable$6(this));
  }
  private void configureTable() {
    table.setGridColor(SystemColor.activeCaption);
    table.setName(tableName);
    table.setBackground(Color.white);
    // Style 0 is the plain font style, at 10 points.
    table.setFont(new java.awt.Font(decode(""), 0, 10));        
  }
    /**
     * JTable returns -1 when no row is selected.
     */
    public int getSelectedRow(){
        return table.getSelectedRow();
    }
  /**
   * updateUI is called after the model swap and edit cancel so the table's look is reapplied.
   */
  public void updateTable(){
    table.setModel(model);
    this.updateCell();
    table.updateUI();    
  }  
  public void setNewModel(TableModel paramModel){
      model = paramModel;
      updateTable();
  }  
  /**
   * Pins column 0 to paramWidth percent of the combined width of the first two columns. For
   * columns of 100 and 300 with paramWidth 25, 25*400/100 gives 100 as both minimum and maximum.
   * Multiplying before dividing keeps integer precision, and the table needs at least two columns.
   */
  private void setColumnWidths(int paramWidth) {
    int colWidth;
    TableColumnModel columnModel = table.getColumnModel();    
    TableColumn col = columnModel.getColumn(0);
    TableColumn col2 = columnModel.getColumn(1);
    colWidth = col.getWidth() + col2.getWidth();
    col.setMaxWidth(paramWidth * colWidth / 100);
    col.setMinWidth(paramWidth * colWidth / 100);
  }
  /**
   * Does nothing without a zoomBox. Compares the table name with three names, and each match uses
   * the tag count of the matching configManager table. A row with an empty tag returns early and
   * leaves the previous tooltip text in place; only the first branch updates lastSize.
   */
  private void showTooltip(MouseEvent evt){
    if(ProjectController.zoomBox==null)return;
    tagIndex = 0;
    int tableHeight;
    if(table.getName().equalsIgnoreCase(decode(""))){       
        tableHeight = ProjectController.configManager.objectTable.tags.size();        
        tagIndex = rowAt(evt.getY(),tableHeight);
        if(tagIndex==-1||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(""))
            return;
        table.setToolTipText(decode("")+ProjectController.getTag(decode(""),tagIndex));
        lastSize = tableHeight;
    }
    if(table.getName().equalsIgnoreCase(decode(""))){
        tableHeight = ProjectController.configManager.imageTable.tags.size();        
        tagIndex = rowAt(evt.getY(),tableHeight);
        if(tagIndex==-1||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(""))
            return;        
        table.setToolTipText(decode("")+ProjectController.getTag(decode(""),tagIndex));
    }
    if(table.getName().equalsIgnoreCase(decode(""))){
        tableHeight = ProjectController.configManager.viewTable.tags.size();       
        tagIndex = rowAt(evt.getY(),tableHeight);
        if(tagIndex==-1||ProjectController.getTag(decode(""),tagIndex).equalsIgnoreCase(""))
            return;
        table.setToolTipText(decode("")+ProjectController.getTag(decode(""),tagIndex));
    }
  }
  // Rows are 22 pixels high; returns -1 below the last row.
  private int rowAt(int y,int size){
    int result;
    result = y/22;
    if(result>size-1)return -1;
    return result;
  }
  /**
   * Without a zoomBox nothing is cancelled; otherwise any edit at the selected cell is discarded.
   */
  public void updateCell(){
    if(ProjectController.zoomBox==null)return;
    table.getCellEditor(table.getSelectedRow(),table.getSelectedColumn()).cancelCellEditing();
  }  
  /**
   * Does nothing unless currentProject and the document's tooltip are set, and it expects
   * workspace to be non-null.
   */
  void openEditor(MouseEvent evt) {
    // the selected view is the workspace document's tooltip
    if(ProjectController.currentProject==null||ProjectController.workspace.document.tooltip==null)return;
    HashMap dList = new HashMap();
    ProjectController.workspace.requestFocus();    
    // Later putAll calls overwrite earlier keys, so for a key found in both the tooltip values and
    // the project user values, the project user value wins.
    dList.putAll(ProjectController.workspace.document.tooltip.getValues());
    dList.putAll(ProjectController.workspace.document.tooltip.parent.getUserValues());
    dList.putAll(ProjectController.workspace.document.tooltip.getUserValues());
    dList.putAll(ProjectController.workspace.document.getValues());
    dList.putAll(ProjectController.workspace.document.getUserValues());
    dList.putAll(ProjectController.currentProject.getValues());
    dList.putAll(ProjectController.currentProject.getUserValues());             
    tagIndex = 0;
    int tableHeight;
    // Only a double-click or a right-button press (BUTTON3_MASK) goes on to open an editor.
    if(evt.getClickCount()==2||(evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
      if(table.getName().equalsIgnoreCase(decode(""))){        
        tableHeight = ProjectController.configManager.objectTable.tags.size();       
        tagIndex = rowAt(evt.getY(),tableHeight);
        if(tagIndex == -1){ return; }
        // Besides empty tags, four specific tags are excluded from editing in this table.
        if(ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase("")||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(decode(""))||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(decode(""))||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(decode(""))||ProjectController.getTag(decode(""),tagIndex).equalsIgnoreCase(decode("")))
          return;
        // A missing key gets an empty string, so the toString call below never receives null.
        if(dList.get(ProjectController.getTag(decode(""),tagIndex))==null)
          dList.put(ProjectController.getTag( decode(""),tagIndex),"");
        TextEditDialog editor = 
          new TextEditDialog(ProjectController.mainFrame,decode(
           ""
          )+ProjectController.getTag(decode(""),tagIndex),true);
        
        editor.setText(dList.get(ProjectController.getTag( decode(""),tagIndex)).toString(),ProjectController.getTag( decode(""),tagIndex));
        editor.setRowAndTableName(decode(""),tagIndex);
        editor.show();
        lastSize = tableHeight;        
      }
      if(table.getName().equalsIgnoreCase(decode(""))){
        tableHeight = ProjectController.configManager.imageTable.tags.size();
        tagIndex = rowAt(evt.getY(),tableHeight);
        // For this table only empty tags are excluded.
        if(tagIndex==-1||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase("")) return;        
        if(dList.get(ProjectController.getTag(decode("") ,tagIndex))==null)
          dList.put(ProjectController.getTag(decode("") ,tagIndex),"");
        TextEditDialog editor = 
          new TextEditDialog(ProjectController.mainFrame,decode(
           ""
          )+ProjectController.getTag(decode("") ,tagIndex),true);
        editor.setText(dList.get(ProjectController.getTag(decode(""),tagIndex)).toString(),ProjectController.getTag(decode("") ,tagIndex));
        editor.setRowAndTableName(decode(""),tagIndex);
        editor.show();
        lastSize = tableHeight;
      }
      if(table.getName().equalsIgnoreCase(decode(""))){
        tableHeight = ProjectController.configManager.viewTable.tags.size();        
        tagIndex = rowAt(evt.getY(),tableHeight);
        // Here two specific tags are excluded besides empty ones.
        if(tagIndex==-1||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase("")
           ||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(decode(""))
           ||ProjectController.getTag(decode("") ,tagIndex).equalsIgnoreCase(decode("")))return;
        if(dList.get(ProjectController.getTag(decode("") ,tagIndex))==null)
             dList.put(ProjectController.getTag(decode("") ,tagIndex),"");
        TextEditDialog editor = 
          new TextEditDialog(ProjectController.mainFrame,decode(
           ""
          )+ProjectController.getTag(decode("") ,tagIndex),true);
        editor.setText(dList.get(ProjectController.getTag(decode(""),tagIndex)).toString(),ProjectController.getTag(decode("") ,tagIndex));
        editor.setRowAndTableName(decode(""),tagIndex);
        editor.show();        
        lastSize = tableHeight; 
      }    
    }
  }
  // A backslash followed by another backslash becomes a carriage return.
  private static String unescape(String s){
        StringBuffer sbuf = new StringBuffer();
        int l = s.length();
        int ch;
        for (int i = 0; i < l; i++) {
            ch = s.charAt(i);
            if (ch == '\\') {
              ch = s.charAt(i+1);
              if (ch == '\\') 
                  sbuf.append("\r");
              else
                  sbuf.append(s.charAt(i));
            } else {
                sbuf.append(s.charAt(i));
            }
        }
        return sbuf.toString();
  }    
    /**
     * Clears the shared pressed flag and sets released, for code that reads ProjectController's
     * mouse state.
     */
    void onMouseReleased(MouseEvent me) {
        ProjectController.pressed = false;
        ProjectController.released = true;
    }
    /**
     * Leaving the table clears both the hovering and the pressed flags.
     */
    void onMouseExited(MouseEvent me) {
        ProjectController.hovering = false;
        ProjectController.pressed = false;
    }
 
  /**
   * These static helpers let other classes in the package reach this panel's private methods and
   * slider.
   */
  static void showTooltipFor( TablePanel panel,
         MouseEvent evt ){
          panel.showTooltip( evt);
  }
  static void setColumnWidthsFor( TablePanel panel,
         int paramWidth ){
          panel.setColumnWidths( paramWidth);
  }
  static JSlider getSlider( TablePanel panel){
          return panel.slider;
  
  }
  
  

  // XOR-decodes an obfuscated string literal.
  private static java.lang.String decode(java.lang.String str){
        
        char[] chars = str.toCharArray();
        
        int length = chars.length;
        
        char ch = 0;
        char key = 0;
        
        for(int i=0;i<length;i++){
        
            ch = chars[i];
        
            // Each character is XORed with a key chosen by its position modulo 5, so the keys
            // repeat every five characters and a second pass restores the input.
            switch(i%5){
                case 0:key = 34;
                       break;
                case 1:key = 50;
                       break;
                case 2:key = 15;
                       break;   
                case 3:key = 67;
                       break;   
                default:key = 99;
                       break;
            }
        
           chars[i] = (char) (ch^key);
       } 
       
        return new String(chars);     
  }   


}
