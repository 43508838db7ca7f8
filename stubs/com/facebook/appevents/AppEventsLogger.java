// Stand-in for the Facebook SDK's app-event logger (not rebuilt here): logs nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
