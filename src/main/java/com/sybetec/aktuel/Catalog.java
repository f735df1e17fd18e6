/*
 * Shows one store's catalog pages and lets the user crop and share a page. onCreate counts the
 * visit in preferences and posts a request to a URL taken from the cached "response" JSON. It then
 * builds the numbered page image URLs for the recycler and sets up the crop view with the saved
 * aspect ratio. The buttons go to CropClickListener by index. capturePage draws the page layout
 * into a bitmap and passes it through Glide to CatalogBitmapTarget. The aspect ratio is written
 * back on pause.
 */
package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.sybetec.aktuel.cropper.CropImageView;
import com.sybetec.aktuel.cropper.CropOverlayView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BannerBuilder;
import com.sybetec.aktuel.cropper.CropImageView.Guidelines;

public class Catalog extends AppCompatActivity {
    /**
     * Page image URLs in page order, starting at page 1.
     */
    public final ArrayList imageUrls = new ArrayList<>();
    public final Catalog activity = this;
    /**
     * Taken from the boolean "notification" extra. It decides where back leads.
     */
    public boolean openedFromNotification;
    public CardView topCardView;
    public CropImageView cropImageView;
    public ConstraintLayout constraintLayout;
    public FrameLayout adViewContainer;
    public TextView shareTextView, cancelTextView;
    public ImageView rotateImageView;
    /**
     * Crop aspect ratio, 2:3 unless a ratio was saved earlier. It is stored on every pause.
     */
    public int aspectRatioX, aspectRatioY;
    /**
     * Created in onCreate and reused in onPause, which always runs after onCreate.
     */
    public SharedPreferences.Editor preferencesEditor;
    public RequestOptions requestOptions;
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, the status bar is white with dark icons. Immersive sticky hides
                // the navigation bar until the user swipes it in.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            } else {
                // Older devices have no light status bar flag, so the status bar is hidden with
                // full screen instead.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When opened from a notification, back opens Start and finishes this screen instead of
        // returning to whatever lay below. The fade applies in both cases.
        if(!openedFromNotification) { super.onBackPressed(); } else { startActivity(new Intent(activity, Start.class)); finish(); }
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onPause() {
        // apply() writes in the background, so pausing does not wait for the disk write.
        super.onPause(); preferencesEditor.putInt("aspectRatioX", aspectRatioX); preferencesEditor.putInt("aspectRatioY", aspectRatioY); preferencesEditor.apply();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog);

        ImageView shareImageView = findViewById(R.id.shareImageView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageView backImageView = findViewById(R.id.backImageView);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        adViewContainer = findViewById(R.id.ad_view_container);
        constraintLayout = findViewById(R.id.constraintLayout);
        rotateImageView = findViewById(R.id.rotateImageView);
        cropImageView = findViewById(R.id.cropImageView);
        TextView titleTxt = findViewById(R.id.titleTxt);
        topCardView = findViewById(R.id.topCardView);
        cancelTextView = findViewById(R.id.cancelTxt);
        shareTextView = findViewById(R.id.shareTxt);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity); requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA); preferencesEditor = preferences.edit();
        // The default "" is not valid JSON. The JSONException is then caught below, and no request
        // is sent.
        final String response = preferences.getString("response", "");
        final String country = preferences.getString("country", null);
        final boolean showAd = preferences.getBoolean("showAd", true);
        aspectRatioX = preferences.getInt("aspectRatioX", 2); aspectRatioY = preferences.getInt("aspectRatioY", 3);
        final String city = preferences.getString("city", null);
        final String url = preferences.getString("url", null);
        openedFromNotification = getIntent().getBooleanExtra("notification", false);
        int total = getIntent().getIntExtra("total", 0);
        String name = getIntent().getStringExtra("name");
        String key = getIntent().getStringExtra("key");

        // Per-store open counter under "click" plus the name. For example, the third open stores
        // 3. A missing name gives the key "clicknull".
        int clickNumber = preferences.getInt("click"+name, 0);
        preferencesEditor.putInt("click" + name, clickNumber +1).apply();

        try {
            // The request body holds the name, city and key under "n", "c" and "k". A null city or
            // key is left out, because JSONObject.put with null removes the key.
            JSONObject postParams = new JSONObject(); postParams.put("n", name); postParams.put("c", city); postParams.put("k", key);
            JSONObject responseJson = new JSONObject(response);
            // "store" is an array of {n, c, ...} entries (as StoreFragment and Notification read it).
            String targetUrl = "";
            JSONArray stores = responseJson.getJSONArray("store");
            for (int i = 0; i < stores.length(); i++)
                if (stores.getJSONObject(i).getString("n").equals(name)) targetUrl = stores.getJSONObject(i).optString("c", "");
            if(!targetUrl.equals("")) {
                // The lambdas ignore both the reply and any error.
                Volley.newRequestQueue(activity).add(new JsonBodyStringRequest(targetUrl, reply -> { }, error -> { }, postParams));
            }
        } catch (JSONException e) { e.printStackTrace(); }
        titleTxt.setText(name);

        // A missing or zero total still shows one page.
        if(total == 0) total =1;
        for(int i=1; i<total+1; i++)
            imageUrls.add(url+"/avm/countries/"+country+"/catalog/"+key+"/a (" + i + ").jpg");

        // Mode 0 tells the shared InListAdapter to show page images.
        recyclerView.setHasFixedSize(true); recyclerView.setAdapter(new InListAdapter(this, activity, imageUrls, 0));
        progressBar.setVisibility(View.GONE);

        if(showAd) new BannerBuilder(14).loadBanner(this, adViewContainer);

        cropImageView.setGuidelines(Guidelines.ON_TOUCH);
        CropOverlayView cropOverlayView = cropImageView.cropOverlayView;
        // The saved ratio is set on the overlay, and the ratio is then fixed, so the crop window
        // keeps that shape when dragged.
        cropOverlayView.setAspectRatioX(aspectRatioX);
        cropOverlayView.setAspectRatioY(aspectRatioY);
        cropImageView.setFixedAspectRatio(true); cropImageView.setShowProgressBar(true);

        // CropClickListener indexes: 0 rotate, 1 back, 2 share icon, 3 cancel, 4 share text.
        rotateImageView.setOnClickListener(new CropClickListener(this, 0));
        backImageView.setOnClickListener(new CropClickListener(this, 1));
        shareImageView.setOnClickListener(new CropClickListener(this, 2));
        cancelTextView.setOnClickListener(new CropClickListener(this, 3));
        shareTextView.setOnClickListener(new CropClickListener(this, 4));
    }

    /**
     * Takes a picture of the page area and hands it to the cropper (CatalogBitmapTarget) through
     * Glide; the share button posts this once the top card and the ad are hidden.
     */
    public final void capturePage() {
        // A layout that has not been measured has width or height 0, and Bitmap.createBitmap
        // throws for zero sizes. The target's failure path runs instead.
        if (constraintLayout.getWidth() == 0 || constraintLayout.getHeight() == 0) {
            new CatalogBitmapTarget(activity).onLoadFailed(null);
            return;
        }
        Bitmap page = Bitmap.createBitmap(constraintLayout.getWidth(), constraintLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the layout as it looks at this moment into the bitmap, off screen.
        constraintLayout.draw(new Canvas(page));
        // With no disk cache, the one-off bitmap is never written to disk. Glide delivers the
        // result to the target on the main thread.
        Glide.with(activity).asBitmap().load(page).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(new CatalogBitmapTarget(activity));
    }
}
