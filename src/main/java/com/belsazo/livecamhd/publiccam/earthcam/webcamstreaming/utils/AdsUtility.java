/*
 * Manages banner and interstitial ads. For banners, manageAdaptiveBannerAds checks connectivity
 * and either shows or hides the container, and showing ends in loadAdaptiveBanner, which replaces
 * the container's children with a fresh AdView sized from the container width. For interstitials,
 * InterstitialAdmob loads an ad into the static field and showIntestitialAds shows it once and
 * clears it, so another load is needed before the next show. Most methods catch and print any
 * exception instead of propagating it.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsUtility {

    /**
     * Set only when an interstitial load succeeds, and null until then and once it is shown.
     */
    public static InterstitialAd mInterstitialAd;

    public static void manageAdaptiveBannerAds(Activity activity,
                                               LinearLayout bannerContainer){
        try {
            if(AdsUtility.isDeviceOnline(activity)){
                AdsUtility.showAdaptiveBanner(activity, bannerContainer);
            }else {
                AdsUtility.hideAdaptiveBanner(bannerContainer);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showAdaptiveBanner(final Activity activity, final LinearLayout bannerContainer) {
        try {
            // A container that was not visible has not been laid out yet, so the load is posted to
            // run in a later main-thread message, after layout has had a chance to set its width;
            // getAdSize falls back to the screen width if it still reads 0.
            if (bannerContainer.getVisibility() != View.VISIBLE) {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        AdsUtility.loadAdaptiveBanner(activity,bannerContainer, 0);
                    }
                });
            } else {
                AdsUtility.loadAdaptiveBanner(activity,bannerContainer, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loadAdaptiveBanner(final Activity activity, final LinearLayout bannerContainer, int retry_count) {
        try {

            AdView adView = new AdView(activity);
            adView.setAdUnitId(LiveCamConstants.ADMOB_BANNER);
            // Clearing first keeps exactly one AdView in the container, even when this runs again
            // for the same container.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
            AdSize adSize = getAdSize(activity,bannerContainer);
            adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideAdaptiveBanner(final LinearLayout bannerContainer) {
        try {
            // Removing the views drops any loaded banner, and GONE frees the space the banner took
            // in the layout.
            bannerContainer.removeAllViews();
            if (bannerContainer.getVisibility() != View.GONE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size; for example, 1080 px
     * at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private static AdSize getAdSize(Activity context,final LinearLayout bannerContainer) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adaptiveWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adaptiveWidth);
    }

    /**
     * Loading is asynchronous; each success overwrites any unshown ad, and a failure leaves
     * mInterstitialAd as it was.
     */
    public static void InterstitialAdmob(Context context) {
        AdRequest adRequest=new AdRequest.Builder().build();
        InterstitialAd.load(context, LiveCamConstants.ADMOB_INTESTITIAL, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    public static void showIntestitialAds(Activity activity){
        // Does nothing when no ad has loaded yet, and nulling the field after show means each
        // loaded ad is shown at most once.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        }
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        // Returns false when there is no active network, and otherwise requires that network to be
        // both connected and available.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
