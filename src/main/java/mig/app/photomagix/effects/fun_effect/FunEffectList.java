/*
 * Holds fixed layout tables for a set of effects and turns them into a list of FunEffectData
 * records. Each static table is an ArrayList indexed by effect number, and each entry is an array
 * with one value per image of that effect. effect_image_count gives how many images each effect
 * has. setFunEffect walks the effect indices from 0, collects the entry at the same index from
 * every table into a new FunEffectData, and refills the shared static funlist with the results.
 * getFunEffect then reads one record back by position, so setFunEffect has to run before it. All
 * state is static, so every caller shares one list and the same table arrays.
 */
package mig.app.photomagix.effects.fun_effect;

import java.util.ArrayList;

/**
 * All members are static, so the class keeps no per-instance state and no object of it is needed.
 */
public class FunEffectList {
	
	
	/**
	 * Holds one image count for each of effects 0 to 19. At each of those indices, the count
	 * equals the length of the array at that index in every table below; for example, index 5
	 * holds 2 and width holds {52,48} there. setFunEffect reads this array by effect index, which
	 * limits effect_count to 20. A larger count throws ArrayIndexOutOfBoundsException when i
	 * reaches 20, after the first 20 records are already in funlist.
	 */
	public static int effect_image_count[] = {1,1,1,1,1,2,1,1,1,1,1,1,2,1,2,2,1,1,1,2};
	
	// per-effect layout values, one entry per image of the effect
	private static ArrayList<int[]> left = new ArrayList<int[]>()
	{{
		     // This is double-brace initialization: an anonymous ArrayList subclass whose instance
		     // initializer runs these calls when the static field is set up. add(index, value)
		     // only appends here because each index equals the list's current size. An index
		     // larger than the size would throw IndexOutOfBoundsException while the class
		     // initializes, so new entries must keep the 0, 1, 2 order. setFunEffect copies entry
		     // i into Left.
		     add(0,new int[]   {1});
		add(1,new int[] {1});
		add(2,new int[] {10});
		add(3,new int[] {33});
		     add(4,new int[]   {1});
		add(5,new int[]  {1,1});
		     add(6,new int[]   {1});
		add(7,new int[] {1});
		add(8,new int[] {45});
		        add(9,new int[]    {1});
		     add(10,new int[]   {1});
		add(11,new int[] {1});
		add(12,new int[]  {1,1});
		add(13,new int[]  {1});
		add(14,new int[]  {1,1});
		add(15,new int[]  {1,1});
		      add(16,new int[]  {1});
		add(17,new int[]  {1});
		 add(18,new int[] {1});
		 add(19,new int[]  {1,1});
		 add(20,new int[] {1,1,1,1,1});
		 add(21,new int[]   {1});
		 add(22,new int[]   {1});
		 add(23,new int[]    {1});
		 add(24,new int[]   {1,1});
		 add(25,new int[]   {1});
		 add(26,new int[]   {1});
		 
	}};
	
	/**
	 * Uses the same shape as left: 27 entries for indices 0 to 26, added in order, and super.add
	 * behaves like add on this subclass. setFunEffect copies entry i into Top; for example, effect
	 * 5 gets {25,30}, one value for each of its two images.
	 */
	private static ArrayList<int[]> top = new ArrayList<int[]>()
	{{
		super.add(0,new int[]{15});
		super.add(1,new int[] {1});
		super.add(2,new int[] {10});
		super.add(3,new int[] {15});
		super.add(4,new int[] {25});
		super.add(5,new int[] {25,30});
		super.add(6,new int[] {1});
		super.add(7,new int[] {1});
		super.add(8,new int[] {20});
		super.add(9,new int[] {90});
		super.add(10,new int[] {20});
		super.add(11,new int[] {30});
		super.add(12,new int[] {1,1});
		super.add(13,new int[] {1});
		super.add(14,new int[] {1,1});
		super.add(15,new int[] {1,1});
		super.add(16,new int[] {1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {1});
		super.add(19,new int[] {1,1});
		super.add(20,new int[] {1,1,1,1,1});
		super.add(21,new int[] {1});
		super.add(22,new int[] {1});
		super.add(23,new int[] {1});
		super.add(24,new int[] {1,1});
		super.add(25,new int[] {1});
		super.add(26,new int[] {1});
	}};
	
	/**
	 * setFunEffect copies entry i into Right. The two-image effects hold one value per image, as
	 * effect 5 does with {50,1}.
	 */
	private static ArrayList<int[]> right = new ArrayList<int[]>()
	{{
		super.add(0,new int[]{1});
		super.add(1,new int[] {1});
		super.add(2,new int[] {1});
		super.add(3,new int[] {1});
		super.add(4,new int[] {1});
		super.add(5,new int[] {50,1});
		super.add(6,new int[] {1});
		super.add(7,new int[] {20});
		super.add(8,new int[] {1});
		super.add(9,new int[] {1});
		super.add(10,new int[] {1});
		super.add(11,new int[] {60});
		super.add(12,new int[] {1,1});
		super.add(13,new int[] {1});
		super.add(14,new int[] {1,1});
		super.add(15,new int[] {1,1});
		super.add(16,new int[] {1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {1});
		super.add(19,new int[] {1,1});
		super.add(20,new int[] {1,1,1,1,1});
		super.add(21,new int[] {1});
		super.add(22,new int[] {1});
		super.add(23,new int[] {1});
		super.add(24,new int[] {1,1});
		super.add(25,new int[] {1});
		super.add(26,new int[] {1});
	}};
	
	/**
	 * setFunEffect copies entry i into Bottom. It follows the same index order as the tables
	 * above, so inserting an effect means adding an entry here at the same index.
	 */
	private static ArrayList<int[]> bottom = new ArrayList<int[]>()
	{{
		super.add(0,new int[]{1});
		super.add(1,new int[] {1});
		super.add(2,new int[] {1});
		super.add(3,new int[] {45});
		super.add(4,new int[] {1});
		super.add(5,new int[] {1,1});
		super.add(6,new int[] {20});
		super.add(7,new int[] {20});
		super.add(8,new int[] {1});
		super.add(9,new int[] {1});
		super.add(10,new int[] {10});
		super.add(11,new int[] {1});
		super.add(12,new int[] {1,1});
		super.add(13,new int[] {1});
		super.add(14,new int[] {1,1});
		super.add(15,new int[] {1,1});
		super.add(16,new int[] {1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {1});
		super.add(19,new int[] {1,1});
		super.add(20,new int[] {1,1,1,1,1});
		super.add(21,new int[] {1});
		super.add(22,new int[] {1});
		super.add(23,new int[] {1});
		super.add(24,new int[] {1,1});
		super.add(25,new int[] {1});
		super.add(26,new int[] {1});
	}};
	
	/**
	 * setFunEffect copies entry i into Width. Effects with several images list one width per
	 * image; for example, effect 14 gives 40 for its first image and 30 for its second.
	 */
	private static ArrayList<int[]> width = new ArrayList<int[]>()
	{{
		super.add(0,new int[]{30});
		super.add(1,new int[] {60});
		super.add(2,new int[] {50});
		super.add(3,new int[] {40});
		super.add(4,new int[] {48});
		super.add(5,new int[] {52,48});
		super.add(6,new int[] {48});
		super.add(7,new int[] {50});
		super.add(8,new int[] {50});
		super.add(9,new int[] {48});
		super.add(10,new int[]{48});
		super.add(11,new int[]{55});
		super.add(12,new int[]{48,48});
		super.add(13,new int[]{80});
		super.add(14,new int[]{40,30});
		super.add(15,new int[]{40,28});
		super.add(16,new int[] {85});
		super.add(17,new int[] {60});
		 super.add(18,new int[] {70});
		 super.add(19,new int[] {50,35});
		 super.add(20,new int[] {25,40,20,35,20});
		 super.add(21,new int[]   {65});
		 super.add(22,new int[]   {90});
		 super.add(23,new int[]    {70});
		 super.add(24,new int[]   {48,48});
		 super.add(25,new int[]   {70});
		 super.add(26,new int[]   {75});
		
	}};
	
	/**
	 * setFunEffect copies entry i into Height, paired by position with width: effect 14 has
	 * heights {20,20} next to widths {40,30}.
	 */
	private static ArrayList<int[]> height= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{30});
		super.add(1,new int[] {28});
		super.add(2,new int[] {40});
		super.add(3,new int[] {33});
		super.add(4,new int[] {40});
		super.add(5,new int[] {35,35});
		super.add(6,new int[] {40});
		super.add(7,new int[] {35});
		super.add(8,new int[] {38});
		super.add(9,new int[] {28});
		super.add(10,new int[] {30});
		super.add(11,new int[] {30});
		super.add(12,new int[] {30,35});
		super.add(13,new int[] {40});
		super.add(14,new int[] {20,20});
		super.add(15,new int[] {35,30});
		super.add(16,new int[] {45});
		super.add(17,new int[] {42});
		super.add(18,new int[] {45});
		super.add(19,new int[] {39,28});
		super.add(20,new int[] {20,20,16,18,20});
		super.add(21,new int[] {45});
		super.add(22,new int[] {50});
		super.add(23,new int[] {45});
		super.add(24,new int[] {28,28});
		super.add(25,new int[] {45});
		super.add(26,new int[] {45});
	}};
	
	/**
	 * setFunEffect passes these values unchanged into Gravity. Nothing in this class reads or
	 * interprets the numbers, so their meaning depends on the code that uses FunEffectData.
	 */
	private static ArrayList<int[]> gravity= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{17});
		super.add(1,new int[]{17});
		super.add(2,new int[]{17});
		super.add(3,new int[]{1});
		super.add(4,new int[]{1});
		super.add(5,new int[] {51,53});
		super.add(6,new int[]{17});
		super.add(7,new int[]{17});
		super.add(8,new int[]{17});
		super.add(9,new int[]{21});
		super.add(10,new int[] {1});
		super.add(11,new int[] {17});
		super.add(12,new int[]{19,21});
		super.add(13,new int[]{17});
		super.add(14,new int[] {19,81});
		super.add(15,new int[] {19,21});
		super.add(16,new int[]{17});
		super.add(17,new int[] {17});
		super.add(18,new int[] {17});
		super.add(19,new int[] {19,21});
		super.add(20,new int[] {3,1,5,17,21});
		super.add(21,new int[]   {3});
		super.add(22,new int[]   {5});
		super.add(23,new int[]   {17});
		super.add(24,new int[]   {19,21});
		super.add(25,new int[]   {21});
		super.add(26,new int[]   {17});
	}};
	
	/**
	 * setFunEffect copies entry i into Gravity_delete. It is kept separate from gravity, so an
	 * image and its delete value can differ, as at effect 9 with 21 against 85.
	 */
	private static ArrayList<int[]> gravity_delete_button= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{21});
		super.add(1,new int[]{21});
		super.add(2,new int[]{21});
		super.add(3,new int[]{5});
		super.add(4,new int[]{5});
		super.add(5,new int[]{1,5});
		super.add(6,new int[]{21});
		super.add(7,new int[]{17});
		super.add(8,new int[]{21});
		super.add(9,new int[]{85});
		super.add(10,new int[]{5});
		super.add(11,new int[]{21});
		super.add(12,new int[]{49,53});
		super.add(13,new int[]{49});
		super.add(14,new int[]{17,81});
		super.add(15,new int[]{19,5});
		super.add(16,new int[]{5});
		super.add(17,new int[]{1});
		super.add(18,new int[]{1});
		super.add(19,new int[]{21,5});
		super.add(20,new int[]{3,1,5,17,21});
		super.add(21,new int[]   {1});
		super.add(22,new int[]   {5});
		super.add(23,new int[]   {1});
		super.add(24,new int[]   {19,17});
		super.add(25,new int[]   {1});
		super.add(26,new int[]   {5});
	}};
	
	/**
	 * setFunEffect copies entry i into the record field of the same name, delete_left_margin.
	 */
	private static ArrayList<int[]> delete_left_margin= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{1});
		super.add(1,new int[]{1});
		super.add(2,new int[]{1});
		super.add(3,new int[]{1});
		super.add(4,new int[]{1});
		super.add(5,new int[] {1,1});
		super.add(6,new int[]{1});
		super.add(7,new int[]{1});
		super.add(8,new int[]{1});
		super.add(9,new int[]{20});
		super.add(10,new int[] {1});
		super.add(11,new int[] {1});
		super.add(12,new int[]{1,1});
		super.add(13,new int[]{1});
		super.add(14,new int[] {1,1});
		super.add(15,new int[] {1,1});
		super.add(16,new int[]{1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {1});
		super.add(19,new int[] {1,1});
		super.add(20,new int[] {1,1,1,1,1});
		super.add(21,new int[]   {1});
		super.add(22,new int[]   {1});
		super.add(23,new int[]   {1});
		super.add(24,new int[]   {1,1});
		super.add(25,new int[]   {10});
		super.add(26,new int[]   {1});
	}};
	
	/**
	 * setFunEffect copies entry i into delete_top_margin. For two-image effects the two values
	 * differ at several indices; for example, effect 19 holds {1,100}.
	 */
	private static ArrayList<int[]> delete_top_margin= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{1});
		super.add(1,new int[]{1});
		super.add(2,new int[]{1});
		super.add(3,new int[]{10});
		super.add(4,new int[]{30});
		super.add(5,new int[] {55,65});
		super.add(6,new int[]{1});
		super.add(7,new int[]{1});
		super.add(8,new int[]{1});
		super.add(9,new int[]{20});
		super.add(10,new int[] {33});
		super.add(11,new int[] {1});
		super.add(12,new int[]{95,85});
		super.add(13,new int[]{32});
		super.add(14,new int[] {10,15});
		super.add(15,new int[] {10,75});
		super.add(16,new int[]{1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {18});
		super.add(19,new int[] {1,100});
		super.add(20,new int[] {1,1,1,1,1});
		super.add(21,new int[]   {1});
		super.add(22,new int[]   {10});
		super.add(23,new int[]   {1});
		super.add(24,new int[]   {1,10});
		super.add(25,new int[]   {45});
		super.add(26,new int[]   {45});
	}};
	
	
	/**
	 * Unlike most tables, this one holds negative values (-30 at effects 17, 18 and 23).
	 * setFunEffect passes them into delete_right_margin as they are, without clamping.
	 */
	private static ArrayList<int[]> delete_right_margin= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{30});
		super.add(1,new int[] {18});
		super.add(2,new int[] {22});
		super.add(3,new int[] {20});
		super.add(4,new int[] {22});
		super.add(5,new int[] {5,1});
		super.add(6,new int[] {40});
		super.add(7,new int[] {25});
		super.add(8,new int[] {10});
		super.add(9,new int[] {10});
		super.add(10,new int[] {28});
		super.add(11,new int[] {45});
		super.add(12,new int[] {3,17});
		super.add(13,new int[] {1});
		super.add(14,new int[] {40,1});
		super.add(15,new int[] {1,20});
		super.add(16,new int[] {40});
		super.add(17,new int[] {-30});
		super.add(18,new int[] {-30});
		super.add(19,new int[] {83,25});
		super.add(20,new int[] {1,1,1,4,1});
		super.add(21,new int[]   {1});
		super.add(22,new int[]   {1});
		super.add(23,new int[]   {-30});
		super.add(24,new int[]   {1,1});
		super.add(25,new int[]   {1});
		super.add(26,new int[]   {25});
	}};
	
	/**
	 * setFunEffect copies entry i into delete_bottom_margin.
	 */
	private static ArrayList<int[]> delete_bottom_margin= new ArrayList<int[]>()
	{{
		super.add(0,new int[]{2});
		super.add(1,new int[] {9});
		super.add(2,new int[] {15});
		super.add(3,new int[] {1});
		super.add(4,new int[] {1});
		super.add(5,new int[] {1,1});
		super.add(6,new int[] {10});
		super.add(7,new int[] {12});
		super.add(8,new int[] {7});
		super.add(9,new int[] {8});
		super.add(10,new int[] {1});
		super.add(11,new int[] {1});
		super.add(12,new int[]{1,1});
		super.add(13,new int[]{1});
		super.add(14,new int[] {2,20});
		super.add(15,new int[] {18,12});
		super.add(16,new int[]{1});
		super.add(17,new int[] {1});
		super.add(18,new int[] {1});
		super.add(19,new int[] {13,1});
		super.add(20,new int[] {1,1,1,4,1});
		super.add(21,new int[]   {1});
		super.add(22,new int[]   {1});
		super.add(23,new int[]   {1});
		super.add(24,new int[]   {12,12});
		super.add(25,new int[]   {1});
		super.add(26,new int[]   {1});
	}};
	

	/**
	 * Holds a float factor per image, which setFunEffect copies into scale. Every value is 1.0
	 * except effects 2 (2.0), 3 (1.5), 4 (1.6) and 8 (1.4).
	 */
	private static ArrayList<float[]> image_scale= new ArrayList<float[]>()
	{{   super.add(0,new float[] {1.0f});
		      super.add(1,new float[] {1.0f});
		      super.add(2,new float[] {2.0f});
		      super.add(3,new float[] {1.5f});
		 super.add(4,new float[] {1.6f});
		 super.add(5,new float[] {1.0f,1.0f});
		        super.add(6,new float[] {1.0f});
		super.add(7,new float[] {1.0f});
		super.add(8,new float[] {1.4f});
		 super.add(9,new float[] {1.0f}); 
		super.add(10,new float[] {1.0f});
		 super.add(11,new float[] {1.0f});
		super.add(12,new float[] {1.0f,1.0f});
		 super.add(13,new float[] {1.0f});
		 super.add(14,new float[] {1.0f,1.0f});
		 super.add(15,new float[] {1.0f,1.0f});
		          super.add(16,new float[] {1.0f});
		      super.add(17,new float[] {1.0f});
		      super.add(18,new float[] {1.0f});
		      super.add(19,new float[] {1.0f,1.0f});
		      super.add(20,new float[] {1.0f,1.0f,1.0f,1.0f,1.0f});
		      super.add(21,new float[] {1.0f});
		      super.add(22,new float[] {1.0f});
		      super.add(23,new float[] {1.0f});
		      super.add(24,new float[] {1.0f,1.0f});
		      super.add(25,new float[] {1.0f});
		      super.add(26,new float[] {1.0f});
		}};
		
		
		
		// add button stuff starts here 
		private static ArrayList<int[]> add_button_left= new ArrayList<int[]>()
		{{
			// setFunEffect copies entry i into add_button_Left. Together with the next three
			// tables and add_button_gravity, it forms a second group of per-image values, read in
			// the same loop and at the same index as the delete tables.
			super.add(0,new int[]{7});
			super.add(1,new int[] {1});
			super.add(2,new int[] {10});
			super.add(3,new int[] {26});
			super.add(4,new int[] {1});
			super.add(5,new int[] {50,1});
			super.add(6,new int[] {1});
			super.add(7,new int[] {1});
			super.add(8,new int[] {50});
			super.add(9,new int[] {1});
			super.add(10,new int[] {1});
			super.add(11,new int[] {1});
			super.add(12,new int[]{60,1});
			super.add(13,new int[]{2});
			super.add(14,new int[] {55,1});
			super.add(15,new int[] {40,1});
			super.add(16,new int[]{1});
			super.add(17,new int[] {1});
			super.add(18,new int[] {1});
			super.add(19,new int[] {70,1});
			super.add(20,new int[] {20,1,1,1,1});
			super.add(21,new int[]   {50});
			super.add(22,new int[]   {1});
			super.add(23,new int[]   {1});
			super.add(24,new int[]   {65,1});
			super.add(25,new int[]   {1});
			super.add(26,new int[]   {1});
		}};

		/**
		 * setFunEffect copies entry i into add_button_Top; for example, effect 9 gets {115}.
		 */
		private static ArrayList<int[]> add_button_top= new ArrayList<int[]>()
		{{
			super.add(0,new int[]{20});
			super.add(1,new int[] {1});
			super.add(2,new int[] {10});
			super.add(3,new int[] {1});
			super.add(4,new int[] {1});
			super.add(5,new int[] {1,1});
			super.add(6,new int[] {1});
			super.add(7,new int[] {1});
			super.add(8,new int[] {30});
			super.add(9,new int[] {115});
			super.add(10,new int[] {60});
			super.add(11,new int[] {30});
			super.add(12,new int[]{1,1});
			super.add(13,new int[]{1});
			super.add(14,new int[] {12,1});
			super.add(15,new int[] {20,1});
			super.add(16,new int[]{1});
			super.add(17,new int[] {1});
			super.add(18,new int[] {1});
			super.add(19,new int[] {1,80});
			super.add(20,new int[] {12,28,12,1,1});
			super.add(21,new int[]   {1});
			super.add(22,new int[]   {1});
			super.add(23,new int[]   {1});
			super.add(24,new int[]   {1,1});
			super.add(25,new int[]   {1});
			super.add(26,new int[]   {1});
		}};

		/**
		 * setFunEffect copies entry i into add_button_Right. Values may be negative, as the -15
		 * inside effect 20's five-value entry shows.
		 */
		private static ArrayList<int[]> add_button_right= new ArrayList<int[]>()
		{{
			super.add(0,new int[]{1});
			super.add(1,new int[] {1});
			super.add(2,new int[] {1});
			super.add(3,new int[] {1});
			super.add(4,new int[] {1});
			super.add(5,new int[] {1,30});
			super.add(6,new int[] {25});
			super.add(7,new int[] {20});
			super.add(8,new int[] {1});
			super.add(9,new int[] {55});
			super.add(10,new int[] {1});
			super.add(11,new int[] {60});
			super.add(12,new int[]{1,80});
			super.add(13,new int[]{1});
			super.add(14,new int[] {1,1});
			super.add(15,new int[] {1,15});
			super.add(16,new int[]{40});
			super.add(17,new int[] {1});
			super.add(18,new int[] {1});
			super.add(19,new int[] {1,35});
			super.add(20,new int[] {1,1,16,-15,16});
			super.add(21,new int[]   {1});
			super.add(22,new int[]   {1});
			super.add(23,new int[]   {1});
			super.add(24,new int[]   {1,65});
			super.add(25,new int[]   {90});
			super.add(26,new int[]   {1});
		}};
		
		/**
		 * setFunEffect copies entry i into add_button_Bottom. This table also holds a negative
		 * value, -6, in effect 20's entry.
		 */
		private static ArrayList<int[]> add_button_bottom= new ArrayList<int[]>()
		{{
			super.add(0,new int[]{1});
			super.add(1,new int[] {10});
			super.add(2,new int[] {1});
			super.add(3,new int[] {60});
			super.add(4,new int[] {1});
			super.add(5,new int[] {30,30});
			super.add(6,new int[] {30});
			super.add(7,new int[] {20});
			super.add(8,new int[] {1});
			super.add(9,new int[] {1});
			super.add(10,new int[] {10});
			super.add(11,new int[] {1});
			super.add(12,new int[]{40,20});
			super.add(13,new int[]{1});
			super.add(14,new int[] {1,66});
			super.add(15,new int[] {40,20});
			super.add(16,new int[]{20});
			super.add(17,new int[] {50});
			super.add(18,new int[] {20});
			super.add(19,new int[] {20,20});
			super.add(20,new int[] {1,1,1,-6,25});
			super.add(21,new int[]   {80});
			super.add(22,new int[]   {1});
			super.add(23,new int[]   {1});
			super.add(24,new int[]   {1,1});
			super.add(25,new int[]   {45});
			super.add(26,new int[]   {45});
		}};

       /**
        * setFunEffect copies entry i into add_button_Gravity. It has the same shape as the other
        * tables, one value per image of each effect.
        */
       private static ArrayList<int[]> add_button_gravity= new ArrayList<int[]>()
	    {{
	   	 super.add(0,new int[]{17});
	   	 super.add(1,new int[]{17});
	   	 super.add(2,new int[]{17});
	   	 super.add(3,new int[]{17});
	   	 super.add(4,new int[]{17});
	   	 super.add(5,new int[] {19,21});
	   	 super.add(6,new int[]{17});
	   	 super.add(7,new int[]{17});
	   	 super.add(8,new int[]{17});
	   	 super.add(9,new int[]{21});
	   	 super.add(10,new int[] {1});
	   	 super.add(11,new int[] {17});
	   	 super.add(12,new int[]{19,21});
	   	 super.add(13,new int[]{17});
	   	 super.add(14,new int[] {19,81});
	   	 super.add(15,new int[] {19,21});
	   	 super.add(16,new int[]{17});
	   	 super.add(17,new int[] {17});
	   	 super.add(18,new int[] {17});
	   	 super.add(19,new int[] {19,5});
	   	 super.add(20,new int[] {3,1,5,17,21});
	   	 super.add(21,new int[]   {19});
	   	 super.add(22,new int[]   {17});
	   	 super.add(23,new int[]   {17});
	   	 super.add(24,new int[]   {19,21});
	   	 super.add(25,new int[]   {21});
	   	 super.add(26,new int[]   {17});
	    }};

	
	/**
	 * Shared across all callers. Each setFunEffect call clears and refills it, and
	 * getFunEffect indexes into it.
	 */
	private static ArrayList<FunEffectData> funlist = new ArrayList<>();
	
	/**
	 * Builds one FunEffectData per effect for indices 0 to effect_count - 1, replaces the contents
	 * of the shared funlist with them, and returns that list. The result holds only the effects
	 * from this call. With effect_count of 0 nothing is added, and the list is returned empty.
	 */
	public static ArrayList<FunEffectData> setFunEffect(int effect_count)
	
	{
		// i is both the loop counter and the single index used for effect_image_count and all 18
		// ArrayList tables, so every field of a record comes from the same effect.
		int i=0;
		// Clearing first stops records from an earlier call from mixing in. Because funlist is the
		// same object returned last time, a caller still holding that earlier result sees it
		// emptied and refilled here.
		funlist.clear();
		
		// A negative effect_count also skips the loop and returns an empty list. Each pass adds
		// exactly one record, so a successful call leaves funlist with effect_count entries.
		while( i < effect_count)
		{ 
			
			// Creates a new record for each effect on every call, so records handed out earlier
			// are not changed by later calls, apart from the table arrays they share.
			FunEffectData funEffectData = new FunEffectData();
			
			// For effect 5 this sets 2, which matches the two-element arrays assigned below at the
			// same index.
			funEffectData.effect_count = effect_image_count[i];
			// Each assignment stores a reference to the table's own array, not a copy. Writing an
			// element through a record therefore changes the table itself, and every record built
			// from it afterwards.
			funEffectData.Left = left.get(i);
			funEffectData.Top = top.get(i);
			funEffectData.Right = right.get(i);
			funEffectData.Bottom = bottom.get(i);	
			funEffectData.Width = width.get(i);
			funEffectData.Height = height.get(i);
			funEffectData.Gravity = gravity.get(i);
			funEffectData.Gravity_delete = gravity_delete_button.get(i);
			funEffectData.delete_left_margin = delete_left_margin.get(i);
			funEffectData.delete_top_margin = delete_top_margin.get(i);
			funEffectData.delete_right_margin = delete_right_margin.get(i);
			funEffectData.delete_bottom_margin = delete_bottom_margin.get(i);
			funEffectData.add_button_Left = add_button_left.get(i);
			funEffectData.add_button_Top = add_button_top.get(i);
			funEffectData.add_button_Right = add_button_right.get(i);
			funEffectData.add_button_Bottom = add_button_bottom.get(i);
			funEffectData.add_button_Gravity = add_button_gravity.get(i);
			// Every record starts with image set to null; nothing in this class assigns it another
			// value.
			funEffectData.image = null;
			// Copies the float factors, so effect 2 gets {2.0f} and effect 5 gets {1.0f,1.0f}.
			funEffectData.scale = image_scale.get(i);
			// Position i in funlist holds the data for effect index i.
			funlist.add(funEffectData);	
			   i++;
			   
		}

		// Returns the shared funlist itself, so this result and later getFunEffect calls read the
		// same records until the next setFunEffect call.
		return funlist;
		
    }
	
	/**
	 * position indexes funlist, not the effect tables directly. Before any setFunEffect call the
	 * list is empty and every position throws IndexOutOfBoundsException. After a call, position
	 * maps directly to the effect index of the same number from the most recent call.
	 */
	public static FunEffectData getFunEffect(int position)
	{
		// Throws IndexOutOfBoundsException for a negative position, or for one at or past the
		// count from the last setFunEffect call; for example, position 3 after setFunEffect(3).
		return funlist.get(position);
	}

}
