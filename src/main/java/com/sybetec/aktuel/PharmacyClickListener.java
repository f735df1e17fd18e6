/*
 * Two Pharmacy buttons: code 0 runs Pharmacy's back handling. Any other code loads the eczane
 * drawable as a Bitmap through Glide and hands it to a ShortcutIconTarget.
 */
package com.sybetec.aktuel;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

// Two click listeners on Pharmacy, selected by code.
public final class PharmacyClickListener implements View.OnClickListener {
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
                // The load is asynchronous: onClick returns at once, and the bitmap reaches the
                // ShortcutIconTarget built with host and 0 when decoding finishes.
                RequestBuilder<Bitmap> request = Glide.with(host.activity).asBitmap().load(R.drawable.eczane)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA));
                request.into(new ShortcutIconTarget(host, 0));
                break;
        }
    }
}
