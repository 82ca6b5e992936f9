/*
 * Robolectric tests that drive the main menu from its buttons. The fx panel's Effects > Nature
 * entry opens a dialog that chooses camera or gallery, and the photo either one returns opens the
 * nature effect screen, with BitmapUri pointing at that photo. A tap beside the open sliding panel
 * closes the panel. Two back presses finish the activity. The statically imported MenuTests
 * helpers build the menu, run the looper and read the next started intent.
 */
package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;

import mig.app.photomagix.R;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/** Effects > Nature in the fx panel, then the given button of SelectDialog; returns what it asks for. */
	private ShadowActivity.IntentForResult natureThrough(MainMenu m, int button) {
		// Starts from the fx panel that the caller has already opened with button_fx.
		ExpandableListView list = (ExpandableListView) m.findViewById(R.id.exp_list);
		list.expandGroup(0);
		// Flat list positions count the group header as 0, so position 3 is the third child of
		// group 0.
		list.performItemClick(null, 3, 0);
		// Runs the main looper so the dialog fragment's transaction is committed; without it the
		// fragment lookup below finds nothing.
		idle();
		// The tag is matched exactly as written, leading space included.
		DialogFragment choice = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag(" SelectDialog");
		// In this dialog btn_save leads to the camera and btn_cancell to the gallery, as the test
		// below checks.
		choice.getDialog().findViewById(button).performClick();
		return shadowOf(m).getNextStartedActivityForResult();
	}

	private static void opensNatureOn(MainMenu m, File photo) throws Exception {
		// The screen must be the next activity the menu started after the pick result came back.
		Intent screen = next(m);
		assertEquals(Effect_Activity_PBN.class.getName(), screen.getComponent().getClassName());
		// The extra key is spelled as the app spells it; 0 is returned only if the extra is
		// missing.
		assertEquals(R.string.natureeffect, screen.getIntExtra("SELETED_SUBMODULE", 0));
		// Both the original and the edited path start out as the picked file itself.
		assertEquals(photo.getAbsolutePath(), BitmapUri.getmOrigPath());
		assertEquals(photo.getAbsolutePath(), BitmapUri.getmEditedPath());
	}

	@Test
	public void fxEntryAsksCameraOrGalleryThenOpensItsScreen() throws Exception {
		// selectedMenu is static and outlives a single activity, so it is set before the menu is
		// built.
		RootActivity.selectedMenu = SlidingContent.Menu.NONE;
		MainMenu m = mainMenu();
		m.findViewById(R.id.button_fx).performClick(); // opens the Play list
		idle();

		ShadowActivity.IntentForResult camera = natureThrough(m, R.id.btn_save);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture intent carries the output file, and a camera writes there instead of
		// returning data.
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The file must exist before the result arrives, because a RESULT_OK with null data only
		// tells the menu to read the output file.
		assertTrue(photo("shot.png", 200, 150, Color.BLUE).renameTo(shot)); // the camera writes there
		shadowOf(m).receiveResult(camera.intent, Activity.RESULT_OK, null);
		opensNatureOn(m, shot);

		// The same menu is used again, so the dialog has to reopen after the first screen was
		// launched.
		ShadowActivity.IntentForResult gallery = natureThrough(m, R.id.btn_cancell);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		File picked = photo("picked.png", 200, 150, Color.RED);
		shadowOf(m).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		opensNatureOn(m, picked);
	}

	@Test
	public void aTapOutsideTheOpenFxPanelClosesIt() throws Exception {
		MainMenu m = mainMenu();
		m.findViewById(R.id.button_fx).performClick();
		idle();
		assertTrue(m.mSlidingLayer.isOpened());
		View pager = m.findViewById(R.id.pager);
		// An x of three quarters of the panel's left edge lies inside the pager; for example, a
		// left edge at 400 gives x = 300.
		tap(m, pager, m.mSlidingLayer.getLeft() * 3 / 4f, pager.getHeight() / 2f); // left of the panel
		assertFalse(m.mSlidingLayer.isOpened());
	}

	/** The second back finishes the menu; onDestroy (which ends the process) is not run here. */
	@Test
	public void secondBackWithinTwoSecondsExits() throws Exception {
		// The exit toast path is tested with the internet section's static status set to ALBUM
		// before the menu is created.
		InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
		MainMenu m = mainMenu();
		m.onBackPressed();
		assertEquals("Press once again to exit.", ShadowToast.getTextOfLatestToast());
		// The first press only warns, so the activity must still be running.
		assertFalse(m.isFinishing());
		m.onBackPressed();
		assertTrue(m.isFinishing());
	}
}
