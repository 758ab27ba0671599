package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error (an ad service, not served here): it carries nothing.
 */
public class LoadAdError {
}
