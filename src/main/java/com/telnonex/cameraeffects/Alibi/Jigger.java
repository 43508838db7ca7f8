/*
 * TextView that shows a percentage, sizes its text from a given parent width, and can fade itself
 * out.
 */
package com.telnonex.cameraeffects.Alibi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class Jigger extends TextView {
    private final int parentWidth;
    private int textColor = Color.WHITE;

    public Jigger(final Context context,
                  final int parentWidth,
                  final int textColor) {
        super(context);
        // Both fields are assigned before init runs, because init reads parentWidth and textColor.
        this.parentWidth = parentWidth;
        this.textColor = textColor;
        init();
    }

    public void startAlphaAnimation() {
        final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        // Fades from opaque to transparent over 700 ms, and setFillAfter keeps the final state so
        // the view stays invisible afterwards.
        anim.setDuration(700);
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    private void init() {
        final int textSize;
        // Integer math gives parentWidth/20: for example, 1080 gives 37800 / 700 = 54, which
        // setTextSize applies as scaled pixels.
        textSize = (parentWidth * 35) / 700;
        setTextSize(textSize);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setAlpha(0.8f);

    }

    public void setPercent(int percent) {
        final String text = percent + "%";
        setText(text);
    }
}
