// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: an ad request,
// made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
