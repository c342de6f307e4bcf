/*
 * Keeps a set of width×height RGB pixel buffers and composes the viewer's picture from them,
 * pushing finished frames to the viewer through updateImage. renderFrame centres a fetched image
 * on a white background, while redraw blends the zoom model's pixel arrays into frameBuffer and
 * then adds highlight polygons, the zoom overlay, the diagonal border lines and the afterRedraw
 * hook. refreshOutput copies sourcePixels into outputPixels and outlines the map areas of the
 * current page. Every line is blended against sourcePixels rather than against the target buffer,
 * so setSourcePixels has to run before outlines show the real picture. The active flag only gates
 * highlights; the overlay and borders are drawn regardless.
 */
package telmenix;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Polygon;
import java.util.Vector;

/**
 * Renders the preview image with highlights and controls.
 */
public class PreviewRenderer {

  private boolean active = true;
  private TelmeNix viewer;
  private ZoomModel zoomModel;
  private int[] sourcePixels;
  private int[] backBuffer;
  private int[] frameBuffer;
  private int[] outputPixels;
  private int[] overlayPixels;
  private Dimension overlaySize;
  private int width, height;
  private int pixelCount;

  private Object defaultCursor;
  private Object handCursor;
  private Object waitCursor;
  private boolean highlightEnabled = false;
  private boolean overlayVisible = false;
  private boolean borderSuppressed = false;
  private float zoomLevel = 0;


  /*
  * Decodes an obfuscated string literal.
  */
  private static String xorString(String t) {
    char[] data = t.toCharArray();
    int length = data.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 88;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 105;
          break;
      }
      data[i] = (char) (data[i] ^ key);
      i++;
    }
    return new String(data);
  }


  /**
   * Creates a new, uninitialized PreviewRenderer.
   */
  public PreviewRenderer() {
  }


  /**
   * Creates a new PreviewRenderer associated with the given viewer and
   * image dimensions.
   *
   * @param v belonging viewer
   * @param w image width
   * @param h image height
   */
  public PreviewRenderer(TelmeNix v, int w, int h) {
    // Only outputPixels, frameBuffer and sourcePixels are allocated here, each holding w*h
    // entries, and every loop in the class is bounded by pixelCount; an instance from the
    // no-argument constructor has none of these and drawLine returns early on its null
    // sourcePixels.
    viewer = v;
    width = w;
    height = h;
    pixelCount = w * h;
    outputPixels = new int[pixelCount];
    frameBuffer = new int[pixelCount];
    sourcePixels = new int[pixelCount];
    loadCursors();
    ImageSource src = new ImageSource(PreviewRenderer.xorString(""));
    overlaySize = new Dimension();
    // fetchPixels receives overlaySize, and drawOverlay and drawZoomOverlay later read the
    // overlay's width and height from it; a null result disables both overlay methods.
    overlayPixels = src.fetchPixels(viewer, overlaySize);
  }

  /**
   * Returns the belonging viewer of this PreviewRenderer.
   *
   * @return the viewer
   */
  public final TelmeNix getViewer() {
    return viewer;
  }

  /**
   * Returns the current pixels on the "screen" of this PreviewRenderer.
   *
   * @return output pixels
   */
  public final int[] getOutputPixels() {
    // The live buffer is returned, so callers see every later refreshOutput or renderFrame write
    // without asking again.
    return outputPixels;
  }

  /**
   * Returns the width of this PreviewRenderer.
   *
   * @return width in pixels
   */
  public final int getWidth() {
    return width;
  }

  /**
   * Returns the height of this PreviewRenderer.
   *
   * @return height in pixels
   */
  public final int getHeight() {
    return height;
  }

  /**
   * Returns true if region highlights are enabled.
   *
   * @return true if region highlights are enabled
   */
  public final boolean isHighlightEnabled() {
    return highlightEnabled;
  }

  /**
   * Returns the current source pixels of this renderer.
   *
   * @return source pixels
   */
  public final int[] getSourcePixels() {
    return sourcePixels;
  }

  /**
   * Returns the shared registration flag of this renderer.
   *
   * @return registration flag
   */
  public final Object getRegistrationFlag() {
    return viewer.getRegFlag();
  }

  /**
   * Suspends drawing activities.
   *
   * @see #resumeDrawing
   */
  public final void suspendDrawing() {
    // Only highlights are gated by this flag: refreshOutput skips drawRegions and redraw skips
    // drawPolygons, but overlay and borders are still drawn.
    active = false;
  }

  /**
   * Resumes drawing activities.
   *
   * @see #suspendDrawing
   */
  public final void resumeDrawing() {
    active = true;
  }

  /**
   * Enables or disables the polygon highlighting.
   */
  public final void setHighlightEnabled(boolean b) {
    highlightEnabled = b;
  }

  /**
   * Suppresses the red border lines.
   *
   * @see #redraw
   */
  public final void hideBorders() {
    // Nothing in this class clears borderSuppressed again, so once called every later redraw omits
    // the diagonals.
    borderSuppressed = true;
  }

  /**
   * Sets the zoom model for the drawing process.
   *
   * @param zm zoom model
   * @see #redraw
   * @see #refreshOutput
   */
  public final void setZoomModel(ZoomModel zm) {
    zoomModel = zm;
  }


  /*
  * Renders a frame.
  */
  public void renderFrame() {
    int white = 0xffffff;
    int xo, yo, x1, y1, x2, y2;
    for (int i = 0; i < pixelCount; i++) {
      frameBuffer[i] = white;
    }
    ImageSource is = new ImageSource(PreviewRenderer.xorString(""));
    Dimension imageSize = new Dimension();
    int[] src = is.fetchPixels(viewer, imageSize);
    // A negative difference is floored by the arithmetic shift, e.g. width 100 and image width 120
    // give (101-120)>>1 = -10, so source columns start at 10 and fill all 100 target columns; an
    // image 60 wide gives offset 20 and is centred with white margins.
    xo = (width + 1 - imageSize.width) >> 1;
    yo = (height + 1 - imageSize.height) >> 1;
    x1 = xo < 0 ? -xo : 0;
    y1 = yo < 0 ? -yo : 0;
    x2 = xo < 0 ? 0 : xo;
    y2 = yo < 0 ? 0 : yo;
    int maxX = xo < 0 ? width : width - xo;
    int maxY = yo < 0 ? height : height - yo;
    for (int y = y1, yy = y2; yy < maxY; y++, yy++) {
      for (int x = x1, xx = x2; xx < maxX; x++, xx++) {
        int s = x + y * imageSize.width;
        int t = xx + yy * width;
        frameBuffer[t] = src[s];
      }
    }
    // outputPixels gets a copy, so later overlay or line drawing into frameBuffer by redraw does
    // not reach it.
    System.arraycopy(frameBuffer, 0, outputPixels, 0, pixelCount);
    viewer.updateImage(frameBuffer);
    if (TelmeNix.counter != 0) ZoomModel.guard++;
  }

  /**
   * Copies the given pixels into the internal source pixels of the
   * PreviewRenderer.
   *
   * @param src source pixels to copy
   */
  public void setSourcePixels(int[] src) {
    // src must hold at least pixelCount entries or arraycopy throws; the values are copied, so
    // later changes to src have no effect here.
    System.arraycopy(src, 0, sourcePixels, 0, pixelCount);
  }

  /**
   * Sets whether to draw the zoom factor overlay.
   *
   * @param b visibility flag of the overlay
   */
  public void setOverlayVisible(boolean b) {
    overlayVisible = b;
  }

  /**
   * Draws the zoom factor overlay.
   */
  public void drawZoomOverlay(float f) {
    if (overlayPixels == null)
      return;
    // Only values above 1 are clamped; the bar spans columns 6 to 56, e.g. f = 0.5 gives pos = 31,
    // white in columns 6..31 and black in 32..56 on rows 18..24.
    if (f > 1) f = 1;
    zoomLevel = f;
    int w = overlaySize.width;
    int pos = 6 + (int) (50 * f);
    for (int y = 18; y <= 24; y++) {
      int p = y * w;
      for (int x = 6; x <= pos; x++) {
        if (p + x < pixelCount)
          overlayPixels[y * w + x] = 0xffffff;
      }
      for (int x = pos + 1; x <= 56; x++) {
        if (p + x < pixelCount)
          overlayPixels[y * w + x] = 0;
      }
    }
  }


  /*
  * Refreshes the output pixels.
  */
  public void refreshOutput() {
    if(sourcePixels==null) return;
    // zoomModel must be set before this call since it is dereferenced unconditionally, unlike in
    // redraw.
    MapArea home = zoomModel.getStartNode().getFirstPage();
    try {
      // Taking the minimum lets a shorter sourcePixels array be copied partially instead of
      // throwing.
      int len = Math.min(pixelCount, sourcePixels.length);
      System.arraycopy(sourcePixels, 0, outputPixels, 0, len);
    }
    catch (Exception e) {
      System.out.println(PreviewRenderer.xorString(""));
    }
    if (viewer.isMouseInside() && viewer.isInitialized() && active) {
      drawRegions(outputPixels, home);
    }
  }

  /**
   * Composites the image before redrawing. Also calls the
   * <code>afterRedraw()</code> method for additional drawing instructions.
   *
   * @see #afterRedraw
   */
  public void redraw() {
    if (zoomModel != null) {
      // Arguments map onto blendPixels as front = outputPixels, back = the model's front pixels,
      // mask = the model's back pixels, and the result lands in frameBuffer.
      blendPixels(outputPixels,
              zoomModel.getFrontPixels(),
              zoomModel.getBackPixels(), frameBuffer);
      // Hit-area polygons are drawn only while the first page has no parent, i.e. at the top level
      // of the page tree.
      if (zoomModel.getStartNode().getFirstPage()
              .getParent() == null &&
              viewer.isMouseInside() &&
              viewer.isInitialized() &&
              active) {
        drawPolygons(frameBuffer);
      }
    }
    drawOverlay(frameBuffer);
    // Each diagonal is drawn twice in this order: the thick red pass paints the four neighbours,
    // then the thin orange pass overwrites the centre pixels.
    if (!borderSuppressed) {
      drawLine(frameBuffer, 0, 0, width, height, 0xff0000, true);
      drawLine(frameBuffer, 0, 0, width, height, 0xff8800, false);
      drawLine(frameBuffer, width, 0, 0, height, 0xff0000, true);
      drawLine(frameBuffer, width, 0, 0, height, 0xff8800, false);
    }
    afterRedraw();
    viewer.updateImage(frameBuffer);
  }

  /**
   * Sets the specific cursor style.
   *
   * @param mode <code>2</code> for arrow cursor,<br>
   *             <code>1</code> for wait cursor,<br>
   *             <code>0</code> for hand cursor,<br>
   */
  public void setCursorMode(int mode) {
    // When loadCursors failed the cursor fields are null and the request is silently ignored;
    // modes other than 0, 1 and 2 are ignored too.
    switch (mode) {
      case 0:
        if (handCursor == null)
          break;
        viewer.setCursor((Cursor) handCursor);
        break;
      case 1:
        if (waitCursor == null)
          break;
        viewer.setCursor((Cursor) waitCursor);
        break;
      case 2:
        if (defaultCursor == null)
          break;
        viewer.setCursor((Cursor) defaultCursor);
        break;
    }
  }

  /**
   * Invoked at the end of the <code>redraw()</code> method.
   *
   * @see #redraw
   */
  public void afterRedraw() {
  }


  /*
  * Draws the zoom overlay.
  */
  private void drawOverlay(int[] dest) {
    if (overlayPixels == null)
      return;
    int w = overlaySize.width;
    int h = overlaySize.height;
    if (overlayVisible) {
      // The expression equals (height-40)*width + (width-w)/2, e.g. width 200, height 100, w 60
      // gives 12070, row 60 and column 70, placing the overlay 40 rows above the bottom and
      // horizontally centred.
      int o = ((height - 8 - 32) * width * 2 + width - w) >> 1;
      for (int y = 0, d = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          // Only the upper end is checked; the overlay pixel index d still advances for clipped
          // pixels so rows stay aligned.
          if (y * width + x + o < pixelCount)
            dest[y * width + x + o] = overlayPixels[d];
          d++;
        }
      }
    }
  }


  /*
  * Blends two pixel buffers.
  */
  private void blendPixels(int[] front, int[] back, int[] mask, int[] dest) {
    if (mask == null) {
      System.arraycopy(front, 0, dest, 0, pixelCount);
      return;
    }
    for (int i = 0; i < pixelCount; i++) {
      // Halving the low 8 bits of the mask gives a weight of 0..127 out of 128, which also keeps
      // 0xff0000 * 128 within int range; e.g. mask blue 255 gives a = 127, nearly all front, while
      // 0 gives pure back.
      int a = (mask[i] & 0xff) >> 1;
      int frontR = (front[i] & 0xff0000) * a;
      int frontG = (front[i] & 0xff00) * a;
      int frontB = (front[i] & 0xff) * a;
      int backR, backG, backB;
      if (back == null) {
        // Without a back array the model's single background colour is blended in its place.
        backR = (zoomModel.getBackground() & 0xff0000) * (128 - a);
        backG = (zoomModel.getBackground() & 0xff00) * (128 - a);
        backB = (zoomModel.getBackground() & 0xff) * (128 - a);
      } else {
        backR = (back[i] & 0xff0000) * (128 - a);
        backG = (back[i] & 0xff00) * (128 - a);
        backB = (back[i] & 0xff) * (128 - a);
      }
      // Each weighted channel sum is divided by 128 with >>7 and masked back to its own byte
      // before the three are ORed together.
      dest[i] = ((frontR >> 7) + (backR >> 7) & 0xff0000) |
              ((frontG >> 7) + (backG >> 7) & 0xff00) |
              ((frontB >> 7) + (backB >> 7) & 0xff);
    }
  }


  /*
  * Highlights the areas of the given page.
  */
  private void drawRegions(int[] pixels, MapArea home) {
    // The last page is left out of the loop because it is drawn after it, thicker and in its own
    // colour.
    MapArea lastPage = zoomModel.getStartNode().getLastPage();
    Vector children = home.getChildren();
    for (int i = 0; i < home.getChildren().size(); i++) {
      MapArea curr = (MapArea) children.elementAt(i);
      if (curr != lastPage) {
        if (curr.isEnabled()) {
          drawQuad(pixels, curr.corner1X, curr.corner1Y, curr.corner2X,
                  curr.corner2Y, curr.corner3X, curr.corner3Y,
                  curr.corner4X, curr.corner4Y, curr.getHighlightColor(), false);
        }
      }
    }
    if (lastPage == null) return;
    // A last page other than the first is outlined by its own corners; if it is the first page,
    // the whole image border is framed instead, but only when it has a parent.
    if (lastPage != zoomModel.getStartNode().getFirstPage()) {
      if (!lastPage.isVisible())
        return;
      drawQuad(pixels, lastPage.corner1X, lastPage.corner1Y, lastPage.corner2X,
              lastPage.corner2Y, lastPage.corner3X, lastPage.corner3Y,
              lastPage.corner4X, lastPage.corner4Y, lastPage.getColor(), true);
      return;
    }
    if (lastPage.getParent() != null && lastPage.isVisible()) {
      drawQuad(pixels, 0, 0, width - 1, 0,
              width - 1, height - 1, 0, height - 1, lastPage.getColor(), true);
    }
  }

  /*
  * Draws a quadrangle.
  */
  private void drawQuad(int[] dest,
                        float x1, float y1, float x2, float y2,
                        float x3, float y3, float x4, float y4,
                        int color, boolean scr) {
    // Corners are truncated to ints and joined in order 1-2-3-4-1, so the corners must be given in
    // perimeter order.
    drawLine(dest, (int) x1, (int) y1, (int) x2, (int) y2, color, scr);
    drawLine(dest, (int) x2, (int) y2, (int) x3, (int) y3, color, scr);
    drawLine(dest, (int) x3, (int) y3, (int) x4, (int) y4, color, scr);
    drawLine(dest, (int) x4, (int) y4, (int) x1, (int) y1, color, scr);
  }

  /*
  * Draws a line using 16.16 fixed-point steps along the major axis.
  */
  private void drawLine(int[] dest, int ix1, int iy1, int ix2, int iy2,
                        int color, boolean smooth) {
    if (sourcePixels == null)
      return;
    int dx = ix2 - ix1, dy = iy2 - iy1;
    // Coordinates become 16.16 fixed point; the major axis advances one whole pixel per step and
    // the minor axis by (minor delta << 16) / major delta, e.g. dx 10, dy 4 gives ym = 26214,
    // about 0.4 pixel per step.
    int x1 = ix1 << 16, x2 = ix2 << 16;
    int y1 = iy1 << 16, y2 = iy2 << 16;
    int xm, ym;
    int fx, fy;
    if (dx > 0) {
      if (dy > 0) {
        if (dx > dy) {
          xm = 0x10000;
          ym = (dy << 16) / dx;
          // The end point itself is never plotted because the loop stops before reaching x2 or y2;
          // a zero-length line falls into the dx == 0 branch below and plots nothing.
          for (fx = x1, fy = y1; fx < x2; fx += xm, fy += ym) {
            plotPixel(dest, fx, fy, color, smooth);
          }
        } else {
          xm = (dx << 16) / dy;
          ym = 0x10000;
          for (fx = x1, fy = y1; fy < y2; fx += xm, fy += ym) {
            plotPixel(dest, fx, fy, color, smooth);
          }
        }
      } else if (dy == 0) { // horizontal
        xm = 0x10000;
        for (fx = x1, fy = y1; fx < x2; fx += xm) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      } else if (dx > -dy) {
        xm = 0x10000;
        ym = (dy << 16) / dx;
        for (fx = x1, fy = y1; fx < x2; fx += xm, fy += ym) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      } else {
        xm = -(dx << 16) / dy;
        ym = -0x10000;
        for (fx = x1, fy = y1; fy > y2; fx += xm, fy += ym) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      }
    } else if (dy > 0) {
      if (dx == 0) { // vertical
        ym = 0x10000;
        for (fx = x1, fy = y1; fy < y2; fy += ym) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      } else if (-dx > dy) {
        xm = -0x10000;
        ym = -(dy << 16) / dx;
        for (fx = x1, fy = y1; fx > x2; fx += xm, fy += ym) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      } else {
        xm = (dx << 16) / dy;
        ym = 0x10000;
        for (fx = x1, fy = y1; fy < y2; fx += xm, fy += ym) {
          plotPixel(dest, fx, fy, color, smooth);
        }
      }
    } else if (dx == 0) { // vertical
      ym = -0x10000;
      for (fx = x1, fy = y1; fy > y2; fy += ym) {
        plotPixel(dest, fx, fy, color, smooth);
      }
    } else if (dy == 0) { // horizontal
      xm = -0x10000;
      for (fx = x1, fy = y1; fx > x2; fx += xm) {
        plotPixel(dest, fx, fy, color, smooth);
      }
    } else if (-dx > -dy) {
      xm = -0x10000;
      ym = -(dy << 16) / dx;
      for (fx = x1, fy = y1; fx > x2; fx += xm, fy += ym) {
        plotPixel(dest, fx, fy, color, smooth);
      }
    } else {
      xm = -(dx << 16) / dy;
      ym = -0x10000;
      for (fx = x1, fy = y1; fy > y2; fx += xm, fy += ym) {
        plotPixel(dest, fx, fy, color, smooth);
      }
    }
  }

  /*
  * Plots a pixel.
  */
  private void plotPixel(int[] dest, int fx, int fy, int color, boolean scr) {
    // The fractional 16 bits are dropped, so the pixel is the floor of the fixed-point position.
    int x = fx >> 16, y = fy >> 16;
    int t = x + y * width;
    if (scr) {
      // The one-pixel inset guarantees that t±1 and t±width stay inside the buffer for the thick
      // neighbour pass.
      if (x >= 1 && y >= 1 && x < width - 1 && y < height - 1) {
        // Masking with 0xfefefe clears each channel's low bit so the right shift cannot carry a
        // bit into the channel below; neighbours become an even mix of source and colour.
        dest[t + 1] = ((sourcePixels[t + 1] & 0xfefefe) >> 1) +
                ((color & 0xfefefe) >> 1);
        dest[t - 1] = ((sourcePixels[t - 1] & 0xfefefe) >> 1) +
                ((color & 0xfefefe) >> 1);
        dest[t + width] = ((sourcePixels[t + width] & 0xfefefe) >> 1) +
                ((color & 0xfefefe) >> 1);
        dest[t - width] = ((sourcePixels[t - width] & 0xfefefe) >> 1) +
                ((color & 0xfefefe) >> 1);
      }
    }
    if (x >= 0 && y >= 0 && x < width && y < height) {
      dest[t] = ((sourcePixels[t] & 0xfefefe) >> 1) +
              ((color & 0xfefefe) >> 1);
      // The stored centre works out to a quarter of the source plus three quarters of the colour;
      // because every blend reads sourcePixels, redrawing the same pixel never darkens it further.
      dest[t] = ((((sourcePixels[t] & 0xfefefe) >> 1)
              + ((color & 0xfefefe) >> 1) & 0xfefefe) >> 1)
              + ((color & 0xfefefe) >> 1);
    }
  }

  /*
  * Draws all polygons, highlighting the current polygon.
  */
  private void drawPolygons(int[] dest) {
    NavNode nn = zoomModel.getStartNode();
    // Four slots are checked; the one matching the node's index gets the full colour and the rest
    // get half brightness, e.g. 0xff8800 becomes 0x7f4400.
    for (int i = 0; i < 4; i++) {
      if (nn.getLabel(i) != null) {
        int color = nn.getIndex() == i ?
                nn.getColor() : (nn.getColor() & 0xfefefe) >> 1;
        if (nn.getHitArea(i) != null)
          drawPolygon(dest, nn.getHitArea(i), color);
      }
    }
  }

  /*
  * Draws a polygon.
  */
  private void drawPolygon(int[] dest, Polygon p, int color) {
    // Only the first three points are used, so each hit area is drawn as a triangle and needs at
    // least three vertices.
    int[] xp = p.xpoints, yp = p.ypoints;
    drawLine(dest, xp[0], yp[0], xp[1], yp[1], color, true);
    drawLine(dest, xp[1], yp[1], xp[2], yp[2], color, true);
    drawLine(dest, xp[2], yp[2], xp[0], yp[0], color, true);
    drawLine(dest, xp[0], yp[0], xp[1], yp[1], color, false);
    drawLine(dest, xp[1], yp[1], xp[2], yp[2], color, false);
    drawLine(dest, xp[2], yp[2], xp[0], yp[0], color, false);
  }

  /*
  * Loads the cursors.
  */
  private void loadCursors() {
    try {
      // If the class lookup or cursor creation throws, all three cursors are reset to null, which
      // turns setCursorMode into a no-op.
      Class.forName(PreviewRenderer.xorString(""));
      defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      handCursor = new Cursor(Cursor.HAND_CURSOR);
      waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    } catch (Exception e) {
      System.out.println(PreviewRenderer.xorString(""));
      defaultCursor = null;
      handCursor = null;
      waitCursor = null;
    }
  }

}
