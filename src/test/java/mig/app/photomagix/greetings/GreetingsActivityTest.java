/*
 * Opens the greetings screen for the birthday occasion, checks that its title shows that occasion,
 * and compares three points of the saved card with the card drawable.
 */
package mig.app.photomagix.greetings;

import static mig.app.photomagix.ScreenTests.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", application = UILApplication.class)
public class GreetingsActivityTest {
	@Test
	public void savesTheChosenOccasionsCard() {
		GreetingsActivity screen = open(GreetingsActivity.class, R.string.greetings, R.string.birthday);
		assertEquals(screen.getString(R.string.birthday), ((TextView) screen.findViewById(R.id.name_of_effect)).getText().toString());
		Bitmap card = BitmapFactory.decodeResource(screen.getResources(), R.drawable.greeting_birthday_0), saved = apply(screen);
		// Points are fractions of width and height, so each hits the same feature in both images
		// whatever their sizes; for example, 0.02 of a 500 px wide card is x = 10.
		for (float[] at : new float[][] { { 0.02f, 0.5f }, { 0.5f, 0.08f }, { 0.5f, 0.5f } }) // frame, its dot, the hole
			assertNear(card.getPixel((int) (at[0] * card.getWidth()), (int) (at[1] * card.getHeight())),
					saved.getPixel((int) (at[0] * saved.getWidth()), (int) (at[1] * saved.getHeight())));
	}
}
