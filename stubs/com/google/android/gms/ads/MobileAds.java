// Stand-in for Google Mobile Ads (play-services-ads, not served): initialises at once, serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** The listener runs on the main thread once initialisation is done, as the SDK does it. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
