// Stand-in for the image cropper library, which is not served: shows a bitmap fitted into the view
// with a CropOverlayView on top, and cuts the part of the bitmap under the crop window.
package com.sybetec.aktuel.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    /** When the crop window shows its rule-of-thirds lines. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public final CropOverlayView cropOverlayView;
    private final ImageView imageView;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGuidelines(Guidelines guidelines) {
        cropOverlayView.setGuidelines(guidelines);
    }

    public void setFixedAspectRatio(boolean fixed) {
        cropOverlayView.setFixedAspectRatio(fixed);
    }

    // Loading and cropping are synchronous here, so there is no progress to show.
    public void setShowProgressBar(boolean show) {
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imageView.setImageBitmap(bm);
        updateImageBounds();
    }

    /** Removes the image and resets the crop window. */
    public void clearImage() {
        bitmap = null;
        imageView.setImageDrawable(null);
        cropOverlayView.setInitialCropWindowRect(null);
        updateImageBounds();
    }

    /** The part of the bitmap under the crop window, or null when there is no image. */
    public Bitmap getCroppedImage() {
        RectF bounds = cropOverlayView.getImageBounds();
        RectF window = cropOverlayView.getCropWindowRect();
        if (bitmap == null || bounds == null || window.isEmpty()) return bitmap;
        float scale = bitmap.getWidth() / bounds.width();
        int x = clamp(Math.round((window.left - bounds.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((window.top - bounds.top) * scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(window.width() * scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(window.height() * scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageBounds();
    }

    // Where the fitted, centred image lies inside this view.
    private void updateImageBounds() {
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0 || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            cropOverlayView.setImageBounds(null);
            return;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale, dh = bitmap.getHeight() * scale;
        float l = (w - dw) / 2f, t = (h - dh) / 2f;
        cropOverlayView.setImageBounds(new RectF(l, t, l + dw, t + dh));
    }
}
