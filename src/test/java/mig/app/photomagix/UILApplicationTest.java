/*
 * Checks that starting UILApplication fills the database with the menu's categories and
 * subcategories. Each is looked up by its string resource name under its parent category id.
 */
package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		// The seeding runs in an AsyncTask from onCreate: wait until it has finished.
		CountDownLatch seeded = new CountDownLatch(1);
		// AsyncTask's serial executor runs queued tasks one after another, so this countdown fires
		// only after tasks queued before it, the seeding among them, have run.
		AsyncTask.SERIAL_EXECUTOR.execute(seeded::countDown);
		// A 10 s limit makes the test fail instead of hanging if the queue never drains.
		assertTrue(seeded.await(10, TimeUnit.SECONDS));
		SubCategory paper = db.getSubCategoryByName(app.getString(R.string.border2), UILApplication.ID_BORDERNFRAMES);
		assertEquals(UILApplication.ID_CLIPART, db.getCategoriesByName(app.getString(R.string.clipart)).getCatID());
		assertEquals(1002, db.getSubCategoryByName(app.getString(R.string.papereffect), UILApplication.ID_EFFECT).getSubcatID());
		assertEquals(3001, db.getSubCategoryByName(app.getString(R.string.birthday), UILApplication.ID_GREETINGS).getSubcatID());
		assertEquals(4002, paper.getSubcatID());
	}
}
