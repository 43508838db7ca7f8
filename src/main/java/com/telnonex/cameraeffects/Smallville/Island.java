/*
 * Adds one ImageView for each plain file in the app's storage folder to LL_Images, in the order
 * listFiles returns them; Back returns to the menu.
 */
package com.telnonex.cameraeffects.Smallville;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import java.io.File;

/**
 * My Gallery: the images that Cleveland saved in the app's folder.
 */
public class Island extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_island);
        LinearLayout LL_Images = (LinearLayout) findViewById(R.id.LL_Images);
        File[] files = new File(Environment.getExternalStorageDirectory() + FamilyGuy.SDCardPath).listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the screen
        // empty instead of failing.
        for (int i = 0; files != null && i < files.length; i++) {
            // Subfolders are skipped.
            if (files[i].isFile()) {
                ImageView image = new ImageView(this);
                // Lets the view's height follow the image's aspect ratio.
                image.setAdjustViewBounds(true);
                image.setImageURI(Uri.fromFile(files[i]));
                LL_Images.addView(image);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, Heartbeat.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
