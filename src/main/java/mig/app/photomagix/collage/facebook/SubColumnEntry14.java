/*
 * Flag rows for layout index 13: two rows of four columns each, all flags zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry14 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry14(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[4]);
		add(1, new int[4]);
	}
}
