/*
 * Runs the main menu: onCreate stores itself in the static activity field so that pickFromGallery
 * can be called statically, and it shows Candlehearth. The gallery result is decoded into
 * FamilyGuy.bitmap, the shared photo the editors read. Cat then chooses which editor starts, and
 * the menu finishes; Cat must be set before the pick.
 */
package com.telnonex.cameraeffects.Smallville;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.telnonex.cameraeffects.Bunnys.Candlehearth;
import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.Greene.Discworld;
import com.telnonex.cameraeffects.Richard.Greene.Warcraft;
import com.telnonex.cameraeffects.Shed.Drunken.Daddy;
import com.telnonex.cameraeffects.primar.AddOptimization;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import java.io.IOException;

/**
 * The main menu: hosts Candlehearth, picks a photo and opens the editor of Cat with it.
 */
public class Heartbeat extends AppCompatActivity {
    public static Activity activity;
    public static int Cat, counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        new AddOptimization(this);
        // On recreation the fragment manager restores Candlehearth itself, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new Candlehearth()).commit();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Needs onCreate to have run, since it starts the picker from the stored activity.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the menu open and nothing changed.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            FamilyGuy.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (Cat == 1) {
            startActivity(new Intent(this, Warcraft.class));
        } else if (Cat == 2) {
            // Discworld also receives the Uri, besides the bitmap set above.
            Discworld.startWithUri(this, data.getData());
        } else if (Cat == 3) {
            startActivity(new Intent(this, Daddy.class));
        }
        finish();
    }
}
