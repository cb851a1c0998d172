/*
 * Stand-in for the StartApp ad SDK's ad: no ad network can be reached, so showAd reports
 * adNotDisplayed to its listener. Each call writes one log line under TAG.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    static final String TAG = "StartAppStub";

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        Log.i(TAG, "showAd: no ad network, adNotDisplayed");
        listener.adNotDisplayed(new Ad());
        return false;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Log.i(TAG, "showSplash " + config);
    }

    public static void disableSplash() {
        Log.i(TAG, "disableSplash");
    }

    public static void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed " + activity.getClass().getSimpleName());
    }
}
