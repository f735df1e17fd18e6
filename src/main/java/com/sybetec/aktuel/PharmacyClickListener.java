package com.sybetec.aktuel;

import android.view.View;

// Two click listeners on Pharmacy, selected by code.
public final class PharmacyClickListener implements View.OnClickListener {
    /**
     * Any code other than 0 loads the icon.
     */
    public final int code; // 0=back, other=load the pharmacy icon
    public final Pharmacy host;
    public PharmacyClickListener(Pharmacy pharmacy, int code) {
        this.code = code;
        this.host = pharmacy;
    }
    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                host.onBackPressed();
                break;
            default:
                // Loads the drawable through Glide and hands the result to ShortcutIconTarget with
                // code 0.
                com.bumptech.glide.o_2 request = com.bumptech.glide.b_2.d(host.activity).k().A(R.drawable.eczane)
                        .v(new y3.f_2().d(m3.p_2.c));
                request.z(new ShortcutIconTarget(host, 0), request);
                break;
        }
    }
}
