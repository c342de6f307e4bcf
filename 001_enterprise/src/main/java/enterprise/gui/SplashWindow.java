/*
 * Shows a fixed 503 by 368 image window centred on a screen size the caller supplies.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

import javax.swing.ImageIcon;

public class SplashWindow extends Window
{

    public SplashWindow(Frame frame, Dimension dimension, ImageIcon imageicon)
    {
        super(frame);
        splashImage = imageicon;
        screenSize = dimension;
        // On a 1280 by 1024 screen: x = (1280 - 503) / 2 = 388, y = (1024 - 368) / 2 = 328.
        setBounds((screenSize.width - 503) / 2, (screenSize.height - 368) / 2, 503, 368);
    }

    public void paint(Graphics g)
    {
        if(splashImage != null)
            g.drawImage(splashImage.getImage(), 0, 0, 503, 368, this);
    }

    /**
     * Paints directly, so the default background clear before paint is skipped.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Static, so each new SplashWindow replaces the size and image seen by every instance.
     */
    static Dimension screenSize;
    static ImageIcon splashImage;
}
