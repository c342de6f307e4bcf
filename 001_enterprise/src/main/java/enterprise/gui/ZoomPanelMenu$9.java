/*
 * Hides the popup and passes the popup's menu state to setAsTop, but only for states 8 through 12.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$9 extends MouseAdapter
{

    ZoomPanelMenu$9(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        int i = ZoomPanelMenu.getMenuState(popup);
        // A state of 7 or 13, for example, does nothing beyond hiding the popup.
        if(i == 8 || i == 9 || i == 10 || i == 11 || i == 12)
            ProjectController.setAsTop(i);
    }

    private final ZoomPanelMenu popup;
}
