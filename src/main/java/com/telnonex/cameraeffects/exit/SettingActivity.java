/*
 * Merges Common's four package-name lists into one, keeping the first occurrence of each name in
 * list order, and shows the result with a plain ArrayAdapter. A tap builds a market URI from the
 * package at that position and starts a view intent on it; Back returns to the menu. If every list
 * is empty, the screen shows an empty list.
 */
package com.telnonex.cameraeffects.exit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.exit.services.Common;

import java.util.ArrayList;

/**
 * More apps: the apps in Common's lists; a tap opens that app's store page.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final ArrayList<String> apps = new ArrayList<>();
        for (ArrayList<String> list : new ArrayList[]{Common.allAppsArrayList, Common.withBannersArrayList,
                Common.commonAllAppsArrayList, Common.withoutBannersArrayList}) {
            for (String app : list) {
                // contains scans the merged list, so a package that is in several lists appears
                // once, at the place it first appeared.
                if (!apps.contains(app)) {
                    apps.add(app);
                }
            }
        }
        ListView listApps = (ListView) findViewById(R.id.listApps);
        listApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, apps));
        listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // apps is the adapter's own list, so the position indexes it directly.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position))));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, Heartbeat.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
