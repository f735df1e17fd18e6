// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: told when
// initializing is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
