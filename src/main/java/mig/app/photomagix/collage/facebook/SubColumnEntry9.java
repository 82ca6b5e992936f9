/*
 * Flag rows for layout index 8: a one-column row, then a three-column row, all zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry9 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry9(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[1]);
		add(1, new int[3]);
	}
}
