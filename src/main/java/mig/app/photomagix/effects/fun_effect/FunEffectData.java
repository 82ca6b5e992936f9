package mig.app.photomagix.effects.fun_effect;

import mig.app.photomagix.collage.MagixMix.MagixGridData;

/**
 * Layout of one fun effect (see FunEffectList); the same fields as a Magix Mix layout.
 */
public class FunEffectData extends MagixGridData {
}
