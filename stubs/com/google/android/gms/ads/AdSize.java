package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' banner size (an ad service, not served here): it carries nothing.
 */
public class AdSize {

    /**
     * Width ignored, unlike Mobile Ads.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
