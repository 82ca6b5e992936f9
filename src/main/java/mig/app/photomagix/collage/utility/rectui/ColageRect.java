/*
 * Holds, per layout, the same four values that ViewFactory.addNewView takes as rows, columns,
 * weights and subColumns; it has no behaviour of its own.
 */
package mig.app.photomagix.collage.utility.rectui;

import java.util.ArrayList;

/**
 * One collage layout: its rows, the cells of each row, their width ratios ("1:2") and the cells
 * split in two stacked halves (flag 1).
 */
public class ColageRect {
	public int row;
	public int[] column;
	public String[] weight;
	public ArrayList<int[]> subcolumn;
}
