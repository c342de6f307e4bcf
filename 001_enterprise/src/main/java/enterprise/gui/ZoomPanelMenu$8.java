/*
 * Deletes every view after a confirmation. It hides the popup and refreshes the main frame's
 * component tree UI, then shows a prompt through printRatioMessage and calls deleteAllViews only
 * when that prompt returns 4.
 */
package enterprise.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import enterprise.ProjectController;

class ZoomPanelMenu$8 extends MouseAdapter
{

    ZoomPanelMenu$8(ZoomPanelMenu zoompanelmenu)
    {
        popup = zoompanelmenu;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        popup.setVisible(false);
        SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
        // 12 is passed as the second argument, as in the remove handler ZoomPanelMenu$14; any
        // answer other than 4 leaves all views untouched.
        if(ProjectController.printRatioMessage(decodeString(""), 12) == 4)
            ProjectController.deleteAllViews();
    }

    // XORs each character with a five-byte repeating key
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = 0;
        while (i < ac.length) {
            // Position i uses key entry i % 5, so positions 1, 6 and 11 share one entry; XOR
            // undoes itself, so applying the method twice restores the input.
            switch(i % 5)
            {
            case 0:
                ac[i] = (char)(ac[i] ^ '~');
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ '\035');
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ 'G');
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ 'D');
                break;

            default:
                ac[i] = (char)(ac[i] ^ 'C');
                break;
            }
            i++;
        }

        return new String(ac);
    }

    private final ZoomPanelMenu popup;
}
