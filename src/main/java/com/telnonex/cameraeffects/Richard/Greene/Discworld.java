/*
 * Lets the user combine the original FamilyGuy.bitmap with its fastblur result by drawing onto a
 * mask, either freehand or with a stamped shape, and then saves the composite. init wires the
 * views and resets the static stroke lists in radio, the brush bitmap, drawingFlag and the xfer
 * mode, so each opening starts from the same state. onClick switches between hand blur mode
 * (drawingFlag true, fixed 256-pixel brush, mode 6) and three shape modes (drawingFlag false,
 * brush sized from the seek bar, mode 5). Each switch writes shared static fields in FamilyGuy,
 * radio and MaskableFrameLayout, then calls radio.initBrush and drawingView.redrawView. Save
 * merges the two drawing caches into FamilyGuy.bitmap and moves on to Cleveland.
 */
package com.telnonex.cameraeffects.Richard.Greene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonex.cameraeffects.MaskableFrameLayout.MaskableFrameLayout;
import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.DaysOf.radio;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class Discworld extends Activity implements View.OnClickListener {
    private static Context mContext = null;
    /**
     * Static and reassigned in every init, so it always points at the newest instance's view.
     */
    public static radio drawingView;
    public static MaskableFrameLayout maskableFrameLayout;
    /**
     * True in hand blur mode and false in the shape modes; it gates the seek bar. Because it is
     * static, its initializer runs once per process, so init sets it back to true on each opening.
     */
    public static boolean drawingFlag = true;
    ImageView imgBlur;
    Bitmap OriginalBitmap;
    ImageView imgBorder, imgOriginal;
    LinearLayout LL_Undo, LL_Save,
            LL_Square, LL_Ripple, LL_Brush, LL_Linear;
    DiscreteSeekBar seekbar;
    /**
     * Last seek bar value seen in a shape mode. The brush side is this times 10 pixels, so the
     * default 50 gives a 500 by 500 brush if a shape mode is picked before the bar moves.
     */
    int currentProgress = 50;
    TextView txtApplied;
    /**
     * Counter is set to 1 by square and ripple and to 2 by linear; bCounter is set to 1 by hand
     * blur.
     */
    int Counter = 0, bCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_blur);
        mContext = this;
        init();
    }

    private void init() {
        txtApplied = (TextView) findViewById(R.id.txtApplied);

        imgBlur = (ImageView) findViewById(R.id.imgBlur);
        // The cache is enabled here because Save reads imgBlur.getDrawingCache() for the merge.
        imgBlur.setDrawingCacheEnabled(true);
        imgBlur.buildDrawingCache();

        LL_Undo = (LinearLayout) findViewById(R.id.LL_Undo);
        LL_Undo.setOnClickListener(this);

        imgOriginal = (ImageView) findViewById(R.id.imgOriginal);
        imgBorder = (ImageView) findViewById(R.id.imgBorder);

        seekbar = (DiscreteSeekBar) findViewById(R.id.seekbar);
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only the shape modes react to the bar; in hand blur mode the value is neither
                // stored nor applied, and the brush stays at 256 pixels.
                if (!drawingFlag) {
                    currentProgress = value;
                    // The side length is value times 10, so a value of 30 rescales the current
                    // shape drawable to 300 by 300 without filtering.
                    FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FamilyGuy.currentBrush), value * 10, value * 10, false);
                    radio.initBrush();
                    drawingView.redrawView();
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        // BRUSH
        FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.brush), 256, 256, false);
        // Every place that replaces FamilyGuy.mBitmapBrush calls radio.initBrush right after it.
        radio.initBrush();
        // Each opening starts in hand blur mode with nothing painted.
        radio.mPositions.clear();
        radio.arListUndoPositions.clear();
        drawingFlag = true;
        // Mode 6 is the value paired with hand blur mode; the three shape modes set 5 instead.
        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(6);

        LL_Save = (LinearLayout) findViewById(R.id.LL_Save);
        LL_Save.setOnClickListener(this);

        // FamilyGuy.bitmap must already hold the picture when this screen opens, since it feeds
        // both the original image and the fastblur input.
        OriginalBitmap = FamilyGuy.bitmap;

        imgOriginal.setImageBitmap(OriginalBitmap);

        imgBlur.setImageBitmap(FamilyGuy.fastblur(FamilyGuy.bitmap, 1, 10));

        maskableFrameLayout = (MaskableFrameLayout) findViewById(R.id.imgMaskableFrameLayout);

        // Enabled for the same reason as imgBlur's cache: Save draws this layout's cache over
        // imgBlur's.
        maskableFrameLayout.setDrawingCacheEnabled(true);
        maskableFrameLayout.buildDrawingCache();

        drawingView = (radio) findViewById(R.id.drawingView);

        LL_Square = (LinearLayout) findViewById(R.id.LL_Square);
        LL_Ripple = (LinearLayout) findViewById(R.id.LL_Ripple);
        LL_Brush = (LinearLayout) findViewById(R.id.LL_Brush);
        LL_Linear = (LinearLayout) findViewById(R.id.LL_Linear);

        LL_Square.setOnClickListener(this);
        LL_Brush.setOnClickListener(this);
        LL_Ripple.setOnClickListener(this);
        LL_Linear.setOnClickListener(this);
    }

    public static void startWithUri(Context context,
                                    Uri _uri) {
        Intent intent = new Intent(context, Discworld.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Yes finishes this screen and opens Heartbeat, dropping everything painted here; No only
        // dismisses the dialog and the screen stays open.
        new SweetAlertDialog(Discworld.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText(
                        "You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Discworld.this.finish();
                        startActivity(new Intent(Discworld.this,
                                Heartbeat.class));
                        overridePendingTransition(R.anim.right_in,
                                R.anim.left_out);

                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Save:
                // The mask layout's cache is drawn over imgBlur's cache, so the saved picture
                // takes imgBlur's size. Both caches depend on the setDrawingCacheEnabled calls in
                // init.
                FamilyGuy.bitmap = Bitmap.createBitmap(merge(maskableFrameLayout.getDrawingCache(), imgBlur.getDrawingCache()));
                // Finishing before starting Cleveland takes this screen off the back stack, so
                // backing out of Cleveland does not come back here.
                finish();
                startActivity(new Intent(Discworld.this, Cleveland.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.LL_Undo:
                try {
                    // Undo removes the newest stroke range. arListUndoPositions holds the index of
                    // each stroke's last point. With 12 positions and marks [0, 5, 11], indices 11
                    // down to 6 are removed, leaving 6 positions and marks [0, 5]. Nothing happens
                    // unless both lists are non-empty.
                    if (!radio.mPositions.isEmpty() && !radio.arListUndoPositions.isEmpty()) {
                        if (radio.arListUndoPositions.size() > 1) {
                            int mLoop = radio.mPositions.size() - 1;
                            int mLoopSub = radio.arListUndoPositions.get(radio.arListUndoPositions.size() - 2);
                            // Removal runs from the end down to just after mLoopSub, so each
                            // remove(i) leaves the lower indices still to be removed where they were.
                            for (int i = mLoop; i > mLoopSub; i--) {
                                radio.mPositions.remove(i);
                            }

                            txtApplied.setText("UNDO");
                            txtApplied.setTextColor(Color.parseColor("#ffffff"));
                            SingleflyIn(txtApplied);
                        } else {
                            radio.mPositions.clear();
                        }
                        // The newest mark is dropped in both branches, after the positions it
                        // covered are gone.
                        radio.arListUndoPositions.remove(radio.arListUndoPositions.size() - 1);
                        drawingView.redrawView();
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.LL_Square:
                txtApplied.setText("SQUARE MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));
                SingleflyIn(txtApplied);

                // Entering a shape mode keeps only the newest position, so a list [a, b, c]
                // becomes [c]; a list of one or zero entries is left as it is.
                if (radio.mPositions.size() > 1) {
                    radio.Vector2 obj = radio.mPositions.get(radio.mPositions.size() - 1);
                    radio.mPositions.clear();
                    radio.mPositions.add(obj);
                }



                drawingFlag = false;

                FamilyGuy.currentBrush = R.drawable.squarebrush;

                // The side comes from currentProgress, so the last seek bar value carries over
                // when switching between shape modes.
                FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FamilyGuy.currentBrush), currentProgress * 10, currentProgress * 10, false);

                radio.initBrush();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                // The mask is set only after initBrush and the mode change, and redrawView comes
                // last so the view draws with the new brush and mode.
                maskableFrameLayout.setMask(radio.mask);

                drawingView.redrawView();

                Counter = 1;
                break;

            case R.id.LL_Ripple:

                txtApplied.setText("RIPPLE MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));
                SingleflyIn(txtApplied);

                if (radio.mPositions.size() > 1) {
                    radio.Vector2 obj = radio.mPositions.get(radio.mPositions.size() - 1);
                    radio.mPositions.clear();
                    radio.mPositions.add(obj);
                }


                drawingFlag = false;

                FamilyGuy.currentBrush = R.drawable.shape80;

                FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FamilyGuy.currentBrush), currentProgress * 10, currentProgress * 10, false);

                radio.initBrush();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                maskableFrameLayout.setMask(radio.mask);

                drawingView.redrawView();

                Counter = 1;
                break;

            case R.id.LL_Brush:

                txtApplied.setText("HAND BLUR MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));
                SingleflyIn(txtApplied);


                // Unlike the shape modes, hand blur keeps every recorded position and uses a fixed
                // 256-pixel brush whatever the seek bar shows.
                drawingFlag = true;

                FamilyGuy.currentBrush = R.drawable.brush;

                FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FamilyGuy.currentBrush), 256, 256, false);

                radio.initBrush();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(6);
                maskableFrameLayout.setMask(radio.mask);

                drawingView.redrawView();

                bCounter = 1;
                break;

            case R.id.LL_Linear:

                txtApplied.setText("LINEAR MODE");
                txtApplied.setTextColor(Color.parseColor("#ffffff"));
                SingleflyIn(txtApplied);

                if (radio.mPositions.size() > 1) {
                    radio.Vector2 obj = radio.mPositions.get(radio.mPositions.size() - 1);
                    radio.mPositions.clear();
                    radio.mPositions.add(obj);
                }


                drawingFlag = false;
                FamilyGuy.currentBrush = R.drawable.linearbrush;

                FamilyGuy.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FamilyGuy.currentBrush), currentProgress * 10, currentProgress * 10, false);

                radio.initBrush();

                MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                maskableFrameLayout.setMask(radio.mask);

                drawingView.redrawView();

                Counter = 2;
                break;
        }
    }

    /**
     * Makes the label visible and plays zoo_out. When that ends, the listener is cleared so it
     * fires once, and after 500 ms SingleflyOut starts the exit animation.
     */
    private void SingleflyIn(final View view) {

        view.setVisibility(View.VISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(Discworld.this, R.anim.zoo_out);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                view.clearAnimation();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SingleflyOut(view);
                    }
                }, 500);

            }
        });
    }

    /**
     * Plays right_out and sets the view GONE when it ends, so the label takes no space until the
     * next SingleflyIn shows it again.
     */
    public void SingleflyOut(final View view) {
        Animation animation = AnimationUtils.loadAnimation(Discworld.this, R.anim.right_out);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws bitmapback at the origin with an identity matrix, then bitmapmain at (0,0) on top,
     * into a new ARGB_8888 bitmap the size of bitmapback. For example, a 1080 by 720 main over a
     * 720 by 720 back is cut to 720 by 720. A null bitmapback throws at getWidth.
     */
    public static Bitmap merge(Bitmap bitmapmain, Bitmap bitmapback) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmapback.getWidth(), bitmapback.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmapback, new Matrix(), null);
        canvas.drawBitmap(bitmapmain, 0, 0, null);
        Log.i("TAG", "Image Created");
        return bmOverlay;
    }


}
