package mig.app.photomagix.effects.fun_effect;

import android.graphics.Bitmap;

/**
 * Layout of one fun effect: how many photo slots it has and, per slot, the place and size of the
 * slot and of its add and delete buttons (see FunEffectList).
 */
public class FunEffectData {
	public int effect_count;
	public int[] Left, Top, Right, Bottom, Width, Height, Gravity, Gravity_delete;
	public int[] delete_left_margin, delete_top_margin, delete_right_margin, delete_bottom_margin;
	public int[] add_button_Left, add_button_Top, add_button_Right, add_button_Bottom, add_button_Gravity;
	public float[] scale;
	public Bitmap image;
}
