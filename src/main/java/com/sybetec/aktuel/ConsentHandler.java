package com.sybetec.aktuel;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentHandler implements ActivityResultCallback<Boolean>, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final MainActivity activity;

    public ConsentHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean result) {
        ConstraintLayout notifiedConstraintLayout = activity.findViewById(R.id.notifiedConstraintLayout);
        notifiedConstraintLayout.setVisibility(View.GONE);
    }

    /**
     * The consent information is up to date: a consent form is loaded when one is available,
     * otherwise the main screen opens.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(activity, this, formError -> { });
        } else {
            activity.showMain();
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        MainActivity activity = this.activity;
        // The form is shown only when the stored consent_status is 2; any other status goes
        // straight to the main screen.
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ActivityHolder holder = new ActivityHolder(activity);
            // After the form closes, or fails to show, the holder opens the main screen only if
            // consent is obtained.
            consentForm.show(activity, holder);
        } else {
            activity.showMain();
        }
    }
}
