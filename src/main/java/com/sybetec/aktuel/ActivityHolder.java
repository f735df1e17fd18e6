package com.sybetec.aktuel;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Wraps the activity handed to the consent form.
 */
public final class ActivityHolder implements ConsentForm.OnConsentFormDismissedListener {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    /** The form closed (or failed): the main screen opens only when consent is obtained. */
    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            activity.showMain();
        }
    }
}
