/*
 * Stand-in for the StartApp ad SDK, which is not served here and whose ad network can't be
 * reached: it only logs what the app asks of it.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i(StartAppAd.TAG, "init " + appId + " returnAds=" + returnAdsEnabled);
    }
}
