// Stand-in for the AdMob SDK's ad size (ads are not rebuilt here).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Width and height are dropped here; AdMob's AdSize keeps them for getWidth and getHeight.
     */
    public AdSize(int width, int height) {
    }
}
