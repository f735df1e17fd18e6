// Stand-in for the UMP consent SDK (com.google.android.ump), which is not served: a loaded consent
// form. The stand-in never has a form to load, so nothing implements this here.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onDismissed);
}
