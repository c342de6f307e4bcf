/*
 * Holds the navigation model: applet parameters, a table of NavNodes by key, the start and current
 * nodes, and optional front and back images. load reads the parameters, opens the start node and
 * its children, then returns the first pixels to show, honoring an optional focus tag.
 * shortestPath finds child-index routes between nodes. diffPaths splits two page chains into the
 * pages to leave and the pages to enter.
 */
package telmenix;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ZoomModel {
    public ZoomModel(TelmeNix viewer) {
        this.viewer = viewer;
    }

    private TelmeNix viewer;

    /**
     * Default background is white; a parameter may replace it with a hex value.
     */
    private int background = 0xFFFFFF;
    /**
     * Default step count, replaced by a decimal parameter when one is present.
     */
    private int zoomSteps = 1000;

    private String pageTag = "";
    private String startTag = null;
    private String focusTag;

    public final int getBackground() {
        return background;
    }

    /**
     * startNode is the node the viewer hit-tests and navigates, while currentNode is the node
     * opened at load and serves the home page. buildResult may move startNode away from
     * currentNode.
     */
    private NavNode startNode;
    private NavNode currentNode;

    public final NavNode getStartNode() {
        return startNode;
    }

    public final NavNode getNode(Object key) {
        return (NavNode) nodes.get(key);
    }

    /**
     * Nodes registered through putNode under any key; findPageByTag searches all of them.
     */
    private Hashtable nodes = new Hashtable(6);
    private String frontUrl;
    private String backUrl;
    private int[] frontPixels = null;
    private int[] backPixels = null;

    public final int[] getBackPixels() {
        return backPixels;
    }

    public final int[] getFrontPixels() {
        return frontPixels;
    }

    private final String getStartTag() {
        return startTag;
    }

    /**
     * Searches all nodes again on every call, and returns null when no focus tag is set.
     */
    private final MapArea getFocusNode() {
        return findPageByTag(focusTag);
    }

    private final NavNode getCurrentNode() {
        return currentNode;
    }

    public MapArea getHomePage() {
        return currentNode.getOrCreatePage(0);
    }

    public final int getZoomSteps() {
        return zoomSteps;
    }

    private void setBackUrl(String val) {
        backUrl = val;
    }

    public final void setCurrentNode(NavNode current) {
        currentNode = current;
    }

    private void setFrontUrl(String val) {
        frontUrl = val;
    }

    private final void setFocusTag(String value) {
        focusTag = value;
    }

    private final void setStartTag(String value) {
        startTag = value;
    }

    private final void setBackground(int value) {
        background = value;
    }

    private final void setPageTag(String value) {
        pageTag = value;
    }

    public final void setStartNode(NavNode start) {
        startNode = start;
    }

    private final void setZoomSteps(int value) {
        zoomSteps = value;
    }

    public void putNode(Object key, NavNode who) {
        nodes.put(key, who);
    }

    /**
     * Builds each page's chain from the root down, then strips the shared prefix, leaving the
     * pages to leave from start and the pages to enter toward finish. For example, A>B>C and A>B>D
     * give [C] and [D]. When start equals finish, both lists end empty. Both pages must be
     * non-null, since each chain's first element is read.
     */
    public Vector[] diffPaths(MapArea start, MapArea finish) {
        Vector backward = new Vector(10);
        Vector forward = new Vector(10);

        MapArea p = start;
        while (p != null) {
            backward.insertElementAt(p, 0);
            p = p.getParent();
        }

        p = finish;
        while (p != null) {
            forward.insertElementAt(p, 0);
            p = p.getParent();
        }

        MapArea startOfAll = (MapArea) backward.elementAt(0);
        MapArea endOfAll = (MapArea) forward.elementAt(0);

        if (startOfAll != endOfAll) {
            backward.removeElementAt(0);
            forward.removeElementAt(0);
        }

        while ((backward.size() != 0) && (forward.size() != 0)) {
            MapArea b = (MapArea) backward.elementAt(0);
            MapArea f = (MapArea) forward.elementAt(0);
            if (b != f) {
                break;
            }
            backward.removeElementAt(0);
            forward.removeElementAt(0);
        }

        Vector paths[] = new Vector[2];
        paths[0] = backward;
        paths[1] = forward;
        return paths;
    }

    /**
     * The seed 45 comes first in every found route, as a start marker ahead of the child indices.
     * If start equals finish the result is [45], and an unreachable target yields an empty vector.
     */
    public Vector shortestPath(NavNode start, NavNode finish) {
        return findShortestPath(start, finish, new Vector(), new Hashtable(),
                new Vector(), 45);
    }

    public MapArea findPageByTag(String tag) {
        if (tag == null) {
            return null;
        }
        // Hashtable enumeration order is unspecified, so if several nodes hold a page with this
        // name, any one of them may be returned.
        Enumeration e = nodes.elements();
        while (e.hasMoreElements()) {
            NavNode node = (NavNode) e.nextElement();
            MapArea page = node.findPageByName(tag);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    public int[] load() {
        return loadZoom(null);
    }

    /**
     * Returns null when the start node cannot open or cannot load its children; run then ends.
     */
    public int[] loadZoom(String param) {
        readParameters();
        if (param == null) {
            param = getStartTag();
        }

        // The newly opened node becomes both the current node and the start node, replacing the
        // previous ones.
        NavNode current = new NavNode(viewer, this);
        setCurrentNode(current);
        setStartNode(current);
        if (!current.open(param)) {
            return null;
        }
        if (!current.loadChildren()) {
            return null;
        }

        loadImages();

        current.setPage(current.getOrCreatePage(0));
        current.setFirstPage(current.getOrCreatePage(0));

        return buildResult();
    }

    /**
     * Previous images are dropped first. Images load only in enterprise mode and only for URLs
     * given as parameters, resolved against the applet.
     */
    private void loadImages() {
        frontPixels = null;
        backPixels = null;

        if (viewer.isEnterprise()) {
            if (frontUrl != null) {
                ImageSource image = new ImageSource(ViewerUtils.resolveUrl(viewer, frontUrl).toString());
                frontPixels = image.getPixels(viewer);
            }
            if (backUrl != null) {
                ImageSource image = new ImageSource(ViewerUtils.resolveUrl(viewer, backUrl).toString());
                backPixels = image.getPixels(viewer);
            }
        }
    }

    /**
     * Each parameter is applied only when present. The background is parsed as hex and the zoom
     * steps as decimal; a non-numeric value throws NumberFormatException out of load.
     */
    private void readParameters() {
        if (viewer.getParameter(xorDecode("")) != null) {
            setStartTag(viewer.getParameter(xorDecode("")));
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setPageTag(viewer.getParameter(xorDecode("")));
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setBackground(Integer.valueOf(viewer.getParameter(xorDecode("")), 16).intValue());
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setZoomSteps(Integer.valueOf(viewer.getParameter(xorDecode("")), 10).intValue());
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setFrontUrl(viewer.getParameter(xorDecode("")));
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setBackUrl(viewer.getParameter(xorDecode("")));
        }
        if (viewer.getParameter(xorDecode("")) != null) {
            setFocusTag(viewer.getParameter(xorDecode("")));
        }
    }

    /**
     * Publishes the current node's title through the applet call and shows its page's status. If
     * the focus tag matches a page, the start node moves to that page's owner, with the page as
     * its first page, and the focus page's pixels are returned; otherwise the home page's pixels
     * are returned.
     */
    private int[] buildResult() {
        int[] pixel;

        ViewerUtils.callAppletMethod(viewer, getCurrentNode().getTitle());
        getCurrentNode().getPage().applyDetails();
        getCurrentNode().getPage().showStatus();

        pixel = null;
        if (getFocusNode() != null) {
            setStartNode(getFocusNode().getOwner());
            getStartNode().getPage().getPixels();
            getStartNode().setFirstPage(getFocusNode());
            pixel = getFocusNode().getPixels();
        } else {
            pixel = getHomePage().getPixels();
        }
        return pixel;
    }

    /**
     * Depth-first search through the four children of each node. Each path carries its own copy of
     * the visited set, so a node is blocked only while it is on the current path. Reaching end
     * keeps px if no route exists yet or px is no longer than the best, so equal lengths let later
     * routes win. For example, if end is child 2 of start, the result is [45, 2].
     */
    private Vector findShortestPath(NavNode current, NavNode end, Vector initialized, Hashtable checked, Vector save, int nodeChild) {
        Vector px = (Vector) initialized.clone();
        Hashtable nextnodes = (Hashtable) checked.clone();
        px.addElement(new Integer(nodeChild));
        if (current != null) {
            // contains checks values, and each visited node is stored as its own value.
            if (!nextnodes.contains(current)) {
                if (current == end) {
                    if ((px.size() <= save.size()) ||
                            (save.size() == 0)) {
                        save = px;
                    }
                } else {
                    nextnodes.put(current, current);
                    for (int i = 0; i < 4; i++) {
                        // The best route so far is passed into every child call and comes back
                        // either updated or unchanged.
                        Vector pathToChild = findShortestPath(current.getChild(i), end, px, nextnodes, save, i);
                        save = pathToChild;
                    }
                }
            }
        }
        return save;
    }

    // Decodes an obfuscated string literal.
    private static java.lang.String xorDecode(String s) {
        // Same position-modulo-5 XOR as the viewer's decoder, but with a different set of keys.
        char[] chars = s.toCharArray();
        for (int i = 0, m = chars.length; i < m; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static int guard = 0;
}
