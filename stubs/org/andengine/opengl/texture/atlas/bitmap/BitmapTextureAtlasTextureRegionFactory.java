// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: puts asset pictures and bitmap sources on an atlas as regions.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource,
			int pTextureX, int pTextureY) {
		// pTextureX and pTextureY are ignored here, while AndEngine copies the source's pixels to
		// that spot on the atlas texture. Regions never share or overlap pixels in this stub.
		TextureRegion region = new TextureRegion(pSource, pAtlas.getTextureOptions());
		pAtlas.addRegion(region);
		return region;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		return createFromSource(pAtlas, new AssetSource(pContext, sAssetBasePath + pAssetPath), pTextureX, pTextureY);
	}

	public static ITiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		TiledTextureRegion region = new TiledTextureRegion(new AssetSource(pContext, sAssetBasePath + pAssetPath),
				pAtlas.getTextureOptions(), pTileColumns, pTileRows);
		pAtlas.addRegion(region);
		return region;
	}

	private static class AssetSource implements IBitmapTextureAtlasSource {

		private final Context mContext;
		private final String mPath;
		private final int mWidth, mHeight;

		AssetSource(Context pContext, String pPath) {
			mContext = pContext;
			mPath = pPath;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			mWidth = Math.max(options.outWidth, 0);
			mHeight = Math.max(options.outHeight, 0);
		}

		private Bitmap decode(BitmapFactory.Options pOptions) {
			try (InputStream in = mContext.getAssets().open(mPath)) {
				return BitmapFactory.decodeStream(in, null, pOptions);
			} catch (IOException e) {
				Log.e("AndEngine", "Failed loading asset " + mPath, e);
				return null;
			}
		}

		@Override
		public int getTextureWidth() {
			return mWidth;
		}

		@Override
		public int getTextureHeight() {
			return mHeight;
		}

		@Override
		public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = pBitmapConfig;
			return decode(options);
		}
	}
}
