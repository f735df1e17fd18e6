// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: the state of one
// ad adapter after initializing (the stand-in starts none, so none exists).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
