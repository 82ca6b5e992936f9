package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class UILApplicationTest {

	@Test
	public void startSeedsTheMenuCategoriesIntoTheDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DBManager db = DBManager.getDbmanager();
		// The seeding runs in the background from onCreate.
		SubCategory paper = null;
		for (int i = 0; i < 200 && paper == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
			paper = db.getSubCategoryByName(app.getString(R.string.border2), UILApplication.ID_BORDERNFRAMES);
		}
		assertNotNull(paper);
		assertEquals(UILApplication.ID_CLIPART, db.getCategoriesByName(app.getString(R.string.clipart)).getCatID());
		assertEquals(1002, db.getSubCategoryByName(app.getString(R.string.papereffect), UILApplication.ID_EFFECT).getSubcatID());
		assertEquals(3001, db.getSubCategoryByName(app.getString(R.string.birthday), UILApplication.ID_GREETINGS).getSubcatID());
		assertEquals(4002, paper.getSubcatID());
	}
}
