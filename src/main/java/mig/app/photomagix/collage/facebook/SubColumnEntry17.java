/*
 * Flag rows for layout index 16: two rows of six columns each, all flags zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry17 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry17(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[6]);
		add(1, new int[6]);
	}
}
