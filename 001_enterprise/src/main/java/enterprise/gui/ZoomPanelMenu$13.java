/*
 * Hides the popup and pastes a view into the workspace, but only after the chaining flag has been
 * set, as the copy handler does.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$13 extends MouseAdapter
{

    ZoomPanelMenu$13(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        if(!ProjectController.chaining)
            return;

        ProjectController.workspace.pasteAView();

    }

    private final ZoomPanelMenu popup;
}
