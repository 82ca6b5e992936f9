package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

/**
 * One entry per collage layout; each entry holds one flag array per row,
 * with one flag per column of that row.
 */
@SuppressWarnings("serial")
class SubColumnTable extends ArrayList<ArrayList<int[]>> {

	/**
	 * The entry at index i serves layout i of BottomList, and SubColumnEntryN fills index N-1.
	 * Adds must stay ascending, since add(i, ...) past the size throws.
	 */
	SubColumnTable() {
		add(0, new SubColumnEntry1(this));
		add(1, new SubColumnEntry2(this));
		add(2, new SubColumnEntry3(this));
		add(3, new SubColumnEntry4(this));
		add(4, new SubColumnEntry5(this));
		add(5, new SubColumnEntry6(this));
		add(6, new SubColumnEntry7(this));
		add(7, new SubColumnEntry8(this));
		add(8, new SubColumnEntry9(this));
		add(9, new SubColumnEntry10(this));
		add(10, new SubColumnEntry11(this));
		add(11, new SubColumnEntry12(this));
		add(12, new SubColumnEntry13(this));
		add(13, new SubColumnEntry14(this));
		add(14, new SubColumnEntry15(this));
		add(15, new SubColumnEntry16(this));
		add(16, new SubColumnEntry17(this));
		add(17, new SubColumnEntry18(this));
		add(18, new SubColumnEntry19(this));
		add(19, new SubColumnEntry20(this));
	}
}
