/*
 * Flag rows for layout index 14: one five-column row, flagged 1 everywhere except the middle
 * column.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry15 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry15(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 1, 1, 0, 1, 1 });
	}
}
