/*
 * Deletes an image by the popup's menu type. A type of -1 means there is no target, and the popup
 * is only hidden.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$15 extends MouseAdapter
{

    ZoomPanelMenu$15(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        if(ZoomPanelMenu.getMenuType(popup) != -1)
        {
            popup.setVisible(false);
            ProjectController.deleteImage(ZoomPanelMenu.getMenuType(popup));
        }
        popup.setVisible(false);
    }

    private final ZoomPanelMenu popup;
}
