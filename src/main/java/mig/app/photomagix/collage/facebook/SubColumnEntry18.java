/*
 * Flag rows for layout index 17: one eight-column row, flagged 1 everywhere except the first
 * column.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry18 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry18(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 0, 1, 1, 1, 1, 1, 1, 1 });
	}
}
