/*
 * Describes the 20 collage grid layouts and their thumbnails as parallel tables indexed by layout
 * number. getCollageList returns the thumbnails for the picker. setColageRect builds one
 * ColageRect per layout from the same index in each table into a shared static list, and
 * getColageRect(i) reads that list back, so setColageRect has to run first. Each row value equals
 * the number of entries in its columns array. Each columns value equals the number of
 * colon-separated parts in the matching weight string and the length of the matching subColums
 * array.
 */
package mig.app.photomagix.collage.Grid;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.rectui.ColageRect;

public class BottomList {

	/**
	 * Number of layouts read from every table below; it must not exceed 20, the length of each
	 * table, or indexing throws.
	 */
	public static int co_item_count = 20;

	/**
	 * Thumbnail drawable for each layout in layout order; index i here describes the same grid as
	 * index i in row, columns, weights and subColums.
	 */
	private static final int collage_thumb[] = { R.drawable.grid_t1,
			R.drawable.grid_t2, R.drawable.grid_t3, R.drawable.grid_t4,
			R.drawable.grid_t5, R.drawable.grid_t6, R.drawable.grid_t7,
			R.drawable.grid_t8, R.drawable.grid_t9, R.drawable.grid_t10,
			R.drawable.grid_t11, R.drawable.grid_t14, R.drawable.grid_t15,
			R.drawable.grid_t17, R.drawable.grid_t19, R.drawable.grid_t26,
			R.drawable.grid_t27, R.drawable.grid_t28, R.drawable.grid_t29,
			R.drawable.grid_t30 };

	private static final ArrayList<ColageRect> colagegrid = new ArrayList<ColageRect>();

	// Int
	private static final int row[] = { 2, 1, 2, 2, 3, 2, 2, 2, 3, 3, 3, 3, 3,
			3, 3, 3, 4, 4, 4, 5 };

	// Int array
	private static final ArrayList<int[]> columns = new ArrayList<int[]>() {
		{
			add(0, new int[] { 1, 1 });
			add(1, new int[] { 2 });
			add(2, new int[] { 2, 1 });
			add(3, new int[] { 1, 2 });
			add(4, new int[] { 1, 1, 1 });
			add(5, new int[] { 2, 2 });
			add(6, new int[] { 2, 2 });
			add(7, new int[] { 3, 1 });
			add(8, new int[] { 1, 2, 1 });
			add(9, new int[] { 2, 1, 2 });
			add(10, new int[] { 2, 2, 2 });
			add(11, new int[] { 3, 1, 3 });
			add(12, new int[] { 3, 2, 3 });
			add(13, new int[] { 3, 3, 3 });
			add(14, new int[] { 4, 3, 3 });
			add(15, new int[] { 4, 4, 4 });
			add(16, new int[] { 3, 4, 4, 3 });
			add(17, new int[] { 4, 4, 4, 4 });
			add(18, new int[] { 3, 5, 5, 5 });
			add(19, new int[] { 4, 4, 4, 4, 4 });
		}
	};
	/**
	 * Relative cell widths in each row, with one colon-separated share per cell. In layout 6,
	 * "2:1" makes the first cell of the top row twice as wide as the second, and "1:2" mirrors
	 * that in the bottom row.
	 */
	private static ArrayList<String[]> weights = new ArrayList<String[]>() {
		{
			add(0, new String[] { "1", "1" });
			add(1, new String[] { "1:1" });
			add(2, new String[] { "1:1", "1" });
			add(3, new String[] { "1", "1:1" });
			add(4, new String[] { "1", "1", "1" });
			add(5, new String[] { "1:1", "1:1" });
			add(6, new String[] { "2:1", "1:2" });
			add(7, new String[] { "1:1:1", "1" });
			add(8, new String[] { "1", "1:1", "1" });
			add(9, new String[] { "1:1", "1", "1:1" });
			add(10, new String[] { "1:1", "1:1", "1:1" });
			add(11, new String[] { "1:1:1", "1", "1:1:1" });
			add(12, new String[] { "1:1:1", "1:1", "1:1:1" });
			add(13, new String[] { "1:1:1", "1:1:1", "1:1:1" });
			add(14, new String[] { "1:1:1:1", "1:1:1", "1:1:1" });
			add(15, new String[] { "1:1:1:1", "1:1:1:1", "1:1:1:1" });
			add(16, new String[] { "2:1:1", "1:1:1:1", "1:1:1:1", "1:1:2" });
			add(17, new String[] { "1:1:1:1", "1:1:1:1", "1:1:1:1", "1:1:1:1" });
			add(18, new String[] { "1:3:1", "1:1:1:1:1", "1:1:1:1:1",
					"1:1:1:1:1" });
			add(19, new String[] { "1:1:1:1", "1:1:1:1", "1:1:1:1", "1:1:1:1",
					"1:1:1:1" });
		}

	};

	/**
	 * One int array per row, each as long as that row's cell count and starting zero-filled.
	 */
	private static final ArrayList<ArrayList<int[]>> subColums = new ArrayList<ArrayList<int[]>>() {
		{
			add(0, new ArrayList<int[]>() {
				{
					add(0, new int[1]);
					add(1, new int[1]);
				}
			});
			add(1, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
				}
			});
			add(2, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
					add(1, new int[1]);
				}
			});
			add(3, new ArrayList<int[]>() {
				{
					add(0, new int[1]);
					add(1, new int[2]);
				}
			});
			add(4, new ArrayList<int[]>() {
				{
					add(0, new int[1]);
					add(1, new int[1]);
					add(1, new int[1]);
				}
			});
			add(5, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
					add(1, new int[2]);
				}
			});
			add(6, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
					add(1, new int[2]);
				}
			});
			add(7, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[1]);
				}
			});
			add(8, new ArrayList<int[]>() {
				{
					add(0, new int[1]);
					add(1, new int[2]);
					add(2, new int[1]);
				}
			});
			add(9, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
					add(1, new int[1]);
					add(2, new int[2]);
				}
			});
			add(10, new ArrayList<int[]>() {
				{
					add(0, new int[2]);
					add(1, new int[2]);
					add(2, new int[2]);
				}
			});
			add(11, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[1]);
					add(2, new int[3]);
				}
			});
			add(12, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[2]);
					add(2, new int[3]);
				}
			});
			add(13, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[3]);
					add(2, new int[3]);
				}
			});
			add(14, new ArrayList<int[]>() {
				{
					add(0, new int[4]);
					add(1, new int[3]);
					add(2, new int[3]);
				}
			});
			add(15, new ArrayList<int[]>() {
				{
					add(0, new int[4]);
					add(1, new int[4]);
					add(2, new int[4]);
				}
			});
			add(16, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[4]);
					add(2, new int[4]);
					add(3, new int[3]);
				}
			});
			add(17, new ArrayList<int[]>() {
				{
					add(0, new int[4]);
					add(1, new int[4]);
					add(2, new int[4]);
					add(3, new int[4]);
				}
			});
			add(18, new ArrayList<int[]>() {
				{
					add(0, new int[3]);
					add(1, new int[5]);
					add(2, new int[5]);
					add(3, new int[5]);
				}
			});
			add(19, new ArrayList<int[]>() {
				{
					add(0, new int[4]);
					add(1, new int[4]);
					add(2, new int[4]);
					add(3, new int[4]);
					add(4, new int[4]);
				}
			});
		}
	};

	/**
	 * Returns a new list of the first co_item_count thumbnail ids in layout order.
	 */
	public static ArrayList<Integer> getCollageList() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {
			co_list.add(collage_thumb[i]);
		}
		return co_list;
	}

	/**
	 * Appends co_item_count new rectangles to the static colagegrid and returns that same list. A
	 * second call adds another set after the first, so getColageRect(i) still returns the first
	 * set's entry for i below 20.
	 */
	public static ArrayList<ColageRect> setColageRect() {
		for (int i = 0; i < co_item_count; i++) {
			ColageRect colageRect = new ColageRect();
			colageRect.row = row[i];
			// The rectangle refers to the shared static arrays rather than copies, so changes made
			// through one ColageRect show up in every later one built for the same layout.
			colageRect.column = columns.get(i);
			colageRect.weight = weights.get(i);
			colageRect.subcolumn = subColums.get(i);
			colagegrid.add(colageRect);
		}
		return colagegrid;
	}

	/**
	 * Throws IndexOutOfBoundsException if setColageRect has not yet filled position i.
	 */
	public static ColageRect getColageRect(int i) {
		return colagegrid.get(i);
	}
}
