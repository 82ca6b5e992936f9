/*
 * Tests the routes by which a photo reaches the editor, SlidingContent: the drawer's gallery and
 * camera entries, an image URL given to the main menu, and the return from an effect module. The
 * last test saves the edited picture from the export dialog. Each route checks the intent_type
 * byte the editor is opened with and waits until the editor's image view has a drawable. Most
 * routes also check that BitmapUri points at the right files.
 */
package mig.app.photomagix.slidingmenu;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.R;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.server.ContentFolder;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingContentTest {

	/**
	 * Every test uses the rule, even those without a server, because it waits for the app's
	 * seeding and resets the database afterwards.
	 */
	@Rule
	public ContentFolder content = new ContentFolder();

	/** Main menu, drawer Gallery, the picker returns the test's photo: the editor shows it. */
	private SlidingContent galleryToEditor(File photo) throws Exception {
		Intent toEditor = drawer(mainMenu(), Item.GALLERY);
		// The gallery intent carries 111 in intent_type; the other routes below carry 112, 114 and
		// 115.
		assertEquals(111, toEditor.getByteExtra("intent_type", (byte) 0));
		SlidingContent editor = open(SlidingContent.class, toEditor);
		// The editor starts the picker itself as soon as it opens with this intent.
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shows(editor);
		return editor;
	}

	private static void shows(final SlidingContent editor) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The image is loaded in the background, so the check is repeated until a drawable
				// is set.
				return ((ImageView) editor.findViewById(R.id.editor_image)).getDrawable() != null;
			}
		});
	}

	@Test
	public void galleryPhotoOpensInEditor() throws Exception {
		File photo = photo("gallery.png", 200, 150, Color.RED);
		galleryToEditor(photo);
		assertEquals(photo.getAbsolutePath(), BitmapUri.getmOrigPath());
		assertEquals(photo.getAbsolutePath(), BitmapUri.getmEditedPath());
	}

	@Test
	public void cameraPhotoOpensInEditor() throws Exception {
		Intent toEditor = drawer(mainMenu(), Item.CAMERA);
		assertEquals(112, toEditor.getByteExtra("intent_type", (byte) 0));
		SlidingContent editor = open(SlidingContent.class, toEditor);
		ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names its output file, and the editor reads that file when a RESULT_OK
		// comes with no data.
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(photo("shot.png", 200, 150, Color.YELLOW).renameTo(shot)); // the camera writes there
		shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
		shows(editor);
		// Only the edited path is checked on this route.
		assertEquals(shot.getAbsolutePath(), BitmapUri.getmEditedPath());
	}

	@Test
	public void urlPhotoOpensInEditor() throws Exception {
		// Item 1 of effect/fun has the picture Color.CYAN.
		content.addItem("effect", "fun", 1, Color.BLACK, Color.CYAN);
		content.start();
		MainMenu m = mainMenu();
		// The URL names the src-s/1.png path that addItem wrote, served by the content folder's
		// server on the default HTTP port.
		m.dispatchImageUrlToSlidingActivity("http://content.example/img/photoapp/effect/fun/src-s/1.png");
		Intent toEditor = next(m);
		assertEquals(114, toEditor.getByteExtra("intent_type", (byte) 0));
		shows(open(SlidingContent.class, toEditor));
		// The downloaded picture is kept under the app's temp folder, not at the URL's path.
		assertTrue(BitmapUri.getmEditedPath().startsWith(ApplicationConstant.PHOTO_MAGIC_TEMP));
		// (4, 4) is inside the 8 x 8 served picture, so the original file must be the cyan
		// download.
		assertEquals(Color.CYAN, BitmapFactory.decodeFile(BitmapUri.getmOrigPath()).getPixel(4, 4));
	}

	@Test
	public void moduleResultComesBackToEditor() throws Exception {
		SlidingContent editor = galleryToEditor(photo("module.png", 200, 150, Color.BLUE));
		// The play layout opens the editor's copy of the fx list; position 3 of group 0 is picked
		// as in the main menu.
		editor.findViewById(R.id.play_layout).performClick();
		ExpandableListView list = (ExpandableListView) editor.findViewById(R.id.exp_list);
		list.expandGroup(0);
		list.performItemClick(null, 3, 0); // Effects > Nature
		Intent toModule = next(editor);
		assertEquals(Effect_Activity_PBN.class.getName(), toModule.getComponent().getClassName());
		assertEquals(R.string.natureeffect, toModule.getIntExtra("SELETED_SUBMODULE", 0));

		final Effect_Activity_PBN nature = open(Effect_Activity_PBN.class, toModule);
		// The effect screen loads its bitmap asynchronously and is applied only after that bitmap
		// is set as the background.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return nature.findViewById(R.id.mainimage).getBackground() instanceof BitmapDrawable;
			}
		});
		nature.apply();
		Intent back = next(nature);
		// Applying the effect reopens the editor with 115 in intent_type.
		assertEquals(115, back.getByteExtra("intent_type", (byte) 0));
		String edited = BitmapUri.getmEditedPath();
		// The effect's result is written as a new file under the temp folder and becomes the
		// edited path.
		assertTrue(edited.startsWith(ApplicationConstant.PHOTO_MAGIC_TEMP) && new File(edited).exists());
		shows(open(SlidingContent.class, back));
	}

	@Test
	public void saveWritesThePicture() throws Exception {
		final SlidingContent editor = galleryToEditor(photo("save.png", 200, 150, Color.GREEN));
		final File root = new File(ApplicationConstant.PHOTO_MAGIC_ROOT);
		// The root's file names are taken before saving, so the new picture is found by
		// difference.
		final List<String> before = Arrays.asList(root.list());
		editor.findViewById(R.id.editor_save).performClick();
		// Runs the looper so the export dialog fragment is committed before it is looked up.
		idle();
		DialogFragment prompt = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ExportOptionDialog");
		prompt.getDialog().findViewById(R.id.btn_save).performClick();
		final Bitmap[] saved = new Bitmap[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Any new file counts, but it is only taken once it decodes, so a half-written
				// file just means another round.
				for (File f : root.listFiles())
					if (!before.contains(f.getName()))
						saved[0] = BitmapFactory.decodeFile(f.getPath());
				return saved[0] != null;
			}
		});
		// Width times 3 equals height times 4, so the 4:3 shape of the 200 x 150 photo is kept;
		// for example, 800 x 600 gives 2400 = 2400.
		assertEquals(saved[0].getWidth() * 3, saved[0].getHeight() * 4); // the 200 x 150 photo, fitted to the screen
		assertEquals(Color.WHITE, saved[0].getPixel(0, 0));
		assertEquals(Color.GREEN, saved[0].getPixel(100, 75));
	}
}
