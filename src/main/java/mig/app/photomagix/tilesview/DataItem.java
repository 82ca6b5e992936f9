/*
 * Holds the strings name, pkgid, licon, gicon, link and html of one tile app. The tile refresh
 * interval is stored in the private "TilesBox" preferences.
 */
package mig.app.photomagix.tilesview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One promoted app of the tile ads; the tile refresh time is kept in the preferences.
 */
public class DataItem
{
	private String name, pkgid, licon, gicon, link, html;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getPkgid() { return pkgid; }
	public void setPkgid(String pkgid) { this.pkgid = pkgid; }

	public String getLicon() { return licon; }
	public void setLicon(String licon) { this.licon = licon; }

	public String getGicon() { return gicon; }
	public void setGicon(String gicon) { this.gicon = gicon; }

	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }

	public String getHtml() { return html; }
	public void setHtml(String html) { this.html = html; }

	public static void set_Refresh(Context context, int seconds)
	{
		// The seconds are stored as given and committed before returning.
		SharedPreferences.Editor ed = context.getSharedPreferences("TilesBox", Context.MODE_PRIVATE).edit();
		ed.putInt("refresh", seconds);
		ed.commit();
	}

	public static int get_Refresh(Context context)
	{
		// 0 when no interval has been stored.
		return context.getSharedPreferences("TilesBox", Context.MODE_PRIVATE).getInt("refresh", 0);
	}
}
