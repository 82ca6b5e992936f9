/*
 * Flag rows for layout index 18: three rows of six columns each, every flag zero.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SubColumnEntry19 extends ArrayList<int[]> {
	@SuppressWarnings("unused")
	final SubColumnTable table;

	SubColumnEntry19(SubColumnTable table) {
		super();
		this.table = table;
		add(0, new int[6]);
		add(1, new int[6]);
		add(2, new int[6]);
	}
}
