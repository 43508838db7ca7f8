/*
 * Hosts the Fallout editor fragment and turns the back key into a step back through the fragment's
 * nested panels. onCreate stores itself and a decoded drawable in static fields, then puts the
 * fragment from newFallout into MainContainer. onBackPressed reads Fallout.Counter, a static panel
 * code shared with the fragment. A nonzero value closes or backs out of one panel and rewrites the
 * code; zero asks whether to abandon all changes and go to Heartbeat.
 */
package com.telnonex.cameraeffects.Richard.Greene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.DaysOf.Fallout;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.primar.AddOptimization;

public class Warcraft extends AppCompatActivity {
    /**
     * Static handle to the newest instance, replaced in every onCreate.
     */
    public static AppCompatActivity activity;
    /**
     * Null until the first onCreate, then decoded again from the drawable on each later onCreate.
     */
    public static Bitmap bmpBlend = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dslrfilter_main);
        activity = this;

        new AddOptimization(this);

        bmpBlend = BitmapFactory.decodeResource(getResources(), R.drawable.ic_full_transperent);

        // The fragment comes from the overridable newFallout, so a subclass can host its own
        // Fallout subclass, and the instanceof check in onBackPressed still matches it.
        Fallout mainFragment = newFallout();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // replace rather than add, so any fragment already in MainContainer, such as one restored
        // after recreation, is swapped for the new one.
        fragmentManager.beginTransaction().replace(R.id.MainContainer, mainFragment).commit();
    }

    /**
     * The editor this screen hosts; Daddy hosts Dinos.
     */
    protected Fallout newFallout() {
        return new Fallout();
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.MainContainer);

        // Any other fragment in MainContainer, or none, falls back to the default back handling.
        if (fragment instanceof Fallout) {
            // Codes 1 to 6 are top-level panels: closing one clears SecondView and ThirdView and
            // sets Counter to 0. Codes 7 to 11 are nested: 7 and 8 return to 6, 9 and 10 return to
            // 5, and 11 returns to 4. The next icon and the hidden padding apply to every nonzero
            // code, including codes no case handles.
            if (Fallout.Counter != 0) {
                Fallout.imgButtonImage.setImageResource(R.drawable.ic_next);
                Fallout.fragment_padding.setVisibility(View.GONE);
                switch (Fallout.Counter) {
                    case 1:
                        Fallout.SingleflyOut(Fallout.curveList);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        break;
                    case 2:
                        Fallout.SingleflyOut(Fallout.fragment_Blur);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        break;
                    case 3:
                        Fallout.SingleflyOut(Fallout.blend_List);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        break;
                    case 4:
                        Fallout.SingleflyOut(Fallout.ABCsCategory);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        break;
                    case 5:
                        Fallout.SingleflyOut(Fallout.Sticker_Category_recycler_view);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        break;
                    case 6:
                        Fallout.SingleflyOut(Fallout.LL_TextMainLayout);
                        Fallout.SecondView = null;
                        Fallout.ThirdView = null;
                        Fallout.Counter = 0;
                        // Only panel 6 also hides imgTextClose on closing.
                        Fallout.imgTextClose.setVisibility(View.GONE);
                        break;

                    case 7:
                        Fallout.flyOut(Fallout.LL_Fonts, Fallout.LL_TextMainLayout);
                        Fallout.Counter = 6;
                        break;
                    case 8:
                        Fallout.flyOut(Fallout.fragment_Blur, Fallout.LL_TextMainLayout);
                        Fallout.Counter = 6;
                        break;
                    case 9:
                        Fallout.flyOut(Fallout.DownloadFragment, Fallout.MainContainer);
                        Fallout.Counter = 5;
                        // Only leaving panel 9 refreshes stickerAdapter on the way back to 5.
                        Fallout.stickerAdapter.notifyDataSetChanged();
                        break;
                    case 10:
                        Fallout.flyOut(Fallout.Sticker_recycler_view, Fallout.Sticker_Category_recycler_view);
                        Fallout.Counter = 5;
                        break;
                    case 11:
                        Fallout.flyOut(Fallout.ABCs, Fallout.ABCsCategory);
                        Fallout.Counter = 4;
                        break;
                }
            } else {
                // Counter 0 means no panel is open, so back asks first. Yes finishes and opens
                // Heartbeat; No only dismisses the dialog.
                new SweetAlertDialog(Warcraft.this, SweetAlertDialog.WARNING_TYPE)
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
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Warcraft.this.finish();
                                startActivity(new Intent(Warcraft.this,
                                        Heartbeat.class));
                                overridePendingTransition(R.anim.right_in,
                                        R.anim.left_out);

                            }
                        }).show();
            }
        } else
            super.onBackPressed();
    }
}
