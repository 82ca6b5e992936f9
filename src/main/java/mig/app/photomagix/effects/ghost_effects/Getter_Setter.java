/*
 * Holds, in static maps keyed by Bitmap, the last position, rotation, scale, alpha and blend
 * settings of each sprite, plus a list of text bitmaps. A screen writes an entry per bitmap
 * through the setters before its sprites go and reads them back through the getters when it
 * rebuilds them. clearSprite_Bitmap drops one bitmap, and resetSpritesProperties or
 * resetGetterSetter drop everything. Being static, the data outlives any single screen and is
 * shared by all of them.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sprite properties kept per bitmap while the engine screens unload their sprites (pause,
 * preview), and the text bitmaps that Text_Edit hands to Text_AndEngine.
 */
public class Getter_Setter {
	/**
	 * Position, rotation and scale are kept as strings, so readers have to parse them back into
	 * numbers.
	 */
	private static Map<Bitmap, String> sprite_X = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Y = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Rotation = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Scale = new HashMap<Bitmap, String>();
	private static Map<Bitmap, Float> sprite_alpha = new HashMap<Bitmap, Float>();
	/**
	 * Blend factors and mode per bitmap, kept apart from the transform maps but cleared together
	 * with them.
	 */
	private static Map<Bitmap, Integer> blend_src = new HashMap<Bitmap, Integer>();
	private static Map<Bitmap, Integer> blend_dst = new HashMap<Bitmap, Integer>();
	private static Map<Bitmap, Integer> blend_mode = new HashMap<Bitmap, Integer>();
	private static ArrayList<Bitmap> calloutBitmaps = new ArrayList<Bitmap>();
	private static byte mode;

	public static void setMode(byte pMode) {
		mode = pMode;
	}

	/**
	 * Returns the live map, not a copy, so a caller's changes show up for every other reader.
	 */
	public static Map<Bitmap, String> getSprite_X() {
		return sprite_X;
	}

	public static void setSprite_X(Bitmap bitmap, String x) {
		sprite_X.put(bitmap, x);
	}

	public static Map<Bitmap, String> getSprite_Y() {
		return sprite_Y;
	}

	public static void setSprite_Y(Bitmap bitmap, String y) {
		sprite_Y.put(bitmap, y);
	}

	public static Map<Bitmap, String> getSprite_Rotation() {
		return sprite_Rotation;
	}

	public static void setSprite_Rotation(Bitmap bitmap, String rotation) {
		sprite_Rotation.put(bitmap, rotation);
	}

	public static Map<Bitmap, String> getSprite_Scale() {
		return sprite_Scale;
	}

	public static void setSprite_Scale(Bitmap bitmap, String scale) {
		sprite_Scale.put(bitmap, scale);
	}

	public static Map<Bitmap, Float> getSprite_alpha() {
		return sprite_alpha;
	}

	public static void setSprite_alpha(Bitmap bitmap, float alpha) {
		sprite_alpha.put(bitmap, alpha);
	}

	public static Map<Bitmap, Integer> getBlend_src() {
		return blend_src;
	}

	public static void setBlend_src(Bitmap bitmap, int src) {
		blend_src.put(bitmap, src);
	}

	public static Map<Bitmap, Integer> getBlend_dst() {
		return blend_dst;
	}

	public static void setBlend_dst(Bitmap bitmap, int dst) {
		blend_dst.put(bitmap, dst);
	}

	public static Map<Bitmap, Integer> getBlend_mode() {
		return blend_mode;
	}

	public static void setBlend_mode(Bitmap bitmap, int blendMode) {
		blend_mode.put(bitmap, blendMode);
	}

	/**
	 * Drops one bitmap from all eight maps; a bitmap with no entries is simply ignored.
	 */
	public static void clearSprite_Bitmap(Bitmap bitmap) {
		sprite_X.remove(bitmap);
		sprite_Y.remove(bitmap);
		sprite_Rotation.remove(bitmap);
		sprite_Scale.remove(bitmap);
		sprite_alpha.remove(bitmap);
		blend_src.remove(bitmap);
		blend_dst.remove(bitmap);
		blend_mode.remove(bitmap);
	}

	/**
	 * Clears the sprite maps but, unlike resetGetterSetter, keeps the callout list and mode.
	 */
	public static void resetSpritesProperties() {
		sprite_X.clear();
		sprite_Y.clear();
		sprite_Rotation.clear();
		sprite_Scale.clear();
		sprite_alpha.clear();
		blend_src.clear();
		blend_dst.clear();
		blend_mode.clear();
	}

	/**
	 * The same list object for the whole text session: Text_AndEngine keeps it as its bitmapsList,
	 * so a bitmap that Text_Edit adds shows when that screen resumes.
	 */
	public static ArrayList<Bitmap> getCalloutBitmaps() {
		return calloutBitmaps;
	}

	/**
	 * Starts a new text session with a new list; a screen still holding the old one keeps it.
	 */
	public static void resetGetterSetter() {
		resetSpritesProperties();
		calloutBitmaps = new ArrayList<Bitmap>();
		mode = 0;
	}
}
