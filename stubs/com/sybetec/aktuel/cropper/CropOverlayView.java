// Stand-in for the image cropper library's overlay, which is not served: a crop window over the
// image that the user moves by dragging inside it and resizes by dragging a corner, keeping the
// chosen aspect ratio when it is fixed.
package com.sybetec.aktuel.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {

    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    private RectF imageBounds;
    private Rect initialRect;
    private final RectF window = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean touching;
    // 0 none, 1 move, 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right
    private int dragMode;
    private float lastX, lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setAspectRatioX(int x) {
        if (x > 0) aspectRatioX = x;
        resetWindow();
    }

    public void setAspectRatioY(int y) {
        if (y > 0) aspectRatioY = y;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetWindow();
    }

    public void setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The crop window to start with, in pixels of the shown image from its top left corner; null
     * gives the default window (the largest of the ratio, 90 % of the image, centred).
     */
    public void setInitialCropWindowRect(Rect rect) {
        initialRect = rect;
        resetWindow();
    }

    void setImageBounds(RectF bounds) {
        if (bounds == null ? imageBounds == null : bounds.equals(imageBounds)) return;
        imageBounds = bounds;
        resetWindow();
    }

    RectF getImageBounds() {
        return imageBounds;
    }

    public RectF getCropWindowRect() {
        return new RectF(window);
    }

    private void resetWindow() {
        if (imageBounds == null) {
            window.setEmpty();
        } else if (initialRect != null) {
            window.set(initialRect);
            window.offset(imageBounds.left, imageBounds.top);
            if (!window.intersect(imageBounds)) window.set(imageBounds);
        } else {
            float w = imageBounds.width(), h = imageBounds.height();
            if (fixedAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                if (w / ratio <= h) h = w / ratio; else w = h * ratio;
            }
            w *= 0.9f;
            h *= 0.9f;
            float cx = imageBounds.centerX(), cy = imageBounds.centerY();
            window.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) return;
        canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
        canvas.drawRect(window, linePaint);
        if (guidelines == CropImageView.Guidelines.ON || (guidelines == CropImageView.Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, linePaint);
                canvas.drawLine(window.left, y, window.right, y, linePaint);
            }
        }
        float c = 6 * density;
        canvas.drawRect(window.left - c / 2, window.top - c / 2, window.left + c / 2, window.top + c / 2, linePaint);
        canvas.drawRect(window.right - c / 2, window.top - c / 2, window.right + c / 2, window.top + c / 2, linePaint);
        canvas.drawRect(window.left - c / 2, window.bottom - c / 2, window.left + c / 2, window.bottom + c / 2, linePaint);
        canvas.drawRect(window.right - c / 2, window.bottom - c / 2, window.right + c / 2, window.bottom + c / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (window.isEmpty() || imageBounds == null) return false;
                float r = 24 * density;
                boolean left = Math.abs(x - window.left) < r, right = Math.abs(x - window.right) < r;
                boolean top = Math.abs(y - window.top) < r, bottom = Math.abs(y - window.bottom) < r;
                if (top && left) dragMode = 2;
                else if (top && right) dragMode = 3;
                else if (bottom && left) dragMode = 4;
                else if (bottom && right) dragMode = 5;
                else if (window.contains(x, y)) dragMode = 1;
                else return false;
                lastX = x;
                lastY = y;
                touching = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    float dx = Math.max(imageBounds.left - window.left, Math.min(imageBounds.right - window.right, x - lastX));
                    float dy = Math.max(imageBounds.top - window.top, Math.min(imageBounds.bottom - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (dragMode > 1) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragMode = 0;
                invalidate();
                return true;
        }
        return false;
    }

    // Moves the dragged corner to (x, y) inside the image; the opposite corner stays.
    private void resize(float x, float y) {
        boolean leftSide = dragMode == 2 || dragMode == 4, topSide = dragMode == 2 || dragMode == 3;
        float ox = leftSide ? window.right : window.left, oy = topSide ? window.bottom : window.top;
        float min = 40 * density;
        float maxW = leftSide ? ox - imageBounds.left : imageBounds.right - ox;
        float maxH = topSide ? oy - imageBounds.top : imageBounds.bottom - oy;
        float w = Math.max(min, Math.min(maxW, Math.abs(x - ox)));
        float h = Math.max(min, Math.min(maxH, Math.abs(y - oy)));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        window.set(leftSide ? ox - w : ox, topSide ? oy - h : oy, leftSide ? ox : ox + w, topSide ? oy : oy + h);
    }
}
