/*
 * Lays out the rows top to bottom and each row's columns left to right, creating every cell
 * through CollargeRow.newCell. droplist therefore ends up in reading order: row by row, column by
 * column, with a top half before its bottom half.
 */
package mig.app.photomagix.collage.utility.rectui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.util.ArrayList;

/**
 * Builds the collage grid of a ColageRect as a TableLayout of rows; the row's cells share the
 * width by their "a:b:c" ratios, and a cell flagged 1 in subColumns holds two stacked cells.
 */
public class ViewFactory {

	/** Space in px left around each cell when border is set; the grid background shows there. */
	private static final int GAP = 2;

	public static TableLayout addNewView(CollargeRow collargeRow, Context context, int rows,
			int[] columns, String[] weights, ArrayList<int[]> subColumns, int rowHeight,
			int width, boolean border) {
		TableLayout table = new TableLayout(context);
		int gap = border ? GAP : 0;
		for (int r = 0; r < rows; r++) {
			LinearLayout rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			// weights[r] needs a part for each of the first columns[r] - 1 columns; a part that is
			// not a number throws NumberFormatException.
			String[] parts = weights[r].split(":");
			int sum = 0;
			for (String p : parts)
				sum += Integer.parseInt(p.trim());
			int used = 0;
			for (int c = 0; c < columns[r]; c++) {
				// The last column takes whatever width is left, so rounding never leaves a gap:
				// width 100 with "1:2" gives 100 * 1 / 3 = 33, then 100 - 33 = 67.
				int w = c == columns[r] - 1 ? width - used
						: width * Integer.parseInt(parts[c].trim()) / sum;
				used += w;
				// A null subColumns means no cell is split; otherwise it needs an entry for every
				// row and column.
				boolean split = subColumns != null && subColumns.get(r)[c] == 1;
				LinearLayout column = new LinearLayout(context);
				column.setOrientation(LinearLayout.VERTICAL);
				int cells = split ? 2 : 1;
				for (int k = 0; k < cells; k++) {
					// The last half takes the remainder: rowHeight 101 gives 50, then 101 - 50 =
					// 51.
					int h = k == cells - 1 ? rowHeight - (cells - 1) * (rowHeight / cells) : rowHeight / cells;
					// The cell is shrunk by the gap on both sides so that cell plus margins fill w
					// by h exactly: w 67 with border gives a 63 px cell.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w - 2 * gap, h - 2 * gap);
					lp.setMargins(gap, gap, gap, gap);
					column.addView(collargeRow.newCell(context, w - 2 * gap, h - 2 * gap), lp);
				}
				rowView.addView(column, new LinearLayout.LayoutParams(w, rowHeight));
			}
			table.addView(rowView, new TableLayout.LayoutParams(width, rowHeight));
		}
		return table;
	}
}
