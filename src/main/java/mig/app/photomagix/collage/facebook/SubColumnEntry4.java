/*
 * Flag rows for layout index 3: two rows of two columns each, all flags zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry4 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry4(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[2]);

		add(1, new int[2]);
	}
}
