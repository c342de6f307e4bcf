/*
 * Chains images in the popup's menu style when the project holds more than one image; otherwise it
 * hides the popup and shows a message dialog. While ZoomPanel2.disabledFlag is set, a press does
 * nothing, not even hiding the popup.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import enterprise.ProjectController;

class ZoomPanelMenu$3 extends MouseAdapter
{

    ZoomPanelMenu$3(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        boolean flag = ZoomPanel2.disabledFlag;
        int i = ProjectController.numberOfImages();
        if(!flag)
        {
            // With 3 images the images are chained; with 1 or 0 the code falls through to the
            // dialog.
            if(i > 1)
            {
                popup.setVisible(false);
                ProjectController.chainImages(ZoomPanelMenu.getMenuStyle(popup));
                // flag is a local that cannot change after the outer check, so this always returns
                // and the dialog is reached only when chaining was skipped.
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
                ac[i] = (char)(ac[i] ^ '/');
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ '\026');
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ 'X');
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ '\020');
                break;

            default:
                ac[i] = (char)(ac[i] ^ '6');
                break;
            }
            i++;
        }

        return new String(ac);
    }

    private final ZoomPanelMenu popup;
}
