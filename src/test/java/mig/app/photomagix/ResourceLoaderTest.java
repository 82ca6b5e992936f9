package mig.app.photomagix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.BitmapFactory;

import mig.app.photomagix.server.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

	@Test
	public void chosenMenuEntryGivesItsArtAndServerKeys() {
		ResourceLoader loader = ResourceLoader.getInstance();
		loader.setModule(R.string.clipart);
		loader.setSubModule(R.string.baby);
		loader.loadResource();

		assertArrayEquals(new int[] { R.drawable.clipart_baby_t_0, R.drawable.clipart_baby_t_1, R.drawable.clipart_baby_t_2,
				R.drawable.clipart_baby_t_3, R.drawable.clipart_baby_t_4 }, loader.thumb_arr);
		assertEquals(loader.thumb_arr.length, loader.src_arr.length);
		Context context = RuntimeEnvironment.getApplication();
		for (int id : loader.src_arr)
			assertNotNull(BitmapFactory.decodeResource(context.getResources(), id));
		assertEquals("clipart", ModuleManager.getInstance().getModule());
		assertEquals("baby", ModuleManager.getInstance().getSubModule());
	}
}
