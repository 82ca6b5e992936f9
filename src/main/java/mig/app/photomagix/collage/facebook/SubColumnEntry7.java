/*
 * Flag rows for layout index 6: one three-column row flagged 1, 0, 1 left to right.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry7 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry7(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 1, 0, 1 });
	}
}
