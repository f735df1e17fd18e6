package com.sybetec.aktuel;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConsentHandler implements androidx.activity.result.b_2, u9.c_2 {

    public final MainActivity activity;

    public ConsentHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object result) {
        ConstraintLayout notifiedConstraintLayout = activity.findViewById(R.ViewIds.notifiedConstraintLayout);
        notifiedConstraintLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(e8.k_2 consentForm) {
        MainActivity activity = this.activity;
        // The form is shown only when the stored consent_status is 2; any other status goes
        // straight to the main screen.
        if (activity.settings.a.b.getInt("consent_status", 0) == 2) {
            ActivityHolder holder = new ActivityHolder(activity);
            Handler mainHandler = e8.z_2.a;
            // Showing the form touches views, so it must run on the main thread and fails fast
            // otherwise.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            e8.i0_2 formError;
            // The flag flips once, so a second show on the same form gets an error instead of a
            // second dialog.
            if (!consentForm.h.compareAndSet(false, true)) {
                formError = new e8.i0_2(3, "ConsentForm#show can only be invoked once.");
            } else {
                e8.i_2 lifecycleCallbacks = new e8.i_2(consentForm, activity);
                consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                consentForm.k.set(lifecycleCallbacks);
                consentForm.b.a = activity;
                // Show the consent form in a full-screen translucent dialog
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(consentForm.g);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // -1 is MATCH_PARENT for both sides, making the dialog full screen over a
                    // transparent background.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    consentForm.j.set(holder);
                    dialog.show();
                    consentForm.f = dialog;
                    consentForm.g.a("UMP_messagePresented", "");
                    return;
                }
                // Reached only when the dialog has no window, so nothing was shown.
                formError = new e8.i0_2(3, "Activity with null windows is passed in.");
            }
            formError.a();
            // After a form error, the main screen opens only if the stored status is 3; other
            // statuses leave the user where they are.
            if (activity.settings.a.b.getInt("consent_status", 0) == 3) {
                activity.showMain();
            }
        } else {
            activity.showMain();
        }
    }
}
