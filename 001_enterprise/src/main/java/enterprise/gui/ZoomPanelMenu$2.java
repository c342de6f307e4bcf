/*
 * Shows the top image only when the project holds more than one image; otherwise the press is
 * ignored and the popup stays open.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$2 extends MouseAdapter
{

    ZoomPanelMenu$2(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        if(ProjectController.numberOfImages() > 1)
        {
            popup.setVisible(false);
            ProjectController.showTop();
        }
    }

    private final ZoomPanelMenu popup;
}
