/*
 * Flag rows for layout index 0: one three-column row, every flag left at zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry1 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry1(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[3]);
	}
}
