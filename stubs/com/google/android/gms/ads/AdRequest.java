// Stand-in for the AdMob SDK's ad request (ads are not rebuilt here): built and handed on, unread.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The id is dropped here, unlike AdMob's builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
