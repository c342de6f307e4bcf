/*
 * Lists the installed Swing look-and-feels and switches the application to whichever one the user
 * picks, then refreshes the component tree from the topmost ancestor. Item positions mirror the
 * lookAndFeels array, which selectedItemChanged relies on to map an index to a class name. The
 * updatingItems flag marks selections the code makes itself, so those do not trigger a switch.
 */
package com.borland.jbcl.control;

import com.borland.jbcl.util.BlackBox;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class LookAndFeelComboBox extends JComboBox implements BlackBox
{
  protected UIManager.LookAndFeelInfo lookAndFeels[] = UIManager.getInstalledLookAndFeels();
  boolean updatingItems = false;

  public LookAndFeelComboBox()
  {
    super();
    setEditable(false);

    updatingItems = true;
    for (int i = 0; i < lookAndFeels.length; i++)
    {
      addItem(lookAndFeels[i].getName());
    }
    updatingItems = false;
  }

  public void addNotify()
  {
    super.addNotify();

    // Reloads the list each time the box is added to a container, so look-and-feels installed
    // after construction appear, and preselects the active one.
    lookAndFeels = UIManager.getInstalledLookAndFeels();
    removeAllItems();

    updatingItems = true;
    for (int i = 0; i < lookAndFeels.length; i++)
      addItem(lookAndFeels[i].getName());
    setSelectedItem(UIManager.getLookAndFeel().getName());
    updatingItems = false;
  }

  public void updateUI()
  {
    super.updateUI();
    updatingItems = true;
    // updateComponentTreeUI calls this after a switch, which keeps the shown name in step with the
    // active look-and-feel.
    setSelectedItem(UIManager.getLookAndFeel().getName());
    updatingItems = false;
  }

  protected java.awt.Component findTopLevelAncestor()
  {
    java.awt.Component comp = this;
    java.awt.Component parent = getParent();

    // Walks up to the root parent; if there is no parent, the combo box itself is returned.
    while(parent != null)
    {
      comp   = parent;
      parent = comp.getParent();
    }

    return comp;
  }

  protected void selectedItemChanged()
  {
    super.selectedItemChanged();
    if (updatingItems) return;
    int selectedIndex = getSelectedIndex();
    // The bounds check skips a cleared selection, where getSelectedIndex returns -1.
    if (selectedIndex >= 0 && selectedIndex < lookAndFeels.length)
    {
      try
      {
        UIManager.setLookAndFeel(lookAndFeels[selectedIndex].getClassName());
      }
      catch (Exception e)
      {
        // On failure the selection reverts to the active look-and-feel, and the tree is not
        // refreshed.
        e.printStackTrace();
        updatingItems = true;
        setSelectedItem(UIManager.getLookAndFeel().getName());
        updatingItems = false;
        return;
      }
      SwingUtilities.updateComponentTreeUI(findTopLevelAncestor());
    }
  }

}
