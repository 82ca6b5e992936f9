/*
 * Plain holder with public fields and no behaviour; the int arrays run in parallel, one entry per
 * slot index, and nothing here sizes them or ties them to effect_count.
 */
package mig.app.photomagix.collage.MagixMix;

import android.graphics.Bitmap;

/**
 * One Magix Mix layout: per slot its size (percent of the screen), margins (dp) and gravity, the
 * place of its add and delete buttons and its starting zoom.
 */
public class MagixGridData {
	public int effect_count;
	public int[] Left, Top, Right, Bottom, Width, Height, Gravity;
	public int[] Gravity_delete, delete_left_margin, delete_top_margin, delete_right_margin,
			delete_bottom_margin;
	public int[] add_button_Left, add_button_Top, add_button_Right, add_button_Bottom,
			add_button_Gravity;
	public Bitmap image;
	public float[] scale;
}
