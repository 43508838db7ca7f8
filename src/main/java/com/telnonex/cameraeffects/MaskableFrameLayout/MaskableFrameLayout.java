/*
 * Draws a FrameLayout's children into an offscreen layer, then draws the mask bitmap over that
 * layer with a Porter-Duff mode, so the children reach the screen only in the mask's shape or with
 * that shape cut out. The mode is one static field shared by every instance, picked by index from
 * the name-sorted enum. setMask stores the drawable, and invalidate makes dispatchDraw run again
 * with it.
 */
package com.telnonex.cameraeffects.MaskableFrameLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A FrameLayout whose children are drawn through a mask: the mask's opaque pixels combine with
 * them by mPorterDuffXferMode (DST_IN keeps them only there, DST_OUT cuts them away there).
 */
public class MaskableFrameLayout extends FrameLayout {
    /**
     * Static, so assigning it changes every instance; each one picks up the new value at its next
     * draw, since dispatchDraw reads it every time.
     */
    public static PorterDuffXfermode mPorterDuffXferMode = getModeFromInteger(6);
    private Drawable mMask;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The modes in the alphabetical order of their names: 5 is DST_IN, 6 is DST_OUT.
     */
    public static PorterDuffXfermode getModeFromInteger(int index) {
        // Sorting by name fixes each index regardless of the enum's declaration order; an index
        // past the last mode throws ArrayIndexOutOfBoundsException.
        PorterDuff.Mode[] modes = PorterDuff.Mode.values();
        Arrays.sort(modes, new Comparator<PorterDuff.Mode>() {
            @Override
            public int compare(PorterDuff.Mode a, PorterDuff.Mode b) {
                return a.name().compareTo(b.name());
            }
        });
        return new PorterDuffXfermode(modes[index]);
    }

    /**
     * A BitmapDrawable drawn at the top-left, unscaled; null draws the children unmasked.
     */
    public void setMask(Drawable mask) {
        mMask = mask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer isolates the children, so the mask's transfer mode combines only with their
        // pixels and not with whatever lies behind this view; restoreToCount then composites the
        // layer back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        if (mMask != null) {
            mPaint.setXfermode(mPorterDuffXferMode);
            canvas.drawBitmap(((BitmapDrawable) mMask).getBitmap(), 0, 0, mPaint);
        }
        canvas.restoreToCount(layer);
    }
}
