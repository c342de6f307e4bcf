/*
 * Resamples a packed RGB int array into a new dWidth by dHeight array of opaque pixels, reading a
 * source region that starts at sX, sY, is sWidth wide and is rotated by sAng degrees.
 * getScaledImage picks the path: getFastScaledImage uses a fixed 3x3 weight table, otherwise
 * makeGaussianKernel builds a square kernel from gauss, sized to the scale ratio. Both paths walk
 * source coordinates in 8-bit fixed point and average the weighted taps that fall inside the
 * source. scaleDown and scaleDownCopy forward unchanged to getScaledImage.
 */
package enterprise.images;

public class ImageDownScale
{
	public static int[] scaleDown(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight, float quality) 
	{
		return getScaledImage(srcImage, imgWidth, imgHeight, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight, quality);
	}
	
	public static int[] getScaledImage(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight, float quality)
	{	
		// Any quality below 1.0 takes the fixed 3x3 path; 1.0 and above build a kernel sized to
		// the scale ratio.
		if (quality < 1.0f)
		{
			return getFastScaledImage(srcImage, imgWidth, imgHeight, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight, quality);
		}
		else
		{
			//  rotation steps in 8-bit fixed point
			int sxdx = (int) (256 * Math.cos(sAng * Math.PI / 180  ));
			int sxdy = (int) (-256 * Math.sin(sAng * Math.PI / 180 ));
			int sydx = (int) (256 * Math.sin(sAng * Math.PI / 180 ));
			int sydy = (int) (256 * Math.cos(sAng * Math.PI / 180 ));
			//  xp is x position in pixelBuffer
			int xp = (int) (sX*256);
			int yp = (int) (sY*256);
			//  Each pixel takes up 1 integer. array[x + y*width] is the pixel at 'x, y'
			int[] scimg = new int[dWidth * dHeight];
		
			// Source pixels per destination pixel, e.g. sWidth 400 into dWidth 100 gives 4; the
			// same step is used vertically, so sHeight only enters the centring offset.
			float sampleStepf = sWidth / dWidth;
		
			// decide kernel size
			float kernelSizef = sampleStepf;
			int kernelSize = (int) kernelSizef;
			if (kernelSizef > kernelSize)
				kernelSize++;
			kernelSize *= 2; // ensure subsampling by at least 2x
			if (kernelSize < 3) kernelSize = 3; // min of 3x3
			int aaSampleStep = 256;
			// Tap spacing in 1/256 source pixels, taken while the size is still even: a step of 4
			// gives size 8 and spacing 512*4/8 = 256, one source pixel, before the kernel grows to
			// 9x9.
			aaSampleStep = (int) ((512.0f * sampleStepf) / kernelSize);
		
			// ensure odd kernel
			if (kernelSize %2 == 0) kernelSize++;
		
			int[] kernel = makeGaussianKernel(kernelSize);
		
			int scimgp = 0; // output index into pixel array.
			int sampleStep = (int) (sampleStepf*256); // in 'fixed' steppage
			int halfKernelSize = (kernelSize-1) / 2;
			// Centres the sampled grid in the source region, moves back half a pixel (128), then
			// adds the start position; for 400 into 100 the first term is 0.
			int xoffset = (int) ((sWidth - dWidth * sampleStepf) / 2.0f * 256) - 128  + xp ;
			int yoffset = (int) ((sHeight - dHeight * sampleStepf) / 2.0f * 256) - 128 + yp ;
		
			for (int dy=0; dy < dHeight; dy++) {
				int x = sydx * dy;
				int y = sydy * dy;
				for (int dx=0; dx < dWidth; dx++) {
					// x and y advance before first use, so column dx samples dx+1 rotated steps
					// in; at angle 0 this is x = 256*(dx+1).
					x += sxdx;
					y += sxdy;
		
					long bs = 0, gs = 0, rs = 0, sum = 0;
		
					int kernelindex = 0;
					for (int i=-halfKernelSize; i <= halfKernelSize; i++)
					{
						// Starts one step before the first column so the inner increments give dj
						// = sydx*i + sxdx*j and di = sydy*i + sxdy*j, the tap offset rotated with
						// the image; at angle 0 dj = 256*j and di = 256*i.
						int dj = sydx * i - sxdx * (halfKernelSize + 1);
						int di = sydy * i - sxdy * (halfKernelSize + 1);
						
						int theYpos = ( (y * sampleStep) >> 8 ) + yoffset ;
						theYpos >>= 8;
						for (int j=-halfKernelSize; j<=halfKernelSize; j++) {
							dj += sxdx;
							di += sxdy;
							// 1 step is 256; the sampling grid offsets are summed up and shifted back down
		
							int xpos = (( (x * sampleStep) >> 8 ) + xoffset + ((dj*aaSampleStep) >> 8) ) >> 8;
							int ypos = theYpos + ( (di * aaSampleStep ) >> 16 );
		
							// Taps outside the source are skipped and leave their weight out of
							// sum, so edge pixels are averaged over the taps that landed.
							if (xpos >=0 && xpos < imgWidth && ypos >= 0 && ypos < imgHeight) {
								int w = kernel[kernelindex] ;
								int c = srcImage[xpos + ypos * imgWidth];
								rs += w * ((c>>16) & 0xFF);
								gs += w * ((c>>8) & 0xFF);
								bs += w * (c  & 0xFF);
								sum += w;
							}
							kernelindex++;
						}
					}
					// When no tap landed, sum is raised to 1 so the division gives 0 and the pixel
					// is opaque black.
					sum = sum < 1 ? 1 : sum;
					int r = (int) (rs / sum & 255) << 16;
					int g = (int) (gs / sum & 255) << 8;
					int b = (int) (bs / sum & 255);
					scimg[scimgp++] = 0xff000000 | r | g | b;
				}
			}
		
			return scimg;
		}
	}

	public static int[] getFastScaledImage(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight, float quality) 
	{	

		//  rotation steps in 8-bit fixed point
		int sxdx = (int) (256 * Math.cos(sAng * Math.PI / 180  ));
		int sxdy = (int) (-256 * Math.sin(sAng * Math.PI / 180 ));
		int sydx = (int) (256 * Math.sin(sAng * Math.PI / 180 ));
		int sydy = (int) (256 * Math.cos(sAng * Math.PI / 180 ));
		//  xp is x position in pixelBuffer
		int xp = (int) (sX*256);
		int yp = (int) (sY*256);
		//  Each pixel takes up 1 integer. array[x + y*width] is the pixel at 'x, y'
		int[] scimg = new int[dWidth * dHeight];

		float sampleStepf = sWidth / dWidth;

		// fixed 3x3 kernel
		int kernelSize = 3;
		// Three taps span two steps; for a step of 3 this is 512, two source pixels between taps.
		int aaSampleStep = (int) ((512.0f * sampleStepf) / kernelSize); 

		int scimgp = 0; // output index into pixel array.
		int sampleStep = (int) (sampleStepf*256); // in 'fixed' steppage
		int halfKernelSize = (kernelSize-1) / 2;
		int[] kernel = {1,4,1,4,12,4,1,4,1}; // gaussian for 3
		int xoffset = (int) ((sWidth - dWidth * sampleStepf) / 2.0f * 256) - 128  + xp ; 
		int yoffset = (int) ((sHeight - dHeight * sampleStepf) / 2.0f * 256) - 128 + yp ; 

		for (int dy=0; dy < dHeight; dy++) {
			int x = sydx * dy;
			int y = sydy * dy;
			for (int dx=0; dx < dWidth; dx++) {
				x += sxdx;
				y += sxdy;

				long bs = 0, gs = 0, rs = 0, sum = 0;

				int kernelindex = 0;
				for (int i=-halfKernelSize; i <= halfKernelSize; i++)
				{
					int dj = sydx * i - sxdx * (halfKernelSize + 1);
					int di = sydy * i - sxdy * (halfKernelSize + 1);

					int theYpos =  ( (y * sampleStep) >> 8 ) + yoffset ;
					theYpos >>= 8;
					for (int j=-halfKernelSize; j<=halfKernelSize; j++) 
					{
						dj += sxdx;
						di += sxdy;

						int xpos =  (( (x * sampleStep) >> 8 ) + xoffset  + ((dj * aaSampleStep) >> 8) ) >> 8;
						int ypos = theYpos + ( (di * aaSampleStep ) >> 16 );

						if (xpos >=0 && xpos < imgWidth && ypos >= 0 && ypos < imgHeight) {
							int w = kernel[kernelindex] ;
							int c = srcImage[xpos + ypos * imgWidth];
							rs += w * ((c>>16) & 0xFF);
							gs += w * ((c>>8) & 0xFF);
							bs += w * (c  & 0xFF);
							sum += w;
						}
						kernelindex++;
					}
				}
				sum = sum < 1 ? 1 : sum;
				int r,g,b;
				// a full kernel sums to 32, so the division becomes a shift
				if (sum != 32) {
					r = (int) (rs / sum & 255) << 16;
					g = (int) (gs / sum & 255) << 8;
					b = (int) (bs / sum & 255);
				} else {
					r = (int) (rs >> 5 & 255) << 16;
					g = (int) (gs >> 5 & 255) << 8;
					b = (int) (bs >> 5 & 255);
				}
				scimg[scimgp++] = 0xff << 24 | r | g | b;
			}
		}

		return scimg;
	}
	
	public static int[] scaleDownCopy(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight, float quality) 
	{
		return getScaledImage(srcImage, imgWidth, imgHeight, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight, quality);
	}
	
	public static final int[] makeGaussianKernel(int size) 
	{
		int[] k = new int[size * size];
		float w = 0;
		// widen the gaussian until the corner weight exceeds 1/1000 of the centre
		for (w = 0; w < 10; w += .01) {
			// Dividing by the centre value makes the centre weight 1 for any width w, so only the
			// curve's shape matters.
			float norm = 1.0f / gauss(0, w);
			// -size/2 is (-size)/2 in integer arithmetic, so for size 9 this is sqrt(32), the
			// distance from centre to corner.
			float z = (float) Math.sqrt(-size/2 * (-size/2) + -size/2 * (-size/2));
			float g = gauss(z, w) * norm * 65536;
			if (g  > 65.536f) break;
		}
		float norm = 1.0f / gauss(0, w);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				float z = (float) Math.sqrt((x-size/2) * (x-size/2) +  + (y-size/2) * (y-size/2));
				float g = gauss(z, w) * norm;
				// The centre weight is 65536; a weight times a channel of 255 still fits an int,
				// and the scalers accumulate in long.
				k[x + size * y] = (int) (g * 65536);
			}
		}
		return k;
	}

	public static float gauss( float x, float w) {
		// Normal density with standard deviation w; its constant factor cancels against norm in
		// makeGaussianKernel.
		float nom = (float) Math.exp(-(x * x) / (2 * w * w));
		float denom = (float) (Math.sqrt(2 * Math.PI) * w);
		return nom / denom;
	}
}
