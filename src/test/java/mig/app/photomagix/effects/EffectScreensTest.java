/*
 * Checks the effect screens by putting a photo in with pick, choosing an effect, and reading
 * apply's output. Expected colours are not hard-coded: they come from the app's own drawables
 * through art. For the paper and nature textures they go through blend, which models a multiply or
 * a screen of the texture over a uniform grey photo. dominant reduces whole images to their main
 * colour, so textured results can be compared with one value.
 */
package mig.app.photomagix.effects;

import static mig.app.photomagix.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.effects.color_effect.ColorEffectNDK;
import mig.app.photomagix.effects.color_effect.GPUImageFilterTools;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.effects.fun_effect.FunEffectList;
import mig.my.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", application = UILApplication.class)
public class EffectScreensTest {
	private static final int BLUE = 0xFF2050C0, GREY = 0xFF808080;

	/**
	 * Decodes the effect art from the app's resources, so expectations follow the shipped
	 * drawables.
	 */
	private static Bitmap art(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
	}

	/** A texture pixel blended over the grey photo: multiplied (paper) or screened (nature), by its alpha. */
	private static int blend(int texture, boolean screen) {
		// d is the grey photo's channel, 128 of 255; a is the texture pixel's alpha as a fraction.
		float a = Color.alpha(texture) / 255f, d = 128 / 255f;
		int[] c = new int[3];
		for (int i = 0; i < 3; i++) {
			// Shifts of 16, 8 and 0 pick red, green and blue, and the channel is weighted by
			// alpha. For an opaque white texel, s = 1: multiply gives d·0 + 1·d = 128, and screen
			// gives 1 + d − d = 255.
			float s = (texture >> (16 - 8 * i) & 0xff) / 255f * a;
			c[i] = Math.round(255 * (screen ? s + d - s * d : d * (1 - a) + s * d));
		}
		return Color.rgb(c[0], c[1], c[2]);
	}

	/**
	 * Picks the effect at this list position the way a user tap does, then settles the pending
	 * work before the result is read.
	 */
	private static void tap(android.app.Activity screen, int position) {
		((AdapterView<?>) screen.findViewById(R.id.listview)).performItemClick(null, position, position);
		settle();
	}

	@Test
	public void funEffectPutsThePhotoInTheFrameSlot() throws Exception {
		pick(photo(300, 400, BLUE, BLUE));
		FunEffect screen = open(FunEffect.class, R.string.effects, R.string.funeffect);
		Bitmap result = apply(screen);
		assertNear(BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
		// The frame art's corner pixel appearing anywhere in the output shows that the frame was
		// drawn around the photo.
		assertTrue(has(result, art(R.drawable.effect_fun_0).getPixel(2, 2)));
	}

	@Test
	public void funEffectZoomBarScalesTheSelectedSlot() throws Exception {
		pick(photo(300, 400, BLUE, BLUE));
		FunEffect screen = open(FunEffect.class, R.string.effects, R.string.funeffect);
		((SeekBar) screen.findViewById(R.id.zoom_setting)).setProgress(6);
		// Progress 6 is expected to bring the first slot's photo view to a scale of 2.0, within
		// 0.01.
		assertEquals(2.0f, ((PhotoView) ((android.view.ViewGroup) screen.findViewById(R.id.backlayout)).getChildAt(0)).getScale(), 0.01f);
		assertEquals(FunEffectList.effect_image_count[5], FunEffectList.getFunEffect(5).effect_count);
	}

	@Test
	public void colourEffectAppliesTheChosenFilter() throws Exception {
		// Pins list position 18 to INVERT, so the tap below selects inversion.
		assertEquals(GPUImageFilterTools.FilterType.INVERT, GPUImageFilterTools.initializFilters().filters.get(18));
		pick(photo(200, 150, BLUE, BLUE));
		ColorEffectNDK screen = open(ColorEffectNDK.class, R.string.effects, R.string.colorcorrectioneffect);
		tap(screen, 18);
		// ~BLUE also inverts the alpha to zero, and OR with 0xFF000000 restores full opacity:
		// 0xFF2050C0 becomes 0xFFDFAF3F.
		assertNear(0xFF000000 | ~BLUE, dominant(apply(screen)));
	}

	@Test
	public void paperTextureMultipliesOverThePhoto() throws Exception {
		pick(photo(200, 150, GREY, GREY));
		Effect_Activity_PBN screen = open(Effect_Activity_PBN.class, R.string.effects, R.string.papereffect);
		tap(screen, 0);
		assertNear(blend(dominant(art(R.drawable.effect_paper_0)), false), dominant(apply(screen)));
	}

	@Test
	public void natureTextureScreensOverThePhoto() throws Exception {
		pick(photo(200, 150, GREY, GREY));
		Effect_Activity_PBN screen = open(Effect_Activity_PBN.class, R.string.effects, R.string.natureeffect);
		tap(screen, 0);
		assertNear(blend(dominant(art(R.drawable.effect_nature_0)), true), dominant(apply(screen)));
	}

	@Test
	public void borderLiesOverThePhoto() throws Exception {
		pick(photo(300, 200, BLUE, BLUE));
		BorderFramEffect screen = open(BorderFramEffect.class, R.string.bordernframes, R.string.border1);
		tap(screen, 0);
		Bitmap result = apply(screen);
		// Pixel (1, 1) must match the border art, while the centre still shows the photo.
		assertNear(art(R.drawable.effect_border_0).getPixel(1, 1), result.getPixel(1, 1));
		assertNear(BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
	}
}
