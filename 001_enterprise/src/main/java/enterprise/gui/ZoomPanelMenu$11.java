/*
 * Mouse listener for a popup entry that hides the popup and then sends the workspace's current
 * view to the back.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$11 extends MouseAdapter
{

    ZoomPanelMenu$11(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        ProjectController.workspace.moveToBack();
    }

    private final ZoomPanelMenu popup;
}
