// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: a banner view
// that stays empty. Its ad unit and size go nowhere, and loading asks no ad server and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Setting the size twice never throws here, unlike the SDK.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        // No ad server is served: nothing is loaded and the view stays empty.
    }

    // Pausing, resuming and destroying have nothing to act on: no ad is ever loaded.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
