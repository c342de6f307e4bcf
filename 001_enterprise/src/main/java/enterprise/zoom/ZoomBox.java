/*
 * Models a rotated rectangle in a tree of boxes: each box keeps its origin, size and angle in
 * float fields, and recalc derives integer corner points and an axis-aligned bounding box from
 * them. The hit tests ask each direct child in list order and return the first match, and the draw
 * methods outline a box from its cached corners shifted by an offset. fitToDimension walks parent
 * links up to the root to build a box in image coordinates, and createSubImage uses that box to
 * crop, scale and rotate a LoadableImage into a BufferedImage through static buffers that every
 * instance shares. Text metadata, colours and view numbers live both in fields and in the values
 * map; putValues, getValues and defValues keep the two in step and check edits against
 * ProjectController's view table and document counters. copy duplicates a box together with copies
 * of its whole subtree.
 */
package enterprise.zoom;

import enterprise.ProjectController;
import enterprise.gui.MessageDialog;
import enterprise.handlers.TagCatalog;
import enterprise.images.LoadableImage;
import enterprise.log.LogManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class ZoomBox  {
int pendingFlag=0;
public boolean hidden=false;  //indica si es elemento o no
public boolean modified=true; //indica que los rectangulos debajo de este estan modificados
/**
 * String-keyed metadata map, with keys produced by decryptString; getValues rebuilds several of
 * its entries and putValues writes accepted edits back into it.
 */
public HashMap values;
public HashMap extraValues;
/**
 * Set by addChild through setParent and null on a root; fitToDimension follows this link upward,
 * and view-number entries read parent.viewNumber, with 0 standing in when there is no parent.
 */
public ZoomBox parent=null;
public ZoomSettings layout=null;
/**
 * Root-first chain of boxes from the top container down to this one, rebuilt on every
 * fitToDimension call.
 */
public LinkedList path;
/**
 * Holds the counters that getViewNum and setViewNum draw from, so it must be set before either of
 * them runs.
 */
public NavNode document=null;	
//metadatos

public String titleText="";
public String subtitleText="";
public String noteText="";
public String nameText="";
public String captionText="";
public String footerText="";
/**
 * Packed RGB ints as returned by Color.getRGB; drawChildren turns borderColor back into a Color
 * for each child it outlines.
 */
public int fillColor=Color.lightGray.getRGB();
public int borderColor=Color.gray.getRGB();
/**
 * Holds 1 or 0, set by putValues from a case-insensitive string match; defValues turns 1 back into
 * one string and 0 into another.
 */
public int widthMode=1;
public int heightMode=1;
public String localeLanguage="";
public String localeCountry="";
public String viewTag=decryptString("");
public int index=0;
public int zoomLimit=1000;

//pre-renderelizacion
private static BufferedImage resultImage;
private static int[] pixelBuffer;
private static int[] sourcePixels;
private static int[] scratchPixels;


public boolean dirty=false;
/**
 * New children go to the front (addFirst), and the hit tests scan from the front, so the most
 * recently added child wins when boxes overlap.
 */
public LinkedList children;
/**
 * Must match children.size(); addChild, removeChild and setSamePlaceInList keep them in step, and
 * getChildrenForPar sizes its array from this count.
 */
public int childCount;


/**
 * -1 means no number has been assigned yet; getViewNum assigns one on first use.
 */
private  int viewNumber=-1;

/**
 * Position and size are in parent-local units; angle is in degrees.
 */
public float originX,originY,width,height;
public double  angle;
/**
 * Integer values derived by recalc: the anchor and the three other corners, the centre, and the
 * bounding box's top-left corner (minX, minY) and size.
 */
public int anchorX,topRightX,bottomRightX,bottomLeftX,anchorY,topRightY,bottomRightY,bottomLeftY,centerX,centerY,minX,minY,boundsWidth,boundsHeight;
	
/**
 * Clamps a negative origin to 0 and any size below 1 to 1, so (-5, 3, 0.5, 20) becomes origin (0,
 * 3) with size 1x20; the derived corners are ready on return because recalc runs last. Locale
 * values are read only while ProjectController.currentImageInfo is set.
 */
public ZoomBox(float originX0, float originY0, float w, float h, double incAngle){
		if(ProjectController.currentImageInfo!=null){
			localeLanguage=PropertyStore.getProperty(decryptString(""));
			localeCountry=PropertyStore.getProperty(decryptString(""));
		}
		values=new HashMap();
		extraValues=new HashMap();
		children = new LinkedList();
		if(originX0<0) originX0=0f;
		if(originY0<0) originY0=0f;
		if(w<1) w=1f;
		if(h<1) h=1f;
		originX=originX0;
		originY=originY0;
		width=w; 
		height=h; 
		angle=incAngle;
		recalc();
	}

/**
 * Builds a 10x10 box at (1, 1) with angle 0, but recalc is not called, so corners and bounds stay
 * 0 until something calls recalc.
 */
public ZoomBox() {
		localeLanguage=PropertyStore.getProperty(decryptString(""));
		localeCountry=PropertyStore.getProperty(decryptString(""));
		values=new HashMap();
		extraValues=new HashMap();
		childCount=0;
		children=new LinkedList();
		originX=1f;
		originY=1f;
		width=10f;
		height=10f;
		angle=0f;
	}

	/**
	 * Clamping writes back into the caller's Dimension, so a width of 0 passed in is 1 in that
	 * same object afterwards.
	 */
	public void setNewSize(Dimension d){
		if(d.width<1) d.width=1;
		if(d.height<1) d.height=1;
		width = d.width;
		height = d.height;
		recalc();
	}
public void moveDown(){

	}

/**
 * Width runs along (cos, -sin) and height along (sin, cos) from the rounded anchor, with y growing
 * downward; adding 0.5 before the int cast rounds positive values. At angle 0, origin (10.4, 20.6)
 * and size 100x50, the anchor is (10, 21), topRight (110, 21), bottomRight (110, 71) and
 * bottomLeft (10, 71), giving minX 10, minY 21 and bounds 100x50.
 */
public void recalc(){
		
		double ang=angle*Math.PI/180;
		double cos=Math.cos(ang);
		double sin=Math.sin(ang);
	
		centerX=(int)(originX+width*cos/2+height*sin/2+0.5);
		centerY=(int)(originY-width*sin/2+height*cos/2+0.5);
		
		anchorX=(int)(originX+0.5);
		anchorY=(int)(originY+0.5);
	
		topRightX=(int)(anchorX+width*cos+0.5);
		topRightY=(int)(anchorY -width*sin+0.5); //menos pq va para abajo
		bottomRightX=(int)(anchorX+width*cos+height*sin+0.5);
		bottomRightY=(int)(anchorY-width*sin + height*cos+0.5);
		bottomLeftX=(int)(anchorX+height*sin+0.5);
		bottomLeftY=(int)(anchorY+height*cos+0.5);
		
		// temp1 and temp2 collect the largest X and Y of the four corners, and temp3 and temp4 the
		// smallest, which gives the bounding box of the rotated rectangle.
		int temp1 = anchorX;
		if (topRightX > temp1)temp1 = topRightX;
		if (bottomRightX>temp1)temp1= bottomRightX;
		if (bottomLeftX>temp1)temp1 = bottomLeftX;
		
		int temp2=anchorY;
		if (topRightY > temp2)temp2=topRightY;
		if (bottomRightY >temp2)temp2=bottomRightY;
		if (bottomLeftY > temp2) temp2=bottomLeftY;

		int temp3 = anchorX;
		if (topRightX < temp3)
			temp3 = topRightX;
		if (bottomRightX < temp3)
			temp3 = bottomRightX;
		if (bottomLeftX < temp3)
			temp3 = bottomLeftX;

		int temp4 = anchorY;
		if (topRightY < temp4)
			temp4 = topRightY;
		if (bottomRightY < temp4)
			temp4 = bottomRightY;
		if (bottomLeftY < temp4)
			temp4 = bottomLeftY;
		
		minX=temp3;
		minY=temp4;
		
		boundsWidth =temp1-temp3;
		boundsHeight =temp2-temp4;
	}

/**
 * Returns the first direct child whose bottom-right corner lies strictly within 3 pixels of the
 * point; unlike checkInside, hidden children are not skipped, and grandchildren are never tested.
 */
public ZoomBox checkCorner(Point pt) {
		Iterator iter=children.iterator();
		while (iter.hasNext()) {
			ZoomBox cadaHijo = (ZoomBox)iter.next();
			if (cadaHijo.onCorner(pt.x, pt.y,3)) return cadaHijo;
		}
		return null;
	}

/**
 * Same search as checkCorner, but it tests each child's anchor corner with a radius of 6.
 */
public ZoomBox checkUpperCorner(Point pt) {
		Iterator iter=children.iterator();
		while (iter.hasNext()) {
			ZoomBox cadaHijo = (ZoomBox)iter.next();
			if (cadaHijo.onUpperCorner(pt.x, pt.y,6)) return cadaHijo;
		}
		return null;
	}

/**
 * Returns the first child whose edge lies within a 2-pixel band of the point.
 */
public ZoomBox checkBorder(Point pt) {
		Iterator iter=children.iterator();
		while (iter.hasNext()) {
			ZoomBox cadaHijo = (ZoomBox)iter.next();
			if (cadaHijo.onBorder(pt.x, pt.y,2)) return cadaHijo;
		}
		return null;
	}

	/**
	 * A hidden child that contains the point is passed over, so a visible child further down the
	 * list can still be returned.
	 */
	public ZoomBox checkInside(Point pt) {
		Iterator iter=children.iterator();
		while (iter.hasNext()) {
			ZoomBox cadaHijo = (ZoomBox)iter.next();
			if (cadaHijo.inside(pt.x, pt.y)) {
				if(cadaHijo.hidden==true) continue;
				return cadaHijo;
			}
		}
		return null;
	}
	
	/**
	 * Undoes the rotation that recalc applies, moving the point into the box's own frame measured
	 * from the anchor. Both bounds are strict, so points exactly on an edge count as outside: at
	 * angle 0 with anchor (10, 21) and size 100x50, (50, 40) maps to (40, 19) and is inside, while
	 * (10, 30) maps to localX 0 and is not.
	 */
	public boolean inside(int x, int y) {
		double ang=-angle/180.0*3.14159;
		double cos=Math.cos(ang);
		double sin=Math.sin(ang);
	
		int localX;
		int localY;
	
		localX=(int)((x-anchorX)*cos-(anchorY-y)*sin);
		localY=(int)(-(x-anchorX)*sin-(anchorY-y)*cos);
	
		if (localX>0&&localY>0&&localX<width&&localY<height)
			return true;
		else
			return false;
	}
	
/**
 * Uses the same local frame as inside and accepts points up to band pixels on either side of any
 * edge. With band 2 and width 100, localY in [-2, 2] together with localX in [-2, 102] counts as
 * the top edge.
 */
public boolean onBorder(int x, int y, int band) {
		// band is width of border in pixels
		double ang=-angle/180.0*3.14159;
		double cos=Math.cos(ang);
		double sin=Math.sin(ang);
	
		int localX;
		int localY;
	
		localX = (int)((x - anchorX)*cos - (anchorY - y)*sin);
		localY = (int)(-(x - anchorX)*sin - (anchorY-y)*cos);
	
		if (localX>= -band && localX <= width+band) {
			if (localY >= -band && localY <= band)
				return true;
			else if (localY >= height-band && localY <= height+band)
				return true;
		}
		if (localY>= -band && localY <= height+band) {
			if (localX >= -band && localX <= band)
				return true;
			else if (localX >= width-band && localX <= width+band)
				return true;
		}
		return false;
	}
	
	/**
	 * Compares squared distances, so no square root is needed; the test is strict, so a point
	 * exactly band pixels away misses.
	 */
	public boolean onCorner(int x, int y, int band) { // band is radius in pixels

		if ((bottomRightX - x)*(bottomRightX - x) + (bottomRightY - y)*(bottomRightY - y) < band*band)
			return true;
		else
			return false;
	}
	
	public boolean onUpperCorner(int x, int y, int band) { // band is radius in pixels

		if ((anchorX - x)*(anchorX - x) + (anchorY - y)*(anchorY - y) < band*band)
			return true;
		else
			return false;
	}
	
	/**
	 * The shifted corners are read before recalc runs, so the outline uses the geometry from the
	 * previous recalc, and this call's recalc only affects later draws.
	 */
	public void draw(Graphics g, Color col, Point offset) {
		
		int anchX=anchorX+offset.x;
		int toprX=topRightX+offset.x;
		int botrX=bottomRightX+offset.x;
		int botlX=bottomLeftX+offset.x;
	
		int anchY=anchorY+offset.y;
		int toprY=topRightY+offset.y;
		int botrY=bottomRightY+offset.y;
		int botlY=bottomLeftY+offset.y;
		
		this.recalc();
		g.setColor(col);
		g.drawLine(anchX, anchY, toprX, toprY);
		g.drawLine(toprX, toprY, botrX, botrY);
		g.drawLine(botrX, botrY, botlX, botlY);
		g.drawLine(botlX, botlY, anchX, anchY);
	
		// The yellow circle marks the anchor and the square marks the bottom-right corner, the two
		// points that onUpperCorner and onCorner test.
		g.setColor(Color.yellow);
		g.drawOval(anchX - 4, anchY - 4, 9, 9);
		g.fillRect(botrX - 4, botrY - 4, 7, 7);
		}

	/**
	 * XOR mode with white means drawing the same outline a second time erases it; the Graphics is
	 * left in XOR mode when the method returns.
	 */
	public void drawXOR(Graphics g, Color col, Point offset) {
		
		int anchX=anchorX+offset.x;
		int toprX=topRightX+offset.x;
		int botrX=bottomRightX+offset.x;
		int botlX=bottomLeftX+offset.x;
	
		int anchY=anchorY+offset.y;
		int toprY=topRightY+offset.y;
		int botrY=bottomRightY+offset.y;
		int botlY=bottomLeftY+offset.y;
		
		this.recalc();
	
		g.setXORMode(Color.white);
		g.setColor(Color.black);
	
		g.drawLine(anchX, anchY, toprX, toprY);
		g.drawLine(toprX, toprY, botrX, botrY);
		g.drawLine(botrX, botrY, botlX, botlY);
		g.drawLine(botlX, botlY, anchX, anchY);
	}
	

/**
 * Draws the outline five times, once in place and once shifted one pixel in each of the four
 * directions, which gives a line about three pixels thick.
 */
public void drawSelection(Graphics g, Color col, Point offset) {
		
		int anchX=anchorX+offset.x;
		int toprX=topRightX+offset.x;
		int botrX=bottomRightX+offset.x;
		int botlX=bottomLeftX+offset.x;
	
		int anchY=anchorY+offset.y;
		int toprY=topRightY+offset.y;
		int botrY=bottomRightY+offset.y;
		int botlY=bottomLeftY+offset.y;
		
		
		
	
		this.recalc();
	
		g.setColor(col);
	
		g.drawLine(anchX, anchY, toprX, toprY);
		g.drawLine(toprX, toprY, botrX, botrY);
		g.drawLine(botrX, botrY, botlX, botlY);
		g.drawLine(botlX, botlY, anchX, anchY);
	
		g.drawLine(anchX + 1, anchY, toprX + 1, toprY);
		g.drawLine(toprX + 1, toprY, botrX + 1, botrY);
		g.drawLine(botrX + 1, botrY, botlX + 1, botlY);
		g.drawLine(botlX + 1, botlY, anchX + 1, anchY);
	
		g.drawLine(anchX, anchY + 1, toprX, toprY + 1);
		g.drawLine(toprX, toprY + 1, botrX, botrY + 1);
		g.drawLine(botrX, botrY + 1, botlX, botlY + 1);
		g.drawLine(botlX, botlY + 1, anchX, anchY + 1);
	
		g.drawLine(anchX - 1, anchY, toprX - 1, toprY);
		g.drawLine(toprX - 1, toprY, botrX - 1, botrY);
		g.drawLine(botrX - 1, botrY, botlX - 1, botlY);
		g.drawLine(botlX - 1, botlY, anchX - 1, anchY);
	
		g.drawLine(anchX, anchY - 1, toprX, toprY - 1);
		g.drawLine(toprX, toprY - 1, botrX, botrY - 1);
		g.drawLine(botrX, botrY - 1, botlX, botlY - 1);
		g.drawLine(botlX, botlY - 1, anchX, anchY - 1);
	
		g.setColor(Color.yellow);
		g.drawOval(anchX - 4, anchY - 4, 9, 9);
		g.fillRect(botrX - 4, botrY - 4, 7, 7);
	}

public ZoomBox getParent() {
		return parent;
	}

public void setParent(ZoomBox parent) {
		this.parent = parent;
	}
	
/**
 * The child's parent link is updated and modified is set on this box; the new child goes to the
 * front, so it is tested first by the hit tests and drawn first by drawChildren.
 */
public void addChild(ZoomBox c) {
		modified=true;
		c.setParent(this);
		children.addFirst(c);
		childCount++;
	}
	
/**
 * childCount only drops when the child was actually in the list; the removed child keeps its
 * parent reference.
 */
public boolean removeChild(ZoomBox c) {
		modified=true;
		boolean suc = children.remove(c);
		if (suc){
		childCount--;
		}
		return suc;
	}

/**
 * Recurses before scaling, so every descendant is scaled, but this box itself is not. Factor 2
 * turns a child at (5, 5) of size 10x10 into one at (10, 10) of size 20x20; derived corners stay
 * stale until recalc or a draw runs.
 */
public void resizeChildren(float factor) {
		modified=true;
		Iterator iter=children.iterator();
		while (iter.hasNext()) {
			ZoomBox cadaHijo = (ZoomBox)iter.next();
			cadaHijo.resizeChildren(factor);
			cadaHijo.originX *= factor;
			cadaHijo.originY *= factor;
			cadaHijo.width *= factor;
			cadaHijo.height *= factor;
		}
	}

/**
 * Children are drawn front to back, so ones later in the list paint over earlier ones; hidden
 * children are skipped.
 */
public void drawChildren(Graphics g, Point refPoint, Color col) {
		Iterator iter = children.iterator();
		while (iter.hasNext()) {
				ZoomBox cadaHijo = (ZoomBox)iter.next();
				if(cadaHijo.hidden==true) continue;
				cadaHijo.draw(g,new Color(cadaHijo.borderColor),refPoint);
			}
	}
	

	/**
	 * Child origins and widths are taken as fractions of the root's width. With a root 1000 wide
	 * at angle 0, a child at (100, 200) of width 500, and d of 2000x1000, defZoom is 2 and the
	 * result is origin (200, 400) with size 1000x500. The root's boundsWidth must already be
	 * computed by recalc.
	 */
	ZoomBox fitToDimension(Dimension d) { // returns a zoomBox exactly containing a
		// 'tree-element' specified by this
	
		float localOriginX = 0;
		float localOriginY = 0;
	
		double localAngle = 0;
		float localWidth;
		float localHeight;
	
		path = new LinkedList(); // lista que almacena los elementos del camino hacia el container superior.
	
		ZoomBox ptr = this;
	
		// The do-while always adds this box, so a root with no parent yields a one-element path
		// and the loop below does not run.
		do {
			path.addFirst(ptr);
		} while ((ptr = ptr.parent) != null);
		ptr = (ZoomBox)path.getFirst();
	
		int rootContainerWidth = ptr.boundsWidth;
		float  defZoom = d.width/(float)rootContainerWidth;
		float nextElem;
		float next;
		float currentZoomBoxLocalWidth = ((ZoomBox)path.get(0)).width;
		float currentUpperWidth;
		
		int counter;
		for (counter = 0; counter < path.size() -1; counter++) {
			ZoomBox currentBox = (ZoomBox)path.get(counter);
			ZoomBox nextBox = (ZoomBox)path.get(counter + 1);
			
			// The current box's angle is added before the next origin is rotated, so each child
			// origin is read in its parent's accumulated rotated frame.
			localAngle += currentBox.angle;
			
			double locangle = localAngle/180.0*3.14159;
	
			double cos=Math.cos(locangle);
			double sin=Math.sin(locangle);
	
			float xE = (float)((nextBox.originX)*cos + (nextBox.originY)*sin);
			 
			float yE = (float)(-(nextBox.originX)*sin + (nextBox.originY)*cos);
	
			
			nextElem = localOriginX + currentZoomBoxLocalWidth*xE/rootContainerWidth;
			
			next = localOriginY + currentZoomBoxLocalWidth*yE/rootContainerWidth;
			
			currentUpperWidth = nextBox.width;
			
			localOriginX = nextElem;
			localOriginY = next;
			
			// Shrinks the running width by the next box's share of the root width, so nesting
			// multiplies the fractions together.
			currentZoomBoxLocalWidth *= (currentUpperWidth/rootContainerWidth);
		}
		
		// The loop only adds angles of boxes that have a child on the path, so the last box's own
		// angle is added here.
		localAngle += ((ZoomBox)path.getLast()).angle;
		
		
		
		
		localWidth = currentZoomBoxLocalWidth;
		// height is scaled by the same factor as width
		localHeight = (currentZoomBoxLocalWidth*d.height / d.width);
		
		return new ZoomBox(localOriginX*defZoom, localOriginY*defZoom, localWidth*defZoom, localHeight*defZoom, localAngle);
	}
	
	public BufferedImage createSubImage(LoadableImage origImage, int bufwidth, float transparency, int jFrameWidth) {
		// When the parent's layout is marked modified and the parent has a document, this box
		// adopts that layout and the workspace document before rendering.
		if(this.parent!=null&&this.parent.layout!=null&&this.parent.layout.modified)
		{
			if(this.parent.document!=null){
				this.layout=this.parent.layout;
				this.document=ProjectController.workspace.document;
			}
		}
		
			try{
				
			// Keeps the source aspect ratio: a 4000x3000 image with bufwidth 800 gives bufheight
			// 600.
			int bufheight=bufwidth*origImage.getHeight()/origImage.getWidth();
			// The box is fitted to the full image size, so calcrect is in source-pixel units and
			// can be passed straight to getScaledInstance.
			ZoomBox calcrect=fitToDimension(new Dimension(origImage.getWidth(),origImage.getHeight()));
			int computed= calcrect.boundsWidth/bufwidth;
			// Half of how many times wider the crop is than the output, floored at 1; a crop 3200
			// wide rendered at 800 gives 4 >> 1 = 2.
			int factor = computed>>1;if(factor<1) factor=1;
			Dimension buff2dim=new Dimension(
						origImage.getWidth()/factor,
						origImage.getHeight()/factor
						);
			
			Dimension bufdim=new Dimension(
						origImage.getWidth(),
						origImage.getHeight()
						);
			sourcePixels = origImage.getImageBuffer();
			
			// hidden boxes are rendered without transparency
			float effectiveTransparency=transparency;
			// Hidden boxes are rendered with transparency 0.
			if(this.hidden==true)effectiveTransparency=0;
			pixelBuffer=
			origImage.getScaledInstance(
			calcrect.originX,calcrect.originY,
			calcrect.width,calcrect.height,
			calcrect.angle,bufwidth,bufheight,effectiveTransparency)
			.getImageBuffer()
			;
			// demo mode: blend the demo image into the darker pixels
			if(ProjectController.isDemo()){
				LoadableImage tr=
				ProjectController.demoImage.getScaledInstance(bufwidth,transparency);
				ZoomUtils.debug(decryptString("")+transparency,decryptString(""));
				
				int pxs[]=tr.getImageBuffer();
				for(int i=0;i<tr.getImageBuffer().length;i++){
					int red= pxs[i]&0x00FF0000;
					int green=pxs[i]&0x0000FF00;
					int blue=pxs[i]&0x000000FF;
					int redLevel=red>>16; int greenLevel=green>>8;
					// Demo pixels whose red, green and blue add up to 510 or more are skipped, so
					// light areas leave the rendered pixel untouched.
					if(redLevel+greenLevel+blue>=255*2) continue;
					int p1=pixelBuffer[i]&0x00FF0000;
					// (c<<2) - c is 3c, so each channel becomes (3*demo + base) / 4, masked back
					// into its own byte; a demo red of 100 over a base of 200 gives 125.
					p1=((red<<2)-red+p1)>>2;p1&=0x00FF0000;
					int p2=pixelBuffer[i]&0x0000FF00;
					p2=((green<<2)-green+p2)>>2;p2&=0x0000FF00;
					int p3=pixelBuffer[i]&0x000000FF;
					p3=((blue<<2)-blue+p3)>>2;p3&=0x000000FF;
					pixelBuffer[i]=0xFF000000|p1|p2|p3;
					
				}
			}
			// TYPE_INT_RGB ignores the alpha byte, and the scan stride equals bufwidth, which
			// matches the row layout of pixelBuffer.
			resultImage=new BufferedImage(bufwidth,bufheight,BufferedImage.TYPE_INT_RGB);
			resultImage.setRGB(0,0,bufwidth,bufheight,pixelBuffer,0,bufwidth);
			pixelBuffer=null;
			sourcePixels=null;
			System.gc();
			
			return (resultImage);
			}
			catch(Exception e)
			{
				// On failure the error is logged only while a project is open, and the method
				// falls through to return whatever image an earlier successful call left in
				// resultImage, or null if there was none.
				if(ProjectController.currentProject!=null)
			LogManager.getInstance().error(this ,decryptString("")+e.toString());
			}
			return resultImage;
	}
	
	/**
	 * Only keys already in this box's values map are applied; keys that exist only in map are
	 * ignored. A key that fails the listViews check, or a value that fails one of the character
	 * checks further down, prints a message, clears or rewrites the matching view-table cell and
	 * returns at once, so later keys are not applied.
	 */
	public synchronized void putValues(HashMap map){
		ProjectController.exitRequested=true;
		
		if(true){ //actualiza los campos de texto
		// Keys are copied to an array first because values.put runs inside the loop.
		Object keys[]=values.keySet().toArray();
		for(int i=0;i<keys.length;i++){
			Object val = map.get(keys[i]);
			if(val!=null){
			if(((String)keys[i]).equals(decryptString(""))){
				borderColor=borderColor;
			}
			if(((String)keys[i]).equals(decryptString(""))) localeCountry=(String)map.get(keys[i]);
			if(((String)keys[i]).equals(decryptString(""))) localeLanguage=(String)map.get(keys[i]);
			if(((String)keys[i]).equals(decryptString(""))) titleText=(String)map.get(keys[i]);
			if(((String)keys[i]).equals(decryptString(""))) subtitleText=(String)map.get(keys[i]);
			if(((String)keys[i]).equals(decryptString(""))) noteText=(String)map.get(keys[i]);
			if(((String)keys[i]).equals(decryptString(""))){
				// listViews returns true on error; in that case nameText keeps its old value.
				boolean error=ProjectController.listViews((String)map.get(keys[i]),this);
							if(error){
								ProjectController.printMessage(decryptString("")+(String)map.get(keys[i])+decryptString(""));
								for(int z=0;z<ProjectController.configManager.viewTable.tags.size();z++){
									if((ProjectController.configManager.viewTable.tags.get(z)).equals(decryptString("")))
										ProjectController.configManager.viewTable.setValueAt("",z,1);
								}
								return;
							}
				else nameText=(String)map.get(keys[i]);
			}

			if(((String)keys[i]).equals(decryptString(""))) fillColor=fillColor;
			
			if(((String)keys[i]).equals(decryptString("")))
			viewNumber=Integer.valueOf((String)map.get(keys[i]));
			if(((String)keys[i]).equals(decryptString(""))){
						if(this.parent!=null)
						this.parent.viewNumber=Integer.valueOf((String)map.get(keys[i]));
			 }
			if(((String)keys[i]).equals(decryptString(""))){
					// A case-insensitive match on the value sets the mode to 1, and anything else
					// sets it to 0.
					int num=String.valueOf(map.get(keys[i])).equalsIgnoreCase(decryptString(""))?1:0;
					this.widthMode=num;}
					
			if(((String)keys[i]).equals(decryptString(""))){
						viewTag=(String)map.get(keys[i]);
			}
			
			if(((String)keys[i]).equals(decryptString(""))){
						int num=String.valueOf(map.get(keys[i])).equalsIgnoreCase(decryptString(""))?1:0;
						heightMode=num;
			}
			
			values.put((String)keys[i],map.get(keys[i]));
			}
		if(ProjectController.enabled){
		
		// Every value is cast to String, so all entries must hold strings; two excluded keys are
		// skipped, and the first '§' found in any other value rejects the whole edit.
		Object [] currentValues=this.getValues().values().toArray();
		Object [] currentKeys=this.getValues().keySet().toArray();
		for(int n=0;n<currentValues.length;n++){
			boolean exception = 
			currentKeys[n].equals(decryptString(""));
			if(!exception){
			if(currentKeys[n].equals(decryptString(""))) exception=true;
			else exception=false;
			}
			if(exception) continue;
			String intext=(String)currentValues[n];
			String keyhandle=(String)currentKeys[n];
			String commandCharSet="§";
			for(int j=0;j<intext.length();j++){
				if(intext.charAt(j)==commandCharSet.charAt(0)){
				ProjectController.printMessage(decryptString(""));
				for(int z=0;z<ProjectController.configManager.viewTable.tags.size();z++){
						if((ProjectController.configManager.viewTable.tags.get(z)).equals(keyhandle))
								ProjectController.configManager.viewTable.setValueAt("",z,1);
									
									}
				return;
				}
			}
			
	}
		
		Object [] userValues=this.getUserValues().values().toArray();
		Object [] userKeys=this.getUserValues().keySet().toArray();
		for(int u=0; u<userValues.length;u++){
			String intext=(String)userValues[u];
			String keyhandle=(String)userKeys[u];
			int items=intext.length();
			// j starts at 1 so each character can be compared with the one before it; "a%%b" trips
			// the check at j = 2, and strings shorter than two characters never match.
			for(int j=1;j<items;j++){
				if(intext.charAt(j)=='%'&&intext.charAt(j-1)=='%'){
				ProjectController.printMessage(decryptString(""));
				for(int z=0;z<ProjectController.configManager.viewTable.tags.size();z++){
						if((ProjectController.configManager.viewTable.tags.get(z)).equals(keyhandle))
								ProjectController.configManager.viewTable.setValueAt("",z,1);
									
									}
				return;
				}
		
		}
			for(int j=0;j<items;j++){
				if(intext.charAt(j)=='\''){
				// The apostrophes are replaced only in the view-table cell; the box's own value is
				// not changed here.
				String newvalue=intext.replace('\'','´');
				for(int z=0;z<ProjectController.configManager.viewTable.tags.size();z++){
						if((ProjectController.configManager.viewTable.tags.get(z)).equals(keyhandle))
								ProjectController.configManager.viewTable.setValueAt(newvalue,z,1);
									
									}
				ProjectController.printMessage(decryptString(""));
					return;
				
				}
			}
			for(int j=0;j<items;j++){
				if(intext.charAt(j)=='\n'){
				String decision;

				// The user's choice decides how line breaks are handled: a result of 8 turns them
				// into spaces, and any other result passes the text through normalizeLineBreaks.
				int choose=
				MessageDialog.display(ProjectController.mainFrame,decryptString(""), 12);
				if(choose==8) 
				decision=replaceLineBreaksWithSpaces(intext);
				else decision=normalizeLineBreaks(intext);
				for(int z=0;z<ProjectController.configManager.viewTable.tags.size();z++){
						if((ProjectController.configManager.viewTable.tags.get(z)).equals(keyhandle))
								ProjectController.configManager.viewTable.setValueAt(decision,z,1);
									
									}
					
					return;
				
				}
				}
			}

}
}

		// Writes back the parent's view number (0 when there is no parent), the view tag and this
		// box's own view number.
		values.put(
		decryptString("")
		,
		Integer.toString(
		(parent==null)?0:parent.viewNumber
		));

		values.put(
			decryptString("")
			,viewTag);

		values.put(
			decryptString("")
			,Integer.toString(viewNumber));
		}

// A missing layout or document is stored as an empty string instead of null.
values.put(
decryptString("")
,
(layout==null)?"":layout.name
);
values.put(
decryptString("")
,

(document==null)?"":document.value
);

	}

/**
 * Line feeds and carriage returns are each replaced by the same decoded replacement text, and
 * every other character is kept; holder.add(i, …) appends, because i always equals the list's
 * current size.
 */
private static String normalizeLineBreaks(String line) {
	 Vector holder=new Vector();
	 StringBuffer cleaner= new StringBuffer();
     for(int i=0;i<line.length();i++){
         if(line.charAt(i)==((char)10)) holder.add(i,decryptString(""));
         else if(line.charAt(i)==((char)13))  {
        	 holder.add(i,decryptString(""));
         }
         else {holder.add(i,(new StringBuffer()).append(line.charAt(i)).toString());}
         
     }
     for(int i=0;i<holder.size();i++){
    	 cleaner.append((String)holder.get(i));
     }
     
     return cleaner.toString();
}

/**
 * Keeps the length: each LF and CR becomes one space, so "a\r\nb" becomes "a  b".
 */
private String replaceLineBreaksWithSpaces(String line){
      char[] letters=new char[line.length()];
     for(int i=0;i<line.length();i++){
        if(line.charAt(i)==((char)10)) letters[i]=' ';
        else if(line.charAt(i)==((char)13))  {
       	 letters[i]=' ';
        }
        else {letters[i]=line.charAt(i);}
        
    }
  
    return new String(letters);
	}


/**
 * When values holds fewer entries than defValues would produce, it is replaced wholesale by the
 * defaults, dropping its current entries. The five computed entries are then refreshed on every
 * call, and the live map is returned, so a caller that edits it changes this box.
 */
public synchronized HashMap getValues(){
if(values.size()<this.defValues().size()) values=defValues();
values.put(
			decryptString("")
			,viewTag);
values.put(
			decryptString("")
			,Integer.toString(
			(parent==null)?0:parent.viewNumber)
);
values.put(
		decryptString("")
		,
		Integer.toString(this.viewNumber)
		);
values.put(
		decryptString("")
		, 
		(layout==null)?"":layout.name
		);
		values.put(
		decryptString("")
		, 
		(document==null)?"":document.value
		);

return values;}


/**
 * Builds a fresh map from the current fields each time it is called. projectDefaults is merged
 * last, so any key it shares with a field-derived entry overrides that entry.
 */
public synchronized HashMap defValues(){

HashMap def=new HashMap();
def.put(
decryptString("")
, 
(layout==null)?"":layout.name
);
def.put(
decryptString("")
, 
(document==null)?"":document.value
);
def.put(
decryptString("")
,
String.valueOf(this.borderColor)
);
def.put(
decryptString("")
,
String.valueOf(this.fillColor)
);
def.put(
decryptString("")
, 
Integer.toString(
viewNumber
)
);
def.put(
decryptString("")
, 
viewTag
);
def.put(
decryptString("")
, 
Integer.toString(
(parent==null)?0:parent.viewNumber
)
);
def.put(
decryptString("")
, 
noteText
);
def.put(
decryptString("")
, 
nameText
);
def.put(
decryptString("")
, 
titleText
);
def.put(
decryptString("")
, 
subtitleText
);
def.put(
decryptString("")
, 
(widthMode==1)?decryptString(""):decryptString("")
);
def.put(
decryptString("")
, 
(heightMode==1)?decryptString(""):decryptString("")
);
def.put(
decryptString("")
, 
localeCountry
);
def.put(
decryptString("")
, 
localeLanguage
);		
def.putAll(ProjectController.projectDefaults);

return def;
}


/**
 * Keeps only entries whose keys TagCatalog.isViewTag rejects, then adds back three specific
 * entries from the full map whatever their tag status.
 */
public HashMap getUserValues(){
HashMap backup=getValues();

HashMap many =new HashMap();
Object [] values=backup.keySet().toArray();

for(int i=0;i<values.length;i++){
boolean exception=TagCatalog.isViewTag((String)values[i]);
if(exception) continue;
else{
many.put(
	values[i]
	,
	""+(String)backup.get(values[i]));
}
}
many.put(
decryptString("")
,
backup.get(
decryptString("")
)
);

many.put(
decryptString("")
, 
backup.get(
decryptString("")
)
);

many.put(
decryptString("")
, 
backup.get(
decryptString("")
)
);


return many;
}

/**
 * Appends this box and then its descendants in pre-order, following list order; with a null buff
 * nothing is collected and null is returned.
 */
public Vector addView(Vector buff){
if(buff!=null) buff.addElement(this);
if(children.size()>0){
Iterator iter=children.iterator();
while (iter.hasNext()) {
				ZoomBox cadaHijo = (ZoomBox)iter.next();
				buff=cadaHijo.addView(buff);
			}
}
return buff;
}

public boolean sameCoordinate(int i){

// Compares only originX, and as a float, so an originX of 3.5 never equals any int.
if(originX!=i) return false;else return true;

}

/**
 * Goes through the clamping constructor and putValues, so putValues' side effects and checks also
 * run for the copy. The value maps are copied into new HashMaps, the parent reference is shared,
 * and each child is copied recursively and attached with addChild, which makes the copy its
 * parent.
 */
public ZoomBox copy(){
	ZoomBox childCopy = new ZoomBox(this.originX,this.originY,this.width,this.height,this.angle);
	childCopy.putValues(this.getValues());
				childCopy.parent=parent;
				childCopy.index=index;
	
	childCopy.document=document;
	childCopy.viewTag = viewTag;
	childCopy.fillColor=fillColor;
	childCopy.borderColor=borderColor;
	childCopy.widthMode=widthMode;
	childCopy.heightMode=heightMode;
	childCopy.boundsHeight=boundsHeight;
	childCopy.document=document;
	childCopy.centerX=centerX;
	childCopy.centerY=centerY;
	childCopy.layout=layout;
	childCopy.localeLanguage=localeLanguage;
	childCopy.localeCountry=localeCountry;
					
	childCopy.captionText=captionText;
				childCopy.modified=modified;
				childCopy.footerText=footerText;
				childCopy.noteText=noteText;
				childCopy.nameText=nameText;
				childCopy.subtitleText=subtitleText;
				childCopy.extraValues=new HashMap(extraValues);
				childCopy.boundsWidth=boundsWidth;
				childCopy.values=new HashMap(values);
				childCopy.titleText=titleText;
				childCopy.viewNumber=viewNumber;
				
			for(Object each : children.toArray()){
	childCopy.addChild(((ZoomBox)each).copy());
				}
return childCopy;

}

/**
 * Unlike copy, this shares alt's values and extraValues maps, so later edits through either box
 * show up in both; alt's children are copied and added in front of this box's existing ones.
 */
public void copyAllValues(ZoomBox alt){
this.putValues(alt.getValues());
				this.parent=alt.parent;
				this.index=alt.index;
	
	this.document=alt.document;
	this.viewTag = alt.viewTag;
	this.fillColor=alt.fillColor;
	this.borderColor=alt.borderColor;
	this.widthMode=alt.widthMode;
	this.heightMode=alt.heightMode;
	this.boundsHeight=alt.boundsHeight;
	this.document=alt.document;
	this.localeLanguage=alt.localeLanguage;
	this.localeCountry=alt.localeCountry;
	this.captionText=alt.captionText;
				this.modified=alt.modified;
				this.noteText=alt.noteText;
				this.subtitleText=alt.subtitleText;
				this.titleText=alt.titleText;
				this.extraValues=alt.extraValues;
				this.values=alt.values;
				this.footerText=alt.footerText;
				this.nameText=alt.nameText;
		
				this.viewNumber=alt.viewNumber;
				
			for(Object each : alt.children.toArray()){
	this.addChild(((ZoomBox)each).copy());
				}
}
/**
 * Same field transfer as copyAllValues, but this box keeps its own values map, children and
 * viewNumber, while extraValues is still shared with alt.
 */
public void copyAllNewValues(ZoomBox alt){
	this.putValues(alt.getValues());
				this.parent=alt.parent;
				this.index=alt.index;
	
	this.document=alt.document;
	this.viewTag = alt.viewTag;
	this.fillColor=alt.fillColor;
	this.borderColor=alt.borderColor;
	this.widthMode=alt.widthMode;
	this.heightMode=alt.heightMode;
	this.boundsHeight=alt.boundsHeight;
	this.document=alt.document;
	this.localeLanguage=alt.localeLanguage;
	this.localeCountry=alt.localeCountry;
	this.captionText=alt.captionText;
				this.modified=alt.modified;
				this.noteText=alt.noteText;
				this.subtitleText=alt.subtitleText;
				this.titleText=alt.titleText;
				this.extraValues=alt.extraValues;
				this.footerText=alt.footerText;
				
}


/**
 * Assigns a number once: a visible box takes document.counter and a hidden one takes
 * freeZoomLimit, each post-incremented; later calls return the stored number.
 */
public int getViewNum(){
if(viewNumber==-1){
	if(hidden==false) viewNumber=this.document.counter++;
	else viewNumber=this.document.freeZoomLimit++;
	}
	return viewNumber;
}

/**
 * Leaves document.counter one above the larger of its old value and para: with a counter of 5,
 * para 9 makes it 10, while para 3 makes it 6.
 */
public int setViewNum(int para){
	this.viewNumber=para;
	if(para>this.document.counter) this.document.counter=para;
	this.document.counter++;
	return viewNumber;
}


/**
 * Visible children fill the array from the front in list order and hidden ones fill it from the
 * back, so [A, h1, B, h2] becomes [A, B, h2, h1].
 */
public ZoomBox[] getChildrenForPar(){
int cont=0;int conf=childCount-1;
ZoomBox [] arr=new ZoomBox[childCount];
			for(int i=0;i< childCount;i++){
			ZoomBox each = (ZoomBox)children.get(i);
			if(!each.hidden){arr[cont]=each;cont++;}
			else{ arr[conf]=each;conf--;}
		
			}
return arr;
}

public void setSamePlaceInList(ZoomBox sustituirEste,ZoomBox aquel){
// Inserts just before aquel, which moves aquel back one place; if aquel is absent, indexOfChild
// yields 0 and the box goes to the front.
children.add(indexOfChild(aquel), sustituirEste );
childCount++;
}

/**
 * Matches by identity and returns the last matching index, or 0 when there is no match, which
 * looks the same as a match at the front.
 */
private int indexOfChild(ZoomBox aquel) {
		int buff=0;
		for(int i=0;i< this.children.size();i++){
					ZoomBox each = (ZoomBox)children.get(i);
				if(each==aquel) buff=i;
			}
			
     return buff;
}

/**
 * Removes replacer by identity wherever it is and appends it at the end; childCount is not
 * changed, so the box is expected to be in the list already.
 */
public void setLastInList(ZoomBox replacer,Graphics g,Point toAdd,Color colToUse){

	for(int i=0;i< this.children.size();i++){
				ZoomBox each = (ZoomBox)children.get(i);
			if(replacer==each){
				children.remove(i);
				ZoomUtils.debug(decryptString("")+each.viewNumber,decryptString(""));
				}
			}	
			
	children.addLast(replacer);
}
/**
 * Same as setLastInList, but the box is moved to the front, where it is tested first by the hit
 * tests and drawn first by drawChildren.
 */
public void setFirstInList(ZoomBox replacer,Graphics g,Point toAdd,Color colToUse){

			for(int i=0;i< this.children.size();i++){
					ZoomBox each = (ZoomBox)children.get(i);
				if(replacer==each){
					children.remove(i);
					ZoomUtils.debug(decryptString("")+i+" "
					+replacer.nameText,decryptString("")
					);
					}
				}	
				
			ZoomUtils.debug(decryptString("")+replacer.nameText+" "+children.size(),decryptString(""));
			this.children.addFirst(replacer);
}
 /**
  * XORs each character with a key picked by its index modulo 5 from a fixed cycle of five; since
  * XOR undoes itself, running the result through again gives back the input.
  */
 private static String decryptString(String encoded) {
char[] alpha=encoded.toCharArray();int key;int len=alpha.length;
int i=0;
while (i<len) {
switch(i%5){
case 0:key=100;break;
case 1:key=47;break;
case 2:key=89;break;
case 3:key=57;break;
default:key=15;
}
alpha[i]^=key;
i++;
}
return new String(alpha);
}
}
