/*
 * Enlarges a packed RGB int array by bilinear interpolation, returning a new dWidth by dHeight
 * array of opaque pixels. getScaledImage rotates a 16.16 fixed-point step vector by sAng degrees,
 * walks it across the source from sX, sY, and blends the four source pixels around each point;
 * scaleUp and scaleUpCopy forward to it unchanged.
 */
package enterprise.images;

public class ImageScaleUp
{
	public static int[] scaleUp(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight) 
	{
		return getScaledImage(srcImage, imgWidth, imgHeight, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight);
	}
	
	public static int[] getScaledImage(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight) 
	{
		
		// source step per destination pixel in 16.16 fixed point
		double step = 65536.0 * sWidth  / dWidth;

		//  rotated step vectors
		int sxdx = (int) (step * Math.cos(sAng * Math.PI / 180  ));
		int sxdy = (int) (-step * Math.sin(sAng * Math.PI / 180 ));
		int sydx = (int) (step * Math.sin(sAng * Math.PI / 180 ));
		int sydy = (int) (step * Math.cos(sAng * Math.PI / 180 ));
		//  xp is x position in pixelBuffer, offset by half a pixel
		int xp = (int) (sX*65536 + 32768);
		int yp = (int) (sY*65536 + 32768);

		//  Each pixel takes up 1 integer. array[x + y*width] is the pixel at 'x, y'
		int scimg[] = new int[dWidth * dHeight];

		int writePos = 0;

		int r = 0, g = 0, b = 0, COL = 0;

		int xf, yf, p00r, p00g, p00b, p10r, p10g, p10b, p01r, p01g, p01b, p11r, p11g, p11b;
		 //    p00 p10
		 //    p01 p11

		int p00rgb, p10rgb, p01rgb, p11rgb, pos, posX, posY, posXY;
		int xc, yc, ycw;

		for (int dy=0; dy < dHeight; dy++) {
			// Each row starts dy steps along the rotated y axis; x is advanced before its first
			// use, so column dx sits dx+1 steps in.
			int x = xp + sydx * dy;
			int y = yp + sydy * dy;

			for (int dx=0; dx < dWidth; dx++) {

				x = x + sxdx;
				y = y + sxdy;
				// The low 16 bits are the blend weight (32768 is halfway); the arithmetic shift
				// below floors, so points just left of or above the source give -1 and fail the
				// bounds checks.
				xf = x & 0xffff;
				yf = y & 0xffff;
				xc = x>>16;
				yc = y>>16;
				ycw = yc * imgWidth;
				pos = xc + ycw;
				// Indexes of the right, lower and lower-right neighbours; each is read only after
				// its own bounds check.
				posX = xc + ycw + 1;
				posY = xc + ycw + imgWidth;
				posXY = xc + ycw + 1 + imgWidth;

				// samples outside the source are marked with -1
				p00rgb = (xc >= 0 && xc < imgWidth && yc >= 0 && yc < imgHeight) ? srcImage[pos] & 0x00ffffff : -1;

				// Masking to 24 bits makes every real sample non-negative, so the -1 marker cannot
				// match a colour.
				p10rgb = (++xc >= 0 && xc < imgWidth && yc >= 0 && yc < imgHeight) ? srcImage[posX]  & 0x00ffffff : -1;

				// xc and yc are moved in place to test each corner, ending at the lower-right one.
				xc--;
				yc++;
				p01rgb = (xc >= 0 && xc < imgWidth && yc >= 0 && yc < imgHeight) ? srcImage[posY] & 0x00ffffff : -1;

				p11rgb = (++xc >= 0 && xc < imgWidth && yc >= 0 && yc < imgHeight) ? srcImage[posXY]  & 0x00ffffff : -1;

				// replace missing samples with a neighbouring one
				if (p00rgb == -1) {
					// A missing corner copies the first present neighbour in this order; when all
					// four are outside they stay -1, each channel reads 255, and the pixel comes
					// out white.
					if (p01rgb != -1) {
						p00rgb = p01rgb;
					} else if (p10rgb != -1) {
						p00rgb = p10rgb;
					} else if (p11rgb != -1) {
						p00rgb = p11rgb;
					}
				}
				if (p01rgb == -1) {
					if (p00rgb != -1) {
						p01rgb = p00rgb;
					} else if (p10rgb != -1) {
						p01rgb = p10rgb;
					} else if (p11rgb != -1) {
						p01rgb = p11rgb;
					}
				}
				if (p10rgb == -1) {
					if (p01rgb != -1) {
						p10rgb = p01rgb;
					} else if (p00rgb != -1) {
						p10rgb = p00rgb;
					} else if (p11rgb != -1) {
						p10rgb = p11rgb;
					}
				}
				if (p11rgb == -1) {
					if (p01rgb != -1) {
						p11rgb = p01rgb;
					} else if (p00rgb != -1) {
						p11rgb = p00rgb;
					} else if (p10rgb != -1) {
						p11rgb = p10rgb;
					}
				}
				p00r = (p00rgb >> 16) & 0xff;
				p00g = (p00rgb >> 8) & 0xff;
				p00b = p00rgb  & 0xff;
				p10r = (p10rgb >> 16) & 0xff;
				p10g = (p10rgb >> 8) & 0xff;
				p10b = p10rgb  & 0xff;
				p01r = (p01rgb >> 16) & 0xff;
				p01g = (p01rgb >> 8) & 0xff;
				p01b = p01rgb  & 0xff;
				p11r = (p11rgb >> 16) & 0xff;
				p11g = (p11rgb >> 8) & 0xff;
				p11b = p11rgb  & 0xff;

				// bilinear interpolation: first along x, then along y
				int px0r = (p00r << 16) + xf * (p10r - p00r) >> 16;
				int px0g = (p00g << 16) + xf * (p10g - p00g) >> 16;
				int px0b = (p00b << 16) + xf * (p10b - p00b) >> 16;
				int px1r = (p01r << 16) + xf * (p11r - p01r) >> 16;
				int px1g = (p01g << 16) + xf * (p11g - p01g) >> 16;
				int px1b = (p01b << 16) + xf * (p11b - p01b) >> 16;
				// Addition binds tighter than the shift, so each sum is shifted whole; e.g. 100
				// and 200 with xf 32768 give (6553600 + 3276800) >> 16 = 150. This stage blends
				// the two row results by yf the same way.
				r = (px0r << 16) + yf * (px1r - px0r) >> 16;
				g = (px0g << 16) + yf * (px1g - px0g) >> 16;
				b = (px0b << 16) + yf * (px1b - px0b) >> 16;

				COL = 0xff000000 |( (r << 16) & 0xff0000) | ( (g << 8) & 0xff00) | (b & 0xff);

				scimg[writePos++] = COL; 
			}
		}
		return scimg;
	}
		 
	public static int[] scaleUpCopy(int[] srcImage, int imgWidth, int imgHeight, float sX, float sY, float sWidth, float sHeight, double sAng, int dWidth, int dHeight) 
	{
		return getScaledImage(srcImage, imgWidth, imgHeight, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight);
	}
}
