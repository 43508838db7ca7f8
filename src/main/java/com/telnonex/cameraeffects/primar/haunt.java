/*
 * Reads settings from the private preferences file "haunt"; getALLDataURL returns the stored base
 * URL, or the data_url string resource when none is stored.
 */
package com.telnonex.cameraeffects.primar;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnonex.cameraeffects.R;

/**
 * The app's preferences.
 */
public class haunt {

    private SharedPreferences mPrefs;
    private Context mContext;

    public haunt(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("haunt", Context.MODE_PRIVATE);
    }

    /**
     * The data server's base URL, ending in "/"; its default is in strings.xml.
     */
    public String getALLDataURL() {
        return mPrefs.getString("ALLDataURL", mContext.getString(R.string.data_url));
    }
}
