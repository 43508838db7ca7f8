/*
 * Robolectric tests of app-wide pieces. They check that starting the Morrowind application creates
 * the sticker database, and that every local filter's curve file parses and Rankin maps pixels
 * with it. They also check that Jigger sizes its text and formats a percent.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telnonex.cameraeffects.Alibi.Jigger;
import com.telnonex.cameraeffects.Brothers.Casablanca;
import com.telnonex.cameraeffects.Brothers.Hazzard;
import com.telnonex.cameraeffects.Queen.Nick;
import com.telnonex.cameraeffects.Swan.Boatman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void appStartCreatesTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Morrowind);
        assertTrue(app.getDatabasePath("cameraeffects.db").exists());
        // Category "1" has three rows, the first being Party Hats with hat1.png; an unknown
        // category gives an empty list rather than null.
        List<Boatman> rows = new Nick(app).getStickerByCategory("1");
        assertEquals(3, rows.size());
        assertEquals("Party Hats", rows.get(0).getSticker());
        assertEquals("hat1.png", rows.get(0).getImages());
        assertTrue(new Nick(app).getStickerByCategory("99").isEmpty());
    }

    @Test
    public void filtersOpenTheirCurvesAndMapPixels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Casablanca> filters = Hazzard.getInst().getLocalFilters();
        assertEquals(46, filters.size());
        assertEquals(Rankin.FilterType.NORMAL, filters.get(0).getType());
        for (Casablanca filter : filters) {
            // Every filter's raw resource must yield curve tables, and the third table needs 256
            // entries, one per channel value.
            int[][] tables = Rankin.readCurves(app.getResources().openRawResource(filter.getFilterfileRaw()));
            assertEquals(256, tables[2].length);
        }
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(128, 0, 255));
        // The NORMAL filter returns the very same bitmap, while a real filter returns a new one
        // and leaves its input untouched.
        assertSame(photo, Rankin.applyFilter(app, filters.get(0), photo));
        // afterglow: red 0->3, 255->250; green 0->11; blue 255->242; then all (128 -> 115).
        Bitmap filtered = Rankin.applyFilter(app, filters.get(1), photo);
        assertEquals(Color.rgb(113, 9, 240), filtered.getPixel(1, 1));
        assertEquals(Color.rgb(128, 0, 255), photo.getPixel(1, 1));
    }

    @Test
    public void jiggerSizesAndShowsPercent() {
        Jigger jigger = new Jigger(RuntimeEnvironment.getApplication(), 700, Color.WHITE);
        // A width of 700 gives a text size of 35; setPercent shows the number followed by %.
        assertEquals(35f, jigger.getTextSize(), 0f);
        jigger.setPercent(42);
        assertEquals("42%", jigger.getText().toString());
    }
}
