/*
 * Mouse listener for a popup entry that hides the popup and then asks ProjectController to bring
 * the current view to the front.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$10 extends MouseAdapter
{

    ZoomPanelMenu$10(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        ProjectController.moveViewToFront();
    }

    private final ZoomPanelMenu popup;
}
