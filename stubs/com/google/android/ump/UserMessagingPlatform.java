// Stand-in for the UMP consent SDK (com.google.android.ump), which is not served. It keeps one
// consent information per process. With no consent server to ask, an update marks consent as not
// required (unless it is already known) and reports that no form is available; loading a form
// fails. Listeners are called on the main thread, after the calling method has returned.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Info info;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) info = new Info();
        return info;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        MAIN.post(() -> onFailure.onConsentFormLoadFailure(new FormError(3, "No consent form is available.")));
    }

    private static final class Info implements ConsentInformation {
        private volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (status == ConsentStatus.UNKNOWN) status = ConsentStatus.NOT_REQUIRED;
            // Never calls onFailure here, unlike the SDK.
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }
    }
}
