// Stand-in for Facebook Audience Network's settings (ads are not rebuilt here): does nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
