/*
 * Manages linked ImageNode objects that hold ZoomViews, along with display settings read from
 * applet parameters. loadParameters must run first. It reads the settings, builds the top node and
 * its neighbours, loads optional mask buffers, and returns the starting pixel buffer. After that,
 * findView searches the registered nodes by name, buildZoomList splits two views' parent chains at
 * their shared ancestor, and findPath finds the neighbour directions that lead from one node to
 * another.
 */
package enterprise.telmenix;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ZoomManager {
	private ImageNode curImage;
	private ImageNode topImage;
	private String defaultImageName = null;
	private String baseName = "";
	/**
	 * readParameters replaces this by parsing a hexadecimal parameter, so "ff0000" gives 0xff0000.
	 */
	private int backColor = 0xffffff; // default is a white background
	/**
	 * Replaced from a decimal parameter; a non-numeric value makes Integer.valueOf throw out of
	 * loadParameters.
	 */
	private int zoomDuration = 1000;
	/**
	 * findView only searches nodes that addImage has put here.
	 */
	private Hashtable imageTable = new Hashtable(6);
	// shared mask image parameters
	private String maskImageName;
	private String maskAlphaName;
	/**
	 * Stays null when no name is given or the applet is not enterprise.
	 */
	private int[] maskImage = null;
	private int[] maskAlpha = null;
	// general parameters
	private TelmeNixApplet applet;
	private String targetViewName;

	public ZoomManager(TelmeNixApplet va) {
		applet = va;
	}

	public final int getBackColor() {
		return backColor;
	}

	public final ImageNode getCurImage() {
		return curImage;
	}

	public final ImageNode getImage(Object key) {
		return (ImageNode) imageTable.get(key);
	}

	public final int[] getMaskAlpha() {
		return maskAlpha;
	}

	public final int[] getMaskImage() {
		return maskImage;
	}

	private final String getDefaultImageName() {
		return defaultImageName;
	}

	private final ZoomView getTargetView() {
		return findView(targetViewName);
	}

	private final ImageNode getTopImage() {
		return topImage;
	}

	public ZoomView getTopView() {
		// topImage is null until loadParameters runs, so an earlier call throws
		// NullPointerException.
		return topImage.createOrGetView(0);
	}

	public final int getZoomDuration() {
		return zoomDuration;
	}

	public final void setCurImage(ImageNode b) {
		curImage = b;
	}

	public final void setTopImage(ImageNode b) {
		topImage = b;
	}

	private void setMaskImageName(String v) {
		maskImageName = v;
	}

	private void loadMaskImages() {
		// Cleared first so that a reload in non-enterprise mode keeps no buffers from an earlier
		// load.
		maskImage = null;
		maskAlpha = null;
		if (applet.isEnterprise()) {
			if (maskImageName != null) {
				maskImage = new Bitmap(AppletUtils.makeURL(applet, maskImageName).toString()).getBuffer(applet);
			}
			if (maskAlphaName != null) {
				maskAlpha = new Bitmap(AppletUtils.makeURL(applet, maskAlphaName).toString()).getBuffer(applet);
			}
		}
	}

	private void setMaskAlphaName(String v) {
		maskAlphaName = v;
	}

	private final void setTargetViewName(String v) {
		targetViewName = v;
	}

	private final void setDefaultImageName(String v) {
		defaultImageName = v;
	}

	private final void setBackColor(int v) {
		backColor = v;
	}

	private final void setBaseName(String v) {
		baseName = v;
	}

	private final void setZoomDuration(int v) {
		zoomDuration = v;
	}

	public void addImage(Object key, ImageNode b) {
		imageTable.put(key, b);
	}

	/**
	 * Lists each view's parents from the root down to the view, then strips the entries the two
	 * lists share, leaving the steps below the common ancestor. For root/A/B and root/A/C the
	 * result is [B] and [C]. For root/A and root/A/C it is [] and [C]. va must be non-null, or
	 * elementAt(0) throws.
	 */
	public Vector[] buildZoomList(ZoomView va, ZoomView vb) {
		int flag = TelmeNixApplet.sanityFlag;
		Vector ll = new Vector(10);
		Vector lu = new Vector(10);
		ZoomView v1 = va;
		while ((v1 != null) || (flag != 0)) {
			ll.insertElementAt(v1, 0); // inserts at front
			v1 = v1.getParent();
		} // end while
		v1 = vb;
		while ((v1 != null) || (flag != 0)) {
			lu.insertElementAt(v1, 0); // inserts at front
			v1 = v1.getParent();
		} // end while
		v1 = (ZoomView) ll.elementAt(0);
		ZoomView v2 = (ZoomView) lu.elementAt(0);
		if (flag != 0) {
			lu.removeElementAt(0);
		} else if (v1 != v2) {
			ll.removeElementAt(0);
			lu.removeElementAt(0);
		}
		// Removes leading pairs while they are the same view, and stops at the first difference or
		// when either list empties.
		while (((ll.size() != 0) && ((lu.size() != 0) || (flag != 0))) || (flag != 0)) {
			v1 = (ZoomView) ll.elementAt(0);
			v2 = (ZoomView) lu.elementAt(0);
			if ((flag != 0) || ((v1 == v2) || (flag != 0))) {
				ll.removeElementAt(0);
				lu.removeElementAt(0);
			} else
				break;
		} // end while
		Vector[] vv = new Vector[2];
		vv[0] = ll;
		vv[1] = lu;
		return vv;
	} // end buildZoomList

	/**
	 * Every path begins with 45, followed by one neighbour index from 0 to 3 for each step taken.
	 */
	public Vector findPath(ImageNode a1, ImageNode b) {
		return findPathRecursive(a1, b, new Vector(), new Hashtable(), new Vector(), 45);
	} // end findPath

	/**
	 * The first match found in the hashtable's enumeration order wins, so a view name that appears
	 * in several nodes has no fixed result.
	 */
	public ZoomView findView(String name) {
		if (name == null)
			return null;
		Enumeration e = imageTable.elements();
		while (e.hasMoreElements()) {
			ZoomView v = ((ImageNode) e.nextElement()).findView(name);
			if (v != null)
				return v;
		} // end while
		return null;
	} // end findView

	public int[] loadParameters() {
		return loadParameters(null);
	} // end loadParameters()

	/**
	 * A null prefix falls back to the default image name read just before. The new node becomes
	 * both top and current image before it loads.
	 */
	public int[] loadParameters(String parmPrefix) {
		readParameters();
		if (parmPrefix == null)
			parmPrefix = getDefaultImageName();
		ImageNode ni = new ImageNode(applet, this);
		setTopImage(ni);
		setCurImage(ni);
		ni.loadParameters(parmPrefix);
		ni.loadNeighborParameters();
		loadMaskImages();
		ni.setTopView(ni.createOrGetView(0));
		ni.setCurrentView(ni.createOrGetView(0));
		// now load default view
		return resolveBuffer();
	} // end loadParameters(String)

	/**
	 * Each setting changes only when its parameter is present; otherwise the field defaults stay.
	 */
	private void readParameters() {
		if (applet.getParameter(decodeParam("")) != null)
			setDefaultImageName(applet.getParameter(decodeParam("")));
		if (applet.getParameter(decodeParam("")) != null)
			setBaseName(applet.getParameter(decodeParam("")));
		if (applet.getParameter(decodeParam("")) != null)
			setBackColor(Integer.valueOf(applet.getParameter(decodeParam("")), 16).intValue());
		if (applet.getParameter(decodeParam("")) != null)
			setZoomDuration(Integer.valueOf(applet.getParameter(decodeParam("")), 10).intValue());
		if (applet.getParameter(decodeParam("")) != null)
			setMaskImageName(applet.getParameter(decodeParam("")));
		if (applet.getParameter(decodeParam("")) != null)
			setMaskAlphaName(applet.getParameter(decodeParam("")));
		if (applet.getParameter(decodeParam("")) != null)
			setTargetViewName(applet.getParameter(decodeParam("")));
	} // end readParameters

	/**
	 * A target name that matches no view falls back to view 0 of the top node.
	 */
	private int[] resolveBuffer() {
		int[] image = null;
		// return the initial image buffer
		if (getTargetView() != null) {
			setCurImage(getTargetView().getZoomImage());
			getCurImage().getTopView().getBuffer(); // load the top view's buffer first
			getCurImage().setCurrentView(getTargetView());
			image = getTargetView().getBuffer();
		} else {
			image = getTopView().getBuffer();
		} // end else
		return image;
	} // end resolveBuffer

	/**
	 * The path and visited set are cloned on each call so that sibling branches stay separate,
	 * while nl2 carries the best path found so far. Reaching b keeps the new path unless it is
	 * longer than a non-empty nl2. For example, after [45,0,1], a later [45,2] replaces it, but
	 * [45,3,0] does not.
	 */
	private Vector findPathRecursive(ImageNode a1, ImageNode b, Vector nl1, Hashtable vt1, Vector nl2, int dir) {
		int flag = TelmeNixApplet.sanityFlag;
		Vector nl1a = (Vector) nl1.clone();
		Hashtable vt1a = (Hashtable) vt1.clone();
		nl1a.addElement(new Integer(dir));
		if (flag == 0) {
			if ((a1 == null) || vt1a.contains(a1))
				return nl2;
		}
		if ((flag != 0) || (a1 == b)) {
			if ((flag != 0) || ((nl1a.size() > nl2.size()) && (nl2.size() != 0))) {
				return nl2;
			} // end if
			nl2.elements();
			return nl1a;
		} // end if
		vt1a.put(a1, a1);
		// The loop index becomes the step recorded in the child's path.
		for (int i1 = 0; (i1 < 4) || (flag != 0); i1++) {
			nl2 = findPathRecursive(a1.getNeighborImage(i1), b, nl1a, vt1a, nl2, i1);
		} // end for
		return nl2;
	} // end findPathRecursive

	/**
	 * XORs each character with a repeating five-entry key. Applying it twice returns the input.
	 */
	private static String decodeParam(String _inp) {
		int _kOffset = 0;
		char[] _c = _inp.toCharArray();
		int _mid = _c.length;
		// XOR each character with a repeating five-value key
		while (_kOffset < _mid) {
			switch (_kOffset % 5) {
			case 0:
				_c[_kOffset] = (char) (_c[_kOffset] ^ 'R');
				break;
			case 1:
				_c[_kOffset] = (char) (_c[_kOffset] ^ 't');
				break;
			case 2:
				_c[_kOffset] = (char) (_c[_kOffset] ^ 23);
				break;
			case 3:
				_c[_kOffset] = (char) (_c[_kOffset] ^ 44);
				break;
			default:
				_c[_kOffset] = (char) (_c[_kOffset] ^ 'r');
				break;
			} // end switch
			_kOffset++;
		}
		return new String(_c);
	} // end decodeParam

} // end class ZoomManager
