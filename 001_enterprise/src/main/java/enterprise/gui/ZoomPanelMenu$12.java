/*
 * Hides the popup, copies the workspace's current view and sets ProjectController.chaining, which
 * the paste handler in ZoomPanelMenu$13 checks before it pastes.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$12 extends MouseAdapter
{

    ZoomPanelMenu$12(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        ProjectController.workspace.copyCurrentView();
        ProjectController.chaining = true;
    }

    private final ZoomPanelMenu popup;
}
