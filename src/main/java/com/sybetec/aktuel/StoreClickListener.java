package com.sybetec.aktuel;

import android.view.View;

/**
 * Action 0 leaves the store screen; any other value loads the store's first image to build a
 * shortcut icon.
 */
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
                int code = Store.ZERO_CODE;
                store.onBackPressed();
                break;
            default:
                // Image path is "<url>/avm/countries/<country>/store/<storeName>/1.jpg"; null
                // fields appear as "null" in it.
                com.bumptech.glide.o_2 photosRequest = com.bumptech.glide.b_2.d(store.activity).k().B(store.url + "/avm/countries/" + store.country + "/store/" + store.storeName + "/1.jpg");
                y3.f_2 requestOptions = new y3.f_2();
                requestOptions = (y3.f_2) requestOptions.d(m3.p_2.c);
                photosRequest = photosRequest.v(requestOptions);

                ShortcutIconTarget iconTarget = new ShortcutIconTarget(store, 1);
                photosRequest.z(iconTarget, photosRequest);
                break;
        }
    }
}
