/*
 * Shows a brochure as a vertical list of page images and lets the user crop and share a snapshot
 * of what is on screen. onCreate builds the page URLs from preferences and intent extras and hands
 * them to BrochureAdapter, which loads each one with Glide behind a shimmer placeholder. The crop
 * icon switches the screen into crop mode by drawing the layout into a bitmap and loading it into
 * the cropper. Share saves the cropped bitmap through saveImage and sends it with shareImageUri,
 * and cancel and a successful save switch back to browse mode. The chosen aspect ratio is written
 * to preferences in onPause and read again in onCreate, and the banner exists only after ad
 * initialisation, so every use of adView checks for null.
 */
package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.sybetec.aktuel.cropper.CropImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Brochure extends AppCompatActivity {

    /**
     * The activity itself, used by Glide, FileProvider, the adapter and the ad setup.
     */
    private final Context context = this;
    /**
     * Stays null until the MobileAds initialisation callback creates it, and for good when the
     * showAd preference is false.
     */
    private AdView adView;
    private ConstraintLayout constraintLayout;
    private ImageView rotateImageView,cropIcon,backIcon;
    private TextView cancelTxt,shareTxt;
    private CropImageView cropImageView;
    /**
     * Page URLs filled at the end of onCreate; the adapter keeps this same list reference.
     */
    private final List<Object> list = new ArrayList<Object>();
    private RequestOptions imgOptions;
    private SharedPreferences preferences;
    /**
     * Current crop ratio pair; it defaults to 2:3, the rotate button changes it, and onPause
     * stores it.
     */
    private int aspectRatioX,aspectRatioY;

    /**
     * Inner (non-static) class so that onBindViewHolder can reach the activity's imgOptions.
     */
    public class BrochureAdapter extends RecyclerView.Adapter<BrochureAdapter.ViewHolder> {

        private final Context context;
        private final List<Object> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
            }

        }
        public BrochureAdapter(Context context,List<Object> list){
            this.context = context;
            this.list = list;
        }
        @Override
        public int getItemCount() {
            // A null list shows as zero rows instead of throwing.
            return list==null?0:list.size();
        }

        @Override
        public BrochureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.model_brochure,parent,false);
            return new ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(BrochureAdapter.ViewHolder holder, final int position) {


            // A fresh shimmer is built on each bind: a light grey base with a slightly darker
            // highlight, both fully opaque, shown until the page image arrives.
            Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
            builder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder shimmerBuilder = builder.setBaseAlpha(1);
            shimmerBuilder.setHighlightColor(Color.parseColor("#E7E7E7"));
            builder = shimmerBuilder.setHighlightAlpha(1);
            Shimmer shimmer = builder.setDropoff(50f).build();
            ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
            shimmerDrawable.setShimmer(shimmer);
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> request = requestManager.asDrawable();
            // Items are URL strings held as Object, and Glide resolves them by type.
            request = request.load(list.get(position));
            request.transition(DrawableTransitionOptions.withCrossFade());
            // imgOptions comes from onCreate and uses DiskCacheStrategy.ALL, so pages seen once
            // can be shown again from disk.
            request.apply(imgOptions).placeholder(shimmerDrawable)
                    .into(holder.imageView);
        }


    }
    /**
     * Called only from the initialisation callback, after adView exists; the adaptive size is set
     * before loadAd.
     */
    private void loadBanner() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(request);
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to images/my_images.jpg under the app files dir,
     * replacing the previous shot, then returns a content URI, or null if writing threw.
     */
    private Uri saveImage(Bitmap bitmap){
        File imagefolder = new File(getFilesDir(), "images");
        Uri uri = null;
        try {
            // mkdirs also returns false when the folder already exists, so this only logs; a real
            // problem shows up as an IOException from the stream.
            if(!imagefolder.mkdirs()) {
                Log.e("Mkdirs Failed", "Directory creation failed.");
            }
            File file = new File(imagefolder, "my_images"+".jpg");

            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
            }
            // The FileProvider URI lets another app read the private file once it is granted
            // access.
            uri = FileProvider.getUriForFile(context, "com.eStudio.FileProvider", file);

            // These steps run only after a successful write and match the cancel handler: browse
            // mode comes back, the ad resumes and the cropper is reset. After an IOException the
            // screen stays in crop mode.
            rotateImageView.setVisibility(View.GONE);
            cropImageView.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
            cropIcon.setVisibility(View.VISIBLE);
            cancelTxt.setVisibility(View.GONE);
            shareTxt.setVisibility(View.GONE);

            if(adView != null){
                adView.resume();
            }

            cropImageView.clearImage();
            cropImageView.cropOverlayView.setInitialCropWindowRect(null);
        }catch (IOException e) {
            Log.d("SaveImage", "IOException while trying to write file for sharing: " + e.getMessage());

        }
        return uri;
    }
    /**
     * A null URI from a failed save is not sent; the user is told instead.
     */
    private void shareImageUri(Uri uri) {
        if (uri == null) {
            Toast.makeText(context, getString(R.string.share_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        startActivity(share);
    }
    @Override
    public void onBackPressed() {
        // The fade animations replace the default transition when leaving the screen.
        super.onBackPressed();
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    @Override
    public void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(adView != null){
            adView.pause();
        }
        super.onPause();
        // Saved on every pause, so the next onCreate starts with the ratio chosen last.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("aspectRatioX", aspectRatioX);
        editor.putInt("aspectRatioY", aspectRatioY);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again each time the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // This hides the navigation bar, and the sticky immersive flag lets a swipe show the bars
        // for a while before they hide again.
        int vUIOptions = 0;
        vUIOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        vUIOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(vUIOptions);
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap; the view must be laid out,
     * because Bitmap.createBitmap throws on a zero width or height.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner; for example 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (widthPixels / density);

        // Create and return the AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brochure);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        rotateImageView = (ImageView)findViewById(R.id.rotateImageView);
        cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
        cancelTxt = (TextView)findViewById(R.id.cancelTxt);
        cropIcon = (ImageView)findViewById(R.id.cropIcon);
        backIcon = (ImageView)findViewById(R.id.backIcon);
        shareTxt = (TextView)findViewById(R.id.shareTxt);
        RequestOptions requestOptions = new RequestOptions();
        // ALL caches both the downloaded data and the decoded result.
        imgOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // On first run there is nothing saved, so the ratio starts as 2:3.
        aspectRatioX = preferences.getInt("aspectRatioX",2);
        aspectRatioY = preferences.getInt("aspectRatioY",3);

        // When showAd is false the ads are never initialised and adView stays null.
        if(preferences.getBoolean("showAd",true)){
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        if (status != null) {
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                    // The banner view is created and added to its container inside the callback,
                    // and only then loaded.
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    adView = new AdView(context);
                    adView.setAdUnitId(getString(R.string.banner_ads));
                    adContainerView.addView(adView);
                    loadBanner();
                }
            });


        }

        // The title comes from the "name" intent extra.
        titleTxt.setText(getIntent().getStringExtra("name"));
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.cropOverlayView.setAspectRatioX(aspectRatioX);
        cropImageView.cropOverlayView.setAspectRatioY(aspectRatioY);
        // A fixed ratio keeps the crop window at aspectRatioX:aspectRatioY while it is resized.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setShowProgressBar(true);

        // Cycles the crop frame through 2:3, 3:2 and 3:3
        rotateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any pair that is neither 2:3 nor 3:2 goes to the else branch, so 3:3 or an
                // unexpected saved pair such as 4:5 becomes 2:3.
                if(aspectRatioX == 2 && aspectRatioY == 3){
                    aspectRatioX = 3;
                    aspectRatioY = 2;
                }
                else if(aspectRatioX == 3 && aspectRatioY == 2){
                    aspectRatioX = 3;
                    aspectRatioY = 3;
                }
                else{
                    aspectRatioX = 2;
                    aspectRatioY = 3;
                }

                cropImageView.cropOverlayView.setAspectRatioX(aspectRatioX);
                cropImageView.cropOverlayView.setAspectRatioY(aspectRatioY);
                // Fixed ratio is set again so the overlay uses the new pair at once.
                cropImageView.setFixedAspectRatio(true);

            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering crop mode pauses the ad and swaps browse controls for rotate, cancel
                // and share.
                if(adView != null){
                    adView.pause();
                }
                rotateImageView.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.VISIBLE);
                cancelTxt.setVisibility(View.VISIBLE);
                shareTxt.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                cropIcon.setVisibility(View.GONE);
                RequestManager requestManager = Glide.with(context);
                RequestBuilder<Bitmap> request = requestManager.asBitmap();
                // The snapshot is taken right away from the current layout; Glide only delivers
                // it, and DiskCacheStrategy.NONE keeps this one-off bitmap out of the disk cache.
                request = request.load(getBitmapFromView(constraintLayout));
                RequestBuilder<Bitmap> screenshotRequest = request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The cropper shows the snapshot as soon as Glide hands it over.
                        cropImageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }


                };
                screenshotRequest.into(target);


            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateImageView.setVisibility(View.GONE);
                cropImageView.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                cropIcon.setVisibility(View.VISIBLE);
                cancelTxt.setVisibility(View.GONE);
                shareTxt.setVisibility(View.GONE);
                if(adView != null){
                    adView.resume();
                }
                // Clearing the image and the initial crop rect means the next crop starts from a
                // fresh frame.
                cropImageView.clearImage();
                cropImageView.cropOverlayView.setInitialCropWindowRect(null);
            }
        });
        shareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Crop, save and share run in that order on the UI thread; a failed save passes
                // null to shareImageUri, which shows a toast instead of sharing.
                shareImageUri(saveImage(cropImageView.getCroppedImage()));
            }
        });

        // Each page URL has the form url/countries/<country>/<key>/a (i).jpg, for i from 1 to
        // count.
        String country = preferences.getString("country",null);
        int total = getIntent().getIntExtra("total", 0);
        String url = preferences.getString("url",null);
        String key = getIntent().getStringExtra("key");
        // A missing or zero total still gives one page; total 3 gives a (1).jpg to a (3).jpg, and
        // a negative total gives an empty list.
        int count = total==0?1:total;
        for(int i=1; i<count+1; i++){
            list.add(url+"/countries/"+country+"/"+key+"/a ("+i+").jpg");
        }
        // The progress bar is hidden as soon as the adapter is set, without waiting for any image
        // to load.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new BrochureAdapter(context,list));
        progressBar.setVisibility(View.GONE);
    }
}
