/*
 * Mouse listener for one popup entry: on a press it hides the popup and passes the popup's menu
 * style to ProjectController.changeImage.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$1 extends MouseAdapter
{

    ZoomPanelMenu$1(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        ProjectController.changeImage(ZoomPanelMenu.getMenuStyle(popup));
        popup.setVisible(false);
    }

    private final ZoomPanelMenu popup;
}
