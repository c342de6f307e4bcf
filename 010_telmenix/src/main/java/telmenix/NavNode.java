/*
 * Loads one navigation node from an index resource and links it to neighbouring nodes in four
 * directions. open resolves the location, reads key/value pairs with TokenReader, fills the node's
 * header fields, then hands the remaining pairs to MapArea pages cached by integer index and wires
 * page parents to children. linkChildren then turns each direction label into a child node,
 * reusing nodes already in the shared ZoomModel registry or opening new ones recursively. Arrow
 * hit areas are built lazily from the renderer size, so open must come before loadChildren, and
 * getHitArea needs the viewer's graphics to exist.
 */
package telmenix;

import java.awt.Polygon;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NavNode
{
    private TelmeNix viewer;
    /**
     * Shared by every node that linkChildren creates from this one, so a name maps to one node
     * across the whole graph.
     */
    private ZoomModel registry;

    private MapArea page;
    /**
     * Page index to MapArea; only getOrCreatePage adds entries, so each index has at most one
     * page.
     */
    private Hashtable pageCache = new Hashtable(20);
    private String name = null;
    /**
     * Slot k of labels names the node that linkChildren stores in slot k of children; slots follow
     * the hit-area order top, left, right, bottom.
     */
    private String[] labels = new String[4];
    private NavNode[] children = new NavNode[4];

    /**
     * Stays null until the first getHitArea call.
     */
    private Polygon[] hitAreas;

    /**
     * Replaced by setColor, which parses the text as hexadecimal.
     */
    private int color = 0xFFFF22;
    private int margin = 2;
    /**
     * Kept in 0..3 by setArrowSize; 0 disables the arrows.
     */
    private int arrowSize = 3;
    private String title = null;
    /**
     * -1 means no index has been set.
     */
    private int index = -1;
    private MapArea firstPage;
    private MapArea lastPage;
    /**
     * Makes initView run at most once per node.
     */
    private boolean loaded = false;

    public NavNode(TelmeNix viewer, ZoomModel registry)
    {
        this.viewer = viewer;
        this.registry = registry;
    }

    public final MapArea getPage()
    {
        return this.page;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getLabel(int i)
    {
        return this.labels[i];
    }

    public final NavNode getChild(int i)
    {
        return this.children[i];
    }

    public final int getColor()
    {
        return this.color;
    }

    /**
     * The first call builds all four polygons; when the arrow size is 0 every slot stays null.
     */
    public final Polygon getHitArea(int i)
    {
        if ( this.hitAreas == null )
            initHitAreas();
        return this.hitAreas[i];
    }

    public final int getArrowSize()
    {
        return this.arrowSize;
    }

    public final int getMargin()
    {
        return this.margin;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final MapArea getLastPage()
    {
        return this.lastPage;
    }

    public final MapArea getFirstPage()
    {
        return this.firstPage;
    }

    public final int getIndex()
    {
        return this.index;
    }

    /**
     * Gathers the non-null children in slot order, skipping empty slots; a nonzero ZoomModel.guard
     * stops the loop after the first slot.
     */
    private Enumeration getChildren()
    {
        Vector v = new Vector(4);
        for (int k = 0; ; k++)
        {
            if (k >= 4)
                break;
            if (this.children[k] != null)
                v.addElement(this.children[k]);
            if (ZoomModel.guard != 0)
                break;
        }
        return v.elements();
    }

    public final void setFirstPage(MapArea mapArea)
    {
        this.firstPage = mapArea;
    }

    public final void setIndex(int i)
    {
        this.index = i;
    }

    public final void setPage(MapArea mapArea)
    {
        this.page = mapArea;
    }

    private final void setName(String s)
    {
        this.name = s;
    }

    private final void setChild(NavNode navNode, int i)
    {
        this.children[i] = navNode;
    }

    private final void setLabel(String s, int i)
    {
        this.labels[i] = s;
    }

    private final void setColor(String s)
    {
        // Text that is not hexadecimal throws NumberFormatException, which parseIndex does not
        // catch.
        this.color = Integer.parseInt(s, 16);
    }

    private final void setArrowSize(int k)
    {
        // Clamps the value, e.g. 5 becomes 3 and -2 becomes 0.
        if ( k > 3 )
            k = 3;
        if ( k < 0 )
            k = 0;
        this.arrowSize = k;
    }

    private final void setMargin(int i)
    {
        this.margin = i;
    }

    private final void setTitle(String s)
    {
        this.title = s;
    }

    public final void setLastPage(MapArea mapArea)
    {
        this.lastPage = mapArea;
    }

    /**
     * A repeated index returns the cached instance, so entries parsed later and parent links refer
     * to the same page.
     */
    public MapArea getOrCreatePage(int i)
    {
        Integer integer = new Integer(i);
        if ( this.pageCache.containsKey(integer) )
            return (MapArea)this.pageCache.get(integer);
        MapArea mapArea = new MapArea(this.viewer, this);
        this.pageCache.put(integer, mapArea);
        // Page 0 is also recorded as the first page whenever it is created.
        if ( i == 0 )
            this.firstPage = mapArea;
        return mapArea;
    }

    /**
     * Linear scan of the cache values; Hashtable order is unspecified, so when two pages share a
     * name either may be returned.
     */
    public MapArea findPageByName(String s)
    {
        if ( s == null )
            return null;
        Enumeration enumeration = this.pageCache.elements();
        while ( enumeration.hasMoreElements() )
        {
            MapArea mapArea = (MapArea)enumeration.nextElement();
            if ( mapArea.getName() != null && mapArea.getName().equals(s) )
                return mapArea;
        }
        return null;
    }

    public boolean open(String s)
    {
        int guard = ZoomModel.guard;
        // The node is registered only after a successful parse, and it is registered before any
        // children are linked.
        if ( parseIndex(s) )
        {
            this.registry.putNode(s, this);
            initView();
            // Outside enterprise mode the labels are cleared, so linkChildren later finds no
            // neighbour to open.
            if ( !this.viewer.isEnterprise() )
            {
                for (int k = 0; k < 4; k++)
                {
                    setLabel(null, k);
                    if ( guard != 0 )
                        return true;
                }
            }
            // Hook called after a successful open.
            onOpened();
            return true;
        }
        return false;
    }

    public boolean loadChildren()
    {
        return linkChildren();
    }

    /**
     * Does nothing here; the class is not final, so a subclass may override it.
     */
    public void onOpened()
    {
    }

    // Arrow triangles: 0 top, 1 left, 2 right, 3 bottom.
    private void initHitAreas()
    {
        // The array is allocated before the size check, so a zero arrow size still gives four null
        // entries rather than a null array.
        this.hitAreas = new Polygon[4];
        if ( getArrowSize() == 0 )
            return;
        PreviewRenderer gfx = this.viewer.getGfx();
        int width = gfx.getWidth();
        int height = gfx.getHeight();
        // Half-width of each triangle's base, e.g. arrow size 3 gives 10 and arrow size 1 gives 4.
        int size = getArrowSize() * 3 + 1;
        // Up arrow: apex 5 px below the top edge, base below it; for width 200 and size 10 the
        // points are (100,5), (110,15) and (90,15).
        int topX = width / 2 + 0;
        int topY = 5;
        int topXs[] = new int[] {
            topX, topX + size, topX - size
        };
        int topYs[] = new int[] {
            topY, topY + size, topY + size
        };
        this.hitAreas[0] = new Polygon(topXs, topYs, 3);
        int bottomX = width / 2 + 0;
        // Down arrow: apex 5 px above the last row, base above the apex.
        int bottomY = height - 1 - 5;
        int bottomXs[] = new int[] {
            bottomX, bottomX + size, bottomX - size
        };
        int bottomYs[] = new int[] {
            bottomY, bottomY - size, bottomY - size
        };
        this.hitAreas[3] = new Polygon(bottomXs, bottomYs, 3);
        // Left arrow: apex 5 px from the left edge, base to its right.
        int leftX = 5;
        int leftY = height / 2 + 0;
        int leftXs[] = new int[] {
            leftX, leftX + size, leftX + size
        };
        int leftYs[] = new int[] {
            leftY, leftY - size, leftY + size
        };
        this.hitAreas[1] = new Polygon(leftXs, leftYs, 3);
        // Right arrow: apex 5 px from the last column, base to its left.
        int rightX = width - 1 - 5;
        int rightY = height / 2 + 0;
        int rightXs[] = new int[] {
            rightX, rightX - size, rightX - size
        };
        int rightYs[] = new int[] {
            rightY, rightY - size, rightY + size
        };
        this.hitAreas[2] = new Polygon(rightXs, rightYs, 3);
    }

    private void initView()
    {
        if ( this.loaded )
            return;
        this.loaded = true;
        MapArea mapArea = getOrCreatePage(0);
        // The result of the first decode becomes the viewer's enterprise flag, and the second
        // decode runs only when that flag is false.
        boolean isEnterprise = mapArea.decodeCoords(13);
        this.viewer.enterprise = isEnterprise;
        if (isEnterprise == true)
            return;
        mapArea.decodeCoords(19);
    }

    private boolean parseIndex(String s)
    {
        BufferedReader reader = null;
        try
        {
            // The string is resolved against the viewer before it is read.
            URL url = ViewerUtils.resolveUrl(this.viewer, s);
            TokenReader tokenReader = new TokenReader(url.toString());
            if ( !tokenReader.load() )
                return false;
            // Header phase; the break leaves the pair that ended it current, so the do loop below
            // starts with that pair.
            while ( tokenReader.readPair() )
            {
                String key = tokenReader.getKey();
                if ( key.startsWith(decodeString("")) )
                    break;
                String value = tokenReader.getValue();
                if ( key.indexOf(decodeString("")) >= 0 )
                    setName(value);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setLabel(value, 1);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setLabel(value, 2);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setLabel(value, 0);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setLabel(value, 3);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setColor(value);
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setMargin(Integer.parseInt(value, 10));
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setArrowSize(Integer.parseInt(value, 10));
                else
                if ( key.indexOf(decodeString("")) >= 0 )
                    setTitle(value);
            }
            // The body runs before readPair is called again, so the pair that ended the header is
            // handled as a page entry first.
            do
            {
                String key = tokenReader.getKey();
                int sep = key.indexOf("");
                // The page number is the text from offset 4 up to the separator, and the prefix is
                // everything before the separator.
                int pageIndex = Integer.parseInt(key.substring(4, sep), 10);
                String prefix = key.substring(0, sep);
                MapArea mapArea = getOrCreatePage(pageIndex);
                mapArea.parse(tokenReader, prefix, this);
                // After parsing, -1 means the page has no parent; otherwise the parent page is
                // fetched or created early, and its own entries fill the same cached instance
                // later.
                int parentIndex = mapArea.getIndex();
                if ( parentIndex != -1 )
                {
                    MapArea parent = getOrCreatePage(parentIndex);
                    parent.addChild(mapArea);
                    mapArea.setParent(parent);
                }
            } while ( tokenReader.readPair() );
            return true;
        }
        catch (IOException ioexception)
        {
            // Only IOException is caught and turns into false; parse errors from parseInt or
            // substring propagate to the caller of open.
            System.out.println(String.valueOf(String.valueOf(new StringBuffer(decodeString("")).append(s).append(""))));
            return false;
        }
        finally
        {
            try
            {
                if ( reader != null )
                    reader.close();
            }
            catch (IOException ioexception)
            {
                System.out.println(decodeString(""));
            }
        }
    }

    /**
     * Line-based form of the header parsing: reads lines from the reader until end of stream or a
     * marker line.
     */
    private void parseEntries(BufferedReader reader, String s)
    {
        int guard = ZoomModel.guard;
        while ( s != null && (!s.startsWith(decodeString("")) || guard != 0) )
        {
            // One past the first separator, so it is 0 when the separator is absent and the line
            // sets nothing.
            int start = s.indexOf("") + 1;
            entry:
            if ( start > 0 )
            {
                String value = s.substring(start, s.indexOf("", start));
                // While guard is zero, the first matching key sets its field and leaves the
                // labelled block, so one line sets at most one field.
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setName(value);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setLabel(value, 1);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setLabel(value, 2);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setLabel(value, 0);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setLabel(value, 3);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setColor(value);
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setArrowSize(Integer.parseInt(value, 10));
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                {
                    setMargin(Integer.parseInt(value, 10));
                    if ( guard == 0 )
                        break entry;
                }
                if ( s.indexOf(decodeString("")) >= 0 )
                    setTitle(value);
            }
            try
            {
                s = reader.readLine();
                continue;
            }
            catch (Exception exception)
            {
                if ( guard == 0 )
                    continue;
            }
            break;
        }
    }

    /**
     * Fills each direction that has a label but no child yet; a slot that already holds a child is
     * left as it is.
     */
    private boolean linkChildren()
    {
        boolean flag = true;
        int k = 0;
        while ( k < 4 )
        {
            if ( getLabel(k) != null && getChild(k) == null )
            {
                // Reuse prevents endless recursion: open registers a node before its loadChildren
                // runs, so a neighbour that points back finds it in the registry.
                NavNode navNode = this.registry.getNode(getLabel(k));
                if ( navNode == null )
                {
                    navNode = new NavNode(this.viewer, this.registry);
                    // The non-short-circuit | makes loadChildren run even when open returns false.
                    flag |= (navNode.open(getLabel(k)) | navNode.loadChildren());
                    // A new node starts on its page 0, which is also recorded as its first page.
                    navNode.setPage(navNode.getOrCreatePage(0));
                    navNode.setFirstPage(navNode.getOrCreatePage(0));
                }
                setChild(navNode, k);
            }
            k++;
            // A nonzero guard stops linking after the first direction.
            if ( ZoomModel.guard != 0 )
                break;
        }
        return flag;
    }

    // Decodes a string constant by XOR with a five-value rolling key.
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int length = ac.length;
        int j = 0;
        while ( j < length ) {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 94;
                    break;
            }
            ac[j] = (char)(ac[j] ^ key);
            j++;
        }
        return new String(ac);
    }
}
