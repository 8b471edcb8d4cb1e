/*
 * Holds cable and reel favorite values as public fields that callers read and write directly, with
 * no logic of its own. Instance fields describe one entry, while the static fields are shared by
 * every instance and act as app-wide state.
 */
package com.synemex.partialReelCalculator.util;

public class DataList {

    /**
     * Static, so a single id is shared across all instances rather than stored per entry.
     */
    public static int id;
    public int cable_favorite_id;
    public String cable_favorite_name;
    public String cable_favorite_type;

    public double cable_favorite_values1;
    public double cable_favorite_values2;

    public double cable_favorite_values3;
    public double cable_favorite_values4;
    public double reel_favorite_flangediameter;

    public double reel_favorite_drumdiameter;
    public double reel_favorite_traversedistance;

    public int reel_favorite_drumdiametermethod;

    public int reel_sw_id;
    public int reel_sw_favorite;
    public String reel_sw_name;
    public double reel_sw_flangediameter;

    public double reel_sw_drumdiameter;
    public double reel_sw_traversedistance;

    public int reel_drumdiametermethod;

    public int reel_favorite_id;
    public int reel_favorite_favorite;
    public String reel_favorite_name;
    public static boolean canBeSavedAsAComboToFavorites;
    public static int drumMethodType;

    public int cable_sw_id;
    public int cable_sw_favourite;
    public String cable_sw_name;
    public double cable_sw_values;

    public int cable_favorite_favourite;
    public static boolean shouldShowFavoriteName;
    public static String combo_favorite_name;

    //Autofill UI Input values
    public static String favoriteReelName= "";
    /**
     * These start as empty strings rather than null, so readers can use them as text before any
     * value is set.
     */
    public static String drumDiameter= "";
    public static String flangeDiameter= "";
    public static String traverseDistance= "";
    public static String reelValue= "";
    public static String cable_types= "";
    public static String cableValue= "";

    public  DataList()
    {

    }
}
