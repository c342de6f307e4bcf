/*
 * Shows two or three table panels as tabs and keeps them refreshed. Each constructor wraps the
 * given models in TablePanel instances; buildUi then lays out the tab pane, sets borders, fonts
 * and tab colours, and hooks change listeners. updateTables refreshes every existing table, and
 * updateTableModel swaps in new models. The two-model constructor leaves secondTable null, so
 * every path that touches it checks for null first, while firstTable and thirdTable are always
 * set.
 */
package enterprise.gui;

import enterprise.ProjectController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

public class DataPanel extends JPanel
{
  BorderLayout borderLayout = new BorderLayout();

  JTabbedPane tabs = new JTabbedPane();

  TablePanel firstTable;

  TablePanel secondTable;

  TablePanel thirdTable;

  Border outerBorder;

  Border innerBorder;

  Border tabBorder;

  Border panelBorder;

  Border dividerBorder;

  /**
   * Fills only the first and third slots, so the tab pane gets two tabs, at indices 0 and 1.
   */
  public DataPanel(TableModel firstTableModel, TableModel secondTableModel)
  {
    firstTable = new TablePanel(decode(""),
        firstTableModel);
    thirdTable = new TablePanel(decode(""),
        secondTableModel);
    try
    {
      buildUi();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public DataPanel(TableModel firstTableModel, TableModel secondTableModel,
      TableModel thirdTableModel)
  {
    firstTable = new TablePanel(decode(""),
        firstTableModel);
    secondTable = new TablePanel(decode(""), secondTableModel);
    thirdTable = new TablePanel(decode(""), thirdTableModel);

    try
    {
      buildUi();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  void buildUi() throws Exception
  {

    outerBorder = BorderFactory.createEmptyBorder();
    innerBorder = BorderFactory.createEmptyBorder();
    tabBorder = (BorderFactory.createEmptyBorder());
    panelBorder = BorderFactory.createEmptyBorder();
    dividerBorder = BorderFactory.createEmptyBorder();

    this.addComponentListener(new ComponentListener() {
      public void componentHidden(ComponentEvent e)
      {}

      public void componentMoved(ComponentEvent e)
      {}

      public void componentResized(ComponentEvent e)
      {}

      public void componentShown(ComponentEvent e)
      {}
    });
    this.addComponentListener(new DataPanel$1());

    // addNotify makes the panel displayable before its layout and children are set up.
    this.addNotify();

    this.setLayout(borderLayout);

    // The tab background is set three times in this method; the LIGHT_GRAY call further down is
    // the one that stays.
    tabs.setBackground(new Color(204, 204, 204));
    tabs.setBorder(outerBorder);
    tabs.setPreferredSize(new Dimension(140, 220));
    tabs.setBackground(this.getBackground());
    tabs.setTabPlacement(JTabbedPane.TOP);

    tabs.addChangeListener(new DataPanel$2(this));

    // Tabs are added in slot order, so with the two-model constructor the third table sits at
    // index 1. setBackgroundAt(1) below needs at least two tabs, which both constructors provide.
    if (firstTable != null)
      tabs.add(firstTable, decode(""));
    if (secondTable != null)
      tabs.add(secondTable, decode(""));
    if (thirdTable != null)
      tabs.add(thirdTable, decode(""));

    this.setBorder(outerBorder);
    firstTable.setBorder(outerBorder);
    if (secondTable != null)
      secondTable.setBorder(outerBorder);
    thirdTable.setBorder(outerBorder);

    this.add(tabs, decode("")); 
    

    Font tabFont = new Font(decode(""), Font.PLAIN, 10);

    tabs.setFont(tabFont);
    tabs.setTabPlacement(JTabbedPane.TOP);

    this.setBackground(ProjectController.defaultBorder);
    tabs.setBackgroundAt(0, ProjectController.PANEL_GRAY);
    tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);

    tabs.setBackground(ProjectController.LIGHT_GRAY);
    tabs.addChangeListener(new DataPanel$3(this));

    this.setVisible(true);
  }

  /**
   * Refreshes the data and look of each table that exists, then re-applies the panel's own UI
   * delegate. onTabChanged does nothing but call this.
   */
  public void updateTables()
  {
    if (firstTable != null)
    {
      firstTable.updateTable();
      firstTable.updateUI();
    }
    if (secondTable != null)
    {
      secondTable.updateUI();
      secondTable.updateTable();
    }
    if (thirdTable != null)
    {
      thirdTable.updateTable();
      thirdTable.updateUI();
    }

    this.updateUI();
  }

  void onTabChanged(ChangeEvent e)
  {
    updateTables();
  }

  /**
   * configModel goes to the first table and linkModel to the third. viewModel is dropped when the
   * panel was built with two models.
   */
  public void updateTableModel(TableModel configModel, TableModel
      viewModel, TableModel linkModel)
  {
    firstTable.setNewModel(configModel);
    if (secondTable != null)
      secondTable.setNewModel(viewModel);
    thirdTable.setNewModel(linkModel);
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
          key = 120;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 94;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 37;
          break;
      }
      // Keys cycle through 120, 97, 94, 126, 37 by index mod 5, so index 5 reuses 120. XOR with
      // the same key restores the char.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
