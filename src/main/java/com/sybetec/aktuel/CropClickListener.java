/*
 * Serves the buttons of a catalog page's crop-and-share screen, with the mode picking the action.
 * Mode 0 cycles the crop frame's aspect ratio and 1 acts as back. Mode 2 hides the ad and top bar,
 * then captures the page after a short delay. Mode 3 closes the cropper and restores the normal
 * view. Any other mode writes the cropped image to app storage and shares it. All state lives in
 * the Catalog passed in, whose views are changed directly.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sybetec.aktuel.cropper.CropImageView;
import com.sybetec.aktuel.cropper.CropOverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CropClickListener implements View.OnClickListener {

    public final Catalog catalog;

    public final int mode;

    public CropClickListener(Catalog catalog, int mode) {
        this.mode = mode;
        this.catalog = catalog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Cycles the crop frame through 2:3, 3:2 and 3:3
                int aspectRatioX = this.catalog.aspectRatioX;
                if (aspectRatioX == 2 && this.catalog.aspectRatioY == 3) {
                    this.catalog.aspectRatioX = 3;
                    this.catalog.aspectRatioY = 2;
                } else {
                    // From 3:2 the x value stays 3 and only y changes, giving 3:3. From 3:3 or any
                    // other pair, both values reset to 2:3.
                    if (aspectRatioX != 3 || this.catalog.aspectRatioY != 2) {
                        this.catalog.aspectRatioX = 2;
                    }
                    this.catalog.aspectRatioY = 3;
                }

                CropImageView cropImageView = this.catalog.cropImageView;
                CropOverlayView overlayView = cropImageView.cropOverlayView;
                overlayView.setAspectRatioX(this.catalog.aspectRatioX);
                overlayView.setAspectRatioY(this.catalog.aspectRatioY);
                // The fixed ratio is switched on at every click, so the frame stays locked to the
                // ratio just chosen.
                cropImageView.setFixedAspectRatio(true);
                break;
            }

            case 1:
                this.catalog.onBackPressed();
                break;

            case 2:
                // The 300 ms delay lets the hidden views leave the screen before capturePage runs.
                this.catalog.adViewContainer.setVisibility(View.GONE);

                this.catalog.topCardView.setVisibility(View.GONE);

                (new Handler()).postDelayed(this.catalog::capturePage, 300L);
                break;

            case 3: {
                // Undoes the crop screen: the ads and top bar return, the crop controls hide, and
                // the image and initial crop rectangle are cleared.
                this.catalog.adViewContainer.setVisibility(View.VISIBLE);
                this.catalog.rotateImageView.setVisibility(View.GONE);
                this.catalog.topCardView.setVisibility(View.VISIBLE);

                this.catalog.cropImageView.setVisibility(View.GONE);
                this.catalog.cancelTextView.setVisibility(View.GONE);
                this.catalog.shareTextView.setVisibility(View.GONE);

                CropImageView cropImageView = this.catalog.cropImageView;
                cropImageView.clearImage();
                cropImageView.cropOverlayView.setInitialCropWindowRect(null);
                break;
            }

            default: {
                Bitmap croppedImage = this.catalog.cropImageView.getCroppedImage();
                // The cropped image goes under files/pictures with a fixed name, so each share
                // overwrites the previous file.
                File directory = new File(this.catalog.getFilesDir(), "pictures");
                Uri uri = null;

                try {
                    // mkdirs also returns false when the folder already exists, so this log alone
                    // does not mean failure. A folder that is really missing surfaces as an
                    // IOException when the stream opens.
                    if (!directory.mkdirs()) {
                        Log.e("Mkdirs Failed", "Directory creation failed.");
                    }

                    File imageFile = new File(directory, "my_pictures.jpg");
                    // try-with-resources closes the stream even if compress or flush throws.
                    try (FileOutputStream stream = new FileOutputStream(imageFile)) {
                        croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                    }

                    // The package name is passed as the authority, so the FileProvider must be
                    // declared with exactly that authority.
                    uri = FileProvider.getUriForFile(this.catalog.activity, this.catalog.activity.getPackageName(), imageFile);

                    // This is the same reset as mode 3, done only after the file was written.
                    this.catalog.adViewContainer.setVisibility(View.VISIBLE);
                    this.catalog.rotateImageView.setVisibility(View.GONE);
                    this.catalog.topCardView.setVisibility(View.VISIBLE);

                    this.catalog.cropImageView.setVisibility(View.GONE);
                    this.catalog.cancelTextView.setVisibility(View.GONE);
                    this.catalog.shareTextView.setVisibility(View.GONE);

                    CropImageView cropImageView = this.catalog.cropImageView;
                    cropImageView.clearImage();
                    cropImageView.cropOverlayView.setInitialCropWindowRect(null);
                } catch (IOException exception) {
                    Log.d("SaveImage", "IOException while trying to write file for sharing: " + exception.getMessage());
                    // Nothing is shared when writing failed; the user is told and the crop stays open.
                    Toast.makeText(this.catalog.activity, this.catalog.getString(R.string.share_save_failed), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Reached only when saving succeeded, because the catch breaks out first, so uri
                // has been set here.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The receiving app may read the uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // A wildcard image type lets any app that accepts images be offered.
                intent.setType("image/*");
                this.catalog.startActivity(intent);
                break;
            }
        }

    }
}
