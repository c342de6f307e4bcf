/*
 * Hides the popup and reapplies the current look and feel to every component under the main frame
 * with SwingUtilities.updateComponentTreeUI, then shows the top view.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import enterprise.ProjectController;

class ZoomPanelMenu$6 extends MouseAdapter
{

    ZoomPanelMenu$6(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
        ProjectController.showTopView();
    }

    private final ZoomPanelMenu popup;
}
