/*
 * Animates the move into a child view, or back out to its parent, on the viewer's canvas by
 * drawing each frame into an int RGB pixel buffer. doZoomForward and doZoomBackwards pick the
 * source image, smooth it into smoothBuffer, and hand the buffers and this renderer to a
 * ForwardZoom or BackwardZoom object; afterwards they record the new source buffer and current
 * view. render sends each frame to renderForward or renderBackward by zoomMode and
 * TelmeNixApplet.sanityFlag. Both map pixels through a rotated, scaled frame in 16.16 fixed point
 * and sample smoothBuffer bilinearly, so smoothBuffer must be filled from the right image before
 * rendering. collectBuffer rebuilds a view's image from its nearest cached ancestor.
 */
package enterprise.telmenix;

import java.util.Vector;

/**
 * Interpolating renderer.
 */
public class ZoomRenderer2 {

    private TelmeNixApplet viewer;
    private ZoomRenderer canvas;
    private int width;
    private int height;
    /**
     * Computed once here, so the buffers this class allocates and indexes assume the canvas size
     * read at construction.
     */
    private int pixelCount;

    private int zoomMode;  // 0 selects renderForward, any other value renderBackward

    // smoothed image of the currently displayed one
    private int[] smoothBuffer;

    /**
     * Takes the canvas from viewer.getGfx() and starts in mode 0, so render uses renderForward
     * until setZoomMode is given another value.
     */
    public ZoomRenderer2(TelmeNixApplet viewer) {
        this.viewer = viewer;
        canvas = viewer.getGfx();
        width = canvas.getWidth();
        height = canvas.getHeight();
        pixelCount = width * height;
        smoothBuffer = new int[pixelCount];
        zoomMode = 0;
    }

    public final int getZoomMode() {
        return zoomMode;
    }

    public final void setZoomMode(int mode) {
        this.zoomMode = mode;
    }

    /* -------------------- Forward Zoom ------------------- */

    public void doZoomForward(ZoomView view) {
        // The clicked view is notified and asked to prefetch its bitmap before the animation; the
        // current source image is the picture the zoom starts from.
        view.onMouseClick();
        view.prefetchBitmap();
        int[] src = canvas.getSourceBuffer();
        int[] dst = canvas.getCurrentBuffer();

        // renderForward samples only smoothBuffer and never reads srcBuffer, so the old source
        // must be smoothed before the animation starts.
        smoothBuffer(src);
        int duration = viewer.getZoomObject().getZoomDuration();
        // The zoom object receives this renderer, the target view, both buffers and the duration
        // taken from the zoom object.
        ForwardZoom zoom = new ForwardZoom(this, view, src, dst, duration);
        zoom.render(canvas);

        // After the animation the view's own image becomes the new source; when the view has none
        // yet, it is rebuilt by rendering down from its nearest cached ancestor.
        int[] newSrc = view.getBuffer();
        if (newSrc == null) newSrc = collectBuffer(view);
        canvas.setSourceBuffer(newSrc);
        canvas.buildImage();
        canvas.updateImage();
        // Recording the view as current lets doZoomBackwards find it and its parent later.
        viewer.getZoomObject().getCurImage().setCurrentView(view);
    }

    /* -------------------- Backward Zoom ------------------- */

    public void doZoomBackwards() {
        int sanityCheck = TelmeNixApplet.sanityFlag;
        // The view being left is the current one; the animation returns to its parent, which is
        // notified of the click as a forward target is.
        ZoomView closingView = viewer.getZoomObject().getCurImage().getCurrentView();
        ZoomView targetView = closingView.getParent();
        targetView.onMouseClick();

        // a missing buffer is rebuilt from the cached ancestors
        int[] src = targetView.getBuffer();
        if (sanityCheck == 0 && src == null) {
            src = collectBuffer(targetView);
        }

        int[] dst = canvas.getCurrentBuffer();
        // Here the parent image is smoothed, because renderBackward draws parent pixels out of
        // smoothBuffer.
        smoothBuffer(src);
        int duration = viewer.getZoomObject().getZoomDuration();
        // BackwardZoom is given the closing view, whose rectangle inside the parent image sets the
        // frame geometry.
        BackwardZoom zoom = new BackwardZoom(this, closingView, src, dst, duration);
        zoom.render(canvas);

        // Only the source buffer and the current view are updated here; no image is rebuilt as in
        // doZoomForward.
        canvas.setSourceBuffer(src);
        viewer.getZoomObject().getCurImage().setCurrentView(targetView);
    }

    /**
     * scale is a position out of 1024 in the animation; renderForward reads it directly and
     * renderBackward reads it as 1023 minus it. Mode 0 with the sanity flag clear selects
     * renderForward; every other case selects renderBackward.
     */
    public void render(ZoomView view, int scale,
                       int[] srcBuffer, int[] dstBuffer) {
        int sanityCheck = TelmeNixApplet.sanityFlag;
        if (sanityCheck == 0 && zoomMode == 0) {
            renderForward(view, scale, srcBuffer, dstBuffer);
            return;
        }
        renderBackward(view, scale, srcBuffer, dstBuffer);
    }

    private void renderForward(ZoomView view, int scale,
                               int[] srcBuffer, int[] dstBuffer) {
        int sanityCheck = TelmeNixApplet.sanityFlag;

        // a zero scale is raised to one
        if (sanityCheck == 0) {
            // With the flag clear, scale 0 becomes 1, so curScale below is at least 1/1024.
            if (scale == 0) scale = 1;
        }

        int backColor = 0;

        if (sanityCheck != 0) {
            backColor = scale;
        } else {
            // Destination pixels that map outside the source get the zoom object's background
            // color.
            backColor = viewer.getZoomObject().getBackColor();
        }

        // get view information
        float vx = view.getX();
        float vy = view.getY();
        float vwidth = view.getWidth();
        float vheight = view.getHeight();
        double vangle = view.getAngle();
        // Source pixels per destination pixel at full scale; a view 200 wide on a 400-wide canvas
        // gives 0.5.
        float maxScale = vwidth / (float) width;

        // virtual center of the view
        int vCenterX = (int) (vx + (vwidth * Math.cos(-vangle * Math.PI / 180)
                                  - (vheight * Math.sin(-vangle * Math.PI / 180))) / 2);
        // The view origin plus half of its width-height diagonal, rotated by minus the view angle,
        // gives the view's center in source coordinates.
        int vCenterY = (int) (vy + (vwidth * Math.sin(-vangle * Math.PI / 180)
                                  + vheight * Math.cos(-vangle * Math.PI / 180)) / 2);

        // current parameters
        float curScale = ((float) scale) / 1024;
        // The frame blends linearly from the whole canvas at curScale 0 to the view at curScale 1:
        // the center moves from the canvas center to the view center, and delta from 1 to
        // maxScale. The angle grows as curScale to the fourth power, so rotation lags; at curScale
        // 0.5 with maxScale 0.5, delta is 0.75 and the angle is 1/16 of the full rotation.
        float unit = 1 - curScale;
        float delta = unit + curScale * maxScale;
        float centerX = unit * (width / 2) + curScale * vCenterX;
        float centerY = unit * (height / 2) + curScale * vCenterY;
        float angle = (float) (-vangle / 180 * Math.PI * curScale * curScale * curScale * curScale);
        float sinus = (float) Math.sin(angle);
        float cosin = (float) Math.cos(angle);

        // coordinate of source center point
        int bCenterX = width / 2;
        int bCenterY = height / 2;

        // in-plane transformation matrices
        float e11 = cosin * delta;
        // A rotation by angle, scaled uniformly by delta; e21 and e22 mirror e12 and e11, so no
        // shear is introduced.
        float e12 = -sinus * delta;
        float e21 = -e12;
        float e22 = e11;

        // final point coordinates
        float[] ul = new float[2];
        float[] ll = new float[2];
        float[] ur = new float[2];
        float[] lr = new float[2];

        // Each canvas corner, taken relative to the canvas center, is mapped through the matrix
        // and shifted to the frame center, giving where it samples the source.
        ul[0] = -bCenterX * e11 + -bCenterY * e12 + centerX;
        ul[1] = -bCenterX * e21 + -bCenterY * e22 + centerY;
        ur[0] = bCenterX * e11 + -bCenterY * e12 + centerX;
        ur[1] = bCenterX * e21 + -bCenterY * e22 + centerY;
        ll[0] = -bCenterX * e11 + bCenterY * e12 + centerX;
        ll[1] = -bCenterX * e21 + bCenterY * e22 + centerY;
        lr[0] = bCenterX * e11 + bCenterY * e12 + centerX;
        lr[1] = bCenterX * e21 + bCenterY * e22 + centerY;

        // prepare bresenham-like loop
        int sxt = (int) (ul[0] * 65536);
        // Positions are 16.16 fixed point, so 3.25 becomes 212992. sxt and syt follow the left
        // edge and dxt and dyt the right edge of the current row; the four steps below move both
        // edges down one row. A coordinate must stay below 32768 in magnitude to fit an int.
        int syt = (int) (ul[1] * 65536);
        int dxt = (int) (ur[0] * 65536);
        int dyt = (int) (ur[1] * 65536);
        int dxb = (int) (65536 * (ll[0] - ul[0]) / height);
        int dyb = (int) (65536 * (ll[1] - ul[1]) / height);
        int exb = (int) (65536 * (lr[0] - ur[0]) / height);
        int eyb = (int) (65536 * (lr[1] - ur[1]) / height);

        // for each destination line
        for (int y = 0; y < height; y++) {

            // bresenham prepare
            int sxl = sxt;
            int syl = syt;
            // The per-pixel step across the row is the distance between the two edges divided by
            // the width.
            int dxl = (dxt - sxt) / width;
            int dyl = (dyt - syt) / width;
            sxt += dxb;
            syt += dyb;
            dxt += exb;
            dyt += eyb;

            // for each pixel in the line...
            for (int x = 0; x < width; x++) {

                // The arithmetic shift floors the position, so -0.5 gives -1 and is caught by the
                // bounds checks.
                int ix = sxl >> 16;
                int iy = syl >> 16;

                // with the sanity flag set nothing is drawn
                if (sanityCheck != 0) {
                    return;
                }

                // outside of the screen?
                if (sanityCheck == 0 && ix < 0) {
                    // A skipped pixel still advances sxl and syl, so the rest of the row stays
                    // aligned.
                    dstBuffer[x + y * width] = backColor;
                    sxl += dxl;
                    syl += dyl;
                    continue;
                }
                // The upper bounds stop one short of the edge because interpolation also reads the
                // pixel to the right and the one below.
                if (sanityCheck == 0 && ix >= width - 1) {
                    dstBuffer[x + y * width] = backColor;
                    sxl += dxl;
                    syl += dyl;
                    continue;
                }
                if (sanityCheck == 0 && iy < 0) {
                    dstBuffer[x + y * width] = backColor;
                    sxl += dxl;
                    syl += dyl;
                    continue;
                }
                if (sanityCheck == 0 && iy >= height - 1) {
                    dstBuffer[x + y * width] = backColor;
                    sxl += dxl;
                    syl += dyl;
                    continue;
                }

                // interpolate it using the smoothed picture
                int i00 = ix + iy * width;
                // A is the pixel at (ix, iy), B its right neighbour, C the one below and D the
                // diagonal one.
                int octetsA = smoothBuffer[i00];
                int octetsB = smoothBuffer[i00 + 1];
                int octetsC = smoothBuffer[i00 + width];
                int octetsD = smoothBuffer[i00 + width + 1];

                // Red, green and blue are split out; alpha is dropped and set opaque on output.
                int a1 = (octetsA >> 16) & 255;
                int a2 = (octetsA >> 8) & 255;
                int a3 = (octetsA) & 255;
                int b1 = (octetsB >> 16) & 255;
                int b2 = (octetsB >> 8) & 255;
                int b3 = (octetsB) & 255;
                int c1 = (octetsC >> 16) & 255;
                int c2 = (octetsC >> 8) & 255;
                int c3 = (octetsC) & 255;
                int d1 = (octetsD >> 16) & 255;
                int d2 = (octetsD >> 8) & 255;
                int d3 = (octetsD) & 255;

                // interpolate it
                int e1 = (a1 << 16) + (sxl & 65535) * (b1 - a1) >> 16;
                // Horizontal blend with the low 16 bits of sxl as the fraction; addition binds
                // tighter than the shift, so the whole sum is shifted. With a1 = 100, b1 = 200 and
                // fraction 0x8000, e1 is (6553600 + 3276800) >> 16 = 150.
                int e2 = (a2 << 16) + (sxl & 65535) * (b2 - a2) >> 16;
                int e3 = (a3 << 16) + (sxl & 65535) * (b3 - a3) >> 16;
                int f1 = (c1 << 16) + (sxl & 65535) * (d1 - c1) >> 16;
                int f2 = (c2 << 16) + (sxl & 65535) * (d2 - c2) >> 16;
                int f3 = (c3 << 16) + (sxl & 65535) * (d3 - c3) >> 16;

                // prepare for blending
                int g1 = (e1 << 16) + (syl & 65535) * (f1 - e1) >> 16;
                // Vertical blend of the two horizontal results with the fraction of syl, giving
                // channels from 0 to 255.
                int g2 = (e2 << 16) + (syl & 65535) * (f2 - e2) >> 16;
                int g3 = (e3 << 16) + (syl & 65535) * (f3 - e3) >> 16;
                dstBuffer[x + y * width] = 0xFF000000 | (g1 << 16 & 0xFF0000)
                    | (g2 << 8 & 0xFF00) | (g3 & 0xFF);

                sxl += dxl;
                syl += dyl;

                if (sanityCheck != 0) {
                    dstBuffer[x + y * width] = backColor;
                }
            }
        }
    }

    /**
     * Unlike renderForward, this walks the view rectangle inside the source image and writes each
     * sample to where the frame puts it, so it scatters pixels rather than filling every
     * destination pixel.
     */
    private void renderBackward(ZoomView view, int scale,
                                int[] srcBuffer, int[] dstBuffer) {
        int sanityCheck = TelmeNixApplet.sanityFlag;

        // reverse the scale; with the sanity flag set the copy starts at that value
        scale = 1023 - scale;
        // Scale 0 becomes 1023 and 1023 becomes 0, so the frame shrinks back from the view; with
        // the flag clear it is kept at 5 or more, a curScale of at least 5/1024.
        int copyStart = scale;
        if (sanityCheck == 0) {
            if (scale < 5) scale = 5;
            copyStart = 0;
        }

        // copy the previous image to the destination buffer
        int i = copyStart;
        // srcBuffer is copied in first so destination pixels that no sample lands on keep its
        // value.
        for (; i < width * height; i++) {
            dstBuffer[i] = srcBuffer[i];
            if (sanityCheck != 0) break;
        }

        // the background color is fetched but not used
        if (i >= width * height) {
            viewer.getZoomObject().getBackColor();
        }

        // get view information
        float vx = view.getX();
        float vy = view.getY();
        float vwidth = view.getWidth();
        float vheight = view.getHeight();
        double vangle = view.getAngle();
        float maxScale = vwidth / (float) width;

        // virtual center of the view
        int vCenterX = (int) (vx + (vwidth * Math.cos(-vangle * Math.PI / 180)
                                  - (vheight * Math.sin(-vangle * Math.PI / 180))) / 2);
        int vCenterY = (int) (vy + (vwidth * Math.sin(-vangle * Math.PI / 180)
                                  + vheight * Math.cos(-vangle * Math.PI / 180)) / 2);

        // current parameters
        float curScale = ((float) scale) / 1024;
        float unit = 1 - curScale;
        float delta = unit + curScale * maxScale;
        float centerX = unit * (width / 2) + curScale * vCenterX;
        float centerY = unit * (height / 2) + curScale * vCenterY;
        float angle = (float) (-vangle / 180 * Math.PI * curScale * curScale * curScale * curScale);
        float sinus = (float) Math.sin(angle);
        float cosin = (float) Math.cos(angle);

        // coordinate of source center point
        int bCenterX = width / 2;
        int bCenterY = height / 2;

        // in-plane transformation matrices
        float e11 = cosin * delta;
        float e12 = -sinus * delta;
        float e21 = -e12;
        float e22 = e11;

        // final point coordinates
        float[] ul = new float[2];
        float[] ll = new float[2];
        float[] ur = new float[2];
        float[] lr = new float[2];

        ul[0] = -bCenterX * e11 + -bCenterY * e12 + centerX;
        ul[1] = -bCenterX * e21 + -bCenterY * e22 + centerY;
        ur[0] = bCenterX * e11 + -bCenterY * e12 + centerX;
        ur[1] = bCenterX * e21 + -bCenterY * e22 + centerY;
        ll[0] = -bCenterX * e11 + bCenterY * e12 + centerX;
        ll[1] = -bCenterX * e21 + bCenterY * e22 + centerY;
        lr[0] = bCenterX * e11 + bCenterY * e12 + centerX;
        lr[1] = bCenterX * e21 + bCenterY * e22 + centerY;

        // prepare bresenham-like loop
        int sxt = (int) (ul[0] * 65536);
        int syt = (int) (ul[1] * 65536);
        int dxt = (int) (ur[0] * 65536);
        int dyt = (int) (ur[1] * 65536);
        int dxb = (int) (65536 * (ll[0] - ul[0]) / height);
        int dyb = (int) (65536 * (ll[1] - ul[1]) / height);
        int exb = (int) (65536 * (lr[0] - ur[0]) / height);
        int eyb = (int) (65536 * (lr[1] - ur[1]) / height);
        // (xs, ys) is the view origin in the source; (xe, xb) is the 16.16 step per destination
        // column along the rotated view's x axis, and (xt, yt) the step per row along its y axis.
        // Both are scaled by vwidth / width, view pixels per canvas pixel.
        int xs = (int) vx;
        int ys = (int) vy;
        int xe = (int) (65536 * Math.cos(-vangle * Math.PI / 180) * vwidth / width);
        int xt = (int) (-65536 * Math.sin(-vangle * Math.PI / 180) * vwidth / width);
        int xb = (int) (65536 * Math.sin(-vangle * Math.PI / 180) * vwidth / width);
        int yt = (int) (65536 * Math.cos(-vangle * Math.PI / 180) * vwidth / width);
        int xx = 0, yy = 0;

        // for each destination line
        for (int y_ = 0; y_ < height; y_++) {

            // bresenham prepare
            int sxl = sxt;
            int syl = syt;
            int dxl = (dxt - sxt) / width;
            int dyl = (dyt - syt) / width;
            sxt += dxb;
            syt += dyb;
            dxt += exb;
            dyt += eyb;

            // for each pixel in the line...
            for (int x_ = 0; x_ < width; x_++) {

                // destination pixel
                int sx = sxl >> 16;
                // Where the frame puts this sample on the canvas.
                int sy = syl >> 16;

                // source pixel in the smoothed image
                int ssx = (xx >> 16) + xs;
                // The sample position is the view origin plus the offset walked so far along the
                // view's rotated axes. The check below needs sx and sy strictly above 0, so column
                // 0 and row 0 of dstBuffer keep the copied values, and the source bounds stop one
                // short for the right and lower neighbours.
                int ssy = (yy >> 16) + ys;

                // both pixels inside the image? nothing is drawn with the sanity flag set
                if (sanityCheck == 0 &&
                        sx > 0
                        && sx < width
                        && sy > 0
                        && sy < height
                        && ssx >= 0
                        && ssx < width - 1
                        && ssy >= 0
                        && ssy < height - 1) {

                    // interpolate colors
                    int i00 = ssx + ssy * width;
                    int octetsA = smoothBuffer[i00];
                    int octetsB = smoothBuffer[i00 + 1];
                    int octetsC = smoothBuffer[i00 + width];
                    int octetsD = smoothBuffer[i00 + width + 1];

                    int a1 = (octetsA >> 16) & 255;
                    int a2 = (octetsA >> 8) & 255;
                    int a3 = (octetsA) & 255;
                    int b1 = (octetsB >> 16) & 255;
                    int b2 = (octetsB >> 8) & 255;
                    int b3 = (octetsB) & 255;
                    int c1 = (octetsC >> 16) & 255;
                    int c2 = (octetsC >> 8) & 255;
                    int c3 = (octetsC) & 255;
                    int d1 = (octetsD >> 16) & 255;
                    int d2 = (octetsD >> 8) & 255;
                    int d3 = (octetsD) & 255;

                    // interpolate it
                    int e1 = (a1 << 16) + (xx & 65535) * (b1 - a1) >> 16;
                    // Same bilinear blend as renderForward, but the fractions come from xx and yy,
                    // the sample position, not from the destination walk.
                    int e2 = (a2 << 16) + (xx & 65535) * (b2 - a2) >> 16;
                    int e3 = (a3 << 16) + (xx & 65535) * (b3 - a3) >> 16;
                    int f1 = (c1 << 16) + (xx & 65535) * (d1 - c1) >> 16;
                    int f2 = (c2 << 16) + (xx & 65535) * (d2 - c2) >> 16;
                    int f3 = (c3 << 16) + (xx & 65535) * (d3 - c3) >> 16;

                    // prepare for blending
                    int g1 = (e1 << 16) + (yy & 65535) * (f1 - e1) >> 16;
                    int g2 = (e2 << 16) + (yy & 65535) * (f2 - e2) >> 16;
                    int g3 = (e3 << 16) + (yy & 65535) * (f3 - e3) >> 16;
                    // The result lands at the scattered position (sx, sy); where two samples hit
                    // the same pixel, the later one wins.
                    dstBuffer[sx + sy * width] = 0xFF000000 | (g1 << 16 & 0xFF0000)
                        | (g2 << 8 & 0xFF00) | (g3 & 0xFF);
                }
                // Both walks advance together: (xx, yy) by one column step in the view, (sxl, syl)
                // by one pixel step in the frame.
                xx += xe;
                yy += xb;
                sxl += dxl;
                syl += dyl;
            }
            // Each row restarts from its index times the row step instead of adding on the column
            // steps, so rounding from one row does not carry into the next.
            xx = xt * (y_ + 1);
            yy = yt * (y_ + 1);
        }
    }

    /* -------------------- Image Rendering Helpers ------------------- */

    private int[] collectBuffer(ZoomView targetView) {
        // Walks up from targetView, collecting it and each uncached ancestor until the first
        // cached one; the chain must reach a cached view. targetView itself is added without
        // checking whether it is cached.
        int sanityCheck = TelmeNixApplet.sanityFlag;
        Vector viewVector = new Vector();
        while (true) {
            viewVector.addElement(targetView);
            targetView = targetView.getParent();
            if (targetView.isCached()) {
                if (sanityCheck == 0) break;
                // with the sanity flag set this never ends once more than one view is collected
                do {
                    targetView.getBuffer();
                } while (viewVector.size() > 1);
            }
        }

        // The cached ancestor's image is the starting point.
        int[] dstBuffer = targetView.getBuffer();

        // Two buffers alternate as input and output; after each step the output becomes the next
        // input.
        int[] nextBuffer = new int[pixelCount];
        int[] result = dstBuffer;
        // Views are rendered from the one just below the cached ancestor down to targetView. With
        // target T, uncached parent P and cached grandparent G, the list is [T, P]: P is rendered
        // from G, then T from P.
        int i = viewVector.size() - 1;
        while (i >= 0) {
            // render reads smoothBuffer, so each input is smoothed before its step; with zoomMode
            // 0, scale 1024 gives the end frame of the zoom into that view.
            smoothBuffer(dstBuffer);
            ZoomView zoom = (ZoomView) viewVector.elementAt(i);
            render(zoom, 1024, dstBuffer, nextBuffer);
            result = nextBuffer;
            nextBuffer = dstBuffer;
            dstBuffer = result;
            i--;
        }
        return result;
    }

    /**
     * Compute a smoothed version of the given bitmap. The result will
     * be stored in the <code>smoothBuffer</code>.
     */
    private void smoothBuffer(int[] buffer) {
        // Fills smoothBuffer from buffer, which must hold at least pixelCount pixels in rows of
        // width.
        int sanityCheck = TelmeNixApplet.sanityFlag;
        int borderStart = 0;

        // smooth the interior of the picture
        int x, y, i = width;
        // i holds the offset of row y, starting at row 1, so interior pixels have all four
        // neighbours.
        for (y = 1; y < height - 1; y++) {
            // with the sanity flag set the interior is skipped
            if (sanityCheck != 0) {
                borderStart = 1;
                break;
            }
            for (x = 1; x < width - 1; x++) {

                // compute new color for point (x, y)
                int octetsA = buffer[x + i - width];
                int octetsB = buffer[x + i + width];
                int octetsC = buffer[x + i - 1];
                int octetsD = buffer[x + i + 1];
                int octetsE = buffer[x + i];

                // Each channel keeps 1/8 of each of the four neighbours and 1/2 of the centre.
                // Masking the low bits before shifting stops a channel's bits spilling into the
                // one below it, and the largest sum, 4 * 31 + 127 = 251, cannot carry into the
                // next. A flat channel of 200 stays 200: 4 * 25 + 100.
                int a1 = (octetsA & 0xF8F8F8) >> 3;
                int b1 = (octetsB & 0xF8F8F8) >> 3;
                int c1 = (octetsC & 0xF8F8F8) >> 3;
                int d1 = (octetsD & 0xF8F8F8) >> 3;
                int e1 = (octetsE & 0xFEFEFE) >> 1;

                int new_pix = a1 + b1 + c1 + d1 + e1;

                // compute alpha value
                new_pix = new_pix | 0xFF000000;
                // Alpha is lost in the masks, so the result is set opaque.
                smoothBuffer[x + i] = new_pix;
            }
            i = i + width;
        }

        // the borders
        for (x = borderStart; x < height * width; x += width) {
            // Edge pixels lack neighbours on one side, so they are copied unsmoothed; this loop
            // steps x through each row start to copy the left and right columns.
            smoothBuffer[x] = buffer[x];
            smoothBuffer[x + width - 1] = buffer[x + width - 1];
            if (sanityCheck != 0) return;
        }
        // The top row is copied from the start of buffer and the bottom row from its end.
        for (x = 0; x < width; x++) {
            smoothBuffer[x] = buffer[x];
            smoothBuffer[pixelCount - 1 - x] = buffer[pixelCount - 1 - x];
            if (sanityCheck != 0) break;
        }
    }
}
