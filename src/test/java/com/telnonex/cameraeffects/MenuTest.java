/*
 * Robolectric tests of the Heartbeat menu and the screens it opens: the sliding menu, the editor
 * tiles, the store links and app list, the privacy page, and the gallery of saved results.
 * startMenu, pickPhoto and next are shared with the editor tests, which open their editor through
 * the same tile-and-pick path the phone takes.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonex.cameraeffects.Bunnys.Callahan;
import com.telnonex.cameraeffects.Bunnys.Candlehearth;
import com.telnonex.cameraeffects.Richard.Greene.Cleveland;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.Smallville.Island;
import com.telnonex.cameraeffects.exit.SettingActivity;
import com.telnonex.cameraeffects.exit.services.Common;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static Heartbeat startMenu() {
        Heartbeat menu = Robolectric.buildActivity(Heartbeat.class).setup().get();
        // Idles so that work the menu posts while starting has run.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * From the menu, the tile's pick answered with the photo saved as a file: the editor it opens.
     */
    static Intent pickPhoto(int tile, Bitmap photo) throws Exception {
        Heartbeat menu = startMenu();
        // The tile asks for a photo with a for-result start, and that intent is answered below.
        menu.findViewById(tile).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        File file = new File(menu.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the editor reads back exactly the pixels the
            // caller set.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer carries a file URI to the saved photo, as a picker would.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Handling the result finishes the menu and starts the editor.
        assertTrue(menu.isFinishing());
        return next(menu);
    }

    static Intent next(Activity activity) {
        // Takes the next started intent off the shadow's queue, so a second call sees the one
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void emptyCommon() {
        // allAppsArrayList is static, so an entry added in one test would change More Apps in the
        // next.
        Common.allAppsArrayList.clear();
    }

    @Test
    public void menuButtonSlidesTheMenuInAndOut() {
        Heartbeat menu = startMenu();
        ImageView btnMenu = menu.findViewById(R.id.btnMenu);
        View mainMenu = menu.findViewById(R.id.mainMenu);
        btnMenu.performClick();
        // The icon switches at once, and the menu shows after the 500 ms slide.
        assertEquals(R.drawable.ic_main_close, shadowOf(btnMenu.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, mainMenu.getVisibility());
        btnMenu.performClick();
        assertEquals(R.drawable.ic_main, shadowOf(btnMenu.getDrawable()).getCreatedFromResId());
        // When closing, the menu stays visible until the slide out has run.
        assertEquals(View.VISIBLE, mainMenu.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, mainMenu.getVisibility());
    }

    @Test
    public void editorTilesPickAPhotoForTheirEditor() {
        Heartbeat menu = startMenu();
        int[] tiles = {R.id.ll_DSLR, R.id.ll_HandBlur, R.id.ll_SquareBlur};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // Cat records the tile: 1 for DSLR, 2 for hand blur, 3 for square blur.
            assertEquals(i + 1, Heartbeat.Cat);
            Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
        }
    }

    @Test
    public void photoEditorAndMoreAppsOpenTheStore() {
        Heartbeat menu = startMenu();
        menu.findViewById(R.id.ll_PhotoEditor).performClick();
        assertEquals("market://details?id=org.example.photoeditor", next(menu).getDataString());
        menu.findViewById(R.id.ll_MoreApp).performClick();
        // With the app list empty, More Apps opens the same search URI that FamilyGuy.moreApps
        // uses.
        assertEquals("market://search?q=pub:Telnonex", next(menu).getDataString());

        Common.allAppsArrayList.add("org.example.other");
        // With an entry in the list, More Apps opens SettingActivity instead, which lists the
        // entry; tapping it opens its store page.
        menu.findViewById(R.id.ll_MoreApp).performClick();
        Intent more = next(menu);
        assertEquals(SettingActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("OnCliCk", more.getStringExtra("Exit Dialog"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, more).setup().get();
        ListView listApps = setting.findViewById(R.id.listApps);
        assertEquals("org.example.other", listApps.getAdapter().getItem(0));
        listApps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=org.example.other", next(setting).getDataString());
    }

    @Test
    public void privacyShowsThePolicyAndBackReturnsToTheMenu() {
        Heartbeat menu = startMenu();
        menu.findViewById(R.id.txtPrivacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The privacy text replaces the fragment in MainContainer, and back brings the menu's
        // Candlehearth fragment back.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Callahan);
        TextView policy = menu.findViewById(R.id.txtPolicy);
        assertEquals(menu.getString(R.string.privacy_policy), policy.getText().toString());
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Candlehearth);
    }

    @Test
    public void clevelandSavesImagesThatMyGalleryLists() {
        // Cleveland shows and saves the shared bitmap. Each start adds one file to the app folder,
        // so two starts give two files.
        FamilyGuy.bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Cleveland result = Robolectric.buildActivity(Cleveland.class).setup().get();
        ImageView shown = result.findViewById(R.id.imgResult);
        assertSame(FamilyGuy.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        Robolectric.buildActivity(Cleveland.class).setup();
        File dir = new File(Environment.getExternalStorageDirectory() + FamilyGuy.SDCardPath);
        assertEquals(2, dir.listFiles().length);

        Heartbeat menu = startMenu();
        menu.findViewById(R.id.ll_MyGallery).performClick();
        assertEquals(Island.class.getName(), next(menu).getComponent().getClassName());
        // The gallery tile finishes the menu as it opens Island.
        assertTrue(menu.isFinishing());
        Island island = Robolectric.buildActivity(Island.class).setup().get();
        // Island shows one view per saved image.
        assertEquals(2, ((LinearLayout) island.findViewById(R.id.LL_Images)).getChildCount());
        island.onBackPressed();
        // Back from the gallery starts the menu again.
        assertEquals(Heartbeat.class.getName(), next(island).getComponent().getClassName());
    }
}
