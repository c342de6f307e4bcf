/*
 * Builds small labelled swatches for a fixed palette of fourteen colours. When the class loads,
 * makeMap turns the parallel rgbValues and names arrays into a map from an RGB value's decimal
 * string to a name string. The three-argument constructor takes its text from that map, and getMap
 * builds one label per entry, each with an icon from ColorIconFactory. With
 * ZoomPanel2.disabledFlag set, those loops stop before adding anything.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ColorLabel extends JLabel
{
  public String text = "";

  public Color color = Color.black;

  static ColorLabel mapLabels[];

  private ImageIcon icon;

  private static String names[] = {decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")};

  private static int rgbValues[] = {Color.blue.getRGB(), Color.cyan.getRGB(),
      Color.red.getRGB(), Color.magenta.getRGB(), Color.orange.getRGB(),
      Color.pink.getRGB(), Color.yellow.getRGB(), Color.green.getRGB(),
      Color.lightGray.getRGB(), Color.gray.getRGB(), Color.darkGray.getRGB(),
      Color.black.getRGB(), Color.white.getRGB(),
      (new Color(255, 217, 184)).getRGB()};

  private static Color colors[] = {Color.blue, Color.cyan, Color.red,
      Color.magenta, Color.orange, Color.pink, Color.green, Color.yellow,
      Color.lightGray, Color.gray, Color.darkGray, Color.black, Color.white,
      new Color(255, 217, 184)};

  /**
   * Declared after the three arrays so that static initialisation has filled them before makeMap
   * reads them; placed above them, makeMap would see null arrays.
   */
  private static HashMap nameByRgb = makeMap();

  public ColorLabel(String text, ImageIcon icon, Color color)
  {
    super("", icon, JLabel.LEFT);

    // Keys are String.valueOf of the signed ARGB int, so black (0xFF000000) is looked up as
    // "-16777216". A colour outside the palette yields null and takes the fallback text below. The
    // text argument is not read.
    String stext = (String) nameByRgb.get(String.valueOf(color.getRGB()));

    setFont(new Font(decode(""), Font.BOLD, 10));

    if (stext == null) stext = decode("");

    this.setText(stext);
    this.text = stext;
    this.color = color;
  }

  public void validate()
  {}

  public void revalidate()
  {}

  public void repaint(long tm, int x, int y, int width, int height)
  {}

  public void repaint(Rectangle r)
  {}

  public void firePropertyChange(String propertyName, Object oldValue,
      Object newValue)
  {}

  public void firePropertyChange(String propertyName, boolean oldValue,
      boolean newValue)
  {}

  public final static HashMap makeMap()
  {
	final boolean dead = ZoomPanel2.disabledFlag;
	HashMap map = new HashMap();

	for (int i = 0; i < names.length; i++)
	{
	  if (dead) break;
	  map.put(String.valueOf(rgbValues[i]), names[i]);
	}
	return (map);
  }

  public static ColorLabel[] getMap()
  {
	final boolean dead = ZoomPanel2.disabledFlag;
	// Sized from the map, normally fourteen. Each call replaces the shared static mapLabels with
	// fresh labels. If the flag is set at this point, the loop stops and every slot stays null.
	mapLabels = new ColorLabel[nameByRgb.size()];

	for (int i = 0; i < mapLabels.length; i++)
	{
	  if (dead) break;
	  mapLabels[i] = new ColorLabel(names[i], ColorIconFactory.makeIcon(colors[i]),
	      colors[i]);
	}
    return (mapLabels);
  }

  public ColorLabel()
  {
    super();
    try
    {
      initialize();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void initialize() throws Exception
  {
  }

  // Restores a string constant scrambled with a five-step XOR key.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 37;
          break;
        case 1:
          key = 119;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 68;
          break;
        default:
          key = 62;
          break;
      }
      // Keys cycle through 37, 119, 59, 68, 62 by index mod 5, so index 7 uses 59. XOR is its own
      // inverse, so the same routine also scrambles.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
