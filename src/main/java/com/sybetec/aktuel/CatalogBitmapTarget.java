package com.sybetec.aktuel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CatalogBitmapTarget extends z3.c_2 {

    public final Catalog catalog;

    public CatalogBitmapTarget(Catalog catalog) {
        this.catalog = catalog;
    }

    /**
     * The image loaded, so the crop view and its controls replace the normal screen.
     */
    @Override
    public void e(Object resource, a4.d_2 transition) {
        Bitmap bm = (Bitmap) resource;
        catalog.cropImageView.setVisibility(View.VISIBLE);
        catalog.cropImageView.setImageBitmap(bm);
        catalog.rotateImageView.setVisibility(View.VISIBLE);
        catalog.cancelTextView.setVisibility(View.VISIBLE);
        catalog.shareTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The load failed, so the top card and ad come back, the crop controls are hidden and the crop
     * window is cleared.
     */
    @Override
    public void c(Drawable errorDrawable) {
        catalog.adViewContainer.setVisibility(View.VISIBLE);
        catalog.rotateImageView.setVisibility(View.GONE);
        catalog.topCardView.setVisibility(View.VISIBLE);
        catalog.cropImageView.setVisibility(View.GONE);
        catalog.cancelTextView.setVisibility(View.GONE);
        catalog.shareTextView.setVisibility(View.GONE);
        catalog.cropImageView.resetImage();
        catalog.cropImageView.cropOverlayView.setInitialCropWindowRect(null);
    }

    @Override
    public void i(Drawable placeholder) {
    }
}
