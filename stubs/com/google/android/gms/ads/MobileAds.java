// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: initializing
// has nothing to start, so the listener is told at once that it is done.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called at once here; the SDK calls back after initializing.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
