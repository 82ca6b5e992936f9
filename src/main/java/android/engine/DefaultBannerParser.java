package android.engine;

/**
 * Keeps the click link of the engine's built-in full ad; null or "NA" while none is known.
 */
public class DefaultBannerParser
{
	/**
	 * A single static link shared across the engine; no instance is ever needed.
	 */
	public static String defaultfull_click = null;
}
