/*
 * Flag rows for layout index 1: one four-column row, every flag left at zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry2 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry2(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[4]);
	}
}
