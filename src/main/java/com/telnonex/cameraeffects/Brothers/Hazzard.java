/*
 * Supplies the catalog of local filters as Casablanca entries through a single, lazily created
 * instance. getInst creates that instance on first use with a null check, a lock on the class and
 * a second null check, so two threads arriving together create only one object. getLocalFilters
 * then builds the list from constants on every call. The instance holds no state, so the list
 * contents are the same every time.
 */
package com.telnonex.cameraeffects.Brothers;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Rankin;

import java.util.ArrayList;
import java.util.List;

public class Hazzard {

    /**
     * Stays null until the first getInst call, which sets it; every later call returns it.
     */
    private static Hazzard mInstance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, inside the
     * synchronized block, stops a thread that waited on the lock from building a second instance
     * after another thread already created one.
     */
    public static Hazzard getInst() {
        if (mInstance == null) {
            synchronized (Hazzard.class) {
                if (mInstance == null) {
                    mInstance = new Hazzard();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInst is the only way to obtain an instance.
     */
    private Hazzard() {
    }

    /**
     * Builds a new ArrayList of 46 entries on each call, so a caller that adds, removes or
     * reorders items changes only its own copy. Titles are the strings "1" to "46" in list order,
     * so each title equals its index plus one, and every entry has degree 0.
     */
    public List<Casablanca> getLocalFilters() {
        List<Casablanca> filters = new ArrayList<>();

        // Entry "1" is the only one with FilterType.NORMAL, and it carries R.raw.afterglow, the
        // same resource id as entry "2".
        filters.add(new Casablanca("1", Rankin.FilterType.NORMAL, 0, R.raw.afterglow));
        // From here on, each ACV_ type name matches its raw resource name. Adding an entry in the
        // same pattern means a FilterType constant, a raw resource with the matching name and the
        // next title number.
        filters.add(new Casablanca("2", Rankin.FilterType.ACV_afterglow, 0, R.raw.afterglow));
        filters.add(new Casablanca("3", Rankin.FilterType.ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));

        filters.add(new Casablanca("4", Rankin.FilterType.ACV_ambers, 0, R.raw.ambers));
        filters.add(new Casablanca("5", Rankin.FilterType.ACV_august_march, 0, R.raw.august_march));
        filters.add(new Casablanca("6", Rankin.FilterType.ACV_aurora, 0, R.raw.aurora));
        filters.add(new Casablanca("7", Rankin.FilterType.ACV_blood_orange, 0, R.raw.blood_orange));

        filters.add(new Casablanca("8", Rankin.FilterType.ACV_blue_poppies, 0, R.raw.blue_poppies));
        filters.add(new Casablanca("9", Rankin.FilterType.ACV_carousel, 0, R.raw.carousel));
        filters.add(new Casablanca("10", Rankin.FilterType.ACV_cold_desert, 0, R.raw.cold_desert));
        filters.add(new Casablanca("11", Rankin.FilterType.ACV_cold_heart, 0, R.raw.cold_heart));
        filters.add(new Casablanca("12", Rankin.FilterType.ACV_digital_film, 0, R.raw.digital_film));
        filters.add(new Casablanca("13", Rankin.FilterType.ACV_documentary, 0, R.raw.documentary));
        filters.add(new Casablanca("14", Rankin.FilterType.ACV_electric, 0, R.raw.electric));
        filters.add(new Casablanca("15", Rankin.FilterType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));


        filters.add(new Casablanca("16", Rankin.FilterType.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        filters.add(new Casablanca("17", Rankin.FilterType.ACV_green_envy, 0, R.raw.green_envy));
        filters.add(new Casablanca("18", Rankin.FilterType.ACV_humming_bees, 0, R.raw.humming_bees));
        filters.add(new Casablanca("19", Rankin.FilterType.ACV_hummingbirds, 0, R.raw.hummingbirds));
        filters.add(new Casablanca("20", Rankin.FilterType.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        filters.add(new Casablanca("21", Rankin.FilterType.ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        filters.add(new Casablanca("22", Rankin.FilterType.ACV_light_parades, 0, R.raw.light_parades));
        filters.add(new Casablanca("23", Rankin.FilterType.ACV_lullabye, 0, R.raw.lullabye));
        filters.add(new Casablanca("24", Rankin.FilterType.ACV_midnight_hour, 0, R.raw.midnight_hour));
        filters.add(new Casablanca("25", Rankin.FilterType.ACV_moth_wings, 0, R.raw.moth_wings));
        filters.add(new Casablanca("26", Rankin.FilterType.ACV_old_postcards, 0, R.raw.old_postcards));
        filters.add(new Casablanca("27", Rankin.FilterType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        filters.add(new Casablanca("28", Rankin.FilterType.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        filters.add(new Casablanca("29", Rankin.FilterType.ACV_pistol, 0, R.raw.pistol));
        filters.add(new Casablanca("30", Rankin.FilterType.ACV_ragdoll, 0, R.raw.ragdoll));
        filters.add(new Casablanca("31", Rankin.FilterType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        filters.add(new Casablanca("32", Rankin.FilterType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        filters.add(new Casablanca("33", Rankin.FilterType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        filters.add(new Casablanca("34", Rankin.FilterType.ACV_set_you_free, 0, R.raw.set_you_free));
        filters.add(new Casablanca("35", Rankin.FilterType.ACV_snow_white, 0, R.raw.snow_white));
        filters.add(new Casablanca("36", Rankin.FilterType.ACV_sparks, 0, R.raw.sparks));
        filters.add(new Casablanca("37", Rankin.FilterType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        filters.add(new Casablanca("38", Rankin.FilterType.ACV_twin_lungs, 0, R.raw.twin_lungs));
        filters.add(new Casablanca("39", Rankin.FilterType.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        filters.add(new Casablanca("40", Rankin.FilterType.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        filters.add(new Casablanca("41", Rankin.FilterType.ACV_window_warmth, 0, R.raw.window_warmth));

        // Entries 42 to 46 follow the same pattern. Appending after entry 46 keeps the titles in
        // step with list positions.
        filters.add(new Casablanca("42", Rankin.FilterType.ACV_daisyspell, 0, R.raw.daisyspell));
        filters.add(new Casablanca("43", Rankin.FilterType.ACV_goldvase, 0, R.raw.goldvase));
        filters.add(new Casablanca("44", Rankin.FilterType.ACV_lemonpell, 0, R.raw.lemonpell));
        filters.add(new Casablanca("45", Rankin.FilterType.ACV_oldpoppy, 0, R.raw.oldpoppy));
        filters.add(new Casablanca("46", Rankin.FilterType.ACV_ivorybow, 0, R.raw.ivorybow));





        return filters;
    }
}
