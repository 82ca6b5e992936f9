/*
 * Holds fixed placement numbers for twenty layouts and bundles them into MagixGridData objects on
 * request. Each static table is a list of twenty rows, where row i belongs to layout i and has one
 * entry per position, so its length equals effect_image_count[i]. setFunEffect walks layouts 0 up
 * to the requested count, takes row i from every table, packs those rows into one new
 * MagixGridData, and stores it in one shared static list. getFunEffect then reads that list by the
 * same index, so setFunEffect has to run first, and each later setFunEffect call replaces what the
 * earlier one built. No value is interpreted here; the numbers pass through unchanged.
 */
package mig.app.photomagix.collage.MagixMix;

import java.util.ArrayList;

/**
 * Every member is static, so all callers share the same tables and the same result list.
 */
public class MagixGridList {

    /**
     * Entry i gives the number of positions in layout i and the length of row i in every table
     * below; for example, entry 7 is 6, and each table's row 7 holds six values. Its length of 20
     * caps setFunEffect's count. Being public and non-final, it can be written or replaced from
     * outside, and setFunEffect uses whatever it holds at call time, so a changed count that no
     * longer matches the row lengths puts mismatched data into MagixGridData.effect_count.
     */
    public static int[] effect_image_count = new int[]{
            3,2,4, 4, 4, 4,
            3,6,6, 4,
            3, 3, 3, 6,
            3,3,4, 4, 4, 4
    };

    /**
     * Each table is filled by an initializer block in an anonymous ArrayList subclass, using
     * add(index, value). ArrayList only accepts an index up to its current size, so indices must
     * run 0, 1, 2 and so on with no gap; a skipped or out-of-order index throws while the class
     * initialises. A new layout needs a row at the same index in every table, because setFunEffect
     * calls get(i) on all of them.
     */
    private static ArrayList<int[]> left = new ArrayList<int[]>() {{
        add(0,new int[]{10, 1, 1});
        add(1,new int[]{50, 1});
        add(2,new int[]{50, 1, 1,  1 });
        // Rows 3, 4 and 5 hold equal values in every table, but each is its own array, so editing
        // one row leaves the other two as they were.
        add(3,new int[]{1, 1, 10, 1 });
        add(4,new int[]{1, 1, 10, 1 });
        add(5,new int[]{1, 1, 10, 1 });
        add(6,new int[]{ 50, 1, 1});
        // Rows 7 and 8 match in every table; row 13 differs from them here only in its last value,
        // 20 instead of 24.
        add(7,new int[]{1, 1, 1, 1, 10, 24 });
        add(8,new int[]{1, 1, 1, 1, 10, 24 });
        add(9,new int[]{ 50, 1, 1, 1 });
        // Rows 10, 11 and 12 repeat row 0's values in every table, as separate arrays.
        add(10,new int[]{ 10, 1 , 1});
        add(11,new int[]{10, 1, 1 });
        add(12,new int[]{ 10, 1, 1});
        add(13,new int[]{1, 1, 1, 1,10, 20 });
        add(14,new int[]{ 30, 1, 1});
        add(15,new int[]{1, 1, 1 });
        add(16,new int[]{1, 1, 1, 1 });
        add(17,new int[]{1, 1, 1, 1});
        add(18,new int[]{1, 1, 1, 1 });
        add(19,new int[]{ 1, 1, 1, 1});
    }};


    /**
     * Same row shape as left: row 1 has two values, matching effect_image_count[1] = 2.
     */
    private static ArrayList<int[]> top = new ArrayList<int[]>() {{
        add(0,new int[]{1, 1, 1});
        add(1,new int[]{30, 55});
        add(2,new int[]{20, 55, 65, 25 });
        add(3,new int[]{1, 30, 20, 30 });
        add(4,new int[]{1, 30, 20, 30 });
        add(5,new int[]{1, 30, 20, 30 });
        add(6,new int[]{ 30, 55, 55});
        add(7,new int[]{1, 1, 1, 20, 1, 1 });
        add(8,new int[]{1, 1, 1, 20, 1, 1 });
        add(9,new int[]{ 30, 55, 55, 20 });
        add(10,new int[]{ 1, 1 , 1});
        add(11,new int[]{ 1, 1 ,1 });
        add(12,new int[]{ 1, 1, 1});
        add(13,new int[]{ 1, 1, 1, 20, 1, 1 });
        add(14,new int[]{ 1, 8, 1});
        add(15,new int[]{1, 1, 1 });
        add(16,new int[]{1, 1, 1, 1 });
        add(17,new int[]{1, 1, 1, 1});
        add(18,new int[]{1, 1, 1, 1 });
        add(19,new int[]{ 1, 1, 1, 1});
    }};

    /**
     * Row i is copied into the Right field of layout i's MagixGridData.
     */
    private static ArrayList<int[]> right = new ArrayList<int[]>() {{
        add(0,new int[]{1, 1, 15});
        add(1,new int[]{1,36});
        add(2,new int[]{1, 1, 36,  1 });
        add(3,new int[]{1, 1, 1, 1 });
        add(4,new int[]{1, 1, 1, 1 });
        add(5,new int[]{1, 1, 1, 1 });
        add(6,new int[]{ 1, 1, 36});
        add(7,new int[]{1, 1, 1, 36,1,1 });
        add(8,new int[]{1, 1, 1,  36,1,1});
        add(9,new int[]{ 1,1,36, 1 });
        add(10,new int[]{ 1,1,15});
        add(11,new int[]{1, 1, 15 });
        add(12,new int[]{ 1,1,15});
        add(13,new int[]{1, 1, 1, 36, 1, 1 });
        add(14,new int[]{1,1,15});
        add(15,new int[]{1, 1, 1 });
        add(16,new int[]{1, 1, 1, 1 });
        add(17,new int[]{1, 1, 1, 1});
        add(18,new int[]{1, 1, 1, 1 });
        add(19,new int[]{ 1, 1, 1, 1});
    }};

    /**
     * Row lengths follow effect_image_count, like every other table here.
     */
    private static ArrayList<int[]> bottom = new ArrayList<int[]>() {{
        add(0,new int[]{1, 1, 1});
        add(1,new int[]{ 1,1});
        add(2,new int[]{1, 1, 1, 1 });
        add(3,new int[]{1, 1, 1, 25 });
        add(4,new int[]{1, 1, 1, 25});
        add(5,new int[]{1, 1, 1, 25 });
        add(6,new int[]{ 1,1, 1});
        add(7,new int[]{1, 40,25, 1, 20, 1 });
        add(8,new int[]{1, 40, 25,  1,  20, 1});
        add(9,new int[]{ 1,1, 1, 1 });
        add(10,new int[]{ 1,1 ,1});
        add(11,new int[]{1, 1 ,1 });
        add(12,new int[]{ 1,1, 1});
        add(13,new int[]{1, 40, 25, 1, 20, 1 });
        add(14,new int[]{ 1,1, 20});
        add(15,new int[]{ 1, 1, 1});
        add(16,new int[]{1, 1, 1, 1 });
        add(17,new int[]{1, 1, 1, 1});
        add(18,new int[]{1, 1, 1, 1 });
        add(19,new int[]{ 1, 1, 1, 1});
    }};

    /**
     * Widths in this table start at 30 and go no higher than 55.
     */
    private static ArrayList<int[]> width = new ArrayList<int[]>() {{
        add(0,new int[]{35, 35, 55});
        add(1,new int[]{35, 45});
        add(2,new int[]{35, 35, 45, 40});
        add(3,new int[]{35, 30, 35,  35 });
        add(4,new int[]{35, 30, 35,  35 });
        add(5,new int[]{35, 30, 35,  35 });
        add(6,new int[]{35, 35, 45});
        add(7,new int[]{35,35,35, 35, 35, 35});
        add(8,new int[]{35, 35,35,35, 35, 35 });
        add(9,new int[]{ 35, 35, 45, 40 });
        add(10,new int[]{ 35,35, 55});
        add(11,new int[]{35, 35,  55});
        add(12,new int[]{ 35,35, 55});
        add(13,new int[]{35, 35,35,    35, 35, 35 });
        add(14,new int[]{ 35, 45, 45});
        add(15,new int[]{ 40,48, 45 });
        add(16,new int[]{40, 45, 50, 40 });
        add(17,new int[]{40,48, 40,48});
        add(18,new int[]{40, 45, 40, 40 });
        add(19,new int[]{ 50, 38, 33, 30});
    }};

    /**
     * Row 19, {37, 35, 20, 20}, has four values for the four positions of layout 19.
     */
    private static ArrayList<int[]> height = new ArrayList<int[]>() {{
        add(0,new int[]{21, 25, 32});
        add(1,new int[]{ 25, 30});
        add(2,new int[]{22, 24, 27,  20});
        add(3,new int[]{20, 19, 12, 27 });
        add(4,new int[]{20,19,12,27});
        add(5,new int[]{20, 19, 12, 27 });
        add(6,new int[]{22, 23, 30});
        add(7,new int[]{15, 10,20, 10,15, 15 });
        add(8,new int[]{15, 10,20, 10, 15,  15});
        add(9,new int[]{20, 24, 25, 20 });
        add(10,new int[]{ 21,25, 32});
        add(11,new int[]{21, 25, 32});
        add(12,new int[]{ 21,25, 32});
        add(13,new int[]{15,10, 20, 10, 15, 15 });
        add(14,new int[]{ 35,28, 18});
        add(15,new int[]{ 28,20, 30 });
        add(16,new int[]{25,25, 23, 22 });
        add(17,new int[]{25,22,25,30});
        add(18,new int[]{30,22, 25, 22 });
        add(19,new int[]{ 37,35, 20, 20});
    }};

    /**
     * The values are stored into MagixGridData.Gravity as they are; nothing in this class reads or
     * combines them.
     */
    private static ArrayList<int[]> gravity = new ArrayList<int[]>() {{
        add(0,new int[]{3, 5, 81});
        add(1,new int[]{3, 21});
        add(2,new int[]{3, 19, 21,  53 });
        add(3,new int[]{19, 1, 17, 21  });
        add(4,new int[]{19, 1, 17, 21 });
        add(5,new int[]{19, 1, 17, 21  });
        add(6,new int[]{3, 19, 21});
        add(7,new int[]{1,19, 21, 17, 83, 81 });
        add(8,new int[]{1, 19,21,17,  83, 81});
        add(9,new int[]{ 3,19, 21, 53 });
        add(10,new int[]{ 3,5, 81});
        add(11,new int[]{3, 5,  81 });
        add(12,new int[]{ 3,5, 81});
        add(13,new int[]{1, 19, 21, 17, 83, 81 });
        add(14,new int[]{ 19,53, 85});
        add(15,new int[]{ 19,53, 85 });
        add(16,new int[]{51, 83, 53, 85 });
        add(17,new int[]{51,83,53,85});
        add(18,new int[]{51, 83, 53, 85 });
        add(19,new int[]{ 53,83,81, 85});
    }};

    /**
     * The value is copied into the field Gravity_delete, so this table's name and its target
     * field's name differ.
     */
    private static ArrayList<int[]> gravity_delete_button = new ArrayList<int[]>() {{
        add(0,new int[]{53, 53,  21});
        add(1,new int[]{21, 21});
        add(2,new int[]{21, 19, 21,  53 });
        add(3,new int[]{17, 53, 21, 53  });
        add(4,new int[]{17, 53,21,53});
        add(5,new int[]{17, 53, 21, 53  });
        add(6,new int[]{21,19, 21});
        add(7,new int[]{5, 17,21, 17,  85, 85 });
        add(8,new int[]{5, 17, 21, 17,  85, 85});
        add(9,new int[]{21, 19, 21, 53});
        add(10,new int[]{53,53, 21});
        add(11,new int[]{53, 53,  21 });
        add(12,new int[]{53,53, 21});
        add(13,new int[]{5, 17, 21, 17,  85, 85});
        add(14,new int[]{53,53, 21});
        add(15,new int[]{1, 53, 21 });
        add(16,new int[]{49, 81, 53, 85 });
        add(17,new int[]{49,81,53, 85});
        add(18,new int[]{49, 81, 53, 85 });
        add(19,new int[]{ 53,81,81,85});
    }};

    /**
     * Every value here is 1 except row 15's first entry, 40.
     */
    private static ArrayList<int[]> delete_left_margin = new ArrayList<int[]>() {{
        add(0,new int[]{ 1, 1, 1});
        add(1,new int[]{1,1});
        add(2,new int[]{1, 1,1, 1 });
        add(3,new int[]{1, 1, 1, 1 });
        add(4,new int[]{1, 1, 1, 1});
        add(5,new int[]{1, 1, 1, 1 });
        add(6,new int[]{1, 1, 1});
        add(7,new int[]{1,1, 1, 1, 1, 1 });
        add(8,new int[]{1,1,1, 1, 1, 1 });
        add(9,new int[]{1,1,1, 1 });
        add(10,new int[]{ 1, 1, 1});
        add(11,new int[]{1, 1,1});
        add(12,new int[]{1,1, 1});
        add(13,new int[]{1, 1,1, 1, 1, 1 });
        add(14,new int[]{ 1,1, 1});
        // Only the first position of layout 15 gets a value other than 1 in this table.
        add(15,new int[]{ 40,1, 1 });
        add(16,new int[]{1,1,1,1 });
        add(17,new int[]{1,1,1, 1});
        add(18,new int[]{1, 1, 1, 1 });
        add(19,new int[]{1, 1, 1, 1});
    }};

    /**
     * Values range from 1 up to 90, in row 14's first entry.
     */
    private static ArrayList<int[]> delete_top_margin = new ArrayList<int[]>() {{
        add(0,new int[]{10, 10, 14 });
        add(1,new int[]{10, 14});
        add(2,new int[]{10, 20, 20,  70 });
        add(3,new int[]{1, 45, 1, 70 });
        add(4,new int[]{1,45,1, 70 });
        add(5,new int[]{1, 45, 1,70});
        add(6,new int[]{10,10,14});
        add(7,new int[]{1,1,1,1, 1,1});
        add(8,new int[]{1,1,1,1, 1, 1});
        add(9,new int[]{ 10,10, 14, 70 });
        add(10,new int[]{10, 10, 14});
        add(11,new int[]{10, 10, 14 });
        add(12,new int[]{  10,10, 14 });
        add(13,new int[]{1, 1, 1, 1, 1, 1 });
        add(14,new int[]{ 90,60, 14});
        add(15,new int[]{ 75, 30, 1 });
        add(16,new int[]{25,1, 24, 1 });
        add(17,new int[]{ 25,1, 22, 1});
        add(18,new int[]{ 5,1, 15, 1 });
        add(19,new int[]{ 7, 1, 1, 1});
    }};
    /**
     * The value is copied into delete_right_margin, the field with this table's name.
     */
    private static ArrayList<int[]> delete_right_margin = new ArrayList<int[]>() {{
        add(0,new int[]{ 56, 1, 24 });
        add(1,new int[]{ 46, 10});
        add(2,new int[]{ 46, 1, 10,  1 });
        add(3,new int[]{ 16, 25,25,  5 });
        add(4,new int[]{ 16, 25, 25, 5 });
        add(5,new int[]{ 16,  25,25, 5 });
        add(6,new int[]{46,1, 10});
        add(7,new int[]{24, 18, 1, 5, 58,  24 });
        add(8,new int[]{24, 18, 1,  5, 58, 24});
        add(9,new int[]{ 46,1, 10,  1 });
        add(10,new int[]{ 56,1, 24});
        add(11,new int[]{56,  1, 24 });
        add(12,new int[]{56, 1, 24});
        add(13,new int[]{24,18, 1, 5, 58, 24 });
        add(14,new int[]{ 50,10, 8});
        add(15,new int[]{15, 16, 1 });
        add(16,new int[]{ 16, 12,1, 1 });
        add(17,new int[]{16,16, 1,  1});
        add(18,new int[]{18, 10, 1, 1 });
        // The -15 here is the only negative number in any table, and it reaches MagixGridData
        // unchanged, so whatever reads this margin must accept a negative value.
        add(19,new int[]{1, 12,-15,1});
    }};

    /**
     * Row 19 is the only row whose last three values all differ from one another and from 1.
     */
    private static ArrayList<int[]> delete_bottom_margin = new ArrayList<int[]>() {{
        add(0,new int[]{1, 1,1});
        add(1,new int[]{15,1});
        add(2,new int[]{15,1, 1, 1 });
        add(3,new int[]{ 10,1, 1, 1 });
        add(4,new int[]{10,1, 1, 1 });
        add(5,new int[]{10, 1, 1, 1 });
        add(6,new int[]{ 15,1, 1});
        add(7,new int[]{1,13,12, 1, 15, 8 });
        add(8,new int[]{1, 13,12,1,  15, 8});
        add(9,new int[]{ 15,1, 1, 1 });
        add(10,new int[]{ 1, 1 , 1});
        add(11,new int[]{ 1, 1 ,1 });
        add(12,new int[]{  1,1, 1});
        add(13,new int[]{1, 13,12, 1, 15,8 });
        add(14,new int[]{1,1, 1});
        add(15,new int[]{1, 1, 1 });
        add(16,new int[]{ 1,22,1, 21 });
        add(17,new int[]{1,20,1,23});
        add(18,new int[]{1,20, 1, 23 });
        add(19,new int[]{ 1,20, 17, 15});
    }};

    /**
     * Unlike the other tables, rows here are float arrays, and every entry is 1f.
     */
    private static ArrayList<float[]> image_scale = new ArrayList<float[]>() {{
        add(0,new float[]{1f,1f,1f});
        add(1,new float[]{1f,1f});
        add(2,new float[]{ 1f,1f,1f,1f });
        add(3,new float[]{1f,1f, 1f, 1f });
        add(4,new float[]{1f,1f, 1f, 1f });
        add(5,new float[]{1f, 1f, 1f,1f });
        add(6,new float[]{1f, 1f, 1f});
        add(7,new float[]{1f, 1f, 1f, 1f, 1f,1f });
        add(8,new float[]{1f,1f, 1f, 1f, 1f, 1f });
        add(9,new float[]{ 1f,1f, 1f, 1f });
        add(10,new float[]{ 1f, 1f, 1f});
        add(11,new float[]{1f,1f, 1f });
        add(12,new float[]{ 1f,1f,1f});
        add(13,new float[]{ 1f, 1f, 1f, 1f, 1f,1f });
        add(14,new float[]{ 1f, 1f, 1f});
        add(15,new float[]{1f,1f, 1f });
        add(16,new float[]{1f, 1f,1f,1f });
        add(17,new float[]{ 1f, 1f, 1f, 1f});
        add(18,new float[]{1f, 1f, 1f, 1f });
        add(19,new float[]{1f, 1f, 1f, 1f});
    }};

    /**
     * The four add_button tables, together with add_button_gravity, follow the same row shape and
     * are copied into the matching add_button_ fields.
     */
    private static ArrayList<int[]> add_button_left = new ArrayList<int[]>() {{
        add(0,new int[]{12, 1, 1});
        add(1,new int[]{1, 1});
        add(2,new int[]{1, 10, 1, 1 });
        add(3,new int[]{15, 4, 4, 1  });
        add(4,new int[]{15, 4, 4, 1 });
        add(5,new int[]{15, 4, 4, 1  });
        add(6,new int[]{1, 8, 1});
        add(7,new int[]{5, 12,1, 1, 16, 7 });
        add(8,new int[]{5, 12, 1,1, 16, 7});
        add(9,new int[]{1, 10, 1,  1 });
        add(10,new int[]{ 12,1, 1});
        add(11,new int[]{12, 1,  1});
        add(12,new int[]{ 12,1, 1});
        add(13,new int[]{5, 12, 1, 1, 16, 7 });
        add(14,new int[]{ 65,1, 1});
        add(15,new int[]{12, 1, 1 });
        add(16,new int[]{15,20, 1, 1 });
        add(17,new int[]{15, 20,1,1});
        add(18,new int[]{15, 20, 1, 1 });
        add(19,new int[]{1, 8, 5, 1});
    }};

    /**
     * Row 14's middle value, 75, is the largest in this table.
     */
    private static ArrayList<int[]> add_button_top = new ArrayList<int[]>() {{
        add(0,new int[]{4,4, 10});
        add(1,new int[]{1, 13});
        add(2,new int[]{1, 10, 10,  10 });
        add(3,new int[]{1, 1, 5, 1  });
        add(4,new int[]{1, 1, 5, 1 });
        add(5,new int[]{1, 1, 5, 1  });
        add(6,new int[]{1,10, 13});
        add(7,new int[]{3, 1, 1, 4, 1, 1 });
        add(8,new int[]{3, 1,  1, 4, 1,1});
        add(9,new int[]{1, 10, 10, 10 });
        add(10,new int[]{ 4,4, 10});
        // The trailing comma is legal in a Java array initializer, so this row still has exactly
        // three values.
        add(11,new int[]{ 4,4, 10, });
        add(12,new int[]{ 4,4, 10});
        add(13,new int[]{3, 1,1, 4,1, 1 });
        add(14,new int[]{ 1, 75,35});
        add(15,new int[]{ 1, 8,8 });
        add(16,new int[]{ 10, 1, 10, 1 });
        add(17,new int[]{ 10, 1, 10,1});
        add(18,new int[]{ 10, 1, 10, 1 });
        add(19,new int[]{ 11,1, 1, 1});
    }};

    /**
     * Row 14 holds two 55s, the largest values in this table.
     */
    private static ArrayList<int[]> add_button_right = new ArrayList<int[]>() {{
        add(0,new int[]{1,  10, 5});
        add(1,new int[]{ 16,24});
        add(2,new int[]{ 15,1, 24,  10 });
        add(3,new int[]{1, 1, 1, 14  });
        add(4,new int[]{ 1, 1,  1, 14 });
        add(5,new int[]{1, 1, 1,  14 });
        add(6,new int[]{16, 1, 24});
        add(7,new int[]{3, 1, 10, 16, 1,1 });
        add(8,new int[]{ 3, 1,  10,  16, 1, 1});
        add(9,new int[]{15, 1, 24, 10 });
        add(10,new int[]{ 1,10, 5});
        // As with row 11 of add_button_top, the trailing comma adds no element.
        add(11,new int[]{1, 10, 5, });
        add(12,new int[]{ 1, 10,  5});
        add(13,new int[]{3,1, 10,16, 1, 1 });
        add(14,new int[]{ 1,55, 55});
        add(15,new int[]{ 1,19,15 });
        add(16,new int[]{ 1,1, 20, 17 });
        add(17,new int[]{1, 1,20,17});
        add(18,new int[]{1,1, 20, 17 });
        add(19,new int[]{17, 1, 1, 5});
    }};

    /**
     * Row 16, 17 and 18 share {1, 12, 1, 12}.
     */
    private static ArrayList<int[]> add_button_bottom = new ArrayList<int[]>() {{
        add(0,new int[]{1,1, 1});
        add(1,new int[]{10, 1});
        add(2,new int[]{12, 1, 1, 1  });
        add(3,new int[]{5, 10, 1, 7 });
        add(4,new int[]{ 5, 10,  1, 7});
        add(5,new int[]{5, 10, 1, 7  });
        add(6,new int[]{10, 1, 1});
        add(7,new int[]{1, 8, 9, 1, 9,3 });
        add(8,new int[]{1,8, 9, 1, 9, 3 });
        add(9,new int[]{ 12, 1, 1, 1 });
        add(10,new int[]{ 1,1 , 1});
        add(11,new int[]{ 1,1 ,1 });
        add(12,new int[]{ 1, 1,1});
        add(13,new int[]{ 1, 8, 9, 1, 9, 3 });
        add(14,new int[]{ 20, 1, 1});
        add(15,new int[]{10, 1, 1 });
        add(16,new int[]{ 1, 12,1, 12 });
        add(17,new int[]{1,12,1,12});
        add(18,new int[]{1, 12, 1, 12 });
        add(19,new int[]{ 1,10, 6, 5});
    }};

    /**
     * The values are passed through as they are into MagixGridData.add_button_Gravity.
     */
    private static ArrayList<int[]> add_button_gravity = new ArrayList<int[]>() {{
        add(0,new int[]{ 51, 53,  17});
        add(1,new int[]{17, 21});
        add(2,new int[]{ 17,19, 21, 53 });
        add(3,new int[]{19, 17, 17, 21  });
        add(4,new int[]{ 19, 17,17, 21 });
        add(5,new int[]{19, 17, 17, 21  });
        add(6,new int[]{ 17, 19, 21});
        add(7,new int[]{49,19, 21, 17,  83, 81 });
        add(8,new int[]{ 49, 19, 21, 17, 83, 81});
        add(9,new int[]{17, 19, 21, 53 });
        add(10,new int[]{ 51, 53, 17});
        add(11,new int[]{ 51, 53,  17 });
        add(12,new int[]{ 51,53, 17});
        add(13,new int[]{49, 19,21,17, 83, 81 });
        add(14,new int[]{ 19,53, 21});
        add(15,new int[]{ 19,53, 21 });
        add(16,new int[]{51, 83, 53, 85 });
        add(17,new int[]{51,83, 53, 85});
        add(18,new int[]{51, 83, 53, 85 });
        add(19,new int[]{ 53, 83, 81, 85});
    }};

    /**
     * Shared across all callers. Each setFunEffect call clears it and then rebuilds it.
     */
    private static ArrayList<MagixGridData> funlist = new ArrayList<MagixGridData>();

    /**
     * Builds one MagixGridData per layout, for layouts 0 to effect_count - 1, and returns the
     * shared list. effect_count must not exceed 20. At 21 or more, effect_image_count[i] throws
     * ArrayIndexOutOfBoundsException once i reaches 20, and entries added before that stay in the
     * list. A count of zero or less leaves the list empty.
     */
    public static ArrayList<MagixGridData> setFunEffect(int effect_count) {

        // Earlier entries are dropped first, so position i of the list describes layout i.
        funlist.clear();
        // With effect_count 3, the loop runs for i = 0, 1 and 2 and builds layouts 0 to 2, each
        // from row i of every table.
        for (int i = 0; i < effect_count; i++) {

            // A new object is made on each pass, so no two list entries share a MagixGridData.
            MagixGridData funEffectData = new MagixGridData();
            // effect_count on the data object receives the position count, not the loop bound.
            funEffectData.effect_count = effect_image_count[i];
            // Rows are assigned by reference, not copied, so a write into MagixGridData.Left (or
            // any other array field set here) changes the static table and shows up in every later
            // setFunEffect result.
            funEffectData.Left = left.get(i);
            funEffectData.Top = top.get(i);
            funEffectData.Right = right.get(i);
            funEffectData.Bottom = bottom.get(i);
            funEffectData.Width = width.get(i);
            funEffectData.Height = height.get(i);
            funEffectData.Gravity = gravity.get(i);

            // Each delete and add_button field takes row i of its table, the same index used for
            // the layout fields above.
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
            // Every freshly built entry starts with no image, whatever an earlier call's entry
            // held.
            funEffectData.image = null;
            // Scale comes from the float table, so it holds float values, not ints.
            funEffectData.scale = image_scale.get(i);

            // Appending in loop order keeps list position i equal to layout i, which getFunEffect
            // relies on.
            funlist.add(funEffectData);
        }

        // The same list object is returned on every call, so a later setFunEffect call clears and
        // refills the list that earlier callers still hold.
        return funlist;
    }


    /**
     * Looks up by position in the list. That position equals the layout index.
     * An index at or beyond the list size throws
     * IndexOutOfBoundsException, which also happens for every index before setFunEffect has run.
     */
    public static MagixGridData getFunEffect(int index) {
        // Returns the stored object itself, so changes a caller makes to it are seen by every
        // other holder until the next setFunEffect call replaces it.
        return funlist.get(index);
    }


}
