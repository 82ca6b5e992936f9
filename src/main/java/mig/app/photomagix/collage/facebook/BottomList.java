/*
 * Holds twenty fixed collage layouts as parallel tables indexed by layout position: a thumbnail
 * drawable, a row count, per-row column counts, per-row colon-separated weight strings and per-row
 * flag arrays from SubColumnTable. getCollageList hands out the thumbnails in layout order.
 * setColageRect copies each layout's entries into a ColageRect and caches them in a shared static
 * list. getColageRect reads only from that cache, so setColageRect must run before any lookup.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.rectui.ColageRect;

public class BottomList {

	/**
	 * Every loop below reads this many entries from each table, and each table holds exactly 20,
	 * so raising this above 20 makes them throw IndexOutOfBoundsException.
	 */
	public static int co_item_count = 20;

	private static final int[] collage_thumb = new int[] { R.drawable.co_rect1,
			R.drawable.co_rect2, R.drawable.co_rect3, R.drawable.co_rect4,
			R.drawable.co_rect5, R.drawable.co_rect6, R.drawable.co_rect7,
			R.drawable.co_rect8, R.drawable.co_rect9, R.drawable.co_rect10,

			R.drawable.co_rect41, R.drawable.co_rect42, R.drawable.co_rect43,
			R.drawable.co_rect44, R.drawable.co_rect45, R.drawable.co_rect46,
			R.drawable.co_rect48, R.drawable.co_rect51, R.drawable.co_rect54,
			R.drawable.co_rect57 };

	/**
	 * row[i] must equal the entry count at index i in columns, weights and the flag table; layout
	 * 18, for example, has 3 rows with column counts {6, 6, 6}.
	 */
	private static final int[] row = { 1, 1, 2, 2, 2, 2, 1, 2, 2, 2, 1, 1, 1, 2,
			1, 1, 2, 1, 3, 3 };

	@SuppressWarnings("serial")
	private static final ArrayList<int[]> columns = new ArrayList<int[]>() {
		{
			add(0, new int[] { 3 });
			add(1, new int[] { 4 });
			add(2, new int[] { 1, 1 });
			add(3, new int[] { 2, 2 });
			add(4, new int[] { 2, 2 });
			add(5, new int[] { 3, 3 });
			add(6, new int[] { 3 });
			add(7, new int[] { 2, 2 });
			add(8, new int[] { 1, 3 });
			add(9, new int[] { 2, 2 });
			add(10, new int[] { 3 });
			add(11, new int[] { 4 });
			add(12, new int[] { 4 });
			add(13, new int[] { 4, 4 });
			add(14, new int[] { 5 });
			add(15, new int[] { 6 });
			add(16, new int[] { 6, 6 });
			add(17, new int[] { 8 });
			add(18, new int[] { 6, 6, 6 });
			add(19, new int[] { 8, 4, 8 });
		}
	};
	/**
	 * Each string has one colon-separated part per column of its row; layout 9 has rows of 2
	 * columns weighted "1:2" and "2:1".
	 */
	private static ArrayList<String[]> weights =

	new ArrayList<String[]>() {

		{
			add(0, new String[] { "1:1:1" });
			add(1, new String[] { "1:1:1:1" });
			add(2, new String[] { "1", "1" });
			add(3, new String[] { "1:1", "1:1" });
			add(4, new String[] { "2:1", "2:1" });
			add(5, new String[] { "1:1:1", "1:1:1" });
			add(6, new String[] { "1:1:1" });
			add(7, new String[] { "2:1", "2:1" });
			add(8, new String[] { "1", "1:1:1" });
			add(9, new String[] { "1:2", "2:1" });
			add(10, new String[] { "1:1:2" });
			add(11, new String[] { "1:1:1:1" });
			add(12, new String[] { "1:1:1:1" });
			add(13, new String[] { "1:1:1:1", "1:1:1:1" });
			add(14, new String[] { "1:1:1:1:1" });
			add(15, new String[] { "1:1:1:1:1:1" });
			add(16, new String[] { "1:1:1:1:1:1", "1:1:1:1:1:1" });
			add(17, new String[] { "1:1:1:1:1:1:1:1" });
			add(18, new String[] { "1:1:2:2:1:1", "2:1:1:1:1:2",
					"1:1:2:2:1:1" });
			add(19, new String[] { "1:1:1:1:1:1:1:1", "1:1:1:1",
					"1:1:1:1:1:1:1:1" });
		}
	};

	/**
	 * A new list on each call, so position i matches layout index i.
	 */
	public static ArrayList<Integer> getCollageList() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {
			co_list.add(collage_thumb[i]);
		}
		return co_list;
	}

	private static final ArrayList<ArrayList<int[]>> subColums = new SubColumnTable();
	private static ArrayList<ColageRect> colageRects = new ArrayList<ColageRect>();

	/**
	 * Each call clears and refills the same list and returns it; the ColageRect fields share the
	 * static arrays rather than copies.
	 */
	public static ArrayList<ColageRect> setColageRect() {
		colageRects.clear();
		for (int i = 0; i < co_item_count; i++) {
			ColageRect colageRect = new ColageRect();
			colageRect.row = row[i];
			colageRect.column = columns.get(i);
			colageRect.weight = weights.get(i);
			colageRect.subcolumn = subColums.get(i);
			colageRects.add(colageRect);
		}
		return colageRects;
	}

	public static ColageRect getColageRect(int id) {
		return colageRects.get(id);
	}
}
