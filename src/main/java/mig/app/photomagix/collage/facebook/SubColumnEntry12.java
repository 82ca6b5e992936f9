/*
 * Flag rows for layout index 11: one four-column row flagged 0, 1, 1, 0 left to right.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry12 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry12(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 0, 1, 1, 0 });
	}
}
