/*
 * Recolours a bitmap by tone curves read from an ACV raw resource. readCurves parses the curves,
 * readCurve turns each point list into a 256-entry lookup table by linear interpolation, and
 * applyFilter runs each pixel's red, green and blue through the three final tables. Only NORMAL
 * skips this work.
 */
package com.telnonex.cameraeffects;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnonex.cameraeffects.Brothers.Casablanca;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Filter types in Hazzard's order, and the tone curves of an ACV file applied to a bitmap.
 */
public class Rankin {

    public enum FilterType {
        NORMAL, ACV_afterglow, ACV_alice_in_wonderland, ACV_ambers, ACV_august_march, ACV_aurora,
        ACV_blood_orange, ACV_blue_poppies, ACV_carousel, ACV_cold_desert, ACV_cold_heart,
        ACV_digital_film, ACV_documentary, ACV_electric, ACV_ghosts_in_your_head,
        ACV_good_luck_charm, ACV_green_envy, ACV_humming_bees, ACV_hummingbirds, ACV_kiss_kiss,
        ACV_left_hand_blues, ACV_light_parades, ACV_lullabye, ACV_midnight_hour, ACV_moth_wings,
        ACV_old_postcards, ACV_old_postcards_ii, ACV_peacock_feathers, ACV_pistol, ACV_ragdoll,
        ACV_rivers_and_rain, ACV_rose_thorns_one, ACV_rose_thorns_two, ACV_set_you_free,
        ACV_snow_white, ACV_sparks, ACV_toes_in_the_ocean, ACV_twin_lungs, ACV_tz_curves_s,
        ACV_wild_at_heart, ACV_window_warmth, ACV_daisyspell, ACV_goldvase, ACV_lemonpell,
        ACV_oldpoppy, ACV_ivorybow
    }

    /**
     * NORMAL gives the photo itself; an ACV type gives a new bitmap with every pixel mapped through
     * the filter's curve file.
     */
    public static Bitmap applyFilter(Context context, Casablanca filter, Bitmap photo) throws IOException {
        if (filter.getType() == FilterType.NORMAL) {
            return photo;
        }
        // readCurves closes the raw stream itself, also when parsing throws.
        int[][] tables = readCurves(context.getResources().openRawResource(filter.getFilterfileRaw()));
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha is copied unchanged; for example, an opaque pixel 0xFF804020 keeps 0xFF and
            // takes tables[0][128], tables[1][64] and tables[2][32] as its red, green and blue
            // bytes.
            pixels[i] = (p & 0xff000000) | (tables[0][(p >> 16) & 0xff] << 16)
                    | (tables[1][(p >> 8) & 0xff] << 8) | tables[2][p & 0xff];
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Reads version, curve count, then per curve a point count and (output, input) pairs. Curve 0
     * applies to every channel after the red, green and blue curves that follow it.
     */
    public static int[][] readCurves(InputStream raw) throws IOException {
        DataInputStream in = new DataInputStream(raw);
        try {
            in.readShort();
            int count = in.readShort();
            int[] all = null;
            int[][] tables = new int[3][];
            // Curves beyond the fourth are parsed and dropped.
            for (int c = 0; c < count; c++) {
                int[] table = readCurve(in);
                if (c == 0) {
                    all = table;
                } else if (c <= 3) {
                    tables[c - 1] = table;
                }
            }
            for (int channel = 0; channel < 3; channel++) {
                int[] mapped = new int[256];
                for (int v = 0; v < 256; v++) {
                    // A missing channel curve acts as identity and a missing curve 0 leaves the
                    // channel value, so a file with only curve 0 applies it alone to all three
                    // channels.
                    int value = tables[channel] == null ? v : tables[channel][v];
                    // Composition order: if the red table maps 100 to 120 and curve 0 maps 120 to
                    // 130, red 100 becomes 130.
                    mapped[v] = all == null ? value : all[value];
                }
                tables[channel] = mapped;
            }
            return tables;
        } finally {
            in.close();
        }
    }

    private static int[] readCurve(DataInputStream in) throws IOException {
        int points = in.readShort();
        int[] outputs = new int[points], inputs = new int[points];
        for (int i = 0; i < points; i++) {
            outputs[i] = in.readShort();
            inputs[i] = in.readShort();
        }
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            int i = 0;
            // Stops at the first segment whose upper input is not below v, so at a point's own
            // input the segment ending there is used and the result is exactly that point's
            // output.
            while (i < points - 1 && inputs[i + 1] < v) {
                i++;
            }
            // Values at or below the first input take the first output, and values past the last
            // input take the last output.
            if (v <= inputs[0] || i == points - 1) {
                table[v] = v <= inputs[0] ? outputs[0] : outputs[points - 1];
            } else {
                // Integer division truncates: with inputs 0, 128, 255 and outputs 0, 100, 255, v =
                // 64 gives 100*64/128 = 50, and v = 200 gives 100 + 155*72/127 = 187.
                table[v] = outputs[i] + (outputs[i + 1] - outputs[i]) * (v - inputs[i]) / (inputs[i + 1] - inputs[i]);
            }
        }
        return table;
    }
}
