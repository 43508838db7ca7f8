/*
 * Robolectric tests of the Warcraft editor opened from the DSLR tile: filters, ABC letters,
 * stickers and their downloads, back navigation and saving. Each test starts from an emptied
 * temporary external storage and a local data server whose URL is put into haunt's setting, so
 * every download URL points at it. DownloadManager never runs for real: download() plays its part
 * for the newest request, and LegacyStorageRequest places files where the app looks for them.
 * Views are reached through Fallout's static fields, and the main looper is idled after clicks so
 * that posted work and RecyclerView layout have run before each assert.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.telnonex.cameraeffects.Brothers.Hazzard;
import com.telnonex.cameraeffects.Richard.DaysOf.Fallout;
import com.telnonex.cameraeffects.Richard.DaysOf.series;
import com.telnonex.cameraeffects.Richard.Greene.Cleveland;
import com.telnonex.cameraeffects.Richard.Greene.Warcraft;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.primar.FamilyGuy;
import com.telnonex.cameraeffects.primar.haunt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dataserver.DataServer;

/**
 * The Config shadow replaces DownloadManager.Request's destination handling for every test in this
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DslrTest.LegacyStorageRequest.class)
public class DslrTest {

    /**
     * What the phone does for an app that targets SDK 28: the folder under external storage.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * This is the real Request the shadow wraps; the destination URI set on it is what
         * shadow.getDestination() later returns to download().
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            // Folders are made up front because download() copies straight into the destination
            // file.
            dir.mkdirs();
            return request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(dir), subPath));
        }
    }

    /**
     * One external storage while the app's classes live, as on the phone: series keeps its path.
     */
    static Path storage;
    /**
     * This is the app's folder inside the temporary storage, ending in "/", so ext +
     * "Stickers/..." is where the app looks for a file.
     */
    static String ext;
    /**
     * The data server of the running test, stopped after each test.
     */
    HttpServer server;
    Warcraft screen;

    /**
     * Starts stubs/data-server and points haunt's setting at it.
     */
    static HttpServer serveData() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server's
        // address below.
        HttpServer server = DataServer.start(0);
        // The URL goes into the same file and key that haunt reads, and commit stores it before
        // the editor starts. It ends in "/", so haunt's base URL plus "ABCs/..." forms a full
        // path.
        RuntimeEnvironment.getApplication().getSharedPreferences("haunt", Context.MODE_PRIVATE).edit().putString("ALLDataURL",
                "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/").commit();
        return server;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so
        // results posted from background threads get handled; the final check fails the test on
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void store(String file) throws Exception {
        // Copies a stub file to the same relative path under ext, as if it had been downloaded
        // earlier. Files.copy throws if the target exists, which open's emptying of storage
        // prevents.
        File to = new File(ext + file);
        to.getParentFile().mkdirs();
        Files.copy(new File("stubs/data-server/" + file).toPath(), to.toPath());
    }

    static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out after a click; a position that is not laid out
        // gives a null holder and a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What DownloadManager does with the newest request: fetches its URL into its destination,
     * sets its status and tells the app.
     */
    static DownloadManager.Request download(int status) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The newest request has the last index, so call this once for each request the app has
        // just made.
        DownloadManager.Request request = manager.getRequest(manager.getRequestCount() - 1);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // Only a successful download writes the file; a failed one leaves the destination absent,
        // as the app would find it.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                Files.copy(in, new File(shadow.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        shadow.setStatus(status);
        // The broadcast followed by an idle runs the app's completion receiver before this method
        // returns.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /**
     * Receivers that hear DownloadManager's completions.
     */
    static int receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    /**
     * Empty storage and the data server, then the editor that the tile opens for a picked photo.
     */
    static <T extends Warcraft> T open(Class<T> editor, int tile) throws Exception {
        // The folder is created once and kept for the whole run; only its contents are removed.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        try (Stream<Path> files = Files.walk(storage)) {
            // Reverse order lists children before their folders, so each folder is already empty
            // when it is deleted; the root itself is kept.
            files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(storage)).forEach(f -> f.toFile().delete());
        }
        // This is set before the editor starts, so FamilyGuy's path checks and the download
        // destinations resolve into this folder.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ext = storage + FamilyGuy.SDCardPath;
        // The photo is a single colour, so a pixel check can tell the photo from a sticker.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        // pickPhoto returns the intent the menu started for the tile, so the editor is built the
        // way the phone would launch it.
        T screen = Robolectric.buildActivity(editor, MenuTest.pickPhoto(tile, photo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Before
    public void openDslr() throws Exception {
        server = serveData();
        screen = open(Warcraft.class, R.id.ll_DSLR);
    }

    @After
    public void stopServer() {
        // A preview still loading would land on the next test's download view.
        View preview = screen.findViewById(R.id.PreviewIcon);
        if (preview != null) {
            Picasso.with(screen).cancelRequest((ImageView) preview);
        }
        // Stops with no delay, freeing the port before the next test starts another server.
        server.stop(0);
    }

    @Test
    public void filtersShowRankinsResultForThePhoto() throws Exception {
        screen.findViewById(R.id.LL_Filter).performClick();
        // There is one row per local filter, as many as Hazzard lists.
        assertEquals(46, Fallout.curveList.getAdapter().getItemCount());
        // Picking row 2 first shows that a later pick replaces the earlier result rather than
        // adding to it.
        row(Fallout.curveList, 2).performClick();
        row(Fallout.curveList, 1).performClick();
        Bitmap shown = ((BitmapDrawable) Fallout.imgPhoto.getDrawable()).getBitmap();
        Bitmap expected = Rankin.applyFilter(screen, Hazzard.getInst().getLocalFilters().get(1), FamilyGuy.bitmap);
        // The shown image must match applying filter 1 to the shared photo, checked at one pixel.
        assertEquals(expected.getPixel(5, 5), shown.getPixel(5, 5));
        row(Fallout.curveList, 0).performClick();
        // Row 0 is the unfiltered entry, so the shared photo itself is shown again.
        assertEquals(FamilyGuy.bitmap, ((BitmapDrawable) Fallout.imgPhoto.getDrawable()).getBitmap());
    }

    @Test
    public void abcsAddStoredImagesAndDownloadMissingOnesInTurn() throws Exception {
        // Only A of the Gold Set is stored, so A is added at once while B and C must be
        // downloaded.
        store("ABCs/Gold Set/A.png");
        screen.findViewById(R.id.LL_ABC).performClick();
        row(Fallout.ABCsCategory, 0).performClick();
        // Counter marks which level the editor shows; opening an ABC set gives 11 here.
        assertEquals(11, Fallout.Counter);
        assertEquals(3, Fallout.ABCs.getAdapter().getItemCount());
        ((ViewGroup) row(Fallout.ABCs, 0)).getChildAt(0).performClick();
        assertEquals(2, Fallout.MainContainer.getChildCount());

        ((ViewGroup) row(Fallout.ABCs, 1)).getChildAt(0).performClick();
        ((ViewGroup) row(Fallout.ABCs, 2)).getChildAt(0).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Two taps make only one request, because downloads are queued and run one at a time.
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request first = download(DownloadManager.STATUS_SUCCESSFUL);
        // The space in the set's name is encoded as %20 in the URL, while the stored file keeps
        // the space.
        assertEquals(new haunt(screen).getALLDataURL() + "ABCs/Gold%20Set/B.png", shadowOf(first).getUri().toString());
        assertTrue(new File(ext + "ABCs/Gold Set/B.png").exists());
        // Finishing B starts C's request by itself, with no further tap.
        assertEquals(2, manager.getRequestCount());
        assertTrue(shadowOf(manager.getRequest(1)).getUri().toString().endsWith("ABCs/Gold%20Set/C.png"));
        // The finished letter loses its download icon, and the next letter in the queue shows its
        // progress.
        assertEquals(View.GONE, row(Fallout.ABCs, 1).findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.VISIBLE, row(Fallout.ABCs, 2).findViewById(R.id.LL_Progress).getVisibility());
        // A failed last download empties the queue, so a tap starts it again.
        download(DownloadManager.STATUS_FAILED);
        assertEquals(View.GONE, row(Fallout.ABCs, 2).findViewById(R.id.LL_Progress).getVisibility());
        ((ViewGroup) row(Fallout.ABCs, 2)).getChildAt(0).performClick();
        // The retry is a new, third request.
        assertEquals(3, manager.getRequestCount());
    }

    @Test
    public void aStoredStickerCategoryOpensItsStickers() throws Exception {
        // All three images of category 0 are stored, so no download is needed.
        for (String hat : new String[]{"hat1.png", "hat2.png", "hat3.png"}) {
            store("Stickers/Party Hats/" + hat);
        }
        screen.findViewById(R.id.LL_Sticker).performClick();
        row(Fallout.Sticker_Category_recycler_view, 0).performClick();
        // 10 is the level of a stored category's sticker list.
        assertEquals(10, Fallout.Counter);
        ImageView sticker = (ImageView) ((ViewGroup) row(Fallout.Sticker_recycler_view, 1)).getChildAt(0);
        assertNotNull(sticker.getDrawable());
        sticker.performClick();
        // Tapping a sticker adds it to the photo container, giving it a second child.
        assertEquals(2, Fallout.MainContainer.getChildCount());
    }

    @Test
    public void aMissingStickerCategoryDownloadsAndUnzips() throws Exception {
        // Only hat2 is stored, so the category counts as missing and opens its download page
        // (level 9) with the photo container hidden.
        store("Stickers/Party Hats/hat2.png");
        screen.findViewById(R.id.LL_Sticker).performClick();
        row(Fallout.Sticker_Category_recycler_view, 0).performClick();
        assertEquals(9, Fallout.Counter);
        assertEquals(View.GONE, Fallout.MainContainer.getVisibility());
        TextView title = screen.findViewById(R.id.txtCategoryName);
        assertEquals("Party Hats", title.getText().toString());
        RecyclerView grid = screen.findViewById(R.id.Sticker_Detail_Recycler_View);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The stored hat2 sits in row 1 and needs no download icon.
        ImageView stored = row(grid, 1).findViewById(R.id.imgStickerIcon);
        assertNotNull(stored.getDrawable());
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.download_icon).getVisibility());
        ImageView preview = screen.findViewById(R.id.PreviewIcon);
        View palette = screen.findViewById(R.id.PaletteContainer);
        // Waits for the preview image to load and for the palette background to change from its
        // starting colour, since both happen off the main thread.
        waitFor(() -> preview.getDrawable() != null && ((ColorDrawable) palette.getBackground()).getColor() != 0xFF546E7A);
        int colour = ((ColorDrawable) palette.getBackground()).getColor();
        // Red and blue must each lie within 12 of the expected values, which allows for small
        // differences in colour extraction.
        assertTrue(Math.abs(Color.red(colour) - 0x29) < 12 && Math.abs(Color.blue(colour) - 0x3D) < 12);

        Button button = screen.findViewById(R.id.btnDownload);
        button.performClick();
        DownloadManager.Request request = download(DownloadManager.STATUS_SUCCESSFUL);
        // The whole category comes as one zip named after it.
        assertEquals(new haunt(screen).getALLDataURL() + "Stickers/Party%20Hats/Party%20Hats.zip", shadowOf(request).getUri().toString());
        assertEquals("Complete", button.getText().toString());
        // Extraction must end with hat3 in the category folder and no category folder left under
        // Stickers/temp.
        waitFor(() -> new File(ext + "Stickers/Party Hats/hat3.png").exists() && !new File(ext + "Stickers/temp/Party Hats").exists());
    }

    @Test
    public void aRecycledStickerRowShowsNoImageForThePromoEntry() throws Exception {
        store("Stickers/Party Hats/hat1.png");
        // The same holder is bound twice, as when a row is recycled: first to a stored image, then
        // to promo.jpg.
        series.StickerAdapter adapter = new series.StickerAdapter(new ArrayList<>(Arrays.asList(
                new Boatman("1", "Party Hats", "hat1.png"), new Boatman("1", "Party Hats", "promo.jpg"))), screen);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        ImageView icon = holder.itemView.findViewById(R.id.imgStickerIcon);
        adapter.onBindViewHolder((series.StickerAdapter.MyViewHolder) holder, 0);
        assertNotNull(icon.getDrawable());
        adapter.onBindViewHolder((series.StickerAdapter.MyViewHolder) holder, 1);
        // The second bind must clear the image rather than keep the first row's.
        assertNull(icon.getDrawable());
    }

    @Test
    public void aFailedStickerDownloadSaysFreeAndATapRetriesIt() throws Exception {
        screen.findViewById(R.id.LL_Sticker).performClick();
        // Category 1 has nothing stored.
        row(Fallout.Sticker_Category_recycler_view, 1).performClick();
        Button button = screen.findViewById(R.id.btnDownload);
        button.performClick();
        // A second tap while the first download is waiting starts no new request.
        button.performClick();
        assertEquals("Please Wait ...", button.getText().toString());
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        download(DownloadManager.STATUS_FAILED);
        // After a failure the button reads Free again, and a tap starts a new request.
        assertEquals("Free", button.getText().toString());
        button.performClick();
        download(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> new File(ext + "Stickers/Glasses/glasses2.png").exists());
        assertEquals("Complete", button.getText().toString());
        // No completion receiver may stay registered once the download is done.
        assertEquals(0, receivers());
    }

    @Test
    public void backGoesOneLevelUpThenAsks() throws Exception {
        // Each step lists the tab to open, the row to tap in its list (-1 for none), the Counter
        // after opening and the Counter after one back.
        int[][] steps = {{R.id.LL_Filter, -1, 1, 0}, {R.id.LL_ABC, 0, 11, 4}, {R.id.LL_Sticker, 1, 9, 5}};
        RecyclerView[] lists = {null, Fallout.ABCsCategory, Fallout.Sticker_Category_recycler_view};
        for (int i = 0; i < steps.length; i++) {
            screen.findViewById(steps[i][0]).performClick();
            if (steps[i][1] >= 0) {
                row(lists[i], steps[i][1]).performClick();
            }
            assertEquals(steps[i][2], Fallout.Counter);
            // Back goes up one level: from filters straight to 0, and from a set's letters or a
            // category's download page to the list of sets or categories.
            screen.onBackPressed();
            assertEquals(steps[i][3], Fallout.Counter);
            if (Fallout.Counter != 0) {
                // From that level the image button returns to level 0.
                Fallout.imgButtonImage.performClick();
                assertEquals(0, Fallout.Counter);
            }
        }
        assertEquals(View.VISIBLE, Fallout.MainContainer.getVisibility());
        assertEquals(View.GONE, Fallout.Sticker_Category_recycler_view.getVisibility());
        // At level 0, back asks for confirmation, and yes opens the menu.
        screen.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Heartbeat.class.getName(), MenuTest.next(screen).getComponent().getClassName());
    }

    @Test
    public void nextSavesThePhotoWithItsStickers() {
        Bitmap red = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Adds a 30×30 red sticker; the idle lets it be laid out.
        Fallout.AddSticker(red);
        shadowOf(Looper.getMainLooper()).idle();
        // The image button at level 0 saves the photo and opens Cleveland.
        Fallout.imgButtonImage.performClick();
        Intent result = MenuTest.next(screen);
        assertEquals(Cleveland.class.getName(), result.getComponent().getClassName());
        View photo = Fallout.MainContainer;
        // The sticker sits at the container's centre. 30 px to the right lies beyond its 15 px
        // half width, so the photo's colour shows there.
        assertEquals(Color.RED, FamilyGuy.bitmap.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        assertEquals(Color.rgb(40, 120, 200), FamilyGuy.bitmap.getPixel(photo.getWidth() / 2 + 30, photo.getHeight() / 2));
        Robolectric.buildActivity(Cleveland.class, result).setup();
        // Starting Cleveland writes exactly one file into the app's folder of the emptied storage.
        assertEquals(1, new File(ext).listFiles().length);
    }
}
