/*
 * Drives the Daddy screen under Robolectric, opened through DslrTest.open with R.id.ll_SquareBlur,
 * while a fresh HTTP server from DslrTest.serveData runs for each test and is stopped after it.
 * The screen's views are read through static fields of Fallout, which hold them once the screen is
 * open. One test adds ABC images, one of them stored and two downloaded through Robolectric's
 * shadow DownloadManager. Another adds stored stickers, and the last checks where next and a
 * confirmed back lead.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.telnonex.cameraeffects.Richard.DaysOf.Fallout;
import com.telnonex.cameraeffects.Richard.Greene.Cleveland;
import com.telnonex.cameraeffects.Richard.Greene.Warcraft;
import com.telnonex.cameraeffects.Shed.Clam.Crab;
import com.telnonex.cameraeffects.Shed.Clam.Shackyj;
import com.telnonex.cameraeffects.Shed.Drunken.Daddy;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DslrTest.LegacyStorageRequest.class)
public class PhotoEditorTest {
    HttpServer server;
    Daddy screen;

    @Before
    public void openPhotoEditor() throws Exception {
        server = DslrTest.serveData();
        screen = DslrTest.open(Daddy.class, R.id.ll_SquareBlur);
    }

    @After
    public void stopServer() {
        // A delay of 0 makes stop close the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void abcsAddStoredImagesAndDownloadThroughDaddy() throws Exception {
        assertEquals(View.GONE, screen.findViewById(R.id.LL_Filter).getVisibility());
        // Only A.png is stored beforehand, so row 0 is added from storage while clicking rows 1
        // and 2 needs downloads.
        DslrTest.store("ABCs/Gold Set/A.png");
        screen.findViewById(R.id.LL_ABC).performClick();
        DslrTest.row(Fallout.ABCsCategory, 0).performClick();
        assertTrue(Fallout.ABCs.getAdapter() instanceof Crab);
        ((ViewGroup) DslrTest.row(Fallout.ABCs, 0)).getChildAt(0).performClick();
        assertEquals(2, Fallout.MainContainer.getChildCount());
        ((ViewGroup) DslrTest.row(Fallout.ABCs, 1)).getChildAt(0).performClick();
        ((ViewGroup) DslrTest.row(Fallout.ABCs, 2)).getChildAt(0).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request, not two: downloads are queued, and only the queue's head is handed to the
        // DownloadManager.
        assertEquals(1, manager.getRequestCount());
        // A failed head leaves the queue, so the next one starts.
        DslrTest.download(DownloadManager.STATUS_FAILED);
        assertEquals(2, manager.getRequestCount());
        assertEquals(1, DslrTest.receivers());
        // The finished download is row 2's C.png: the space in the folder name reaches the URI as
        // %20, while the file under DslrTest.ext keeps the plain name.
        ShadowDownloadManager.ShadowRequest request = shadowOf(DslrTest.download(DownloadManager.STATUS_SUCCESSFUL));
        assertTrue(request.getUri().toString().endsWith("ABCs/Gold%20Set/C.png"));
        assertTrue(new File(DslrTest.ext + "ABCs/Gold Set/C.png").exists());
        // A stored item's row hides its download icon.
        assertEquals(View.GONE, DslrTest.row(Fallout.ABCs, 2).findViewById(R.id.download_icon).getVisibility());
    }

    @Test
    public void storedStickersAreAdded() throws Exception {
        DslrTest.store("Stickers/Party Hats/hat1.png");
        DslrTest.store("Stickers/Party Hats/hat2.png");
        screen.findViewById(R.id.LL_Sticker).performClick();
        DslrTest.row(Fallout.Sticker_Category_recycler_view, 0).performClick();
        assertTrue(Fallout.Sticker_recycler_view.getAdapter() instanceof Shackyj);
        // Row 1's ImageView must already hold a drawable before it is clicked.
        ImageView sticker = (ImageView) ((ViewGroup) DslrTest.row(Fallout.Sticker_recycler_view, 1)).getChildAt(0);
        assertNotNull(sticker.getDrawable());
        sticker.performClick();
        assertEquals(2, Fallout.MainContainer.getChildCount());
    }

    @Test
    public void nextSavesAndBackAsks() throws Exception {
        Fallout.imgButtonImage.performClick();
        Intent result = MenuTest.next(screen);
        assertEquals(Cleveland.class.getName(), result.getComponent().getClassName());
        // Next also leaves in FamilyGuy.bitmap a picture exactly as wide as MainContainer.
        assertEquals(Fallout.MainContainer.getWidth(), FamilyGuy.bitmap.getWidth());

        // A second screen, held as Warcraft (which Daddy must extend or implement for this to
        // compile), checks back on a fresh screen.
        Warcraft again = DslrTest.open(Daddy.class, R.id.ll_SquareBlur);
        again.onBackPressed();
        // Back does not leave at once: it raises a SweetAlertDialog, and only its confirm button
        // leads on, here to Heartbeat.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Heartbeat.class.getName(), MenuTest.next(again).getComponent().getClassName());
    }
}
