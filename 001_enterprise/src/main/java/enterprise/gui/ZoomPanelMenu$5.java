/*
 * Chains images in the popup's menu style only when the workspace document reports a vertical
 * link; otherwise it hides the popup and shows a message dialog. While ZoomPanel2.disabledFlag is
 * set, a press leaves everything untouched.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$5 extends MouseAdapter
{

    ZoomPanelMenu$5(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        boolean flag = ZoomPanel2.disabledFlag;
        boolean flag1 = ProjectController.workspace.document.hasVerticalLink();
        if(!flag)
        {
            // The vertical link result was read once into flag1, so chaining and the dialog are
            // the only two outcomes when flag is clear.
            if(flag1)
            {
                popup.setVisible(false);
                ProjectController.chainImages(ZoomPanelMenu.getMenuStyle(popup));
                // This return is always taken, since flag is still false here; the dialog below
                // runs only when there is no vertical link.
                if(!flag)
                    return;
            }
            popup.setVisible(false);
            (new MessageDialog()).display(ProjectController.mainFrame, decodeString(""), 1);
        }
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
                ac[i] = (char)(ac[i] ^ '{');
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ 'D');
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ 'O');
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ 'z');
                break;

            default:
                ac[i] = (char)(ac[i] ^ 'y');
                break;
            }
            i++;
        }

        return new String(ac);
    }

    private final ZoomPanelMenu popup;
}
