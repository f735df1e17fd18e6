/*
 * Takes the result of a Glide bitmap load for a Catalog screen and switches that screen between
 * its crop mode and its normal mode. A loaded bitmap goes into the crop view and shows the rotate,
 * cancel and share controls. A failed load hides those controls, shows the ad container and top
 * card again, and empties the crop view and its initial crop window.
 */
package com.sybetec.aktuel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CatalogBitmapTarget extends CustomTarget<Bitmap> {

    public final Catalog catalog;

    public CatalogBitmapTarget(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        catalog.cropImageView.setVisibility(View.VISIBLE);
        catalog.cropImageView.setImageBitmap(resource);
        catalog.rotateImageView.setVisibility(View.VISIBLE);
        catalog.cancelTextView.setVisibility(View.VISIBLE);
        catalog.shareTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        catalog.adViewContainer.setVisibility(View.VISIBLE);
        catalog.rotateImageView.setVisibility(View.GONE);
        catalog.topCardView.setVisibility(View.VISIBLE);
        catalog.cropImageView.setVisibility(View.GONE);
        catalog.cancelTextView.setVisibility(View.GONE);
        catalog.shareTextView.setVisibility(View.GONE);
        // Both the bitmap and the initial crop rectangle are reset, so no earlier crop is left
        // behind.
        catalog.cropImageView.clearImage();
        catalog.cropImageView.cropOverlayView.setInitialCropWindowRect(null);
    }

    /**
     * Clearing the request changes no view, so the screen stays in whichever mode it was in.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
