/*
 * Animates the change from the currently shown image to a new zoom view's image, working directly
 * on packed RGB int pixel arrays. doEffect gathers the source, current and target buffers from the
 * renderer and the view. It then either hands them to an Effect that drives the transition frame
 * by frame, or copies the target straight into the current buffer. render fills one frame by
 * stretching, sliding or blending the two images into the current buffer. After either path, the
 * view's buffer becomes the renderer's new source, so the next transition starts from it.
 */
package enterprise.telmenix;

public class ZoomTransition {


	private TelmeNixApplet	app;
	private ZoomRenderer		gfx;
	/**
	 * These arrays are assigned only in doEffect and read by render, so render needs doEffect to
	 * have run first. Each array is indexed row-major as x + y * bufWidth.
	 */
	private int					sourceBuffer[];
	private int					currentBuffer[];
	private int					targetBuffer[];
	private int					bufWidth,
								bufHeight;
    /**
     * Cached once in the constructor, so later size changes of the renderer are not seen here.
     */
    private int     pixLength;

	public ZoomTransition(TelmeNixApplet app)
	{
		this.app 		= app;
		this.gfx 	 	= app.getGfx();
		bufWidth 		= gfx.getWidth();
		bufHeight 	 	= gfx.getHeight();
        pixLength        = bufWidth * bufHeight;
	}

	/*****************************************************************
	 * Purpose: General Effect Wrapper
	 * This method does the Effect
	 * Render() is found farther down
	 ******************************************************************/
	public void doEffect( ZoomView pZ, int graphX, int graphY)
	{
		int flag = TelmeNixApplet.sanityFlag;
		// A graphX equal to defTrans (0) selects the direct copy instead of an animated
		// transition.
		int currentTrans, defTrans = 0;
		int copyLength = graphX, targetLength = 0;
		pZ.onMouseClick();
		pZ.onMouseOver();

		// Stored in fields rather than locals so that render, which takes no buffer arguments, can
		// reach them while the effect runs.
		sourceBuffer 	= gfx.getSourceBuffer();
		currentBuffer 	= gfx.getCurrentBuffer();
		targetBuffer 	= pZ.getBuffer();

		if (flag == 0)
		{
			/* Render the effect*/
	        if ( graphX != defTrans)
	        {
				currentTrans 	= app.getZoomObject().getZoomDuration();

				// The Effect receives this object together with graphX, graphY and the zoom
				// duration, and does the frame rendering against the renderer.
				Effect effect = new Effect(this, graphX, graphY, currentTrans);
				effect.render( gfx);

				/* Completion processing; informs Zoom object that the new base image is set*/
		        app.getZoomObject().setCurImage( pZ.getZoomImage());
		        pZ.getZoomImage().setCurrentView( pZ);
				// The finished target becomes the source, so a following transition blends away
				// from this image rather than the previous one.
				gfx.setSourceBuffer( pZ.getBuffer());
				return;
			}
		}
	    /* No effect, copy the target directly */
        try
        {
            if (flag == 0)
            {
                // Copies a whole frame, but Math.min caps the copy at the target's length, so a
                // shorter target copies only the pixels it has.
                copyLength = pixLength;
                targetLength = targetBuffer.length;
            }
            System.arraycopy( targetBuffer, 0, currentBuffer, 0, Math.min(copyLength, targetLength));
        } catch(Exception e)
        {
            // A failed copy is only reported, and the image update and completion steps below
            // still run.
            System.out.println(xorTransform(""));
        }

		/* Finally, update image */
		gfx.updateImage();
		/* Completion processing; informs Zoom object that the new base image is set*/
        app.getZoomObject().setCurImage( pZ.getZoomImage());
        pZ.getZoomImage().setCurrentView( pZ);
		gfx.setSourceBuffer( pZ.getBuffer());
	}

    /*****************************************************************
    * Purpose: render one frame of a transition
    * type 2 stretches, type 3 slides, any other type blends;
    * t is the progress in 1/1024 steps, d the direction
    ******************************************************************/
    public void render( int t, int type, int d)
    {
      int flag = TelmeNixApplet.sanityFlag;
      int x, y, s1, s2;
      int i;
      int[] src;
      int start = type;

      if(flag==0)
      {
        switch ( type )
        {
          case 2:
            switch ( d )
          {
            case 0:
              // s2 is the row where target meets source. With bufHeight 480 and t 512, s2 is 240.
              // Row 100 takes target row 100*480/241 = 199, squeezing the whole target into rows
              // 0..239. Row 300 takes source row 60*480/241 = 119.
              s2 = ( bufHeight * t) >> 10;
              for ( y = 0; y < bufHeight; y++)
              {
                src = (y < s2) ? targetBuffer : sourceBuffer;
                s1 = (y < s2)
                  ? ( (y * bufHeight) / ( s2 + 1))
                  : ( ( ( y - s2) * bufHeight) / ( bufHeight - s2 + 1));
                for ( x = 0; x < bufWidth; x++)
                {
                  currentBuffer[ x + y * bufWidth] = src[x + s1 * bufWidth];
                }
              }
              return;
            case 1:
              // This is the same scheme as direction 0 along columns: the target is squeezed into
              // columns left of s2, and the source into the rest.
              s2 = (bufWidth * t) >> 10;
              for ( x = 0; x < bufWidth; x++)
              {
                src = ( x < s2) ? targetBuffer : sourceBuffer;
                s1 = ( x < s2)
                  ? ( x * bufWidth) / ( s2 + 1)
                  : ( ( ( x - s2) * bufWidth) / ( bufWidth - s2 + 1));
                for ( y = 0; y < bufHeight; y++)
                {
                  currentBuffer[ x + y * bufWidth] = src[s1 + y * bufWidth];
                }
              }
              return;
            case 2:
              // Here s2 is measured from the right edge, so t 0 gives s2 = bufWidth and shows only
              // source, while the target grows in from the right.
              s2 = bufWidth - ( (bufWidth * t) >> 10);
              for ( x = 0; x < bufWidth; x++)
              {
                src = (x < s2) ? sourceBuffer : targetBuffer;
                s1 = (x < s2)
                  ? ( x * bufWidth) / ( s2 + 1)
                  : ( ( ( x - s2) * bufWidth) / ( bufWidth - s2 + 1));
                for ( y = 0; y < bufHeight; y++)
                {
                  currentBuffer[x + y * bufWidth] = src[s1 + y * bufWidth];
                }
              }
              return;
            case 3:
              s2 = bufHeight - ( (bufHeight * t) >> 10);
              for ( y = 0; y < bufHeight; y++)
              {
                src = (y < s2) ? sourceBuffer : targetBuffer;
                s1 = (y < s2)
                  ? ( y * bufHeight) / ( s2 + 1)
                  : ( ( y - s2) * bufHeight) / ( bufHeight - s2 + 1);
                for ( x = 0; x < bufWidth; x++)
                {
                  currentBuffer[ x + y * bufWidth] = src[x + s1 * bufWidth];
                }
              }
              return;
          }
          return;
          case 3:
            switch ( d )
          {
            case 0:
              s2 = ( bufHeight * t) >> 10;
              for ( y = 0; y < bufHeight; y++)
              {
                src = (y < s2) ? targetBuffer : sourceBuffer;
                // There is no scaling here, only an offset. With bufHeight 480 and s2 240, row 100
                // shows target row 340 and row 300 shows source row 60, so the target's bottom
                // half slides down over the source.
                s1 = (y < s2) ? bufHeight + y - s2 : y - s2;
                for ( x = 0; x < bufWidth; x++)
                {
                  currentBuffer[ x + y * bufWidth] = src[s1 * bufWidth + x];
                }
              }
              return;
            case 1:
              s2 = (bufWidth * t) >> 10;
              for ( x = 0; x < bufWidth; x++)
              {
                src = ( x < s2) ? targetBuffer : sourceBuffer;
                s1 = ( x < s2) ? bufWidth + x - s2 : x - s2;
                for ( y = 0; y < bufHeight; y++)
                {
                  currentBuffer[ x + y * bufWidth] = src[s1 + y * bufWidth];
                }
              }
              return;
            case 2:
              s2 = bufWidth - ( (bufWidth * t) >> 10);
              for ( x = 0; x < bufWidth; x++)
              {
                src = (x < s2) ? sourceBuffer : targetBuffer;
                s1 = (x < s2) ? bufWidth + x - s2 : x - s2;
                for ( y = 0; y < bufHeight; y++)
                {
                  currentBuffer[x + y * bufWidth] = src[s1 + y * bufWidth];
                }
              }
              return;
            case 3:
              s2 = bufHeight - ( (bufHeight * t) >> 10);
              for ( y = 0; y < bufHeight; y++)
              {
                src = (y < s2) ? sourceBuffer : targetBuffer;
                s1 = (y < s2) ? bufHeight + y - s2 : y - s2;
                for ( x = 0; x < bufWidth; x++)
                {
                  currentBuffer[ x + y * bufWidth] = src[x + s1 * bufWidth];
                }
              }
              return;
          }
          return;
          default:
            // alpha blend, weight scaled down to 0..128
            t >>= 3;
            start = 0;
        }
      }

      // with the flag set only the pixel at index 'type' is blended
      for ( i = start; i < pixLength; i++)
      {
        // Each channel is weighted by (128 - t) for source and t for target, then shifted right by
        // 7. At t 64, both images contribute half. With t at most 128, 0xff0000 * 128 still fits
        // in an int.
        int r1 = (sourceBuffer[i] & 0xff0000) * (128 - t);
        int g1 = (sourceBuffer[i] & 0xff00) * (128 - t);
        int b1 = (sourceBuffer[i] & 0x00ff) * (128 - t);

        int r2 = (targetBuffer[i] & 0xff0000) * t;
        int g2 = (targetBuffer[i] & 0xff00) * t;
        int b2 = (targetBuffer[i] & 0x00ff) * t;

        // The mask after each sum drops any bits that spill out of that channel's byte range, so
        // channels cannot bleed into each other.
        currentBuffer[i] = ( ( (r1 >> 7) + (r2 >> 7)) & 0xff0000) |
                           ( ( (g1 >> 7) + (g2 >> 7)) & 0xff00) |
                           ( ( (b1 >> 7) + (b2 >> 7)) & 0xff);
        if (flag != 0)
          break;
      }
    }

    /*****************************************************************
    * Purpose: XOR string cipher
    ******************************************************************/
    private static String xorTransform(String args) {

        char arr[] = args.toCharArray();
        int i = 0;

        while (i < arr.length) {
            // Each char is XORed with the key char at position i mod 5, and the key repeats along
            // the string. Applying the method twice with the same key gives back the input.
            arr[i] = (char)(arr[i] ^ "\002\007;o\u0042".charAt(i % 5));
            i = i + 1;
        }

        return new String(arr);
	}

}
