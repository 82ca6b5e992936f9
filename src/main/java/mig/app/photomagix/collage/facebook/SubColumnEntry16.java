/*
 * Flag rows for layout index 15: one six-column row, the first four flagged 1, the last two 0.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry16 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry16(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[] { 1, 1, 1, 1, 0, 0 });
	}
}
