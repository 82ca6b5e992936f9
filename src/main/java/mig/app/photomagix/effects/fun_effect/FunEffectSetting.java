/*
 * Reuses the Magix Mix grid drawer unchanged except for the zoom bar's maximum, which has to be
 * set after the parent constructor has created the bar.
 */
package mig.app.photomagix.effects.fun_effect;

import android.app.Activity;

import mig.app.photomagix.collage.MagixMix.MagixGridSetting;

/**
 * The drawer of the fun effect screen: its zoom bar scales the selected photo slot. A progress p
 * stands for the scale p / 3, so the bar runs from 0 to 3 times.
 */
public class FunEffectSetting extends MagixGridSetting {

	public FunEffectSetting(Activity activity) {
		super(activity);
		zoom_setting.setMax(9);
	}
}
