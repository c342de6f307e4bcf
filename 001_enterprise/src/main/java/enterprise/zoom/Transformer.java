package enterprise.zoom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Transformer is a geometry component that maintains two ZoomBox objects, namely
 * a "current" and "previous". This state information is used to create an XOR
 * effect and give the appearance of dragging.
 * <br>
 * The <code>Transformer</code> class is designed to give feedback during
 * drag operations.
 */
public class Transformer
{
  Color outlineColor = Color.red;
  Dimension bounds;
  float aspectRatio;
  public ZoomBox current;
  ZoomBox previous;
  Point dragOffset;
  Point anchor;

  /**
   * If this variable is <code>true</code>, resizing snaps the angle
   * to a fixed value depending on the quadrant of the drag point.
   */
  public boolean constrained = false;

/**
 * Creates a transformer.
 * @param bounds       size of the component for which we are transforming
 * @param aspectRatio  ratio of height to width of the box
 * @param anchorPoint  the position of the anchor points
 */
public Transformer(Dimension bounds, float aspectRatio, Point anchorPoint)
{
  this.bounds = bounds;
  anchor = anchorPoint;
  this.aspectRatio = aspectRatio;
  dragOffset = new Point();
  new Point();
}

/**
 * Starts sizing a new unit box at the click point.
 */
public void initSizing(Point clickPoint)
{
	initSizing(new ZoomBox((float)clickPoint.x, (float)clickPoint.y,1 , 1, 0));
}

/**
 * Starts sizing a copy of the given box.
 */
public void initSizing(ZoomBox zb)
{
  // we want a COPY of the starting caption i.e. we don't want the
  // actual reference.
  current  = new ZoomBox(zb.originX, zb.originY, zb.width, zb.height, zb.angle);
  // can't be null
  previous  = new ZoomBox(current.originX, current.originY, current.width, current.height, current.angle);

  // this is so we know the offset if user drags the anchor
  dragOffset.x = (int) current.width;
  dragOffset.y = (int) current.height;
}

/**
 * Starts moving a copy of the given box from the click point.
 */
public void initMoving(Point clickPoint, ZoomBox zb)
{
	if (zb == null)
	{
		throw new IllegalArgumentException();
	}
  current  = new ZoomBox(zb.originX, zb.originY, zb.width, zb.height, zb.angle);
  // can't be null
  previous  = new ZoomBox(zb.originX, zb.originY, zb.width, zb.height, zb.angle);

  // offset of the click point from the origin of the box
  dragOffset.x = clickPoint.x - (int) current.originX;
  dragOffset.y = clickPoint.y - (int) current.originY;
}

/**
 * Checks whether all corners of the box lie inside the component.
 * @param zb the box to check
 * @return true if the box is inside the bounds
 */
public boolean insideBounds(ZoomBox zb)
{
  // want all corners to be inside the component bounds
  if (
	  		zb.anchorX < 1
		||  zb.anchorX >= bounds.width
		||  zb.topRightX < 1
		||  zb.topRightX >= bounds.width
		||  zb.bottomRightX < 1
		||  zb.bottomRightX >= bounds.width
		||  zb.bottomLeftX < 1
		||  zb.bottomLeftX >= bounds.width
		||  zb.anchorY < 1
		||  zb.anchorY >= bounds.height
		||  zb.topRightY < 1
		||  zb.topRightY >= bounds.height
		||  zb.bottomRightY < 1
		||  zb.bottomRightY >= bounds.height
		||  zb.bottomLeftY < 1
		||  zb.bottomLeftY >= bounds.height
		)
  {
  	return false;
  }
  return true;
}

/**
 * Draws the previous and the current box in XOR mode.
 * @param g the graphics to draw on
 */
private void drawOutline(Graphics g)
{
  if (previous != null && previous.width != 0)
  {
    previous.drawXOR(g, outlineColor, anchor);
  }
  current.drawXOR(g, outlineColor, anchor);
  g.setPaintMode();
}

/**
 * Resizes the current box so that it follows the given point,
 * keeping the aspect ratio.
 * The previous box is kept for the XOR effect.
 *
 * If <code>constrained</code> is on, the angle is chosen from
 * the quadrant of the point relative to the origin.
 */
public void size(Graphics g, Point clickPoint)
{
  int x = clickPoint.x;
  int y = clickPoint.y;

  // since we resize relative to the anchor, the "previous" is the same as
  // the current
  previous = current;

  // new width from the distance to the origin, keeping the aspect ratio
  double newWidth = Math.sqrt((((x-current.originX)*(x-current.originX)) +
                               ((y-current.originY)*(y-current.originY))) / (aspectRatio*aspectRatio + 1));
  Dimension newVisibleDimensions = new Dimension( (int) newWidth,
                                                   (int) (newWidth*aspectRatio));
	double newAngle = 0;

	if (! constrained)
	{
		newAngle = (Math.atan2(x - current.originX, y - current.originY) - Math.atan2(current.width, current.height)) * 360/6.28;
	}
	else
	{
		if 	(x - current.originX > 0)
		{
			if (y - current.originY > 0)
			{
				newAngle = 0;
			}
		}
		if 	(x - current.originX < 0)
		{
			if (y - current.originY < 0)
			{
				newAngle = 180;
			}
		}
		if 	(x - current.originX < 0)
		{
			if (y - current.originY > 0)
			{
				newAngle = -90;
			}
		}
		if 	(x - current.originX > 0)
		{
			if (y - current.originY < 0)
			{
				newAngle = 90;
			}
		}
	}
  current = new ZoomBox(	current.originX,
  							current.originY,
  							newVisibleDimensions.width,
  							newVisibleDimensions.height,
  							newAngle);
  if (insideBounds(current))
  {
	 drawOutline(g);
  }
  else
  {
  	// put the old one back, draw the previous one creates an XOR effect
  	// which gives the illusion of being dragged
  	current = previous;

  }
}

 public void move(Graphics g, Point clickPoint)
  {
   int x = clickPoint.x;
    int y = clickPoint.y;

    // draw the tempCaption by a blank one so we get an XOR effect
    previous = current;

    current = new ZoomBox((float)(x - dragOffset.x),(float)(y - dragOffset.y),current.width, current.height, current.angle);

    if (insideBounds(current))
    {
     drawOutline(g);
   }
   else
   {
     // put the old one back, draw the blank instead
     current = previous;
   }
  }
}
