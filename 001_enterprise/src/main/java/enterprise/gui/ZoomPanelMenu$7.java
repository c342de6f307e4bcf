/*
 * Mouse listener for a popup entry that hides the popup and then saves a thumbnail through
 * ProjectController.saveThumbnail.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$7 extends MouseAdapter
{

    ZoomPanelMenu$7(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        ProjectController.saveThumbnail();
    }

    private final ZoomPanelMenu popup;
}
