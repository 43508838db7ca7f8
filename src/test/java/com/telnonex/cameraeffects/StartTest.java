/*
 * Asks the package manager for the app's launch intent instead of naming an activity, so the test
 * follows whichever activity the manifest marks as launcher. It then checks the five menu tiles in
 * order and saves a picture of the whole window.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone does, with stubs/data-server running: the application from the
 * manifest, then its launcher activity; writes the first screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheMenuTiles() throws Exception {
        HttpServer server = DslrTest.serveData();
        // Returns null if the manifest declares no launcher activity for this package, and the
        // next line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telnonex.cameraeffects");
        // setup() takes the activity through create, start, resume and visible, so the window has
        // been laid out before it is read.
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs whatever startup posted to the main thread before the tiles are read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] tiles = {"DSLR", "Hand Blur", "Square Blur", "Photo Editor", "My Gallery"};
        // Paired by index with tiles: ids[3], R.id.ll_PhotoEditor, must show "Photo Editor" in its
        // first child.
        int[] ids = {R.id.ll_DSLR, R.id.ll_HandBlur, R.id.ll_SquareBlur, R.id.ll_PhotoEditor, R.id.ll_MyGallery};
        for (int i = 0; i < ids.length; i++) {
            LinearLayout tile = first.findViewById(ids[i]);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(tiles[i], ((TextView) tile.getChildAt(0)).getText().toString());
        }
        View screen = first.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must already exist under the working folder; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
    }
}
