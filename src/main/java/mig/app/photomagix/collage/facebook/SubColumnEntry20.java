/*
 * Flag rows for layout index 19: rows of eight, four and eight columns, all flags zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry20 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry20(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[8]);
		add(1, new int[4]);
		add(2, new int[8]);
	}
}
