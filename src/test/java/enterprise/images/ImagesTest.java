package enterprise.images;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The pixel images of the projects and their resampling into tiles. */
class ImagesTest {

	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	/** 16 x 16 pixels, the left half red and the right half blue. */
	private static LoadableImage halves() {
		int[] pixels = new int[16 * 16];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = i % 16 < 8 ? RED : BLUE;
		return new LoadableImage(pixels, 16, 16, null);
	}

	@Test
	void anImageIsScaledDownKeepingItsShape() {
		LoadableImage image = halves();
		assertEquals(RED, image.getRGB(2, 2));
		assertEquals(0, image.getRGB(16, 2));
		// the thumbnail path: a fixed 3 x 3 filter
		LoadableImage thumbnail = image.getScaledInstance(8, 0.1f);
		assertEquals(8, thumbnail.getHeight());
		assertEquals(RED, thumbnail.getRGB(1, 4));
		assertEquals(BLUE, thumbnail.getRGB(6, 4));
		// full quality: a Gaussian filter as wide as two source steps
		LoadableImage tile = image.getScaledInstance(0, 0, 16, 16, 0, 8, 8, 1f);
		assertEquals(RED, tile.getRGB(1, 4));
		assertEquals(BLUE, tile.getBufferedImage().getRGB(6, 4));
	}

	@Test
	void aRotatedRectangleIsScaledUp() {
		LoadableImage image = halves();
		LoadableImage straight = image.getScaledInstance(0, 0, 16, 16, 0, 32, 32, 1f);
		assertEquals(RED, straight.getRGB(4, 16));
		assertEquals(BLUE, straight.getRGB(28, 16));
		// turned by 90 degrees about its lower left corner: the halves lie above each other
		LoadableImage turned = image.getScaledInstance(0, 16, 16, 16, 90, 32, 32, 1f);
		assertEquals(RED, turned.getRGB(16, 4));
		assertEquals(BLUE, turned.getRGB(16, 28));
	}
}
