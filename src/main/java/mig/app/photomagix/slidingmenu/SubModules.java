/*
 * Maps each menu leaf to the Activity class it opens, a name string and an icon drawable; Modules
 * groups these constants and the menu adapter reads the name and icon. Several constants share one
 * activity. ClipArt serves eleven, GreetingsActivity twenty, and Effect_Activity_PBN,
 * Draw_It_Activity, BorderFramEffect and CollargeActivity two each. CLASS alone therefore does not
 * tell which entry was picked; only the constant does. Declaration order here does not set menu
 * order, which comes from the lists in Modules.
 */
package mig.app.photomagix.slidingmenu;

import android.app.Activity;

import mig.app.photomagix.R;
import mig.app.photomagix.clipart.ClipArt;
import mig.app.photomagix.collage.Grid.GridActivity;
import mig.app.photomagix.collage.MagixMix.MagixGrid;
import mig.app.photomagix.collage.blank.CustomCollageStart;
import mig.app.photomagix.collage.facebook.CollargeActivity;
import mig.app.photomagix.collage.othercollage.OtherCollage;
import mig.app.photomagix.drawit.Draw_It_Activity;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.flip.Flip_Activity;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.effects.color_effect.ColorEffectNDK;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
import mig.app.photomagix.greetings.GreetingsActivity;
import mig.app.photomagix.text.Text_AndEngine;
import mig.app.photomagix.text.Text_Edit;

public enum SubModules {

	GHOSTEFFECT(GhostEffectActivity.class,
			R.string.ghosteffect, R.drawable.icon_effect_ghost),
	/**
	 * PAPEREFFECT and NATUREEFFECT open the same activity, Effect_Activity_PBN, and differ only in
	 * name and icon.
	 */
	PAPEREFFECT(Effect_Activity_PBN.class,
			R.string.papereffect, R.drawable.icon_effect_paper),
	FUNEFFECT(FunEffect.class,
			R.string.funeffect, R.drawable.icon_effect_fun),
	NATUREEFFECT(Effect_Activity_PBN.class,
			R.string.natureeffect, R.drawable.icon_effect_nature),
	COLOREFFECT(ColorEffectNDK.class,
			R.string.colorcorrectioneffect, R.drawable.icon_effect_colorcorrection),

	ROTATE(Rotate_Activity.class,
			R.string.rotate, R.drawable.icon_rotate),
	FLIP(Flip_Activity.class,
			R.string.flip, R.drawable.icon_flip),
	RESIZE(ResizeActivity.class,
			R.string.resize, R.drawable.icon_resize),
	CROP(Crop_Activity.class,
			R.string.crop, R.drawable.icon_crop),

	TEXTCALLOUT(Text_AndEngine.class,
			R.string.textcallout, R.drawable.icon_textcallout),
	TEXTFIELD(Text_Edit.class,
			R.string.textfield, R.drawable.icon_textfield),

			/**
			 * All eleven clip-art entries open ClipArt and differ only in their string and icon.
			 */
			ACCESSORIES(ClipArt.class,
					R.string.accessories, R.drawable.icon_clipart_accessories),BABY(ClipArt.class,
							R.string.baby, R.drawable.icon_clipart_baby),BIRTHDAY_CLIPART(ClipArt.class,
									R.string.birthday, R.drawable.icon_clipart_birthday),FLAG(ClipArt.class,
											R.string.flag, R.drawable.icon_clipart_flags),FUNNY(ClipArt.class,
													R.string.funny, R.drawable.icon_clipart_funny),MONSTER(ClipArt.class,
															R.string.monster, R.drawable.icon_clipart_monster),MUSIC(ClipArt.class,
																	R.string.music, R.drawable.icon_clipart_music),NATURE(ClipArt.class,
																			R.string.nature, R.drawable.icon_clipart_nature),SHAPES(ClipArt.class,
																					R.string.shapes, R.drawable.icon_clipart_shapes),SPORTS(ClipArt.class,
																							R.string.sports, R.drawable.icon_clipart_sports),TRAVEL(ClipArt.class,
																									R.string.travel, R.drawable.icon_clipart_travel),
																									
									/**
									 * ONPHOTO and ONCANVAS both open Draw_It_Activity.
									 */
									ONPHOTO(Draw_It_Activity.class,
											R.string.onphoto, R.drawable.icon_onphoto),
									ONCANVAS(Draw_It_Activity.class,
											R.string.oncanvas, R.drawable.icon_oncanvas),
									FACEBOOK(CollargeActivity.class,
											R.string.facebook_collage, R.drawable.icon_fb),
									/**
									 * Uses the same activity and icon as FACEBOOK, with only the
									 * name string different.
									 */
									GOOGLEPLUS(CollargeActivity.class,
											R.string.googleplus, R.drawable.icon_fb),	
											BLANK(CustomCollageStart.class,
													R.string.blank, R.drawable.icon_blank),
									OTHERS(OtherCollage.class,
											R.string.others, R.drawable.icon_others),
			GRIDS(GridActivity.class,
					R.string.grid,
					R.drawable.magix_grid),
			MAGIXHEART(MagixGrid.class,
					R.string.magix_heart, R.drawable.magix_mix),

			/**
			 * Every greetings entry from here to WEDDINGANNIVERSARY opens GreetingsActivity. Only
			 * the constant, name and icon tell the twenty apart.
			 */
			BIRTHDAY(GreetingsActivity.class,
					R.string.birthday, R.drawable.icon_birthday),
			CARNIVAL(GreetingsActivity.class,
							R.string.carnival, R.drawable.icon_carnival),
			CHRISTMAS(GreetingsActivity.class,
									R.string.christmas, R.drawable.icon_christmas),
			CONGRATULATION(GreetingsActivity.class,
											R.string.congratulation, R.drawable.icon_congratulations),
			DIWALI(GreetingsActivity.class,
													R.string.diwali, R.drawable.icon_diwali),
			EID(GreetingsActivity.class,
															R.string.eid, R.drawable.icon_eid),
			FRIENDSHIP(GreetingsActivity.class,
																	R.string.friendship, R.drawable.icon_friendship),
			GETWELL(GreetingsActivity.class,
																			R.string.getwell, R.drawable.icon_getwell),
			HELLOWEENS(GreetingsActivity.class,
																					R.string.helloween, R.drawable.icon_halloween),
			HOLI(GreetingsActivity.class,
																							R.string.holi, R.drawable.icon_holi),
			ILPALIO(GreetingsActivity.class,
							R.string.il_palio, R.drawable.icon_ilpalio),
			INDEPENDANCE(GreetingsActivity.class,
											R.string.independance, R.drawable.icon_independence),
			LATOMANTIA(GreetingsActivity.class,
													R.string.la_tomantia, R.drawable.icon_tomantina),
			LOVE(GreetingsActivity.class,
															R.string.love, R.drawable.icon_love),
			MARDIGRAS(GreetingsActivity.class,
																	R.string.mardi_gras, R.drawable.icon_mardigras),
			ONAM(GreetingsActivity.class,
																			R.string.onam, R.drawable.icon_onam),
			SORRY(GreetingsActivity.class,
																					R.string.sorry, R.drawable.icon_sorry),
			THANKYOU(GreetingsActivity.class,
																							R.string.thank_you, R.drawable.icon_thankyou),
			WEDDING(GreetingsActivity.class,
																									R.string.wedding, R.drawable.icon_wedding),
			WEDDINGANNIVERSARY(GreetingsActivity.class,
							R.string.wedding_anniversary, R.drawable.icon_weddinganniversary),
	
	
	/**
	 * BORDER_1 and BORDER_2 share BorderFramEffect; one has the border icon and the other the
	 * frames icon.
	 */
	BORDER_1(BorderFramEffect.class,
			R.string.border1, R.drawable.icon_border),
	BORDER_2(BorderFramEffect.class,
			R.string.border2, R.drawable.icon_frames);
	
	public final int NAMERESID;
	public final int ICONRESID;
	/**
	 * Bounded to Activity subclasses, so each value can name an activity class for launching.
	 */
	public final Class<? extends Activity> CLASS;

	/**
	 * Arguments come as class, name, then icon, unlike Modules, which takes the name first.
	 */
	SubModules(final Class<? extends Activity> pClass, final int pNameResID, final int pIconResID)
	{

		this.CLASS = pClass;
		this.NAMERESID = pNameResID;
		this.ICONRESID = pIconResID;
	}

}
