/*
 * Flag rows for layout index 2: two single-column rows, each holding one zero flag.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry3 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry3(SubColumnTable table) {
		super();
		this.table = table;

		add(0, new int[1]);

		add(1, new int[1]);
	}
}
