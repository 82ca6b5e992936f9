package mig.app.photomagix.server.apdapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mig.app.photomagix.magixDB.dbUtil.DBManager;

public class DbImageLoader extends BaseImageDownloader {
	public static final String DB_URI_PREFIX = "db://";
	private static final String SCHEME_DB = "db";
	public static String DB_URI_PREFIX_THUMB;
	public String DB_URI_PREFIX_SRC;
	private DBManager dbManager;
	private Context context;

	public DbImageLoader(Context context) {
		super(context);
		this.context = context;
		dbManager = DBManager.getDbmanager();
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri,
			Object extra) throws IOException {
		InputStream imageStream;
		if (imageUri.startsWith(DB_URI_PREFIX)) {

			ExtraObject extraObject = (ExtraObject) extra;

			System.out.println("extraObject=" + extraObject);

			String temp = DB_URI_PREFIX.concat(extraObject.getPath());
			System.out.println("@@@temp=" + temp);

			String path = imageUri.substring(temp.length());

			System.out.println("@@@path=" + path);

			byte[] imageBytes;

			if (((ExtraObject) extra).getType() == Type.THUMB) {
				// Module and submodule are string resource ids resolved here; the submodule name
				// goes first and the module name second.
				imageBytes = dbManager.getThumbImageByName(context
						.getResources().getString(
								extraObject.getSubModule()), context
						.getResources()
						.getString(extraObject.getModule()), Integer
						.parseInt(path));
			} else {
				imageBytes = dbManager.getSourceImageByName(context
						.getResources().getString(
								extraObject.getSubModule()), context
						.getResources()
						.getString(extraObject.getModule()), Integer
						.parseInt(path));
			}
			imageStream = new ByteArrayInputStream(imageBytes);
		} else {
			imageStream = super.getStreamFromOtherSource(imageUri, extra);
		}
		return imageStream;
	}

	public enum Type {
		SOURCE, THUMB;
	}

	/**
	 * Lookup data carried from the display options to getStreamFromOtherSource; module and
	 * submodule hold resource ids, not names.
	 */
	public static class ExtraObject {
		private Type type;
		private String path;
		private int Module, SubModule;

		public ExtraObject(Type type, String path, int module, int subModule) {
			this.setType(type);
			this.setPath(path);
			this.setModule(module);
			this.setSubModule(subModule);
		}

		public Type getType() {
			return type;
		}

		public void setType(Type type) {
			this.type = type;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public int getModule() {
			return Module;
		}

		public void setModule(int module) {
			Module = module;
		}

		public int getSubModule() {
			return SubModule;
		}

		public void setSubModule(int subModule) {
			SubModule = subModule;
		}

		@Override
		public String toString() {
			return "Type=" + getType() + "\t Path=" + getPath() + "\tModule="
					+ getModule() + "\tSubModule=" + getSubModule();
		}

	}
}
