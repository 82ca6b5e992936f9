package mig.app.photomagix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class DBHandlerTest {

	/** The effect screens' footers list what this loads: the downloaded items of the sub-module. */
	@Test
	public void downloadedItemsOfTheChosenSubModuleAreListed() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String border = app.getString(R.string.bordernframes), border1 = app.getString(R.string.border1);
		ContentFolder.awaitSeeded();
		DBManager db = DBManager.getDbmanager();
		int subcat = db.getSubCategoryByName(border1, UILApplication.ID_BORDERNFRAMES).getSubcatID();
		db.addSubCatItemDetails(new SubCatItemDetail(subcat, 3, new byte[] { 1 }, new byte[] { 2 }, "true"));
		db.addSubCatItemDetails(new SubCatItemDetail(subcat, 7, new byte[] { 1 }, new byte[] { 2 }, "true"));

		DBHandler.initializedListFromDb(app, border1, border);
		assertEquals(Arrays.asList("3", "7"), ServerImageCountManager.getInstance().getSelectedServerImageList());

		ServerImageCountManager.getInstance().setInitialized(true);
		DBHandler.resetLists();
		assertTrue(ServerImageCountManager.getInstance().getSelectedServerImageList().isEmpty());
		assertFalse(ServerImageCountManager.getInstance().isInitialized());
	}
}
