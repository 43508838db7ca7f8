// Stand-in for Facebook Audience Network's native ad (ads are not rebuilt here): never loaded.
package com.facebook.ads;

public class NativeAd implements Ad {
}
