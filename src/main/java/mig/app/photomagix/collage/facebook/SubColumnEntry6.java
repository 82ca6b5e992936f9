/*
 * Flag rows for layout index 5: two rows of three columns each, all flags zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry6 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry6(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[3]);
		add(1, new int[3]);
	}
}
