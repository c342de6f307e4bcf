/*
 * Removes the selected view from the workspace when the popup entry is pressed. With
 * ZoomPanel2.disabledFlag clear, a missing selection does nothing and a view with no children is
 * removed at once. A view that has children is removed only when the prompt from printRatioMessage
 * returns 4.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;
import enterprise.zoom.ZoomBox;

class ZoomPanelMenu$14 extends MouseAdapter
{

    ZoomPanelMenu$14(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        // disabledFlag is read once up front, so every branch below sees the same value for this
        // press.
        boolean flag = ZoomPanel2.disabledFlag;
        popup.setVisible(false);
        ZoomBox zoombox = ProjectController.workspace.selectedView;
        if(!flag)
        {
            if(zoombox == null)
                return;
            zoombox = ProjectController.workspace.selectedView;
        }
        // The child count decides whether a confirmation is needed: a count of 0 removes the view
        // directly, without a prompt.
        int i = zoombox.children.size();
        if(!flag)
        {
            if(i <= 0)
            {
                ProjectController.removeView();
                return;
            }
            // The prompt's answer replaces the child count in i; 4 is the only answer that leads
            // on to removeView below.
            i = ProjectController.printRatioMessage(decodeString(""), 12);
        }
        if(i != 4)
            return;
        ProjectController.removeView();
        popup.setVisible(false);
        if(!flag)
            return;
        ProjectController.removeView();
    }

    // XORs each character with a five-byte repeating key
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = 0;
        while (i < ac.length) {
            switch(i % 5)
            {
            case 0:
                ac[i] = (char)(ac[i] ^ 'P');
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ 'u');
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ '\024');
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ 'I');
                break;

            default:
                ac[i] = (char)(ac[i] ^ 1);
                break;
            }
            i++;
        }

        return new String(ac);
    }

    private final ZoomPanelMenu popup;
}
