/*
 * Moves an image by the popup's menu style. A style of -1 means there is no target, and the popup
 * is only hidden.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$16 extends MouseAdapter
{

    ZoomPanelMenu$16(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        if(ZoomPanelMenu.getMenuStyle(popup) != -1)
        {
            popup.setVisible(false);
            ProjectController.moveImage(ZoomPanelMenu.getMenuStyle(popup));
        }
        popup.setVisible(false);
    }

    private final ZoomPanelMenu popup;
}
