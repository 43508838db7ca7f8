/*
 * Robolectric tests of the Discworld blur editor opened from the hand-blur tile. A 160×160
 * checkerboard photo makes the sharp and blurred layers differ almost everywhere. Tests paint with
 * touch events on drawingView and draw a frame after each so the mask gets built. They then save
 * and check, point by point, whether the saved photo took the blurred layer's pixel or the sharp
 * layer's.
 */
package com.telnonex.cameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telnonex.cameraeffects.Richard.Greene.Cleveland;
import com.telnonex.cameraeffects.Richard.Greene.Discworld;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HandBlurTest {
    Discworld screen;
    Bitmap photo;

    @Before
    public void openHandBlur() throws Exception {
        photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                // The squares are 4 px: (8,8) gives 2+2, which is even, so black; (12,8) gives
                // 3+2, which is odd, so white.
                photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        screen = Robolectric.buildActivity(Discworld.class, MenuTest.pickPhoto(R.id.ll_HandBlur, photo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        // The down time, event time and meta state are all 0; the event goes through the view's
        // normal dispatch.
        screen.findViewById(R.id.drawingView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frame();
    }

    void frame() {
        // A frame: the phone draws the screen after each touch, and radio builds its mask there.
        View window = screen.getWindow().getDecorView();
        // Drawing the whole window into a throwaway bitmap runs every view's onDraw.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void stroke(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The finger moves 10 px to the right between down and up.
        touch(MotionEvent.ACTION_MOVE, x + 10, y);
        touch(MotionEvent.ACTION_UP, x + 10, y);
    }

    Bitmap render(int id) {
        View layer = screen.findViewById(id);
        // The layer is rendered at its own size, so points are in view coordinates, the same ones
        // used for the saved photo.
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        return drawn;
    }

    /**
     * Saves, and tells of each point whether the result there is the blurred layer's pixel
     * (true) or the sharp photo's (false).
     */
    boolean[] saveAndSeeBlurred(int... points) {
        screen.findViewById(R.id.LL_Save).performClick();
        assertEquals(Cleveland.class.getName(), MenuTest.next(screen).getComponent().getClassName());
        Bitmap blur = render(R.id.imgBlur), sharp = render(R.id.imgOriginal);
        // Points come as x, y pairs; an odd last value is ignored.
        boolean[] blurred = new boolean[points.length / 2];
        for (int i = 0; i < blurred.length; i++) {
            int x = points[2 * i], y = points[2 * i + 1], result = FamilyGuy.bitmap.getPixel(x, y);
            // The two layers must differ at each point, or the answer would mean nothing.
            assertNotEquals(blur.getPixel(x, y), sharp.getPixel(x, y));
            blurred[i] = result == blur.getPixel(x, y);
            assertEquals(blurred[i] ? blur.getPixel(x, y) : sharp.getPixel(x, y), result);
        }
        return blurred;
    }

    @Test
    public void showsThePhotoOverABlurredCopy() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgOriginal)).getDrawable()).getBitmap();
        Bitmap blurred = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgBlur)).getDrawable()).getBitmap();
        assertSame(FamilyGuy.bitmap, shown);
        assertEquals(Color.BLACK, shown.getPixel(8, 8));
        assertEquals(Color.WHITE, shown.getPixel(12, 8));
        // Blurring mixes in white neighbours, so the black square's pixel is no longer black.
        assertNotEquals(Color.BLACK, blurred.getPixel(8, 8));
    }

    @Test
    public void handBlurBlursWherePainted() {
        // The 256 px brush is centred on the finger: 100 px to either side of the stroke is blurred.
        stroke(150, 200);
        // The point (150, 20) is 180 px above the stroke and stays sharp.
        boolean[] blurred = saveAndSeeBlurred(50, 200, 250, 200, 150, 20);
        assertEquals(true, blurred[0]);
        assertEquals(true, blurred[1]);
        assertEquals(false, blurred[2]);
    }

    @Test
    public void squareModeKeepsTheSquareSharpAndTheSeekbarSizesIt() {
        screen.findViewById(R.id.LL_Square).performClick();
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(10);
        touch(MotionEvent.ACTION_DOWN, 160, 200);
        touch(MotionEvent.ACTION_UP, 160, 200);
        // The tap point and (200, 240), 40 px off on both axes, stay sharp. (230, 200), 70 px to
        // the right, and the far corner are blurred, so everything outside the square is blurred.
        boolean[] blurred = saveAndSeeBlurred(160, 200, 200, 240, 230, 200, 40, 40);
        assertEquals(false, blurred[0]);
        assertEquals(false, blurred[1]);
        assertEquals(true, blurred[2]);
        assertEquals(true, blurred[3]);
    }

    @Test
    public void undoTakesBackTheLastStrokeOnly() {
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        touch(MotionEvent.ACTION_UP, 40, 40);
        stroke(260, 300);
        screen.findViewById(R.id.LL_Undo).performClick();
        // No touch follows the undo, so a frame is drawn by hand to rebuild the mask.
        frame();
        boolean[] blurred = saveAndSeeBlurred(40, 40, 270, 300);
        assertEquals(true, blurred[0]);
        // The earlier tap at (40, 40) stays blurred; only the stroke is gone.
        assertEquals(false, blurred[1]);
    }

    @Test
    public void reopeningStartsWithNothingPainted() throws Exception {
        screen.findViewById(R.id.LL_Square).performClick();
        stroke(60, 60);
        saveAndSeeBlurred(60, 60);
        // Opening the editor again after using square mode must start in hand blur with an empty
        // mask.
        openHandBlur();
        frame();
        boolean[] blurred = saveAndSeeBlurred(60, 60, 290, 300);
        assertEquals(false, blurred[0]);
        assertEquals(false, blurred[1]);
        // Back in hand blur mode, the seekbar leaves the 256 px brush as it is.
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(10);
        stroke(150, 200);
        assertEquals(true, saveAndSeeBlurred(50, 200)[0]);
    }

    @Test
    public void backAsksThenYesOpensTheMenu() {
        screen.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Yes on the dialog opens the menu.
        assertEquals(Heartbeat.class.getName(), MenuTest.next(screen).getComponent().getClassName());
    }
}
