/*
 * Produces zoom transitions between map areas by warping a full-screen ARGB pixel buffer.
 * animateTo and zoomBack first blur the starting image into the shared pixels buffer and hand the
 * pixels to a fade or shade animator. They then install the target area's image as the display
 * source and record that area as the start node's first page. renderFrame is the per-frame entry:
 * depending on the phase field, it either resamples the blurred buffer through a scale-move-rotate
 * transform or scatters samples of a rotated source region into the output, both with 16.16
 * fixed-point bilinear filtering. composeFrames builds an image for an area that has none by
 * chaining full-zoom renders down from the nearest ancestor that has one.
 */
package telmenix;

import java.util.Vector;

// renderer handles animations
public class ZoomRenderer {

    private TelmeNix viewer;
    private PreviewRenderer gfx;

    /**
     * Selects the render path in renderFrame: 0 uses the full warp (warpPixels), and any other
     * value uses the incremental scatter.
     */
    private int phase;

    /**
     * Working buffer of size entries that blur writes and both warp methods read as their sampling
     * source, so each blur must come before the render that depends on it. width, height and size
     * are fixed from gfx at construction, and every pixel array passed in is indexed up to size.
     */
    private int[] pixels;
    private int width;
    private int height;
    private int size;

    public ZoomRenderer(TelmeNix viewer) {
        this.viewer = viewer;
        this.gfx = viewer.getGfx();
        this.width = gfx.getWidth();
        this.height = gfx.getHeight();
        this.size = width * height;
        pixels = new int[size];
        phase = 0;
    }

    public final int getPhase() {
        return phase;
    }

    public final void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Zooms into next. Its image is loaded, the current source is blurred into the working buffer,
     * and a FadeAnimator runs for the model's zoom step count with the source and output arrays.
     * Afterwards the display source becomes next's own pixels, or an image composed from its
     * ancestors when it has none. next is then recorded as the start node's first page, which is
     * where a later zoomBack starts.
     */
    public void animateTo(MapArea next) {
        next.applyDetails();
        next.loadImage();
        int[] pixels1 = gfx.getSourcePixels();
        int[] pixels2 = gfx.getOutputPixels();
        blur(pixels1);
        int duration = viewer.getZoomObject().getZoomSteps();
        FadeAnimator fadeAnimator = new FadeAnimator(this, next, pixels1, pixels2, duration);
        fadeAnimator.animate(gfx);
        int[] nextPixels;
        if ((nextPixels = next.getPixels()) == null) {
            nextPixels = composeFrames(next);
        }
        gfx.setSourcePixels(nextPixels);
        gfx.refreshOutput();
        gfx.redraw();
        NavNode startNode = viewer.getZoomObject().getStartNode();
        startNode.setFirstPage(next);
    }

    /**
     * Reverses the last zoom: the start node's first page is the area being left, and its parent
     * is the area returned to. The ShadeAnimator gets the area being left, the parent's pixels and
     * the output array; then the parent becomes both the source image and the first page.
     */
    public void zoomBack() {
        NavNode startNode = viewer.getZoomObject().getStartNode();
        MapArea prev = startNode.getFirstPage();
        MapArea next = prev.getParent();
        next.applyDetails();
        int[] nextPixels = next.getPixels();
        // Composes from ancestors when next has no pixels or guard is non-zero; otherwise next's
        // stored array is used directly and is also the array installed as the display source
        // below.
        nextPixels = ((nextPixels != null) && (ZoomModel.guard == 0) ? nextPixels : composeFrames(next));
        int[] pixels2 = gfx.getOutputPixels();
        // blur only reads nextPixels and writes the working buffer, so the array given to the
        // animator and to setSourcePixels is not changed by it.
        blur(nextPixels);
        int duration = viewer.getZoomObject().getZoomSteps();
        ShadeAnimator shadeAnimator = new ShadeAnimator(this, prev, nextPixels, pixels2, duration);
        shadeAnimator.animate(gfx);
        gfx.setSourcePixels(nextPixels);
        viewer.getZoomObject().getStartNode().setFirstPage(next);
    }

    /**
     * Renders one transition frame for area next, with phase1 on a 0 to 1024 scale. With the phase
     * field at 0, only the full warp runs unless guard is non-zero, in which case the incremental
     * pass runs after it; any other phase value goes straight to the incremental pass.
     */
    public void renderFrame(MapArea next, int phase1, int[] pixels1, int[] pixels2) {
        if (phase == 0) {
            warpPixels(next, phase1, pixels1, pixels2);
            if (ZoomModel.guard == 0) {
                return;
            }
        }
        warpPixelsIncremental(next, phase1, pixels1, pixels2);
    }

    /**
     * Inverse mapping: each output pixel is traced back into the blurred working buffer through
     * the transform, so every visited output pixel gets either a bilinear sample or the background
     * value. pixels1 is not read here.
     */
    private void warpPixels(MapArea next, int phase1, int[] pixels1, int[] pixels2) {
        int guard = ZoomModel.guard;
        // A zero phase is treated as 1, so p1 is at least 1/1024.
        if (phase1 == 0) {
            phase1 = 1;
        }
        int transparentIndex = viewer.getZoomObject().getBackground();
        float x1 = next.getCenterX(); // area origin x
        float y1 = next.getCenterY(); // area origin y
        float w = next.getRadius(); // area width
        float h = next.getSize(); // area height
        // angle in degree of the destination of the map-area relative to the source-area
        double ang = next.getAngle();

        // horizontal scaling ratio
        float scale = w / this.width;

        // center point of source
        int cx = (int) (x1 + (Math.cos(-ang * Math.PI / 180) * w - Math.sin(-ang * Math.PI / 180) * h) / 2);
        // cx, cy is the centre of the area rectangle: the origin plus half of its width and height
        // vectors rotated by -ang. Example: ang 0, origin (100,50), w 200 and h 100 give
        // (200,100).
        int cy = (int) (y1 + (Math.sin(-ang * Math.PI / 180) * w + Math.cos(-ang * Math.PI / 180) * h) / 2);

        // calculate scaling, clockwise rotation, move, based on phase
        float p1 = phase1 / 1024f;
        // As phase1 goes from 0 to 1024, p1 goes from 0 to 1. The scale then moves linearly from 1
        // (the whole screen) to w/width, and the origin from the screen centre to cx, cy. Example:
        // width 400, w 200 and p1 0.5 give s1 = 0.75.
        float s1 = 1.0f - p1 + p1 * scale;
        float ox = (1.0f - p1) * (this.width / 2) + p1 * cx;
        float oy = (1.0f - p1) * (this.height / 2) + p1 * cy;
        // Rotation grows with p1 to the fourth power, so most of it happens late. At p1 = 0.5 only
        // 1/16 of the angle applies, so 90 degrees gives about 5.6.
        float radAngle = (float) ((-ang / 180.0f) * Math.PI * p1 * p1 * p1 * p1);
        float cosx = (float) Math.cos(radAngle);
        float sinx = (float) Math.sin(radAngle);
        int hw = this.width / 2;
        int hh = this.height / 2;
        // These four values form the 2x2 scale-times-rotation matrix. Each corner below is a
        // screen corner, taken relative to the centre, mapped through this matrix and shifted to
        // ox, oy.
        float scos = s1 * cosx;
        float msin = -s1 * sinx;
        float dcos = -msin;
        float dsin = scos;

        // corner coordinates after transform
        float[] ur = new float[2];
        float[] bl = new float[2];
        float[] ul = new float[2];
        float[] br = new float[2];

        ul[0] = -hw * scos + -hh * msin + ox;
        ul[1] = -hw * dcos + -hh * dsin + oy;

        ur[0] = hw * scos + -hh * msin + ox;
        ur[1] = hw * dcos + -hh * dsin + oy;

        bl[0] = -hw * scos + hh * msin + ox;
        bl[1] = -hw * dcos + hh * dsin + oy;

        br[0] = hw * scos + hh * msin + ox;
        br[1] = hw * dcos + hh * dsin + oy;

        // Corners and per-row edge steps are in 16.16 fixed point: the upper 16 bits are the whole
        // source coordinate and the lower 16 the fraction. Adding dbl to the left edge and dbr to
        // the right edge once per row walks each edge from its top corner to its bottom corner
        // over height rows.
        int tlx = (int) (65536.0f * ul[0]);
        int tly = (int) (65536.0f * ul[1]);
        int trx = (int) (65536.0f * ur[0]);
        int try_ = (int) (65536.0f * ur[1]);
        int dblx = (int) (65536.0f * (bl[0] - ul[0]) / this.height);  // first column
        int dbly = (int) (65536.0f * (bl[1] - ul[1]) / this.height);  // first column
        int dbrx = (int) (65536.0f * (br[0] - ur[0]) / this.height);  // last column
        int dbry = (int) (65536.0f * (br[1] - ur[1]) / this.height);  // last column

        int y = 0;
        while (y < this.height) {
            // interpolate across in pixels
            int dtx = (trx - tlx) / this.width;
            int dty = (try_ - tly) / this.width;
            int x2 = tlx;
            int y2 = tly;
            int x = 0;
            while (x < this.width) {
                int lx = x2 >> 16; // truncate (shift)
                int ly = y2 >> 16; // truncate (shift)
                // guard is read once at entry. When it is non-zero this breaks at x = 0 and the
                // row loop stops after row 0, so no output pixel is written.
                if (guard != 0) {
                    break;
                }
                // outside the source: fill with the background colour
                if (lx < 0 || lx >= (this.width - 1) || ly < 0 || ly >= (this.height - 1)) {
                    // Positions at width-1 or height-1 count as outside, so the right and lower
                    // neighbours read below are always inside the buffer.
                    pixels2[x + y * this.width] = transparentIndex;
                } else {
                    // read the four neighbouring pixels of the blurred source
                    int index1 = lx + ly * this.width;
                    int i0 = pixels[index1];
                    int i1 = pixels[index1 + 1];
                    int i2 = pixels[index1 + this.width];
                    int i3 = pixels[index1 + this.width + 1];
                    int i00r = (i0 >> 16) & 0xff;
                    int i00g = (i0 >> 8) & 0xff;
                    int i00b = i0 & 0xff;
                    int i01r = (i1 >> 16) & 0xff;
                    int i01g = (i1 >> 8) & 0xff;
                    int i01b = i1 & 0xff;
                    int i10r = (i2 >> 16) & 0xff;
                    int i10g = (i2 >> 8) & 0xff;
                    int i10b = i2 & 0xff;
                    int i11r = (i3 >> 16) & 0xff;
                    int i11g = (i3 >> 8) & 0xff;
                    int i11b = i3 & 0xff;

                    // calculate fractions in x and y directions
                    int fx = x2 & 0xffff;
                    int fy = y2 & 0xffff;
                    // oR, oG, oB = output color.r, output color.g, output color.b
                    int oTopR = (i00r << 16) + (fx * (i01r - i00r)) >> 16;
                    // Because + binds tighter than >>, each line computes ((a << 16) + fx * (b -
                    // a)) >> 16, a linear blend across the top pair. Example: red 100 and 200 with
                    // fx 32768 give 150. The next three lines blend the bottom pair the same way,
                    // blend top with bottom by fy, and shift each channel back into place.
                    int oTopG = (i00g << 16) + (fx * (i01g - i00g)) >> 16;
                    int oTopB = (i00b << 16) + (fx * (i01b - i00b)) >> 16;
                    int oR = (oTopR << 16) + (fy * (((i10r << 16) + (fx * (i11r - i10r)) >> 16) - oTopR)) >> 16 << 16 & 0x00ff0000;
                    int oG = (oTopG << 16) + (fy * (((i10g << 16) + (fx * (i11g - i10g)) >> 16) - oTopG)) >> 16 << 8 & 0x0000ff00;
                    int oB = (oTopB << 16) + (fy * (((i10b << 16) + (fx * (i11b - i10b)) >> 16) - oTopB)) >> 16 & 0x000000ff;
                    pixels2[x + y * this.width] = 0xff000000 | oR | oG | oB;
                    if (guard != 0) {
                        pixels2[x + y * this.width] = transparentIndex;
                    }
                }

                // increment x-coord interpolation variables
                x2 = x2 + dtx;
                y2 = y2 + dty;
                x++;
                if (guard != 0) {
                    break;
                }
            }

            // advance the left and right edges to the next row
            tlx += dblx;
            tly += dbly;
            trx += dbrx;
            try_ += dbry;
            y++;
            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * Forward mapping: steps through a rotated, scaled grid in the source area and writes each
     * bilinear sample at the output position given by the transform, over a copy of pixels1.
     * Output pixels that no sample lands on keep pixels1's value. pixels2 is written while the
     * working buffer is read, so passing the working buffer as pixels2 would change later samples.
     */
    private void warpPixelsIncremental(MapArea next, int phase1, int[] pixels1, int[] pixels2) {
        int guard = ZoomModel.guard;
        // Runs the transform in reverse of phase1, with a floor of 5. phase1 0 gives 1023 (p1
        // about 0.999, almost fully zoomed); phase1 1024 gives -1, which is raised to 5 (p1 about
        // 0.005, nearly the identity).
        int phase2 = 1023 - phase1;
        if (phase2 < 5) {
            phase2 = 5;
        }

        // The copy comes first so that positions the scatter misses show pixels1.
        for (int i = 0; i < (this.width * this.height); i++) {
            pixels2[i] = pixels1[i];
        }
        viewer.getZoomObject().getBackground();

        float x1 = next.getCenterX(); // area origin x
        float y1 = next.getCenterY(); // area origin y
        float w = next.getRadius();
        float h = next.getSize();
        // angle in degree of the destination of the map-area relative to the source-area
        double ang = next.getAngle();

        // horizontal scaling ratio
        float scale = w / this.width;

        // center point of source
        int cx = (int) (x1 + (Math.cos(-ang * Math.PI / 180) * w - Math.sin(-ang * Math.PI / 180) * h) / 2);
        int cy = (int) (y1 + (Math.sin(-ang * Math.PI / 180) * w + Math.cos(-ang * Math.PI / 180) * h) / 2);

        float p1 = phase2 / 1024f;
        float s1 = 1.0f - p1 + p1 * scale;
        float ox = (1.0f - p1) * (this.width / 2) + p1 * cx;
        float oy = (1.0f - p1) * (this.height / 2) + p1 * cy;
        float radiansAngle = (float) ((-ang / 180.0f) * Math.PI * p1 * p1 * p1 * p1);
        float cosx = (float) Math.cos(radiansAngle);
        float sinx = (float) Math.sin(radiansAngle);

        // half width
        int hw = this.width / 2;
        // half height
        int hh = this.height / 2;
        float scos = s1 * cosx;
        float msin = -s1 * sinx;
        float dcos = -msin;
        float dsin = scos;

        // corner coordinates after transform
        float[] ur = new float[2];
        float[] bl = new float[2];
        float[] ul = new float[2];
        float[] br = new float[2];

        ul[0] = -hw * scos + -hh * msin + ox;
        ul[1] = -hw * dcos + -hh * dsin + oy;

        ur[0] = hw * scos + -hh * msin + ox;
        ur[1] = hw * dcos + -hh * dsin + oy;

        bl[0] = -hw * scos + hh * msin + ox;
        bl[1] = -hw * dcos + hh * dsin + oy;

        br[0] = hw * scos + hh * msin + ox;
        br[1] = hw * dcos + hh * dsin + oy;

        int tlx = (int) (65536.0f * ul[0]);
        int tly = (int) (65536.0f * ul[1]);
        int trx = (int) (65536.0f * ur[0]);
        int try_ = (int) (65536.0f * ur[1]);
        int dblx = (int) (65536.0f * (bl[0] - ul[0]) / this.height);  // first column
        int dbly = (int) (65536.0f * (bl[1] - ul[1]) / this.height);  // first column
        int dbrx = (int) (65536.0f * (br[0] - ur[0]) / this.height);  // last column
        int dbry = (int) (65536.0f * (br[1] - ur[1]) / this.height);  // last column

        // source area origin for the incremental loop
        int sxi = (int) x1;
        // The source walk starts at the area origin truncated to whole pixels, dropping its
        // fraction.
        int syi = (int) y1;

        // per-pixel and per-row steps through the source area, 16.16 fixed point
        int cosf = (int) (65536 * Math.cos(-ang * Math.PI / 180) * w / this.width);
        // Source steps are w/width pixels long and rotated by -ang. cosf and cosc advance along a
        // row, and sinf and sinc times the row number give each row's start. Example: ang 0, w 200
        // and width 400 give a column step of 32768 (half a pixel) in x, and row starts 32768
        // apart in y.
        int sinf = (int) (-65536 * Math.sin(-ang * Math.PI / 180) * w / this.width);
        int cosc = (int) (65536 * Math.sin(-ang * Math.PI / 180) * w / this.width);
        int sinc = (int) (65536 * Math.cos(-ang * Math.PI / 180) * w / this.width);
        // current source offset, 16.16 fixed point
        int sxii = 0;
        int syii = 0;

        int y = 0;
        while (y < this.height) {
            // interpolate across in pixels
            int dtx = (trx - tlx) / this.width;
            int dty = (try_ - tly) / this.width;
            int x2 = tlx;
            int y2 = tly;
            int x = 0;
            while (x < this.width) {
                int lx = x2 >> 16; // truncate (shift)
                int ly = y2 >> 16; // truncate (shift)
                int lsx = sxii >> 16; // truncate (shift)
                int lsy = syii >> 16; // truncate (shift)

                // lsx, lsy are the whole source pixel; the fractional parts of sxii and syii
                // become fx and fy below.
                lsx = sxi + lsx;
                lsy = syi + lsy;

                // guard non-zero breaks here at x = 0 and ends the row loop after row 0, leaving
                // pixels2 as the copy of pixels1. Below, a sample is skipped if its destination is
                // on column or row 0 or off screen, or if its source is outside the buffer's
                // interior.
                if (guard != 0) {
                    break;
                }
                // non active pixels of the source image
                if (lx <= 0 || lx >= (this.width) || ly <= 0 || ly >= (this.height) ||
                        lsx < 0 || lsx >= (this.width - 1) || lsy < 0 || lsy >= (this.height - 1)) {
                } else {
                    // read the four neighbouring pixels of the blurred source
                    int index1 = lsx + lsy * this.width;
                    int i0 = pixels[index1];
                    int i1 = pixels[index1 + 1];
                    int i2 = pixels[index1 + this.width];
                    int i3 = pixels[index1 + this.width + 1];
                    int i00r = (i0 >> 16) & 0xff;
                    int i00g = (i0 >> 8) & 0xff;
                    int i00b = i0 & 0xff;
                    int i01r = (i1 >> 16) & 0xff;
                    int i01g = (i1 >> 8) & 0xff;
                    int i01b = i1 & 0xff;
                    int i10r = (i2 >> 16) & 0xff;
                    int i10g = (i2 >> 8) & 0xff;
                    int i10b = i2 & 0xff;
                    int i11r = (i3 >> 16) & 0xff;
                    int i11g = (i3 >> 8) & 0xff;
                    int i11b = i3 & 0xff;

                    // calculate fractions in x and y directions
                    int fx = sxii & 0xffff;
                    int fy = syii & 0xffff;

                    int oTopR = (i00r << 16) + (fx * (i01r - i00r)) >> 16;
                    int oTopG = (i00g << 16) + (fx * (i01g - i00g)) >> 16;
                    int oTopB = (i00b << 16) + (fx * (i01b - i00b)) >> 16;
                    int oR = (oTopR << 16) + (fy * (((i10r << 16) + (fx * (i11r - i10r)) >> 16) - oTopR)) >> 16 << 16 & 0x00ff0000;
                    int oG = (oTopG << 16) + (fy * (((i10g << 16) + (fx * (i11g - i10g)) >> 16) - oTopG)) >> 16 << 8 & 0x0000ff00;
                    int oB = (oTopB << 16) + (fy * (((i10b << 16) + (fx * (i11b - i10b)) >> 16) - oTopB)) >> 16 & 0x000000ff;
                    // The write goes to the mapped destination, not to x, y. Several samples may
                    // land on one pixel, and the last one written stays.
                    pixels2[lx + ly * this.width] = 0xff000000 | oR | oG | oB;
                }

                // increment x-coord interpolation variables
                x2 += dtx;
                y2 += dty;
                sxii += cosf;
                syii += cosc;

                x++;
                if (guard != 0) {
                    break;
                }
            }

            // advance the edges and the source offset to the next row
            tlx += dblx;
            tly += dbly;
            // Row starts are recomputed from the row number rather than accumulated, so rounding
            // in the column steps does not carry into the next row.
            sxii = sinf * (y + 1);
            syii = sinc * (y + 1);
            trx += dbrx;
            try_ += dbry;
            y++;
            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * Collects next and its ancestors up to, but not including, the nearest one with an image;
     * next is always added, even if it has an image itself. Starting from that ancestor's pixels,
     * each collected area from the top down is blurred and rendered at phase 1024. That value
     * gives p1 = 1.0, the fully zoomed view when the full warp runs, and each result feeds the
     * next step.
     */
    private int[] composeFrames(MapArea next) {
        int guard = ZoomModel.guard;
        Vector<MapArea> pathList = new Vector<>();
        do {
            pathList.addElement(next);
            next = next.getParent();
        } while (!next.hasImage());
        int[] pixels1 = next.getPixels();
        int[] pixels2 = new int[size];
        int[] tmp;
        for (int i = pathList.size() - 1; i >= 0; i--) {
            blur(pixels1);
            MapArea aPath = pathList.elementAt(i);
            this.renderFrame(aPath, 1024, pixels1, pixels2);
            // Swapping makes the frame just rendered the input of the next step, so after the loop
            // pixels1 holds the last frame. The first swap makes the ancestor's own array the next
            // output buffer.
            tmp = pixels2;
            pixels2 = pixels1;
            pixels1 = tmp;
            // With guard non-zero the loop stops after the first area and returns that single
            // step.
            if (guard != 0) {
                break;
            }
        }
        return pixels1;
    }

    /**
     * Writes a softened copy of pixels1 into the working buffer. Per channel, each interior pixel
     * becomes half itself plus an eighth of each of its four direct neighbours, with alpha forced
     * opaque; the border rows and columns are copied unchanged.
     */
    private void blur(int[] pixels1) {
        int guard = ZoomModel.guard;
        int y1 = 1;
        for (int i1 = this.width; y1 < height - 1; y1++, i1 = i1 + this.width) {
            int x1 = 1;
            while (x1 < this.width - 1) {
                // Clearing the low bits of each channel before the shift stops bits sliding into
                // the channel below. The five parts sum to at most 127 + 4 * 31 = 251 per channel,
                // so no carry crosses channels. Example: a flat 200 stays 200, as 100 + 4 * 25.
                int nr = (pixels1[x1 + i1 - this.width] & 0x00f8f8f8) >> 3;
                int nb = (pixels1[x1 + i1 + this.width] & 0x00f8f8f8) >> 3;
                int ng = (pixels1[x1 + i1 - 1] & 0x00f8f8f8) >> 3;
                int np = (pixels1[x1 + i1 + 1] & 0x00f8f8f8) >> 3;
                int nz = (pixels1[x1 + i1] & 0x00fefefe) >> 1;
                pixels[x1 + i1] = 0xff000000 | nr + nb + ng + np + nz;
                x1++;
                if (guard != 0) {
                    break;
                }
            }
            if (guard != 0) {
                break;
            }
        }

        // copy the left and right columns unchanged
        int us = 0;
        // This column copy does not test guard, so the left and right borders are copied on every
        // call.
        while (us < height * this.width) {
            pixels[us] = pixels1[us];
            pixels[us + this.width - 1] = pixels1[us + this.width - 1];
            us += this.width;
        }

        // copy the top and bottom rows unchanged
        us = 0;
        // Copies row 0 and, counting back from the last index, the bottom row; a non-zero guard
        // stops this after the first pair.
        while (us < this.width) {
            pixels[us] = pixels1[us];
            pixels[size - 1 - us] = pixels1[size - 1 - us];
            us++;
            if (guard != 0) {
                break;
            }
        }
    }

}
