/*
 * Click handler for a Store screen. Action 0 acts as the back button, and any other code fetches
 * the store's first photo as a bitmap and hands it to a ShortcutIconTarget.
 */
package com.sybetec.aktuel;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class StoreClickListener implements View.OnClickListener {
    public final Store store;
    public final int action;

    public StoreClickListener(Store store, int action) {
        this.action = action;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                store.onBackPressed();
                break;
            default:
                // The address follows <url>/avm/countries/<country>/store/<storeName>/1.jpg and is
                // built by plain concatenation of the store's fields.
                RequestBuilder<Bitmap> photosRequest = Glide.with(store.activity).asBitmap().load(store.url + "/avm/countries/" + store.country + "/store/" + store.storeName + "/1.jpg");
                RequestOptions requestOptions = new RequestOptions();
                // DATA keeps only the downloaded original on disk, so a repeat tap decodes from
                // that copy instead of downloading again.
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                photosRequest = photosRequest.apply(requestOptions);

                ShortcutIconTarget iconTarget = new ShortcutIconTarget(store, 1);
                photosRequest.into(iconTarget);
                break;
        }
    }
}
