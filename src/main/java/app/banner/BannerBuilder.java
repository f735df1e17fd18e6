package app.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sybetec.aktuel.R;

/**
 * Puts an anchored adaptive banner (ad unit R.string.banner_ads) as wide as the screen into the
 * given container, once the ads SDK is initialized.
 */
public final class BannerBuilder {
    // The caller's kind number picks nothing: this class builds only the banner.
    public BannerBuilder(int kind) {
    }

    /**
     * The view is created and added only inside the initialization callback, so adContainer stays
     * empty until the SDK reports ready. Each call adds one more banner view.
     */
    public final void loadBanner(Activity activity, FrameLayout adContainer) {
        MobileAds.initialize(activity, initializationStatus -> {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.banner_ads));
            adContainer.addView(adView);
            // The ad width is given in dp: a 1080 px wide screen at density 3.0 gives 360.
            DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            // The size is set before loadAd. It is computed for the orientation current at this
            // moment.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
            adView.loadAd(new AdRequest.Builder().build());
        });
    }
}
