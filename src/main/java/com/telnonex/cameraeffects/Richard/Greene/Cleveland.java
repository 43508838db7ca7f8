/*
 * Shows the shared result bitmap and, in the same onCreate, writes it as a PNG into the app's
 * folder on external storage, which Island later lists; Back leads to the menu.
 */
package com.telnonex.cameraeffects.Richard.Greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The result screen: shows FamilyGuy.bitmap and saves it as a new image in the app's folder.
 */
public class Cleveland extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleveland);
        ((ImageView) findViewById(R.id.imgResult)).setImageBitmap(FamilyGuy.bitmap);
        try {
            // mkdirs makes the folder and any missing parents; if the folder already exists,
            // nothing changes.
            File dir = new File(Environment.getExternalStorageDirectory() + FamilyGuy.SDCardPath);
            dir.mkdirs();
            // createTempFile picks an unused name with the Image_ prefix and .png suffix, so each
            // visit adds a new file instead of overwriting one.
            FileOutputStream out = new FileOutputStream(File.createTempFile("Image_", ".png", dir));
            try {
                // PNG is lossless, so the quality value 100 is ignored.
                FamilyGuy.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, Heartbeat.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
