/*
 * Renders frames for a zooming image viewer into packed 0xRRGGBB int arrays of width*height pixels
 * and hands them to the applet for display. The source image goes into sourceBuffer through
 * setSourceBuffer. buildImage then copies it into currentBuffer and outlines the current view's
 * children there. updateImage blends currentBuffer with the manager's mask into renderBuffer, adds
 * navigation arrows and the loading bar, and passes renderBuffer to the applet. Outline pixels are
 * mixed against sourceBuffer rather than the target, so redrawing the same line gives the same
 * pixels. setZoomObject must be called before buildImage, which dereferences the manager without a
 * null check.
 */
package enterprise.telmenix;

import com.borland.jb.util.StringArrayResourceBundle;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Polygon;
import java.util.Vector;

public class ZoomRenderer
{
    private TelmeNixApplet applet;
    private ZoomManager zoomModel;
    private Dimension imageSize;
    /**
     * pixelCount is width*height and bounds every full-frame copy and per-pixel loop below.
     */
    private int width, height, pixelCount;
    /**
     * Holds the source image plus view outlines; buildImage rebuilds it and updateImage uses it as
     * the input to blending.
     */
    private int[] currentBuffer;
    /**
     * The frame actually sent to the applet; updateImage rewrites it from currentBuffer on each
     * call when a manager is set.
     */
    private int[] renderBuffer;
    private int[] scratchBuffer;
    /**
     * Loading-bar bitmap of imageSize.width by imageSize.height pixels; setLoadingProgress edits
     * it in place and drawProgressBar copies it out.
     */
    private int[] progressBuffer;
    private int[] sourceBuffer;
    /**
     * Cursors are kept as Object so they can stay null when loadCursors fails, in which case
     * changeCursor does nothing.
     */
    private Object defaultCursor;
    private Object handCursor;
    private Object waitCursor;
    private boolean viewsEnabled = true;
    private boolean processing = false;
    private boolean loading = false;
    private boolean registered = false;
    private float loadingProgress = 0;

    /**
     * Leaves the applet, sizes and every buffer unset; only the constructor with arguments
     * prepares an instance for drawing.
     */
    public ZoomRenderer()
    {
    }

    /**
     * Allocates the three full-frame buffers, loads cursors and reads the progress-bar bitmap,
     * passing imageSize to getBuffer; imageSize is later read as that bitmap's dimensions.
     */
    public ZoomRenderer(TelmeNixApplet applet, int width, int height)
    {
        Bitmap bmp;
        this.applet = applet;
        this.width = width;
        this.height = height;
        this.pixelCount = width * height;
        currentBuffer = new int[pixelCount];
        renderBuffer = new int[pixelCount];
        sourceBuffer = new int[pixelCount];
        loadCursors();
        bmp = new Bitmap(decryptString(""));
        imageSize = new Dimension();
        progressBuffer = bmp.getBuffer(applet, imageSize);
    }

    public final TelmeNixApplet getApplet()
    {
        return applet;
    }

    /**
     * Returns the live array rather than a copy, so writes by a caller change what the next blend
     * uses.
     */
    public final int[] getCurrentBuffer()
    {
        return currentBuffer;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public final boolean isProcessing()
    {
        return processing;
    }

    /**
     * Returns the renderer's own array; writes into it change the pixels that outlines are mixed
     * against.
     */
    public final int[] getSourceBuffer()
    {
        return sourceBuffer;
    }

    public final Object getRegFlag() { return applet.getRegFlag(); }

    /**
     * While disabled, buildImage skips view outlines and updateImage skips arrows; the blend and
     * progress bar are unaffected.
     */
    public final void disableViews()
    {
        viewsEnabled = false;
    }

    public final void enableViews()
    {
        viewsEnabled = true;
    }

    public final void setProcessing(boolean state)
    {
        processing = state;
    }

    public final void setRegistered()
    {
        registered = true;
    }

    public final void setZoomObject(ZoomManager zoomObject)
    {
        zoomModel = zoomObject;
    }

    public void showIntroImage()
    {
        Bitmap intro;
        Dimension size;
        int extx, exty, ofsx, ofsy, srcofs, dstofs;
        int xmin, ymin, xmax, ymax;
        int vx, vy, sx, sy;
        int[] buffer;

        // a non-zero shared flag cuts the drawing short
sanityLoop:
        {
            // Clearing to white means any area the intro bitmap does not cover stays white.
            for (int i = 0 ; i < pixelCount ; i++)
            {
                renderBuffer[i] = 0xffffff;
                if (TelmeNixApplet.sanityFlag != 0) break;
            }

            intro = new Bitmap(decryptString(""));
            size = new Dimension();
            buffer = intro.getBuffer(applet, size);
            // Worked example: a frame 100 wide and a bitmap 60 wide give extx = 41 and ofsx = 20,
            // so columns 20..79 are filled. A bitmap 120 wide gives extx = -19 and ofsx = -10,
            // because the shift floors.
            extx = 1 + width - size.width;
            exty = 1 + height - size.height;
            ofsx = extx >> 1;
            ofsy = exty >> 1;
            xmin = 0;
            ymin = 0;
            // A negative offset means the bitmap is larger than the frame: that many source
            // columns or rows are skipped, and drawing runs from the frame's edge to its far side.
            // In the 120-wide case, source columns 10..109 are copied.
            if (ofsx < 0) xmin = -ofsx;
            if (ofsy < 0) ymin = -ofsy;
            xmax = width - ofsx;
            ymax = height - ofsy;
            if (ofsx < 0) xmax = width;
            if (ofsy < 0) ymax = height;
            if (ofsx < 0) ofsx = 0;
            if (ofsy < 0) ofsy = 0;
            sy = ymin;
            for (vy = ofsy ; vy < ymax ; vy++)
            {
                if (TelmeNixApplet.sanityFlag != 0) break sanityLoop;
                sx = xmin;
                for (vx = ofsx ; vx < xmax ; vx++)
                {
                    srcofs = sx + sy * size.width;
                    dstofs = vx + vy * width;
                    renderBuffer[dstofs] = buffer[srcofs];
                    sx++;
                }
                sy++;
            }
            // currentBuffer receives the same picture so that a later blend starts from the intro
            // image.
            System.arraycopy(renderBuffer, 0, currentBuffer, 0, pixelCount);
            applet.updateImage(renderBuffer);
        }
        if (StringArrayResourceBundle.c != 0) {
            TelmeNixApplet.sanityFlag++;
        }
    }

    /**
     * Copies exactly pixelCount entries, so buffer must hold at least width*height ints or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void setSourceBuffer(int[] buffer)
    {
        System.arraycopy(buffer, 0, sourceBuffer, 0, pixelCount);
    }

    /**
     * This flag alone decides whether drawProgressBar paints the bar during updateImage.
     */
    public void setLoading(boolean isLoading)
    {
        loading = isLoading;
    }

    /**
     * Paints rows 18..24 of the bar: columns 6 to 6+50*progress white and the rest up to column 56
     * black. For example, progress 0.5 gives x1 = 31, so columns 6..31 turn white and 32..56
     * black. Values above 1 are clamped to 1.
     */
    public void setLoadingProgress(float progress)
    {
        if (progress > 1) progress = 1;
        loadingProgress = progress;
        int x1, x2, y1, y2, x, y;

        x1 = 6;
        y1 = 18;
        x2 = 56;
        y2 = 24;
        x1 += (int) (50 * progress);
        for (y = y1 ; y <= y2 ; y++)
        {
            for (x = 6 ; x <= x1 ; x++)
                if (y * imageSize.width + x < pixelCount) progressBuffer[y * imageSize.width + x] = 0xffffff;
            for (x = x1 + 1 ; x <= x2 ; x++)
                if (y * imageSize.width + x < pixelCount) progressBuffer[y * imageSize.width + x] = 0;
        }
    }

    /**
     * Restores currentBuffer from the unmodified source before drawing outlines, so outlines from
     * an earlier call never remain. Returns early only when sourceBuffer is null.
     */
    public void buildImage()
    {
        if (sourceBuffer == null) return;
        ZoomView view = zoomModel.getCurImage().getCurrentView();

        try
        {
            // Copying at most pixelCount entries keeps a longer source array from running past
            // currentBuffer; an exception is reported on standard output instead of thrown.
            System.arraycopy(sourceBuffer, 0, currentBuffer, 0, Math.min(pixelCount, sourceBuffer.length));
        }
        catch (Exception e)
        {
            System.out.println(decryptString(""));
        }

        // Outlines are drawn only while the mouse is inside the applet, the applet is initialised
        // and views are enabled.
        if (applet.isMouseInside() && applet.isInitialized() && viewsEnabled) drawViews(currentBuffer, view);
    }

    /**
     * Composites the shown frame in order: blend, then arrows, then the loading bar. Without a
     * manager, renderBuffer keeps its previous contents under the bar.
     */
    public void updateImage()
    {
        if (zoomModel != null)
        {
            blendWithMask(currentBuffer, zoomModel.getMaskImage(), zoomModel.getMaskAlpha(), renderBuffer);

            // Arrows are drawn only while the current view has no parent, and under the same
            // mouse, initialisation and view conditions as outlines.
            if (zoomModel.getCurImage().getCurrentView().getParent() == null && applet.isMouseInside() && applet.isInitialized() && viewsEnabled)
            {
                drawArrows(renderBuffer);
            }
        }

        drawProgressBar(renderBuffer);
        drawDemoView();

        applet.updateImage(renderBuffer);
    }

    /**
     * 0 selects the hand cursor, 1 the wait cursor and 2 the default cursor. Other values, and
     * cursors that failed to load, leave the cursor unchanged.
     */
    public void changeCursor(int cursorType)
    {
        switch (cursorType)
        {
            case 0:
                if (handCursor == null) return;
                applet.setCursor((Cursor) handCursor);
                break;
            case 1:
                if (waitCursor == null) return;
                applet.setCursor((Cursor) waitCursor);
                break;
            case 2:
                if (defaultCursor == null) return;
                applet.setCursor((Cursor) defaultCursor);
                break;
        }
    }

    public void drawDemoView()
    {
    }

    private void drawProgressBar(int[] buffer)
    {
        int x, y, dx;
        int ofs, srcw, srch, dstw;

        if (progressBuffer == null) return;
        srcw = imageSize.width;
        srch = imageSize.height;
        dstw = width;
        if (!loading) return;
        // centred horizontally, 40 pixels above the bottom edge
        ofs = dstw - srcw + (height - 32 - 8) * 2 * dstw;
        // Doubling the row offset and halving the sum keeps the centring exact. For example, width
        // 320, bar width 60 and height 240 give (260 + 200*2*320)/2 = 64130, which is row 200,
        // column 130.
        ofs >>= 1;
        for (y = 0 ; y < srch ; y++)
            for (x = 0 ; x < srcw ; x++)
            {
                dx = ofs + x + y * dstw;
                // Only offsets past the last pixel of the frame are skipped.
                if (dx < pixelCount) buffer[dx] = progressBuffer[x + y * srcw];
            }
    }

    /**
     * Mixes each source pixel with the mask pixel, or with the manager's background colour when
     * there is no mask. The weight is the low byte of alpha halved to 0..127, out of 128. Alpha
     * 0xff gives a0 = 127: 127/128 source and 1/128 mask. With no alpha array, the source is
     * copied unchanged.
     */
    private void blendWithMask(int[] source, int[] mask, int[] alpha, int[] destination)
    {
        int[] s = source;
        int[] m = mask;
        int[] a = alpha;
        int[] d = destination;
        int r0, g0, b0, a0, r1, g1, b1;
        if (a == null)
        {
            System.arraycopy(s, 0, d, 0, pixelCount);
            return;
        }

        for (int i = 0 ; i < pixelCount ; i++)
        {
            a0 = (a[i] & 0xff) >> 1;
            // Channels are scaled in place and then shifted right by 7. Because weights stay below
            // 128, the largest red product, 0xff0000*127, still fits in a positive int.
            r1 = (s[i] & 0xff0000) * a0;
            g1 = (s[i] & 0xff00) * a0;
            b1 = (s[i] & 0xff) * a0;
            if (m == null)
            {
                r0 = (zoomModel.getBackColor() & 0xff0000) * (128 - a0);
                g0 = (zoomModel.getBackColor() & 0xff00) * (128 - a0);
                b0 = (zoomModel.getBackColor() & 0xff) * (128 - a0);
            }
            else
            {
                r0 = (m[i] & 0xff0000) * (128 - a0);
                g0 = (m[i] & 0xff00) * (128 - a0);
                b0 = (m[i] & 0xff) * (128 - a0);
            }
            // Masking each sum drops the low bits that the red and green products leave below
            // their own byte.
            d[i] = (((r1 >> 7) + (r0 >> 7)) & 0xff0000) | (((g1 >> 7) + (g0 >> 7)) & 0xff00) | (((b1 >> 7) + (b0 >> 7)) & 0xff);
            if (TelmeNixApplet.sanityFlag != 0) break;
        }
    }

    /**
     * Draws a thin outline for each child of zoomView except the selected one, if its thin drawing
     * is on. The selected view then gets a fat outline around its own corners when it is not the
     * current view. When it is the current view and has a parent, the fat outline goes around the
     * whole frame instead.
     */
    private void drawViews(int[] buffer, ZoomView zoomView)
    {
        ZoomView view;
        ZoomView selectedView = zoomModel.getCurImage().getSelectedView();
        Vector children = zoomView.getChildren();

        for (int i = 0 ; i < zoomView.getChildren().size() ; i++)
        {
            view = (ZoomView) children.elementAt(i);
            if (view != selectedView && view.getThinEnabled())
                drawQuad(buffer, view.x0, view.y0, view.x1, view.y1, view.x2, view.y2, view.x3, view.y3, view.getThinColor(), false);
        }

        view = selectedView;

        if (view == null) return;
        if (view != zoomModel.getCurImage().getCurrentView())
        {
            if (!selectedView.getFatEnabled()) return;
            drawQuad(buffer, selectedView.x0, selectedView.y0, selectedView.x1, selectedView.y1, selectedView.x2, selectedView.y2, selectedView.x3, selectedView.y3, selectedView.getFatColor(), true);
        }
        else
        {
            view = selectedView.getParent();
            if (view == null) return;
            view = selectedView;
            // frame the whole image
            if (view.getFatEnabled())
                drawQuad(buffer, 0, 0, width - 1, 0, width - 1, height - 1, 0, height - 1, selectedView.getFatColor(), true);
        }
    }

    /**
     * Corners are truncated toward zero and joined 0-1-2-3-0, so they must be given in order
     * around the outline.
     */
    private void drawQuad(int[] buffer, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, int color, boolean bright)
    {
        drawLine(buffer, (int) x0, (int) y0, (int) x1, (int) y1, color, bright);
        drawLine(buffer, (int) x1, (int) y1, (int) x2, (int) y2, color, bright);
        drawLine(buffer, (int) x2, (int) y2, (int) x3, (int) y3, color, bright);
        drawLine(buffer, (int) x3, (int) y3, (int) x0, (int) y0, color, bright);
    }

    // steps along the major axis in 16.16 fixed point
    private void drawLine(int[] buffer, int sx, int sy, int ex, int ey, int color, boolean bright)
    {
        int dx, dy, sxc, exc, syc, eyc, cx, cy;
        int xstep, ystep;

        // Pixels are mixed against sourceBuffer, so nothing is drawn without it.
        if (sourceBuffer == null) return;
        dx = ex - sx;
        dy = ey - sy;
        sxc = sx << 16;
        exc = ex << 16;
        syc = sy << 16;
        eyc = ey << 16;
        // Each direction case steps one whole pixel along the longer axis and a fraction along the
        // shorter one. For example, (0,0) to (10,4) gives ystep = (4<<16)/10 = 26214, about 0.4
        // pixel per column. Each loop stops before the end point, which the next side of a closed
        // shape starts from. A zero-length line matches no case and draws nothing.
        if (dx > 0 && dy > 0)
        {
            // When dx equals dy this falls to the y-major branch, and both coordinates step by one
            // pixel.
            if (dx > dy)
            {
                xstep = 1 << 16;
                ystep = (dy << 16) / dx;
                for (cx = sxc, cy = syc ; cx < exc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
            else
            {
                ystep = 1 << 16;
                xstep = (dx << 16) / dy;
                for (cx = sxc, cy = syc ; cy < eyc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
        }
        else if (dx > 0 && dy == 0)
        {
            xstep = 1 << 16;
            ystep = 0;
            for (cx = sxc, cy = syc ; cx < exc ; cx += xstep, cy += ystep)
                plotPixel(buffer, cx, cy, color, bright);
        }
        else if (dx > 0 && dy < 0)
        {
            if (dx > -dy)
            {
                xstep = 1 << 16;
                ystep = (dy << 16) / dx;
                for (cx = sxc, cy = syc ; cx < exc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
            else
            {
                // With dy negative, the negated quotient gives a positive xstep while y moves up
                // one pixel per step.
                ystep = -1 << 16;
                xstep = -(dx << 16) / dy;
                for (cx = sxc, cy = syc ; cy > eyc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
        }
        else if (dx == 0 && dy < 0)
        {
            xstep = 0;
            ystep = -1 << 16;
            for (cx = sxc, cy = syc ; cy > eyc ; cx += xstep, cy += ystep)
                plotPixel(buffer, cx, cy, color, bright);
        }
        else if (dx < 0 && dy < 0)
        {
            if (dx < dy)
            {
                xstep = -1 << 16;
                // Both deltas are negative, so the signs combine to a negative ystep and y moves
                // up as x moves left.
                ystep = -(dy << 16) / dx;
                for (cx = sxc, cy = syc ; cx > exc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
            else
            {
                ystep = -1 << 16;
                xstep = -(dx << 16) / dy;
                for (cx = sxc, cy = syc ; cy > eyc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
        }
        else if (dx < 0 && dy == 0)
        {
            xstep = -1 << 16;
            ystep = 0;
            for (cx = sxc, cy = syc ; cx > exc ; cx += xstep, cy += ystep)
                plotPixel(buffer, cx, cy, color, bright);
        }
        else if (dx < 0 && dy > 0)
        {
            if (-dx > dy)
            {
                xstep = -1 << 16;
                ystep = -(dy << 16) / dx;
                for (cx = sxc, cy = syc ; cx > exc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
            else
            {
                ystep = 1 << 16;
                xstep = (dx << 16) / dy;
                for (cx = sxc, cy = syc ; cy < eyc ; cx += xstep, cy += ystep)
                    plotPixel(buffer, cx, cy, color, bright);
            }
        }
        else if (dx == 0 && dy > 0)
        {
            xstep = 0;
            ystep = 1 << 16;
            for (cx = sxc, cy = syc ; cy < eyc ; cx += xstep, cy += ystep)
                plotPixel(buffer, cx, cy, color, bright);
        }
    }

    /**
     * Turns 16.16 coordinates into a pixel index by an arithmetic shift, which floors. A fraction
     * just below zero therefore maps to -1 and fails the bounds test.
     */
    private void plotPixel(int[] buffer, int sx, int sy, int color, boolean bright)
    {
        int x, y, p, q;

        p = sx >> 16;
        q = sy >> 16;
        x = p + q * width;
        // The four neighbours are written only when the pixel is at least one pixel inside every
        // edge, so all four indices stay within the frame.
        if (bright && (p >= 1 && q >= 1 && p < width - 1 && q < height - 1))
        {
            // Masking with 0xfefefe before halving clears the bit that would otherwise shift into
            // the channel below, giving a 50/50 mix of source and colour.
            buffer[x + 1] = ((sourceBuffer[x + 1] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
            buffer[x - 1] = ((sourceBuffer[x - 1] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
            buffer[x + width] = ((sourceBuffer[x + width] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
            buffer[x - width] = ((sourceBuffer[x - width] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
        }
        if (p >= 0 && q >= 0 && p < width && q < height)
        {
            buffer[x] = ((sourceBuffer[x] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
            // The centre ends at about one quarter source and three quarters colour. With source 0
            // and colour 0xfefefe, 0x7f7f7f masked and halved is 0x3f3f3f, and adding 0x7f7f7f
            // gives 0xbebebe.
            buffer[x] = ((((sourceBuffer[x] & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1)) & 0xfefefe) >> 1;
            buffer[x] += (color & 0xfefefe) >> 1;
        }
    }

    /**
     * Handles neighbour indices 0..3 and draws an arrow only for those with a URL. The selected
     * arrow uses the full arrow colour and the others half of it.
     */
    private void drawArrows(int[] buffer)
    {
        ImageNode node = zoomModel.getCurImage();
        Polygon polygon;
        int color, i;

        for (i = 0 ; i < 4 ; i++)
        {
            if (node.getNeighborURL(i) != null)
            {
                color = (node.getSelectedArrow() == i ? node.getArrowColor() : (node.getArrowColor() & 0xfefefe) >> 1);
                polygon = node.getArrowPolygon(i);
                drawArrow(buffer, polygon, color);
            }
            if (TelmeNixApplet.sanityFlag != 0) break;
        }
    }

    /**
     * Traces the triangle of the first three polygon points twice, so the polygon needs at least
     * three points. The thin second pass restores centre pixels that neighbours from the wide
     * first pass covered with the lighter 50/50 mix.
     */
    private void drawArrow(int[] buffer, Polygon polygon, int color)
    {
        int px[] = polygon.xpoints;
        int py[] = polygon.ypoints;

        drawLine(buffer, px[0], py[0], px[1], py[1], color, true);
        drawLine(buffer, px[1], py[1], px[2], py[2], color, true);
        drawLine(buffer, px[2], py[2], px[0], py[0], color, true);
        drawLine(buffer, px[0], py[0], px[1], py[1], color, false);
        drawLine(buffer, px[1], py[1], px[2], py[2], color, false);
        drawLine(buffer, px[2], py[2], px[0], py[0], color, false);
    }

    /**
     * The three AWT cursors are created only if the class named by the decoded string loads.
     * Otherwise a message is printed and all three stay null, which changeCursor treats as no
     * change.
     */
    private void loadCursors()
    {
        try
        {
            Class.forName(decryptString(""));

            defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
            handCursor = new Cursor(Cursor.HAND_CURSOR);
            waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        }
        catch (Exception e)
        {
            System.out.println(decryptString(""));
            defaultCursor = handCursor = waitCursor = null;
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decryptString(String s)
    {
        // Each character is XORed with a key chosen by its position modulo 5, so applying the
        // method twice returns the original text.
        char[] chars = s.toCharArray();
        int n = chars.length;
        int i = 0;
        int key;
        while (i < n) {
            switch (i % 5)
            {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
