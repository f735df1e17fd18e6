// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: the outcome of
// initializing; the stand-in starts no ad adapters, so it holds nothing.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    /** The status of each ad adapter by its class name: none here. */
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
