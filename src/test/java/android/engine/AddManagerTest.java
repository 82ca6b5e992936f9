package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import mig.app.photomagix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddManagerTest {

	@Test
	public void withoutAnAdServerTheScreenShowsNoBannerAndGoesOn() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout banner = new FrameLayout(screen);
		banner.setId(R.id.bottomBanner);
		screen.setContentView(banner);

		AddManager addManager = new AddManager(screen);
		AddManager.activityState = "Resumed";
		addManager.displayAdds();
		addManager.init(5);
		for (int i = 0; i < 400 && banner.getVisibility() != View.GONE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AddManager.activityState = "Paused";
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void afterThePurchaseAdsStayOff() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AddManager.disableAds(screen);
		assertFalse(new Engine_SharedPreference(screen).getshouldShowAds());
	}
}
