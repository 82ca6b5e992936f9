/*
 * Supplies the collage shapes as two drawable tables that line up by index, 0 to 19.
 * getCollageList gives the thumbnail ids for the picker strip, and getColageShape gives the
 * full-size mask image at the same index.
 */
package mig.app.photomagix.collage.othercollage;

import java.util.ArrayList;

import mig.app.photomagix.R;

public class BottomOtherList {

	/**
	 * Bounds the loop in getCollageList. It must not go above the 20 entries of collage_thumb, or
	 * the loop throws ArrayIndexOutOfBoundsException.
	 */
	public static int co_item_count = 20;

	public BottomOtherList() {
	}

	/**
	 * Full-size shapes; entry i is the large form of thumbnail i in collage_thumb.
	 */
	private static final int collage_image[] = { R.drawable.other_1,
			R.drawable.other_2, R.drawable.other_3, R.drawable.other_4,
			R.drawable.other_5, R.drawable.other_6, R.drawable.other_7,
			R.drawable.other_8, R.drawable.other_9, R.drawable.other_10,
			R.drawable.other_11, R.drawable.other_12, R.drawable.other_13,
			R.drawable.other_14, R.drawable.other_15, R.drawable.other_16,
			R.drawable.other_17, R.drawable.other_18, R.drawable.other_19,
			R.drawable.other_20 };

	private static final int collage_thumb[] = { R.drawable.other_t_1,
			R.drawable.other_t_2, R.drawable.other_t_3, R.drawable.other_t_4,
			R.drawable.other_t_5, R.drawable.other_t_6, R.drawable.other_t_7,
			R.drawable.other_t_8, R.drawable.other_t_9, R.drawable.other_t_10,
			R.drawable.other_t_11, R.drawable.other_t_12,
			R.drawable.other_t_13, R.drawable.other_t_14,
			R.drawable.other_t_15, R.drawable.other_t_16,
			R.drawable.other_t_17, R.drawable.other_t_18,
			R.drawable.other_t_19, R.drawable.other_t_20 };

	public static ArrayList<Integer> getCollageList() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();

		for (int i = 0; i < co_item_count; i++) {
			co_list.add(collage_thumb[i]);
		}

		return co_list;
	}

	/**
	 * The index must be 0 to 19, the position tapped in the strip built from getCollageList.
	 */
	public static int getColageShape(int index) {
		return collage_image[index];
	}

}
