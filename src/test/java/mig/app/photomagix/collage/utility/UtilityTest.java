package mig.app.photomagix.collage.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilityTest {

	/** The sprite editors size a texture atlas with it, and the atlas must hold the whole bitmap. */
	@Test
	public void atlasSizeIsThePowerOfTwoThatHoldsTheBitmap() {
		for (int n : new int[] { 1, 2, 3, 480, 512, 513, 1280 }) {
			int size = Utility.largestPowerOf2(n);
			assertEquals(0, size & (size - 1));
			assertTrue(size >= n && size / 2 < n);
		}
	}
}
