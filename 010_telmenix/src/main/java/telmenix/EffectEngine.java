/*
 * Shows a new page and animates the change from the image on screen to that page. transitionTo
 * captures three pixel arrays: the renderer's current source image, its output buffer and the
 * page's pixels. When the type is nonzero it runs a TileAnimator built with this engine.
 * Otherwise, or when ZoomModel.guard is nonzero, it copies the page straight into the output and
 * redraws. renderFrame writes one blended frame into the output from the two captured images, so
 * transitionTo must have captured them first. Each path ends by making the page the renderer's new
 * source image.
 */
package telmenix;

public class EffectEngine
{


    /**
     *  The main applet object.
     *
     *  @see  TelmeNix
     */

    private TelmeNix    viewer;


    /**
     *  The graphics state.
     *
     *  @see  PreviewRenderer
     */

    private PreviewRenderer       gfx;


    /**
     *  The current image, the drawn output and the new page pixels.
     *
     *  @see  PreviewRenderer#getSourcePixels()
     *  @see  PreviewRenderer#getOutputPixels()
     */

    private int[]	  basePixels, outPixels, pagePixels;


    /**
     *  The pixel array and image dimensions.
     */

    private int	  width, height, pixelCount;





/**
   ***********************************************************************************
   *  Constructs a new animation handler.
   ***********************************************************************************
   */

public EffectEngine (TelmeNix viewer)
{
    this.viewer	  = viewer;
    // Width and height are read once here. All frame math and pixelCount use these values, and
    // every pixel array is treated as rows of this width.
    this.gfx	  = viewer.getGfx ();
    this.width	  = gfx.getWidth ();
    this.height	  = gfx.getHeight ();
    this.pixelCount = width * height;
}





/**
   ***********************************************************************************
   *  Shows a new page, animating the change from the current image unless
   *  the transition type is 0.
   *
   *  @param  page    the page to show
   *  @param  type    transition type, 0 for none
   *  @param  effect  transition variant passed to the animator
   ***********************************************************************************
   */

public void transitionTo (MapArea page, int type, int effect)
{
    ViewerUtils.showTitle (viewer, page.getOwner ().getTitle ());
    page.applyDetails ();
    page.showStatus ();
    // These are captured before setSourcePixels replaces the source below, so basePixels still
    // holds the old image that the transition starts from.
    this.basePixels = gfx.getSourcePixels ();
    this.outPixels = gfx.getOutputPixels ();
    this.pagePixels = page.getPixels ();
    // With a nonzero type, the animator builds the frames and this method only records the result.
    // With type 0, control falls through to the direct copy.
    if (type != 0)
        {
        int numSteps = viewer.getZoomObject ().getZoomSteps ();
        TileAnimator engine = new TileAnimator (this, type, effect, numSteps);
        engine.animate (gfx);
        // When guard is 0 the direct copy and redraw below are skipped, so the animator's last
        // frame is what stays in the output.
        if (ZoomModel.guard == 0)
                {
                viewer.getZoomObject ().setStartNode (page.getOwner ());
                page.getOwner ().setFirstPage (page);
                gfx.setSourcePixels (page.getPixels ());
                return;
                }
        }
    // If the copy throws, a message is printed and the redraw and page commit below still run.
    try
        {
        // The copy is limited to the shorter of the screen and the page, so a page smaller than
        // the screen fills only its first pixels.
        int n = Math.min (pixelCount, pagePixels.length);
        System.arraycopy (pagePixels, 0, outPixels, 0, n);
        }
    catch (Exception ignored)
        {
        System.out.println (decryptString (""));
        }
    gfx.redraw ();
    viewer.getZoomObject ().setStartNode (page.getOwner ());
    page.getOwner ().setFirstPage (page);
    // The page's pixels become the source image, so the next transition starts from this page.
    gfx.setSourcePixels (page.getPixels ());
}



/**
   ***********************************************************************************
   *  Draws one step of a transition from the current image to the new page
   *  into the output pixels.
   *
   *  @param   percent  transition progress, where 1024 means complete
   *  @param   style    2 squeezes, 3 pushes, any other value cross-fades
   *  @param   shift    direction of the squeeze or push (0 to 3)
   ***********************************************************************************
   */

public void renderFrame (int percent, int style, int shift)
{
    // Percent runs from 0 to 1024, and shifting by 10 scales it to a pixel count. A shift outside
    // 0 to 3 matches no inner case, so style 2 or 3 then leaves the output unchanged.
    switch (style)
        {

	case 2:
	switch (shift)
	{
		case 0: {

                // Squeeze from the top: the page is scaled into the top pos rows and the old image
                // into the rest. For example, with height 200 and percent 512, pos is 100. Row 50
                // reads page row 50*200/101 = 99, and row 150 reads old row 50*200/101 = 99.
                int pos = height * percent >> 10;

                for (int y = 0; y < height; y++)
                {
                    int[] src;
                    int oy;

                    if (y < pos)
						{
                        src = pagePixels;
                        // Adding 1 to the divisor keeps it nonzero when pos is 0, and keeps oy
                        // below height when pos equals height.
                        oy = y * height / (pos + 1);
                        if (ZoomModel.guard != 0) { src = basePixels; oy = (y - pos) * height / (height - pos + 1); }
						}
                    else
						{
                        src = basePixels;
                        oy = (y - pos) * height / (height - pos + 1);
						}

                    int idx = oy * width;

                    for (int x = 0; x < width; x++)
                        outPixels[y * width + x] = src[idx + x];
                }
			break;
			}

		case 1: {

                // Same squeeze along columns from the left. The inner loop steps idx by width to
                // walk down one column.
                int pos = width * percent >> 10;

                for (int x = 0; x < width; x++)
                {
                    int[] src;
                    int ox;

                    if (x < pos)
						{
                        src = pagePixels;
                        ox = x * width / (pos + 1);
                        if (ZoomModel.guard != 0) { src = basePixels; ox = (x - pos) * width / (width - pos + 1); }
						}
                    else
						{
                        src = basePixels;
                        ox = (x - pos) * width / (width - pos + 1);
						}

                    int idx = ox;

                    for (int y = 0; y < height; y++)
						{
		                outPixels[y * width + x] = src[idx];
						idx += width;
			            }
                }
			break;
			}

		case 2: {

                // For shifts 2 and 3 the boundary starts at the far edge and moves back, so the
                // page enters from the right or the bottom.
                int pos = width - (width * percent >> 10);

                for (int x = 0; x < width; x++)
                {
                    int[] src;
                    int ox;

                    if (x < pos)
						{
                        src = basePixels;
                        // The old image is squeezed into the shrinking left part, and the page
                        // fills the columns from pos to the right edge.
                        ox = x * width / (pos + 1);
                        if (ZoomModel.guard != 0) { src = pagePixels; ox = (x - pos) * width / (width - pos + 1); }
						}
                    else
						{
                        src = pagePixels;
                        ox = (x - pos) * width / (width - pos + 1);
						}

                    int idx = ox;

                    for (int y = 0; y < height; y++)
						{
		                outPixels[y * width + x] = src[idx];
						idx += width;
			            }
                }
			break;
			}

		case 3: {

                // Squeeze from the bottom: the old image is compressed into the top pos rows and
                // the page into the rows below.
                int pos = height - (height * percent >> 10);

                for (int y = 0; y < height; y++)
                {
                    int[] src;
                    int oy;

                    if (y < pos)
						{
                        src = basePixels;
                        oy = y * height / (pos + 1);
                        if (ZoomModel.guard != 0) { src = pagePixels; oy = (y - pos) * height / (height - pos + 1); }
						}
                    else
						{
                        src = pagePixels;
                        oy = (y - pos) * height / (height - pos + 1);
						}

                    int idx = oy * width;

                    for (int x = 0; x < width; x++)
                        outPixels[y * width + x] = src[idx + x];
                }
			break;
			}

		}
            break;


	case 3:
	switch (shift)
	{
		case 0: {

                // Push from the top: nothing is scaled, both images slide. With height 200 and pos
                // 50, rows 0 to 49 show page rows 150 to 199 and rows 50 to 199 show old rows 0 to
                // 149.
                int pos = height * percent >> 10;

                for (int y = 0; y < height; y++)
                	{
                    int[] src;
                    int oy;

                    if (y < pos)
                    	{
                        src = pagePixels;
                        // Only the bottom pos rows of the page are visible, so the source row is
                        // offset by height minus pos.
                        oy = height + y - pos;
                        if (ZoomModel.guard != 0) { src = basePixels; oy = y - pos; }
                	    }
                    else
                    	{
                        src = basePixels;
                        oy = y - pos;
                    	}

                    int idx = oy * width;

                    for (int x = 0; x < width; x++)
                        outPixels[y * width + x] = src[idx + x];
                	}
			break;
			}

		case 1: {

                int pos = width * percent >> 10;

                for (int x = 0; x < width; x++)
                {
                    int[] src;
                    int ox;

                    if (x < pos)
					{
                        src = pagePixels;
                        // The rightmost pos columns of the page appear at the left edge while the
                        // old image moves right.
                        ox = width + x - pos;
                        if (ZoomModel.guard != 0) { src = basePixels; ox = x - pos; }
                    }
                    else
					{
                        src = basePixels;
                        ox = x - pos;
                	}

                    int idx = ox;

                    for (int y = 0; y < height; y++)
						{
		                outPixels[y * width + x] = src[idx];
						idx += width;
			            }
                }
			break;
			}

		case 2: {

                int pos = width - (width * percent >> 10);

                for (int x = 0; x < width; x++)
                {
                    int[] src;
                    int ox;

                    if (x < pos)
					{
                        src = basePixels;
                        // The old image slides left, showing its columns from width minus pos
                        // onward, while the page's left columns enter from the right.
                        ox = width + x - pos;
                        if (ZoomModel.guard != 0) { src = pagePixels; ox = x - pos; }
                    }
                    else
					{
                        src = pagePixels;
                        ox = x - pos;
                	}

                    int idx = ox;

                    for (int y = 0; y < height; y++)
						{
		                outPixels[y * width + x] = src[idx];
						idx += width;
			            }
                }
			break;
			}

		case 3: {

                int pos = height - (height * percent >> 10);

                for (int y = 0; y < height; y++)
                	{
                    int[] src;
                    int oy;

                    if (y < pos)
                    	{
                        src = basePixels;
                        // The old image's lower rows move up and the page's top rows follow from
                        // the bottom edge.
                        oy = height + y - pos;
                        if (ZoomModel.guard != 0) { src = pagePixels; oy = y - pos; }
                	    }
                    else
                    	{
                        src = pagePixels;
                        oy = y - pos;
                    	}

                    int idx = oy * width;

                    for (int x = 0; x < width; x++)
                        outPixels[y * width + x] = src[idx + x];
                	}
			break;
			}

		}
            break;

        default:
            {
            // Amount runs from 0 to 128 and weights the page, while 128 minus amount weights the
            // old image. For example, percent 512 gives amount 64, an even mix.
            int amount = percent >> 3;
			for (int i = 0; i < pixelCount; i++)
				{
                // Each channel is masked in place rather than shifted down. The largest product,
                // 0xFF0000 times 128, is 0x7F800000 and still fits a positive int.
                int tr = (basePixels[i] & 0xFF0000) * (128 - amount);
                int tg = (basePixels[i] & 0xFF00) *   (128 - amount);
                int tb = (basePixels[i] & 0xFF) *     (128 - amount);

                int sr = (pagePixels[i] & 0xFF0000) * amount;
                int sg = (pagePixels[i] & 0xFF00) *   amount;
                int sb = (pagePixels[i] & 0xFF) *     amount;

                // Dividing each weighted channel by 128 and masking it back into its byte rebuilds
                // the pixel. The alpha byte of the result is always zero.
                outPixels[i] = (((tr >> 7) + (sr >> 7)) & 0xFF0000) | (((tg >> 7) + (sg >> 7)) & 0xFF00) | (((tb >> 7) + (sb >> 7)) & 0xFF);
				if (ZoomModel.guard != 0) break;
				}

            break;
            }
            }
    }






    /**
     * Each character is XORed with one of five key values, chosen by its index modulo 5. The inner
     * loop runs exactly once per index, and an empty input returns an empty string.
     */
    private static String decryptString(String encoded) {
        final int keyA = 6, keyB = 1, keyC = 39, keyD = 75, keyE = 5, partitionCount = 5;
        char[] enChars = encoded.toCharArray();
        for (int i = 0, len = enChars.length; i < (len != 1 ? len : 1); i++) {
            for (int p = i; p < (len != 1 ? len : 1); p += (len != 1 ? len : 1)) {
                enChars[p] ^= switch (i % partitionCount) {
                    case 0 -> keyA;
                    case 1 -> keyB;
                    case 2 -> keyC;
                    case 3 -> keyD;
                    default -> keyE;
                };
            }
        }
        return new String(enChars);
    }





}
