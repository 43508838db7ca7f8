/*
 * Holds static state shared by the editor screens, chiefly the photo being edited in bitmap, and
 * the helpers they call. These are a store search, a two-pass box blur, checks for downloaded
 * sticker and ABC files under the app's external folder, and unpacking a zip into a folder.
 * Nothing here locks, so whichever screen is running reads and writes the fields directly.
 */
package com.telnonex.cameraeffects.primar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * State shared by the screens (the photo being edited, the brush) and the helpers they share.
 */
public class FamilyGuy {
    public static Bitmap bitmap;
    public static Bitmap mBitmapBrush;
    public static int currentBrush;

    /**
     * The app's folder under external storage, and the URL segments after the data URL.
     */
    public static String SDCardPath = "/CameraEffects/";
    public static String Stickers = "Stickers/";
    public static String ABC = "ABCs/";

    public static String TestDeviceFB = "TEST_DEVICE_FB";
    public static String TestDeviceID = "TEST_DEVICE_ID";
    public static String BG_Interstitial_KEY = "BG_INTERSTITIAL";
    public static String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    public static String AM_INTERSTITIAL = "AM_INTERSTITIAL";

    public static void moreApps(Activity activity) {
        // Sends a market: search URI with ACTION_VIEW; if no app handles it, startActivity throws.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Telnonex")));
    }

    /**
     * A blurred copy: the photo scaled by scale, then a box blur of the given radius across and
     * down. The photo itself is left as it is.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // Each side is at least 1 pixel, because createScaledBitmap rejects a zero size. For
        // example, a 60×40 photo at scale 0.1 gives 6×4, and the returned bitmap keeps that
        // smaller size.
        int w = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        // setPixels writes into the mutable ARGB_8888 copy, whose ints boxBlur unpacks as alpha,
        // red, green and blue.
        Bitmap blurred = Bitmap.createScaledBitmap(sentBitmap, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        blurred.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass runs along rows (step 1, rows w apart) and the second along columns (step
        // w, columns 1 apart). Each pixel therefore ends close to the mean of a (2·radius+1)
        // square around it, clipped at the edges.
        boxBlur(pix, w, h, 1, w, radius);
        boxBlur(pix, h, w, w, 1, radius);
        blurred.setPixels(pix, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * len, step apart, lines apart.
     */
    private static void boxBlur(int[] pix, int len, int lines, int step, int apart, int radius) {
        // Each line is copied out first, so every average reads unblurred values and not ones
        // already overwritten earlier in the same line.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pix[l * apart + i * step];
            }
            for (int i = 0; i < len; i++) {
                // The window is clipped at both ends, and n counts only the pixels inside it. With
                // radius 1 and len 5, i = 0 averages indices 0..1 (n = 2) and i = 2 averages 1..3
                // (n = 3).
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    // The unsigned shift makes an alpha of 255 add 255 rather than a negative
                    // value.
                    a += line[j] >>> 24;
                    r += (line[j] >> 16) & 0xff;
                    g += (line[j] >> 8) & 0xff;
                    b += line[j] & 0xff;
                }
                int n = to - from + 1;
                // Integer division truncates each channel toward zero before it is packed back.
                pix[l * apart + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static boolean isStickersFileFound(String name, String file) {
        // For example, name "Party Hats" and file "hat1.png" give
        // <storage>/CameraEffects/Stickers/Party Hats/hat1.png; only existence is checked, not
        // size or content.
        return new File(Environment.getExternalStorageDirectory() + SDCardPath + "Stickers/" + name + "/" + file).exists();
    }

    public static boolean isABCsFileFound(String category, String file) {
        return new File(Environment.getExternalStorageDirectory() + SDCardPath + "ABCs/" + category + "/" + file).exists();
    }

    public static void unzip(File zipFile, String dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Each entry is written under dir by its stored name.
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here, so a file listed before its folder entry still has
                // somewhere to go.
                out.getParentFile().mkdirs();
                OutputStream stream = new FileOutputStream(out);
                try {
                    // read returns -1 at the end of the current entry, which ends this loop;
                    // getNextEntry then moves on to the next entry.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        stream.write(buffer, 0, n);
                    }
                } finally {
                    stream.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
