/*
 * Turns a pair of integer selectors, a module and a sub-module compared against R.string
 * identifiers, into arrays of drawable resource identifiers, and passes the matching string names
 * to ModuleManager. Callers get the one shared instance from getInstance, store the selectors with
 * setModule and setSubModule, then call loadResource. loadResource dispatches on the module to one
 * private initializer per module. That initializer names the module in ModuleManager, dispatches
 * on the sub-module, and fills thumb_arr and src_arr, which callers read directly once
 * loadResource returns. All state lives on one instance, so each load overwrites what the previous
 * one stored, and a selector pair that matches nothing leaves the arrays as they were.
 */
package mig.app.photomagix;

import mig.app.photomagix.server.ModuleManager;

/**
 * Keeps the selectors and their resolved arrays together on one object. Any code that reaches it
 * through getInstance sees the values set by the last caller.
 */
public class ResourceLoader {
	
	/**
	 * Shared instance, created lazily by the first getInstance call; it stays null until then and
	 * is never cleared in this class.
	 */
	private static ResourceLoader loader;
	/**
	 * Selector for loadResource, compared against R.string identifiers such as R.string.effects.
	 * It is 0 until setModule is called, and a value that matches no case makes loadResource do
	 * nothing.
	 */
	private int module;
	/**
	 * Selector read by whichever initializer the module picks, so its meaning depends on the
	 * module. For example, R.string.birthday yields greeting_birthday drawables under greetings
	 * and clipart_birthday drawables under clipart.
	 */
	private int subModule ;
	/**
	 * Thumbnail drawable identifiers from the last load that built arrays. Each branch builds this
	 * and src_arr with the same length and the same suffix order, so index i here pairs with index
	 * i there. It is null until such a branch has run.
	 */
	public int [] thumb_arr;
	/**
	 * Full-size drawable identifiers, matching thumb_arr position by position. For example, after
	 * loading effects with R.string.funeffect, thumb_arr[5] is effect_fun_t_5 and src_arr[5] is
	 * effect_fun_5.
	 */
	public int [] src_arr;
	
	/**
	 * Returns the shared instance, creating it on the first call. Each later call returns that
	 * same object, so selectors stored through one caller are seen by the next.
	 */
	public static ResourceLoader getInstance() {
		// The instance is created here rather than when the class loads, so none exists until
		// something asks for one.
		if(loader==null)
			loader = new ResourceLoader();
		return loader;
	}
	
	
	/**
	 * Resolves the stored module and sub-module into thumb_arr, src_arr and the ModuleManager
	 * names, so both selectors must be set before calling it. The module picks one of six
	 * initializers, and each of those reads the sub-module itself. There is no default branch, so
	 * an unknown module changes nothing, not even ModuleManager.
	 */
	public void loadResource() {
		// Java only accepts the R.string fields as case labels because they are compile-time
		// constants. Adding a module means adding a case here and a matching initializer method.
		switch(getModule()) {
		// Each module case delegates and then breaks. Without the break, control would fall into
		// the next initializer, which would overwrite the arrays and the ModuleManager module
		// name.
		case R.string.effects:
		{
			doInitializeEffectResources();
			break;
		}
		case R.string.greetings:
		{
			doInitializeGreetingsResources();
			break;
		}
		case R.string.bordernframes:
		{
			doInitializeBorderFramesResources();
			break;
		}
		case R.string.clipart:
		{
			doInitializeClipartResources();
			break;
		}
		case R.string.text:
		{
			doInitializeTextResources();
			break;
		}
		case R.string.collage:
		{
			doInitializeCollageResources();
			break;
		}
		
		}
	}
	
	/**
	 * Handles the border-and-frames module. It names the module "border" in ModuleManager, then
	 * builds five-entry arrays for either of two sub-modules. Any other sub-module leaves the
	 * ModuleManager sub-module name and both arrays as the previous load left them.
	 */
	private void doInitializeBorderFramesResources() {
		// This is sent before the switch, so ModuleManager reports "border" even when the
		// sub-module matches neither case.
		ModuleManager.getInstance().setModule("border");
		switch(getSubModule()) {
		// border1 uses the same effect_border drawables that the effects module loads for
		// R.string.borderframeeffect, so changing those resources changes both selections.
		case R.string.border1:
		{
			ModuleManager.getInstance().setSubModule("border1");
			// Five thumbnails with suffixes t_0 to t_4. The src_arr below lists the full-size
			// suffixes 0 to 4 in the same order.
			thumb_arr = new int[]{R.drawable.effect_border_t_0,R.drawable.effect_border_t_1,
		    		R.drawable.effect_border_t_2,R.drawable.effect_border_t_3,
		    		R.drawable.effect_border_t_4};
			
			src_arr = new int[]{R.drawable.effect_border_0, R.drawable.effect_border_1, R.drawable.effect_border_2,
		    		R.drawable.effect_border_3,R.drawable.effect_border_4};
			break;
		}
		// border2 draws on the effect_frame drawables, again five pairs indexed 0 to 4.
		case R.string.border2:
		{
			ModuleManager.getInstance().setSubModule("border2");
			thumb_arr = new int[]{R.drawable.effect_frame_t_0,R.drawable.effect_frame_t_1,
		    		R.drawable.effect_frame_t_2,R.drawable.effect_frame_t_3,
		    		R.drawable.effect_frame_t_4};
			
			src_arr = new int[]{R.drawable.effect_frame_0, R.drawable.effect_frame_1, R.drawable.effect_frame_2,
		    		R.drawable.effect_frame_3,R.drawable.effect_frame_4};
			break;
		}
		}
	}
	
	/**
	 * Handles greetings: names the module "greeting", then picks one of twenty occasions from the
	 * sub-module. Every occasion has the same shape: a ModuleManager sub-module name, then five
	 * thumbnail and five full-size identifiers with suffixes 0 to 4.
	 */
	private void doInitializeGreetingsResources() {
		 // The module name changes before the sub-module switch runs, so it is updated even when
		 // the sub-module matches none of the occasions below.
		 ModuleManager.getInstance().setModule("greeting");
			switch(getSubModule()) {
				// Each case writes out the string it sends to ModuleManager rather than deriving
				// it from the R.string name, and the two do not always read alike. The
				// R.string.onam case, for instance, sends "onamcards", so renaming a label does
				// not change what ModuleManager receives.
				case R.string.birthday:
				{
					ModuleManager.getInstance().setSubModule("birthday");
					 thumb_arr = new int[]{R.drawable.greeting_birthday_t_0 , R.drawable.greeting_birthday_t_1 , R.drawable.greeting_birthday_t_2 , 
					    		R.drawable.greeting_birthday_t_3 , R.drawable.greeting_birthday_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_birthday_0 , R.drawable.greeting_birthday_1, R.drawable.greeting_birthday_2 ,
					    		R.drawable.greeting_birthday_3, R.drawable.greeting_birthday_4};
					 break;
				}
				
				case R.string.christmas:
				{
					ModuleManager.getInstance().setSubModule("christmas");
					 thumb_arr = new int[]{R.drawable.greeting_christmas_t_0 , R.drawable.greeting_christmas_t_1, R.drawable.greeting_christmas_t_2 , 
					    		R.drawable.greeting_christmas_t_3 , R.drawable.greeting_christmas_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_christmas_0 , R.drawable.greeting_christmas_1, R.drawable.greeting_christmas_2 ,
					    		R.drawable.greeting_christmas_3, R.drawable.greeting_christmas_4};
					break;
				}
				case R.string.carnival:
				{
					ModuleManager.getInstance().setSubModule("carnival");
					 thumb_arr = new int[]{R.drawable.greeting_carnival_t_0 , R.drawable.greeting_carnival_t_1, R.drawable.greeting_carnival_t_2 , 
					    		R.drawable.greeting_carnival_t_3 , R.drawable.greeting_carnival_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_carnival_0 , R.drawable.greeting_carnival_1, R.drawable.greeting_carnival_2 ,
					    		R.drawable.greeting_carnival_3, R.drawable.greeting_carnival_4};
					break;
				}
				case R.string.congratulation:
				{
					ModuleManager.getInstance().setSubModule("congratulation");
					 thumb_arr = new int[]{R.drawable.greeting_congratulation_t_0 , R.drawable.greeting_congratulation_t_1, R.drawable.greeting_congratulation_t_2 , 
					    		R.drawable.greeting_congratulation_t_3 , R.drawable.greeting_congratulation_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_congratulation_0 , R.drawable.greeting_congratulation_1, R.drawable.greeting_congratulation_2 ,
					    		R.drawable.greeting_congratulation_3, R.drawable.greeting_congratulation_4};
					break;
				}
				case R.string.diwali:
				{
					ModuleManager.getInstance().setSubModule("diwali");
					 thumb_arr = new int[]{R.drawable.greeting_diwali_t_0 , R.drawable.greeting_diwali_t_1, R.drawable.greeting_diwali_t_2 , 
					    		R.drawable.greeting_diwali_t_3 , R.drawable.greeting_diwali_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_diwali_0 , R.drawable.greeting_diwali_1, R.drawable.greeting_diwali_2 ,
					    		R.drawable.greeting_diwali_3, R.drawable.greeting_diwali_4};
					break;
				}
				case R.string.eid:
				{
					ModuleManager.getInstance().setSubModule("eid");
					 thumb_arr = new int[]{R.drawable.greeting_eid_t_0 , R.drawable.greeting_eid_t_1, R.drawable.greeting_eid_t_2 , 
					    		R.drawable.greeting_eid_t_3 , R.drawable.greeting_eid_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_eid_0 , R.drawable.greeting_eid_1, R.drawable.greeting_eid_2 ,
					    		R.drawable.greeting_eid_3, R.drawable.greeting_eid_4};
					break;
				}
				case R.string.friendship:
				{
					ModuleManager.getInstance().setSubModule("friendship");
					 thumb_arr = new int[]{R.drawable.greeting_friendship_t_0 , R.drawable.greeting_friendship_t_1, R.drawable.greeting_friendship_t_2 , 
					    		R.drawable.greeting_friendship_t_3 , R.drawable.greeting_friendship_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_friendship_0 , R.drawable.greeting_friendship_1, R.drawable.greeting_friendship_2 ,
					    		R.drawable.greeting_friendship_3, R.drawable.greeting_friendship_4};
					break;
				}
				case R.string.getwell:
				{
					ModuleManager.getInstance().setSubModule("getwell");
					 thumb_arr = new int[]{R.drawable.greeting_getwell_t_0 , R.drawable.greeting_getwell_t_1, R.drawable.greeting_getwell_t_2 , 
					    		R.drawable.greeting_getwell_t_3 , R.drawable.greeting_getwell_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_getwell_0 , R.drawable.greeting_getwell_1, R.drawable.greeting_getwell_2 ,
					    		R.drawable.greeting_getwell_3, R.drawable.greeting_getwell_4};
					break;
				}
				case R.string.helloween:
				{
					ModuleManager.getInstance().setSubModule("halloween");
					 thumb_arr = new int[]{R.drawable.greeting_halloween_t_0 , R.drawable.greeting_halloween_t_1, R.drawable.greeting_halloween_t_2 , 
					    		R.drawable.greeting_halloween_t_3 , R.drawable.greeting_halloween_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_halloween_0 , R.drawable.greeting_halloween_1, R.drawable.greeting_halloween_2 ,
					    		R.drawable.greeting_halloween_3, R.drawable.greeting_halloween_4};
					 break;
				}
				case R.string.holi:
				{
					 ModuleManager.getInstance().setSubModule("holi");
					 thumb_arr = new int[]{R.drawable.greeting_holi_t_0 , R.drawable.greeting_holi_t_1, R.drawable.greeting_holi_t_2 , 
					    		R.drawable.greeting_holi_t_3 , R.drawable.greeting_holi_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_holi_0 , R.drawable.greeting_holi_1, R.drawable.greeting_holi_2 ,
					    		R.drawable.greeting_holi_3, R.drawable.greeting_holi_4};
					 break;
				}
				case R.string.il_palio:
				{
					ModuleManager.getInstance().setSubModule("ilpalio");
					 thumb_arr = new int[]{R.drawable.greeting_ilpalio_t_0 , R.drawable.greeting_ilpalio_t_1, R.drawable.greeting_ilpalio_t_2 , 
					    		R.drawable.greeting_ilpalio_t_3 , R.drawable.greeting_ilpalio_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_ilpalio_0 , R.drawable.greeting_ilpalio_1, R.drawable.greeting_ilpalio_2 ,
					    		R.drawable.greeting_ilpalio_3, R.drawable.greeting_ilpalio_4};
					 break;
				}
				case R.string.independance:
				{
					ModuleManager.getInstance().setSubModule("independence");
					 thumb_arr = new int[]{R.drawable.greeting_independenceday_t_0 , R.drawable.greeting_independenceday_t_1, R.drawable.greeting_independenceday_t_2 , 
					    		R.drawable.greeting_independenceday_t_3 , R.drawable.greeting_independenceday_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_independenceday_0 , R.drawable.greeting_independenceday_1, R.drawable.greeting_independenceday_2 ,
					    		R.drawable.greeting_independenceday_3, R.drawable.greeting_independenceday_4};
					 break;
				}
				case R.string.la_tomantia:
				{
					ModuleManager.getInstance().setSubModule("latomatina");
					 thumb_arr = new int[]{R.drawable.greeting_latomantia_t_0 , R.drawable.greeting_latomantia_t_1, R.drawable.greeting_latomantia_t_2 , 
					    		R.drawable.greeting_latomantia_t_3 , R.drawable.greeting_latomantia_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_latomantia_0 , R.drawable.greeting_latomantia_1, R.drawable.greeting_latomantia_2 ,
					    		R.drawable.greeting_latomantia_3, R.drawable.greeting_latomantia_4};
					 break;
				}
				case R.string.love:
				{
					ModuleManager.getInstance().setSubModule("love");
					 thumb_arr = new int[]{R.drawable.greeting_love_t_0 , R.drawable.greeting_love_t_1, R.drawable.greeting_love_t_2 , 
					    		R.drawable.greeting_love_t_3 , R.drawable.greeting_love_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_love_0 , R.drawable.greeting_love_1, R.drawable.greeting_love_2 ,
					    		R.drawable.greeting_love_3, R.drawable.greeting_love_4};
					 break;
				}
				case R.string.mardi_gras:
				{ 
					ModuleManager.getInstance().setSubModule("mardigras");
				 
					 thumb_arr = new int[]{R.drawable.greeting_mardigras_t_0 , R.drawable.greeting_mardigras_t_1, R.drawable.greeting_mardigras_t_2 , 
					    		R.drawable.greeting_mardigras_t_3 , R.drawable.greeting_mardigras_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_mardigrass_0 , R.drawable.greeting_mardigrass_1, R.drawable.greeting_mardigrass_2 ,
					    		R.drawable.greeting_mardigrass_3, R.drawable.greeting_mardigrass_4 };
					 break;
				}
				case R.string.onam:
				{
					ModuleManager.getInstance().setSubModule("onamcards");
					 thumb_arr = new int[]{R.drawable.greeting_onam_t_0 , R.drawable.greeting_onam_t_1, R.drawable.greeting_onam_t_2 , 
					    		R.drawable.greeting_onam_t_3 , R.drawable.greeting_onam_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_onam_0 , R.drawable.greeting_onam_1,R.drawable.greeting_onam_2 ,
					    		R.drawable.greeting_onam_3, R.drawable.greeting_onam_4};
					 break;
				}
				case R.string.sorry:
				{
					 ModuleManager.getInstance().setSubModule("sorry");
					 thumb_arr = new int[]{R.drawable.greeting_sorry_t_0 , R.drawable.greeting_sorry_t_1, R.drawable.greeting_sorry_t_2 , 
					    		R.drawable.greeting_sorry_t_3 , R.drawable.greeting_sorry_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_sorry_0 , R.drawable.greeting_sorry_1,R.drawable.greeting_sorry_2 ,
					    		R.drawable.greeting_sorry_3, R.drawable.greeting_sorry_4};
					 break;
				}
				case R.string.thank_you:
				{
					ModuleManager.getInstance().setSubModule("thankyou");
					 thumb_arr = new int[]{R.drawable.greeting_thankyou_t_0 , R.drawable.greeting_thankyou_t_1, R.drawable.greeting_thankyou_t_2 , 
					    		R.drawable.greeting_thankyou_t_3 , R.drawable.greeting_thankyou_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_thankyou_0 , R.drawable.greeting_thankyou_1,R.drawable.greeting_thankyou_2 ,
					    		R.drawable.greeting_thankyou_3, R.drawable.greeting_thankyou_4};
					 break;
				}
				case R.string.wedding:
				{
					ModuleManager.getInstance().setSubModule("wedding");
					 thumb_arr = new int[]{R.drawable.greeting_wedding_t_0 , R.drawable.greeting_wedding_t_1, R.drawable.greeting_wedding_t_2 , 
					    		R.drawable.greeting_wedding_t_3 , R.drawable.greeting_wedding_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_wedding_0 , R.drawable.greeting_wedding_1,R.drawable.greeting_wedding_2 ,
					    		R.drawable.greeting_wedding_3, R.drawable.greeting_wedding_4};
					 break;
				}
				// This is the last greeting case. With no default, an unmatched sub-module keeps
				// the previous arrays and sub-module name, even though ModuleManager already
				// reports the greeting module.
				case R.string.wedding_anniversary:
				{
					ModuleManager.getInstance().setSubModule("weddinganniversary");
					 thumb_arr = new int[]{R.drawable.greeting_weddinganniversary_t_0 , R.drawable.greeting_weddinganniversary_t_1, R.drawable.greeting_weddinganniversary_t_2 ,
					    		R.drawable.greeting_weddinganniversary_t_3 , R.drawable.greeting_weddinganniversary_t_4};
					 
					 src_arr = new int[]{R.drawable.greeting_weddinganniversary_0 , R.drawable.greeting_weddinganniversary_1,R.drawable.greeting_weddinganniversary_2 ,
					    		R.drawable.greeting_weddinganniversary_3, R.drawable.greeting_weddinganniversary_4};
					 break;
				}
			}
	}
	
	/**
	 * Handles the text module, which has a single sub-module case, callout. The module name "text"
	 * is set before the switch whatever the sub-module is.
	 */
	private void doInitializeTextResources() {
		 ModuleManager.getInstance().setModule("text");
		 
			switch(getSubModule()) {
			case R.string.textcallout:
			{
				ModuleManager.getInstance().setSubModule("callout");
				// Callout supplies three pairs, fewer than the five or twenty of other branches,
				// so code reading thumb_arr should take its length rather than assume a fixed
				// count.
				thumb_arr = new int[]{R.drawable.text_textcallout_t_0,R.drawable.text_textcallout_t_1,
			    		R.drawable.text_textcallout_t_2};
				
				src_arr = new int[]{R.drawable.text_textcallout_0,R.drawable.text_textcallout_1,
			    		R.drawable.text_textcallout_2};
				 break;
			}
			}
	}
	
	/**
	 * Handles clipart: names the module "clipart" and selects one of eleven categories, each
	 * giving five thumbnail and five full-size identifiers with suffixes 0 to 4.
	 */
	private void doInitializeClipartResources()	{
		ModuleManager.getInstance().setModule("clipart");
		
		switch(getSubModule()) {
		case R.string.accessories:
		{
				ModuleManager.getInstance().setSubModule("accessories");
			    thumb_arr = new int[]{R.drawable.clipart_accessories_t_0,R.drawable.clipart_accessories_t_1,
			    					  R.drawable.clipart_accessories_t_2,R.drawable.clipart_accessories_t_3,
			    					  R.drawable.clipart_accessories_t_4};
			    
			    src_arr = new int[]	{R.drawable.clipart_accessories_0,R.drawable.clipart_accessories_1,
						    		R.drawable.clipart_accessories_2,R.drawable.clipart_accessories_3,
						    		R.drawable.clipart_accessories_4};
			    break;
		}
		case R.string.baby:
		{
			   ModuleManager.getInstance().setSubModule("baby");
			   
			    thumb_arr = new int[]{R.drawable.clipart_baby_t_0,R.drawable.clipart_baby_t_1,
		    					  	R.drawable.clipart_baby_t_2,R.drawable.clipart_baby_t_3,
		    					  	R.drawable.clipart_baby_t_4};
			    
			    src_arr = new int[]{R.drawable.clipart_baby_0,R.drawable.clipart_baby_1,
					    			R.drawable.clipart_baby_2,R.drawable.clipart_baby_3,
					    			R.drawable.clipart_baby_4};
			    break;
		}	
		
		// R.string.birthday is also a greetings case. Here it selects clipart_birthday drawables,
		// yet it sends the same "birthday" sub-module string as the greetings branch; only the
		// module string set before each switch differs.
		case R.string.birthday:
		{
		   ModuleManager.getInstance().setSubModule("birthday");
		   
		    thumb_arr = new int[]{R.drawable.clipart_birthday_t_0,R.drawable.clipart_birthday_t_1,
	    					  	R.drawable.clipart_birthday_t_2,R.drawable.clipart_birthday_t_3,
	    					  	R.drawable.clipart_birthday_t_4};
		    
		    src_arr = new int[]{R.drawable.clipart_birthday_0,R.drawable.clipart_birthday_1,
				    			R.drawable.clipart_birthday_2,R.drawable.clipart_birthday_3,
				    			R.drawable.clipart_birthday_4};
		    break;
		}	
		
		case R.string.funny:
		{
		   ModuleManager.getInstance().setSubModule("funny");
		   
		    thumb_arr = new int[]{R.drawable.clipart_funny_t_0,R.drawable.clipart_funny_t_1,
	    					  	R.drawable.clipart_funny_t_2,R.drawable.clipart_funny_t_3,
	    					  	R.drawable.clipart_funny_t_4};
		    src_arr = new int[]{R.drawable.clipart_funny_0,R.drawable.clipart_funny_1,
				    			R.drawable.clipart_funny_2,R.drawable.clipart_funny_3,
				    			R.drawable.clipart_funny_4};
		    break;
		}
		
		case R.string.flag:
		{
		   ModuleManager.getInstance().setSubModule("flag");
		   
		    thumb_arr = new int[]{R.drawable.clipart_flag_t_0,R.drawable.clipart_flag_t_1,
	    					  	R.drawable.clipart_flag_t_2,R.drawable.clipart_flag_t_3,
	    					  	R.drawable.clipart_flag_t_4};
		    src_arr = new int[]{R.drawable.clipart_flag_0,R.drawable.clipart_flag_1,
				    			R.drawable.clipart_flag_2,R.drawable.clipart_flag_3,
				    			R.drawable.clipart_flag_4};
		    break;
		}
		
		
		case R.string.monster:
		{
			
		ModuleManager.getInstance().setSubModule("monster");
	   
	    thumb_arr = new int[]{R.drawable.clipart_monster_t_0,R.drawable.clipart_monster_t_1,
    					  	R.drawable.clipart_monster_t_2,R.drawable.clipart_monster_t_3,
    					  	R.drawable.clipart_monster_t_4};
	    src_arr = new int[]{R.drawable.clipart_monster_0,R.drawable.clipart_monster_1,
			    			R.drawable.clipart_monster_2,R.drawable.clipart_monster_3,
			    			R.drawable.clipart_monster_4};
	    break;
		}
	
		case R.string.music:
		{
		   ModuleManager.getInstance().setSubModule("music");
		
		    thumb_arr = new int[]{R.drawable.clipart_music_t_0,R.drawable.clipart_music_t_1,
	    					  	R.drawable.clipart_music_t_2,R.drawable.clipart_music_t_3,
	    					  	R.drawable.clipart_music_t_4};
		    src_arr = new int[]{R.drawable.clipart_music_0,R.drawable.clipart_music_1,
				    			R.drawable.clipart_music_2,R.drawable.clipart_music_3,
				    			R.drawable.clipart_music_4};
		    break;
		}
	
		// The effects module also sends "nature" as its sub-module name, for
		// R.string.natureeffect. The module strings "clipart" and "effect" are what differ, and
		// the drawables differ too (clipart_nature versus effect_nature).
		case R.string.nature:
		{
		   ModuleManager.getInstance().setSubModule("nature");
		    
		    thumb_arr = new int[]{R.drawable.clipart_nature_t_0,R.drawable.clipart_nature_t_1,
	    					  	R.drawable.clipart_nature_t_2,R.drawable.clipart_nature_t_3,
	    					  	R.drawable.clipart_nature_t_4};
		    src_arr = new int[]{R.drawable.clipart_nature_0,R.drawable.clipart_nature_1,
				    			R.drawable.clipart_nature_2,R.drawable.clipart_nature_3,
				    			R.drawable.clipart_nature_4};
		    break;
		}
	
		case R.string.sports:
		{
		   ModuleManager.getInstance().setSubModule("sports");
		   
		    thumb_arr = new int[]{R.drawable.clipart_sports_t_0,R.drawable.clipart_sports_t_1,
	    					  	R.drawable.clipart_sports_t_2,R.drawable.clipart_sports_t_3,
	    					  	R.drawable.clipart_sports_t_4};
		    src_arr = new int[]{R.drawable.clipart_sports_0,R.drawable.clipart_sports_1,
				    			R.drawable.clipart_sports_2,R.drawable.clipart_sports_3,
				    			R.drawable.clipart_sports_4};
		    break;
		}
	
		case R.string.shapes:
		{
		   ModuleManager.getInstance().setSubModule("shapes");
		   
		    thumb_arr = new int[]{R.drawable.clipart_shapes_t_0,R.drawable.clipart_shapes_t_1,
	    					  	R.drawable.clipart_shapes_t_2,R.drawable.clipart_shapes_t_3,
	    					  	R.drawable.clipart_shapes_t_4};
		    src_arr = new int[]{R.drawable.clipart_shapes_0,R.drawable.clipart_shapes_1,
				    			R.drawable.clipart_shapes_2,R.drawable.clipart_shapes_3,
				    			R.drawable.clipart_shapes_4};
		    break;
		}
	
		case R.string.travel:
		{
		   ModuleManager.getInstance().setSubModule("travel");
		 
		    thumb_arr = new int[]{R.drawable.clipart_travel_t_0,R.drawable.clipart_travel_t_1,
	    					  	R.drawable.clipart_travel_t_2,R.drawable.clipart_travel_t_3,
	    					  	R.drawable.clipart_travel_t_4};
		    src_arr = new int[]{R.drawable.clipart_travel_0,R.drawable.clipart_travel_1,
				    			R.drawable.clipart_travel_2,R.drawable.clipart_travel_3,
				    			R.drawable.clipart_travel_4};
		    break;
		}
	
		}
	}

	/**
	 * Handles collage: names the module "collage" and recognizes three sub-modules. Two of them
	 * only set a ModuleManager sub-module name, and the third only builds arrays.
	 */
	private void doInitializeCollageResources() {
		ModuleManager.getInstance().setModule("collage");
		
		switch(getSubModule()) {
		// facebook and blank build no arrays, so thumb_arr and src_arr keep whatever an earlier
		// load stored, or stay null if none has run.
		case R.string.facebook :
			ModuleManager.getInstance().setSubModule("facebook");
			break;
		case R.string.blank :
			 ModuleManager.getInstance().setSubModule("blank");
			break;
			
		case R.string.magix_heart:
		{
			  // The order is not numeric: it starts 14, 8, 9, 4, and mix 1 sits at index 13.
			  // src_arr below uses the identical order, so index 0 pairs magix_mix_t14 with
			  // magix_mix_14 and index 13 pairs magix_mix_t1 with magix_mix_1.
			  thumb_arr = new int[]{R.drawable.magix_mix_t14,R.drawable.magix_mix_t8,R.drawable.magix_mix_t9,
					 R.drawable.magix_mix_t4,R.drawable.magix_mix_t5,R.drawable.magix_mix_t6,
					 R.drawable.magix_mix_t7,R.drawable.magix_mix_t2,R.drawable.magix_mix_t3,
					 R.drawable.magix_mix_t10,R.drawable.magix_mix_t11,R.drawable.magix_mix_t12,
					 R.drawable.magix_mix_t13,R.drawable.magix_mix_t1,R.drawable.magix_mix_t15,
					 R.drawable.magix_mix_t16,R.drawable.magix_mix_t17,R.drawable.magix_mix_t18,
					 R.drawable.magix_mix_t19,R.drawable.magix_mix_t20};
			    // This must stay in the same order as the thumbnail list above. Reordering one
			    // list without the other would pair a thumbnail with a different full-size image.
			    src_arr = new int[]{R.drawable.magix_mix_14,R.drawable.magix_mix_8,R.drawable.magix_mix_9,
					 R.drawable.magix_mix_4,R.drawable.magix_mix_5,R.drawable.magix_mix_6,
					 R.drawable.magix_mix_7,R.drawable.magix_mix_2,R.drawable.magix_mix_3,
					 R.drawable.magix_mix_10,R.drawable.magix_mix_11,R.drawable.magix_mix_12,
					 R.drawable.magix_mix_13,R.drawable.magix_mix_1,R.drawable.magix_mix_15,
					 R.drawable.magix_mix_16,R.drawable.magix_mix_17,R.drawable.magix_mix_18,
					 R.drawable.magix_mix_19,R.drawable.magix_mix_20};
			    break;
		}
			
		}
	}
	
	/**
	 * Handles effects: names the module "effect" and selects one of five styles. Four styles
	 * supply twenty pairs with suffixes 0 to 19, and the border style supplies five.
	 */
	private void doInitializeEffectResources() {
		ModuleManager.getInstance().setModule("effect");
		switch(getSubModule()) {
		case R.string.funeffect :
			{
				 ModuleManager.getInstance().setSubModule("fun");
				  thumb_arr = new int[]{R.drawable.effect_fun_t_0, R.drawable.effect_fun_t_1,  R.drawable.effect_fun_t_2,
						 R.drawable.effect_fun_t_3,R.drawable.effect_fun_t_4, R.drawable.effect_fun_t_5,
						 R.drawable.effect_fun_t_6, R.drawable.effect_fun_t_7, R.drawable.effect_fun_t_8,
						 R.drawable.effect_fun_t_9,R.drawable.effect_fun_t_10, R.drawable.effect_fun_t_11,
						 R.drawable.effect_fun_t_12, R.drawable.effect_fun_t_13, R.drawable.effect_fun_t_14,
						 R.drawable.effect_fun_t_15,R.drawable.effect_fun_t_16, R.drawable.effect_fun_t_17,
						 R.drawable.effect_fun_t_18,R.drawable.effect_fun_t_19};  
				  src_arr = new int[]{R.drawable.effect_fun_0, R.drawable.effect_fun_1, R.drawable.effect_fun_2,
						 R.drawable.effect_fun_3,R.drawable.effect_fun_4, R.drawable.effect_fun_5,
						 R.drawable.effect_fun_6, R.drawable.effect_fun_7, R.drawable.effect_fun_8,
						 R.drawable.effect_fun_9,R.drawable.effect_fun_10, R.drawable.effect_fun_11,
						 R.drawable.effect_fun_12, R.drawable.effect_fun_13, R.drawable.effect_fun_14,
						 R.drawable.effect_fun_15,R.drawable.effect_fun_16, R.drawable.effect_fun_17,
						 R.drawable.effect_fun_18,R.drawable.effect_fun_19};
				  break;
			 
			}
		// Same layout as the fun case: index i holds suffix i. For example, thumb_arr[19] is
		// effect_paper_t_19 and src_arr[19] is effect_paper_19.
		case R.string.papereffect :
			{
				 ModuleManager.getInstance().setSubModule("paper");
				  thumb_arr = new int[]{R.drawable.effect_paper_t_0, R.drawable.effect_paper_t_1,  R.drawable.effect_paper_t_2,
						 R.drawable.effect_paper_t_3,R.drawable.effect_paper_t_4, R.drawable.effect_paper_t_5,
						 R.drawable.effect_paper_t_6, R.drawable.effect_paper_t_7, R.drawable.effect_paper_t_8,
						 R.drawable.effect_paper_t_9,R.drawable.effect_paper_t_10, R.drawable.effect_paper_t_11,
						 R.drawable.effect_paper_t_12, R.drawable.effect_paper_t_13, R.drawable.effect_paper_t_14,
						 R.drawable.effect_paper_t_15,R.drawable.effect_paper_t_16, R.drawable.effect_paper_t_17,
						 R.drawable.effect_paper_t_18,R.drawable.effect_paper_t_19};  
				  src_arr = new int[]{R.drawable.effect_paper_0, R.drawable.effect_paper_1, R.drawable.effect_paper_2,
						 R.drawable.effect_paper_3,R.drawable.effect_paper_4, R.drawable.effect_paper_5,
						 R.drawable.effect_paper_6, R.drawable.effect_paper_7, R.drawable.effect_paper_8,
						 R.drawable.effect_paper_9,R.drawable.effect_paper_10, R.drawable.effect_paper_11,
						 R.drawable.effect_paper_12, R.drawable.effect_paper_13, R.drawable.effect_paper_14,
						 R.drawable.effect_paper_15,R.drawable.effect_paper_16, R.drawable.effect_paper_17,
						 R.drawable.effect_paper_18,R.drawable.effect_paper_19};
				  break;
			}
		case R.string.ghosteffect :
			{
				 ModuleManager.getInstance().setSubModule("ghost");
				  thumb_arr = new int[]{R.drawable.effect_ghost_t_0, R.drawable.effect_ghost_t_1,  R.drawable.effect_ghost_t_2,
						 R.drawable.effect_ghost_t_3,R.drawable.effect_ghost_t_4, R.drawable.effect_ghost_t_5,
						 R.drawable.effect_ghost_t_6, R.drawable.effect_ghost_t_7, R.drawable.effect_ghost_t_8,
						 R.drawable.effect_ghost_t_9,R.drawable.effect_ghost_t_10, R.drawable.effect_ghost_t_11,
						 R.drawable.effect_ghost_t_12, R.drawable.effect_ghost_t_13, R.drawable.effect_ghost_t_14,
						 R.drawable.effect_ghost_t_15,R.drawable.effect_ghost_t_16, R.drawable.effect_ghost_t_17,
						 R.drawable.effect_ghost_t_18,R.drawable.effect_ghost_t_19};  
				  src_arr = new int[]{R.drawable.effect_ghost_0, R.drawable.effect_ghost_1, R.drawable.effect_ghost_2,
						 R.drawable.effect_ghost_3,R.drawable.effect_ghost_4, R.drawable.effect_ghost_5,
						 R.drawable.effect_ghost_6, R.drawable.effect_ghost_7, R.drawable.effect_ghost_8,
						 R.drawable.effect_ghost_9,R.drawable.effect_ghost_10, R.drawable.effect_ghost_11,
						 R.drawable.effect_ghost_12, R.drawable.effect_ghost_13, R.drawable.effect_ghost_14,
						 R.drawable.effect_ghost_15,R.drawable.effect_ghost_16, R.drawable.effect_ghost_17,
						 R.drawable.effect_ghost_18,R.drawable.effect_ghost_19};
				  break;
			}
		// This loads the same five effect_border pairs as border1 in the border-and-frames module,
		// but the names differ. Here the module string is "effect" and "border" is the sub-module;
		// that branch sends "border" as the module and "border1" as the sub-module.
		case R.string.borderframeeffect :
			{
				 ModuleManager.getInstance().setSubModule("border");
				 
				 thumb_arr = new int[]{R.drawable.effect_border_t_0,R.drawable.effect_border_t_1,R.drawable.effect_border_t_2,
						 	R.drawable.effect_border_t_3,R.drawable.effect_border_t_4};
				 
				 src_arr = new int[]{R.drawable.effect_border_0, R.drawable.effect_border_1,R.drawable.effect_border_2,
					    		R.drawable.effect_border_3,R.drawable.effect_border_4};
				 break;
			}
			
			// This is the last effect case. An unknown effect sub-module falls past it and leaves
			// the arrays and the ModuleManager sub-module untouched, while the module already
			// reads "effect".
			case R.string.natureeffect :
			{
				 ModuleManager.getInstance().setSubModule("nature");
				  thumb_arr = new int[]{R.drawable.effect_nature_t_0, R.drawable.effect_nature_t_1,  R.drawable.effect_nature_t_2,
						 R.drawable.effect_nature_t_3, R.drawable.effect_nature_t_4, R.drawable.effect_nature_t_5,
						 R.drawable.effect_nature_t_6, R.drawable.effect_nature_t_7, R.drawable.effect_nature_t_8,
						 R.drawable.effect_nature_t_9, R.drawable.effect_nature_t_10, R.drawable.effect_nature_t_11,
						 R.drawable.effect_nature_t_12, R.drawable.effect_nature_t_13, R.drawable.effect_nature_t_14,
						 R.drawable.effect_nature_t_15, R.drawable.effect_nature_t_16, R.drawable.effect_nature_t_17,
						 R.drawable.effect_nature_t_18, R.drawable.effect_nature_t_19};  
				  src_arr = new int[]{R.drawable.effect_nature_0, R.drawable.effect_nature_1, R.drawable.effect_nature_2,
					   	 R.drawable.effect_nature_3, R.drawable.effect_nature_4, R.drawable.effect_nature_5,
						 R.drawable.effect_nature_6, R.drawable.effect_nature_7, R.drawable.effect_nature_8,
						 R.drawable.effect_nature_9, R.drawable.effect_nature_10, R.drawable.effect_nature_11,
						 R.drawable.effect_nature_12, R.drawable.effect_nature_13, R.drawable.effect_nature_14,
						 R.drawable.effect_nature_15, R.drawable.effect_nature_16, R.drawable.effect_nature_17,
						 R.drawable.effect_nature_18, R.drawable.effect_nature_19};  
				  break;
			}
		}
	 }
	
	/**
	 * Returns the raw selector stored by setModule, which loadResource compares against the
	 * R.string cases.
	 */
	public int getModule() {
		return module;
	}
	
	/**
	 * Stores the module selector without checking it and without loading anything. The arrays keep
	 * describing the previous selection until loadResource runs.
	 */
	public void setModule(int module) {
		this.module = module;
	}
	
	/**
	 * Returns the stored sub-module selector; each initializer reads it through this getter for
	 * its own switch.
	 */
	public int getSubModule() {
		return subModule;
	}
	
	/**
	 * Stores the sub-module selector. Like setModule, it only records the value, and which
	 * drawables it selects depends on the module set when loadResource runs.
	 */
	public void setSubModule(int subModule) {
		this.subModule = subModule;
	}

}
