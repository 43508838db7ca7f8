/*
 * A touch-driven view that records where brush stamps go and turns them into a mask for
 * Discworld.maskableFrameLayout. Touch events store each stamp's top-left corner in the static
 * mPositions list. Discworld.drawingFlag decides whether a new point is added to the stroke or
 * replaces all earlier points. Each onDraw stamps FamilyGuy.mBitmapBrush at every stored position
 * onto a fresh bitmap and passes it on as the mask. Positions, brush size and the latest mask are
 * static, so every instance shares them, and initBrush needs context to be set first.
 */
package com.telnonex.cameraeffects.Richard.DaysOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.Greene.Discworld;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import java.util.ArrayList;
import java.util.List;

public class radio extends View {

    // -------------------------------------------------
    //
    public static List<Vector2> mPositions = new ArrayList<Vector2>(100);

    // -------------------------------------------------
    //
    public static Vector2 mBitmapBrushDimensions;
    private static Context context;
    /**
     * Both are rebuilt on every onDraw, so they always hold the mask that was set last.
     */
    public static Bitmap maskBitmap;
    public static Drawable mask;

    public radio(final Context context) {
        super(context);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // context is static and must be set before initBrush, which reads it to decode the
        // brush.
        this.context = context;
        initBrush();
    }

    /**
     * The context is set before initBrush here too.
     */
    public radio(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initBrush();
    }

    public void redrawView() {

        invalidate();

    }

    /**
     * The brush is decoded and scaled to 400 by 400 only while FamilyGuy.mBitmapBrush is null.
     * Later calls reuse the shared bitmap but still refresh mBitmapBrushDimensions.
     */
    public static final void initBrush() {

        if (FamilyGuy.mBitmapBrush == null) {
            FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.brush), 400, 400, false);
        }

        mBitmapBrushDimensions = new Vector2(FamilyGuy.mBitmapBrush.getWidth(),
                FamilyGuy.mBitmapBrush.getHeight());

    }
    /**
     * Index of the last entry in mPositions at each finger lift. For example, strokes of 3 and
     * then 2 points give [2, 4].
     */
    public static ArrayList<Integer> arListUndoPositions = new ArrayList();
    @Override
    public boolean onTouchEvent(final MotionEvent theEvent) {
        // With a 400 by 400 brush, a touch at (500, 300) stores (300, 100), so the stamp sits
        // centred under the finger.
        final float x = theEvent.getX();
        final float y = theEvent.getY();

        switch (theEvent.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                try {

                    // While drawingFlag is set, points pile up into a stroke; otherwise the list
                    // shrinks to this single point, so only one stamp shows.
                    if (Discworld.drawingFlag) {

                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y
                                - (mBitmapBrushDimensions.y / 2)));

                    } else {

                        mPositions.clear();
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y
                                - (mBitmapBrushDimensions.y / 2)));

                    }

                    // Schedules onDraw, which rebuilds the mask from the updated positions.
                    invalidate();

                } catch (Exception e) {

                }
                Log.e("Action","down");


                break;
            }

            case MotionEvent.ACTION_MOVE: {
                Log.e("Action","Move");
                try {

                    if (Discworld.drawingFlag) {

                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y
                                - (mBitmapBrushDimensions.y / 2)));

                    } else {

                        mPositions.clear();
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y
                                - (mBitmapBrushDimensions.y / 2)));

                    }

                    invalidate();

                }

                catch (Exception e) {

                }

                break;
            }
            case MotionEvent.ACTION_UP:{
                Log.e("Action","up");
                arListUndoPositions.add(mPositions.size()-1);
                break;
            }
        }

        // Returning true for every action keeps MOVE and UP events coming to this view after a
        // DOWN.
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        try {
            Canvas singleUseCanvas = new Canvas();


            // A new, fully transparent bitmap of canvas size is made each time, so the mask holds
            // exactly the stamps now in mPositions, with the brush's alpha kept.
            maskBitmap = Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(),Bitmap.Config.ARGB_8888);
            singleUseCanvas.setBitmap(maskBitmap);

            for (final Vector2 pos : mPositions) {
                // A null paint draws the brush unchanged, and later stamps land over earlier ones.
                singleUseCanvas.drawBitmap(FamilyGuy.mBitmapBrush, pos.x, pos.y, null);
            }
            mask = new BitmapDrawable(getResources(), maskBitmap);

            // Any exception while building the mask is printed, and the mask set earlier stays in
            // place.
            Discworld.maskableFrameLayout.setMask(mask);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * An immutable pair of float coordinates.
     */
    public static final class Vector2 {
        public final float x;
        public final float y;

        public Vector2(final float x, final float y) {
            this.x = x;
            this.y = y;
        }
    }
}
