/*
 * Provides two static helpers: a connectivity check that scans every network the system reports,
 * and a pixel-to-dp conversion based on the screen's density.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalUtil {
    public static boolean isInternetConnected(Context mContext) {
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
        // Returns true if any network whose type name is WIFI or MOBILE is connected; networks
        // with other type names are ignored.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected())
                    wifiConnected = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected())
                    mobileConnected = true;
            }
        }
        return wifiConnected || mobileConnected;
    }

    public static float convertPxToDp(Context context, float pixel) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // The result is dp = px / (dpi / 160); for example, 300 px at 480 dpi gives 300 / 3 = 100
        // dp.
        return pixel / (densityDpi / 160f);
    }
}
