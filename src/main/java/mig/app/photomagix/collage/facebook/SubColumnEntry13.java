/*
 * Flag rows for layout index 12: one four-column row flagged 1, 1, 1, 0 left to right.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry13 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry13(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 1, 1, 1, 0 });
	}
}
