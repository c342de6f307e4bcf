/*
 * Paints a line of text as a blue outline centred in the canvas, then fills the glyphs with an
 * image clipped to their shape. The constructor loads that image from a class resource and blocks
 * until it is ready, so the first paint can draw it whole. The font name, the text and the
 * resource names all pass through decodeString before use.
 */
package enterprise.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

import javax.swing.ImageIcon;

public class LogoCanvas extends Canvas
{

    public LogoCanvas()
    {
        setBackground(Color.white);
        // Looks up a class by name once and caches it in resourceClass; later instances reuse it,
        // and the image is then located relative to that class.
        java.net.URL url = (resourceClass != null ? resourceClass : (resourceClass = loadClass(decodeString("")))).getResource(decodeString(""));
        ImageIcon imageicon = new ImageIcon(url);
        image = imageicon.getImage();
        try
        {
            // waitForID blocks until the image is fully loaded; any exception while waiting is
            // ignored and construction goes on.
            MediaTracker mediatracker = new MediaTracker(this);
            mediatracker.addImage(image, 0);
            mediatracker.waitForID(0);
        }
        catch(Exception _ex) { }
    }

    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY);
        int i = getSize().width;
        int j = getSize().height;
        FontRenderContext fontrendercontext = g2d.getFontRenderContext();
        // The font size grows with the canvas width: a width of 620 gives (620 - 200) / 21 = 20
        // points.
        Font font = new Font(decodeString(""), Font.BOLD, (i - 200) / 21);
        String s = new String(decodeString(""));
        TextLayout textlayout = new TextLayout(s, font, fontrendercontext);
        float f = (float)textlayout.getBounds().getWidth();
        AffineTransform affinetransform = new AffineTransform();
        // Centres the text horizontally with its baseline at mid-height: for a width of 620 and a
        // text width of 300, x = 310 - 150 = 160.
        affinetransform.setToTranslation(i / 2 - f / 2.0F, j / 2);
        Shape shape = textlayout.getOutline(affinetransform);
        Rectangle rectangle = shape.getBounds();
        g2d.setColor(Color.blue);
        g2d.draw(shape);
        // Clipping to the glyph outline and stretching the image over the outline's bounds shows
        // the image only inside the letters.
        g2d.setClip(shape);
        g2d.drawImage(image, rectangle.x, rectangle.y, rectangle.width, rectangle.height, this);
    }

    /**
     * Converts a missing class into NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // XORs each character with a five-byte repeating key
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = 0;
        while (i < ac.length) {
            // Position i uses key entry i % 5, so positions 0, 5 and 10 share one entry; running
            // the method twice gives back the input.
            switch(i % 5)
            {
            case 0:
                ac[i] = (char)(ac[i] ^ 'x');
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ '[');
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ 'v');
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ '\\');
                break;

            default:
                ac[i] = (char)(ac[i] ^ '*');
                break;
            }
            i++;
        }

        return new String(ac);
    }

    private Image image;
    /**
     * Static cache for the class that the constructor loads its resource from, shared by every
     * instance.
     */
    static Class resourceClass;
}
