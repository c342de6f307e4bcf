package enterprise.telmenix;

import enterprise.ProjectController;
import java.awt.Polygon;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ImageNode {

	private TelmeNixApplet viewer;
	private ZoomManager imageCache;

	private ZoomView topView;
	private Hashtable views = new Hashtable(20);

	private String title = null;
	private String[] neighborURLs = new String[4];
	private ImageNode[] neighborImages = new ImageNode[4];
	private Polygon[] arrowPolygons;
	private int arrowColor = 0xFFFF22;
	private int arrowStyle = 2;
	private int arrowSize = 10;
	private String onInitScript = null;

	private int selectedArrow = -1;
	private ZoomView currentView, selectedView;

	private boolean initialized = false;

	public ImageNode(TelmeNixApplet viewer, ZoomManager imageCache) {
		this.viewer = viewer;
		this.imageCache = imageCache;
	}

	/**
	 * Return the top view of this image node.
	 *
	 * @return the top view for this node
	 */
	public final ZoomView getTopView() {
		return topView;
	}

	/**
	 * Return the title of this image if one is defined.
	 * Not all image nodes have a title.
	 *
	 * @return this image's title, or null if there is no title
	 */
	private final String getTitle() {
		return title;
	}

	/**
	 * Get the URL for a neighboring image.
	 *
	 * @param index the index of the neighbor
	 *
	 * @return the URL string of the neighboring image
	 */
	public final String getNeighborURL(int index) {
		return neighborURLs[index];
	}

	/**
	 * Get the image node that represents a neighboring image.
	 *
	 * @param index the index of the neighbor
	 *
	 * @return the ImageNode representing the neighboring image
	 */
	public final ImageNode getNeighborImage(int index) {
		return neighborImages[index];
	}

	/**
	 * Get the RGB color for the navigation arrows.
	 *
	 * @return the color int
	 */
	public final int getArrowColor() {
		return arrowColor;
	}

	/**
	 * Get the polygon for drawing the navigation arrow in the given direction.
	 *
	 * @param index the index in the Polygon array
	 *
	 * @return the Polygon for that arrow
	 */
	public final Polygon getArrowPolygon(int index) {
		if (arrowPolygons == null)
			createArrowPolygons();
		return arrowPolygons[index];
	}

	/**
	 * Get the size of navigation arrows in pixels.
	 *
	 * @return the arrow size
	 */
	public final int getArrowSize() {
		return arrowSize;
	}

	/**
	 * Get the style number of navigation arrows.
	 *
	 * @return the arrow style number
	 */
	public final int getArrowStyle() {
		return arrowStyle;
	}

	/**
	 * Get the on-init script of this image.
	 *
	 * @return the script, or null if none is defined
	 */
	public final String getOnInitScript() {
		return onInitScript;
	}

	/**
	 * Get the view that was last selected on this image node.
	 *
	 * @return the selected view
	 */
	public final ZoomView getSelectedView() {
		return selectedView;
	}

	/**
	 * Get the current view of this image node.
	 *
	 * @return	the current view, or null if none is set
	 */
	public final ZoomView getCurrentView()
		{ return currentView; }

	/**
	 * Get the navigation arrow that is currently selected.
	 *
	 * @return	the selected arrow, or -1 if none is selected
	 */
	public final int getSelectedArrow()
		{ return selectedArrow; }

	/**
	 * Collect all the image nodes neighboring this one.
	 * Only those neighbors that are defined are included.
	 * Undefined neighbors are not added.
	 *
	 * @return an Enumeration of all nodes neighboring this one
	 */
	private Enumeration getNeighborImages() {
        //an image can have up to four neighbors,
        //one for each direction in which it can point
		Vector neighborVector = new Vector(4);
		for (int i = 0; i < 4; i++) {
			if (neighborImages[i] != null)
				neighborVector.addElement(neighborImages[i]);
		}
		return neighborVector.elements();
	}

	/**
	 * Set the current view of this image node.
	 *
	 * @param view the new current view
	 */
	public final void setCurrentView(ZoomView view)
		{ currentView = view; }

	/**
	 * Set the navigation arrow that is currently selected.
	 *
	 * @param arrow the new selected arrow, or -1 if none
	 */
	public final void setSelectedArrow(int arrow)
		{ selectedArrow = arrow; }

	/**
	 * Set the top view for this image.
	 *
	 * @param view the top view for this image
	 */
	public final void setTopView(ZoomView view) {
		topView = view;
	}

	/**
	 * Set the title of this image.
	 *
	 * @param newTitle the new title for this image
	 */
	private final void setTitle(String newTitle) {
		title = newTitle;
	}

	/**
	 * Set the pointer for a neighbor image.
	 *
	 * @param neighbor a pointer to the neighbor ImageNode
	 * @param index index of this neighbor
	 */
	private final void setNeighborImage(ImageNode neighbor, int index) {
		neighborImages[index] = neighbor;
	}

	/**
	 * Set the URL for a neighbor image.
	 *
	 * @param url URL string of the neighbor
	 * @param index index of this neighbor
	 */
	private final void setNeighborURL(String url, int index) {
		neighborURLs[index] = url;
	}

	/**
	 * Set the color of the arrows.
	 *
	 * @param hex a hex string representing the color, in RGB
	 */
	private final void setArrowColor(String hex) {
		arrowColor = Integer.parseInt(hex, 16);
	}

	/**
	 * Set the size of navigation arrows.
	 *
	 * @param size the new arrow size
	 */
	private final void setArrowSize(int size) {
		arrowSize = size;
	}

	/**
	 * Set the style of navigation arrows.
	 *
	 * @param style the new arrow style
	 */
	private final void setArrowStyle(int style) {
		arrowStyle = style;
	}

	/**
	 * Set the on-init script for this node.
	 *
	 * @param script the script
	 */
	private final void setOnInitScript(String script) {
		onInitScript = script;
	}

	/**
	 * Set the view that was last selected on this image node.
	 *
	 * @param view the selected view
	 */
	public final void setSelectedView(ZoomView view){
		selectedView = view;
	}

	/**
	 * Create a new view linked to this node, or return the
	 * view if it already exists. If a new view with ID 0 is created,
	 * it becomes the current view.
	 *
	 * @param id the ID of the view to be fetched
	 *
	 * @return the ZoomView with this ID
	 */
	public ZoomView createOrGetView(int id) {
		Integer hashKey = new Integer(id);
		if (views.containsKey(hashKey)) {
			return (ZoomView)views.get(hashKey);
		}
		else {
			ZoomView newView = new ZoomView(viewer, this);
			views.put(hashKey, newView);

			if (id == 0)
				currentView = newView;

			return newView;
		}
	}

	/**
	 * Return the ZoomView in this node that has the given tag.
	 *
	 * @param tagString a human-readable tag to identify the view
	 *
	 * @return the ZoomView with the given tag
	 */
	public ZoomView findView(String tagString) {
		if (tagString == null)
			return null;

		Enumeration allViews = views.elements();
		while (allViews.hasMoreElements()) {
			ZoomView view = (ZoomView)allViews.nextElement();
			if (view.getTag() != null && view.getTag().equals(tagString))
				return view;
		}

		return null;
	}

	/**
	 * Download image parameters from a descriptor URL.
	 *
	 * @param descriptorURL the URL of the image descriptor to be loaded
	 */
	public void loadParameters(String descriptorURL) {
		parseDescriptor(descriptorURL);
		imageCache.addImage(descriptorURL, this);

		initViews();

		if (!viewer.isEnterprise()) {
			for (int j = 0; j < 4; j++) {
				setNeighborURL((String)null, j);
			}
		}
		addDemoViews();
	}

	public void loadNeighborParameters() {
		loadNeighbors();
	}

	/**
	 * Does nothing in this class.
	 */
	public void addDemoViews() {
	}

	/**
	 * Calculate the polygons that will be used for the navigation arrows,
	 * placed within the size of the viewer's graphics area.
	 */
	private void createArrowPolygons() {
		arrowPolygons = new Polygon[4];
		ZoomRenderer g = viewer.getGfx();
		int w = g.getWidth();
		int h = g.getHeight();

		//arrow 0
			//points up, in the top area
		int ax1[] = { w/2,   w/2+10,   w/2-10 };
		int ay1[] = { 5,       15,     15     };
		arrowPolygons[0] = new Polygon(ax1, ay1, 3);

		//arrow 3
			//points down, in the bottom area
		int ax4[] = { w/2,   w/2+10,   w/2-10 };
		int ay4[] = { h-6,       h-16,     h-16     };
		arrowPolygons[3] = new Polygon(ax4, ay4, 3);

		//arrow 1
			//points left, in the left area
		int ax2[] = { 5,       15,   15     };
		int ay2[] = { h/2,   h/2-10,     h/2+10 };
		arrowPolygons[1] = new Polygon(ax2, ay2, 3);

		//arrow 2
			//points right, in the right area
		int ax3[] = { w-6,       w-16,   w-16     };
		int ay3[] = { h/2,   h/2-10,     h/2+10 };
		arrowPolygons[2] = new Polygon(ax3, ay3, 3);
	}

	/**
	* Initialize the top view (ID 0) once. The data type it parses
	* depends on the enterprise and demo modes.
	*/
	private void initViews() {
		if (initialized)
			return;

		initialized = true;

        ZoomView newView = createOrGetView(0);

		if (ProjectController.isEnterprise()) {
			if (ProjectController.isDemo()) {
				newView.parseData(17);
				viewer.enterprise = true;
				return;
            }
			else
				viewer.enterprise = newView.parseData(13);
			return;
        }
		if (ProjectController.isDemo()) {
			newView.parseData(17);
			viewer.enterprise = false;
			return;
        }
		else {
			newView.parseData(19);
			return;
		}
	}

	/**
	 * Read in the parameters of this image from the file at the specified URL.
	 * Also parse and store the description of all the views that exist for
	 * this image.
	 *
	 * @param urlString the Web location of the image descriptor file
	 *
	 * @return false if reading failed with an IOException, true otherwise
	 */
	private boolean parseDescriptor(String urlString) {
		BufferedReader reader = null;

		String line = null;

		try {
			URL url = AppletUtils.makeURL(viewer, urlString);
			URLConnection connection = url.openConnection();
			InputStream is = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is));

			//look for file head info
			reader.mark(8192);
			line = reader.readLine();

			while (line != null) {

				if (line.startsWith(decodeString(""))) {
					//step back so this line is read again below
					reader.reset();
					break;
				}

				int start = line.indexOf("")+1;

				if (start>0) {

					String text = line.substring(start, line.indexOf("", start));

					//only the first matching field of a line is applied
					if (line.indexOf(decodeString("")) >= 0) setTitle(text);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 1);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 2);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 0);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 3);
					else if (line.indexOf(decodeString("")) >= 0) setArrowColor(text);
					else if (line.indexOf(decodeString("")) >= 0) setArrowStyle(Integer.parseInt(text, 10));
					else if (line.indexOf(decodeString("")) >= 0) setOnInitScript(text);
				}

				reader.mark(8192);
				line = reader.readLine();

			}

			//header parsed, grab the rest of the views

			reader.mark(128);
			line = reader.readLine();

			while (line != null) {

				int tagEnd = line.indexOf("");

				int viewID = Integer.parseInt( line.substring(4, tagEnd), 10 );
				String viewTag = line.substring(0, tagEnd);

				ZoomView newView = createOrGetView(viewID);
				newView.parseParameters(reader, line, viewTag, tagEnd, this);

				//hook up child view to parent view
				int parentID = newView.getParentId();

				if (parentID != -1) {
					ZoomView parent = createOrGetView(parentID);
					parent.addChild(newView);
					newView.setParent(parent);
				}

				//skip ahead to the next line that starts a view
				line = reader.readLine();
				while (line != null && !line.startsWith(decodeString("")))
					line = reader.readLine();

			}

			return true;

		}
		catch (IOException ie) {
			System.out.println(decodeString("")+urlString+"");
			return false;
		}
		finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ie) {}
		}
	}

	private void parseHeader(BufferedReader reader, String line) {

			while (line != null && !line.startsWith(decodeString(""))) {

					int start = line.indexOf("")+1;

					if (start>0) {

					String text = line.substring(start, line.indexOf("", start));

					//only the first matching field of a line is applied
					if (line.indexOf(decodeString("")) >= 0) setTitle(text);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 1);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 2);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 0);
					else if (line.indexOf(decodeString("")) >= 0) setNeighborURL(text, 3);
					else if (line.indexOf(decodeString("")) >= 0) setArrowColor(text);
					else if (line.indexOf(decodeString("")) >= 0) setArrowSize(Integer.parseInt(text, 10));
					else if (line.indexOf(decodeString("")) >= 0) setArrowStyle(Integer.parseInt(text, 10));
					else if (line.indexOf(decodeString("")) >= 0) setOnInitScript(text);

					}
				try {
					line = reader.readLine();
				}
				catch (Exception ioe)
					{ /* a failed read keeps the current line and the loop goes on */ }

		}

	}

	/**
	 * Load the neighbor images of this one.
	 * Neighbors that are not in the image cache yet are created
	 * and load their own neighbors in turn.
	 */
	private void loadNeighbors() {

        for (int i = 0; i < 4; i++) {

			if (getNeighborURL(i) != null && getNeighborImage(i) == null) {

                ImageNode young = imageCache.getImage(getNeighborURL(i));

				//neighbor is not in cache
				if (young == null)
				{
					young = new ImageNode(viewer, imageCache);
					young.loadParameters(getNeighborURL(i));
					young.loadNeighborParameters();
					young.setTopView(young.createOrGetView(0));
					young.setCurrentView(young.createOrGetView(0));
				}

				setNeighborImage(young, i);
				System.out.println();
			}
		}

	}

    private static String decodeString(String aString) {
        char[] chars = aString.toCharArray();
        int length = chars.length;
        int d = 0;
        while (d < length) {
            int key;
            switch (d % 5) {
                case 0: key = 26; break;
                case 1: key = 3; break;
                case 2: key = 77; break;
                case 3: key = 37; break;
                default: key = 86; break;
            }
            chars[d] = (char) (chars[d] ^ key);
            d++;
        }
        return new String(chars);
    }



}
