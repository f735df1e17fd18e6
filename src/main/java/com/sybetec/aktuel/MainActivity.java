/*
 * Runs the app's main screen, a tab pager with a toolbar and navigation drawer, and ties together
 * ad display, in-app purchase of ad removal, a rating prompt, user consent and the notification
 * permission request. onCreate reads stored preferences, wires the views, opens the billing
 * connection and asks for a consent update. Purchase queries then compare the owned products with
 * the showAd flag and restart the activity when the two disagree. showAd is the shared state: it
 * is read from preferences on creation, written back on pause, and decides whether a banner is
 * loaded. The search toolbar item toggles a per-tab flag that shows, or hides and clears, the
 * search field of the fragment on the current tab.
 */
package com.sybetec.aktuel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.banner.BannerBuilder;
import app.billing.BillingResponseListener;
import app.callback.BillingConnectionListener;
import app.result.ResultHolder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, Marker, PurchasesUpdatedListener,
        ConsumeResponseListener, AcknowledgePurchaseResponseListener, BillingResponseListener,
        PurchasesResponseListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Self-reference used wherever a Context or Activity is passed, so inner calls need no
     * qualified this.
     */
    public final MainActivity activity = this;
    public FrameLayout adContainer;
    /**
     * True unless a remove-ad purchase has been seen; onPause persists it under "showAd" and
     * onCreate reads it back, defaulting to true.
     */
    public boolean showAd;
    /**
     * One flag per tab position 0 to 4: true means the next tap on the search item shows that
     * tab's field, false means it hides and empties it.
     */
    public boolean showSearchTab0 = true;
    public boolean showSearchTab1 = true;
    public boolean showSearchTab2 = true;
    public boolean showSearchTab3 = true;
    public boolean showSearchTab4 = true;

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity is started; launching happens later in requestNotificationPermission.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ConsentHandler(this));
    /**
     * Defaults to 0 when never stored, so the 30-minute check in onResume passes and a refresh
     * runs.
     */
    public long lastReadingTime;
    public BillingClient billingClient;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public ResultHolder dataLoader;
    public ConsentInformation consentInformation;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Built in onCreate as the package name plus "_remove_ad"; it is compared with the first
     * product id of each purchase and with product detail ids.
     */
    public String removeAdSku;
    public List<Purchase> purchases;
    public ViewPager viewPager;
    public int counter = 0;
    /**
     * Set only by onBillingReady; until then the remove-ad drawer item shows a toast instead of
     * starting a purchase.
     */
    public boolean billingConnected;
    public int connectionRetryCount;
    /**
     * Null until a successful onProductDetailsResponse; while null, the remove-ad item shows a
     * toast.
     */
    public List<ProductDetails> productDetailsList;

    @SuppressLint("InflateParams")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        NavigationView navigationView = findViewById(R.id.nav_view);
        adContainer = findViewById(R.id.ad_view_container);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.viewPager);

        removeAdSku = activity.getPackageName() + "_remove_ad";

        TabPagerAdapter tabAdapter = new TabPagerAdapter(activity, getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to five pages either side alive, so the fragments at positions 0 to 4 stay
        // attached and the tag lookups in onOptionsItemSelected can find them.
        viewPager.setOffscreenPageLimit(5);
        // Opens on the middle page, index 2, which the search handling treats as the
        // CatalogFragment.
        viewPager.setCurrentItem(2);

        // One preferences instance and one editor serve the whole activity; each later write goes
        // through this editor with apply.
        prefsEditor = (prefs = PreferenceManager.getDefaultSharedPreferences(activity)).edit();

        // Null when no country has been stored; only a non-null value other than "tr" removes the
        // pharmacy drawer item further down.
        String country = prefs.getString("country", null);

        showAd = prefs.getBoolean("showAd", true);
        // The default interval is two days: 2 × 86,400,000 = 172,800,000 ms between rating
        // prompts.
        long mTimeToMilli = prefs.getLong("voteTime", DateUtils.DAY_IN_MILLIS * 2);
        // On first launch this defaults to now and is written straight back, so the prompt waits
        // one full interval from that moment.
        long mLastTime = prefs.getLong("lastTime", System.currentTimeMillis());
        boolean mVote = prefs.getBoolean("vote", true);
        lastReadingTime = prefs.getLong("lastReading", 0);

        prefsEditor.putLong("lastTime", mLastTime).apply();

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mConnection = null;
        if (connManager != null) mConnection = connManager.getActiveNetworkInfo();

        // Requires active network info that is connected or connecting; with no connectivity
        // service it stays false and no prompt is shown.
        boolean connected = mConnection != null && mConnection.isConnectedOrConnecting();

        // Ask for a rating once the vote interval has passed since the last prompt
        if (connected && mVote && (System.currentTimeMillis() - mLastTime) > mTimeToMilli) {
            // With the defaults, a launch 3 days after the stored time gives 259,200,000 >
            // 172,800,000 ms, so the dialog is built; a launch after 1 day is not. The "vote" flag
            // set to false disables it for good.
            View voteView = LayoutInflater.from(activity).inflate(R.layout.dialog_vote, null);

            TextView bottomTxt = voteView.findViewById(R.id.bottomTxt);
            TextView rateButton = voteView.findViewById(R.id.btn_1);
            TextView declineButton = voteView.findViewById(R.id.btn_2);
            TextView laterButton = voteView.findViewById(R.id.btn_3);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

            // Not cancelable, so back and outside taps do not close it; the cancel listener below
            // runs only if cancel() is called on the dialog.
            dialogBuilder.setView(voteView).setCancelable(false);

            AlertDialog dialog = dialogBuilder.create();

            // The window is shown while not focusable, given the activity's system UI visibility,
            // and then made focusable again, so showing the dialog does not bring back the bars
            // hidden in onWindowFocusChanged.
            Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // Taps on the dialog's own view go to DialogDismissListener; the three buttons have
            // listeners of their own.
            voteView.setOnClickListener(new DialogDismissListener(dialog, 1));

            bottomTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Rate and decline share one listener class, told apart by the arguments 0 and 1.
            rateButton.setOnClickListener(new RateAppClickListener(this, dialog, 0));

            declineButton.setOnClickListener(new RateAppClickListener(this, dialog, 1));

            // The later button and the cancel listener both receive the current interval, so they
            // can work from the stored voteTime.
            laterButton.setOnClickListener(new VoteClickListener(this, mTimeToMilli, dialog));

            dialog.setOnCancelListener(new VoteCancelListener(this, mTimeToMilli));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        fragmentManager = getSupportFragmentManager();

        // Leaves the pharmacy item in place when no country is stored or the country is "tr".
        if (country != null && !country.equals("tr")) {
            navigationView.getMenu().removeItem(R.id.navPharmacy);
        }

        // enablePendingPurchases must be set before build; purchase updates are delivered to
        // onPurchasesUpdated on this activity.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Connection events go to BillingConnectionListener; purchases are queried once
        // onBillingReady runs.
        startBillingConnection();

        final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // ConsentHandler takes the success callback here as well as the permission result above;
        // form errors are ignored by the empty lambda.
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentHandler(this),
                formError -> { });

        // The loader is refreshed from onResume when data has changed or the last reading is older
        // than 30 minutes.
        dataLoader = new ResultHolder(new TabRefreshCallback(activity));

        // An explicit broadcast to Receiver is sent on every creation, including the restarts
        // caused by onQueryPurchasesResponse.
        sendBroadcast(new Intent(activity, Receiver.class));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each pager position 0 to 4 maps to one fragment type; the cast assumes that mapping and
        // would throw ClassCastException if the adapter ordered pages otherwise.
        if (id == R.id.search) {
            // Tag under which the pager adapter registers each tab's fragment
            String fragmentTagPrefix = "android:switcher:" + R.id.viewPager + ":";
            // The keyboard is closed first so that a field being hidden does not leave the
            // keyboard open.
            hideKeyboard();
            int currentPos = viewPager.getCurrentItem();
            if (currentPos == 0) {
                // The flag flips even when the lookup returns null, so after a failed lookup the
                // next tap does the opposite action.
                CategoryListFragment fragment = (CategoryListFragment) fragmentManager.findFragmentByTag(fragmentTagPrefix + 0);
                if (fragment != null) {
                    if (showSearchTab0) {
                        fragment.searchEdit.setVisibility(View.VISIBLE);
                    } else {
                        if (!fragment.searchEdit.getText().toString().equals("")) {
                            fragment.searchEdit.setText("");
                        }
                        fragment.searchEdit.setVisibility(View.GONE);
                    }
                }
                showSearchTab0 = !showSearchTab0;
            }
            // Unlike tab 0, tabs 1 to 4 also null their stored query when the field is hidden, so
            // the fragment stops filtering by the old text.
            if (currentPos == 1) {
                DiscoverFragment fragment = (DiscoverFragment) fragmentManager.findFragmentByTag(fragmentTagPrefix + 1);
                if (fragment != null) {
                    if (showSearchTab1) {
                        fragment.searchField.setVisibility(View.VISIBLE);
                    } else {
                        if (!fragment.searchField.getText().toString().equals("")) {
                            fragment.searchField.setText("");
                        }
                        fragment.searchField.setVisibility(View.GONE);
                        fragment.searchQuery = null;
                    }
                }
                showSearchTab1 = !showSearchTab1;
            }
            if (currentPos == 2) {
                CatalogFragment fragment = (CatalogFragment) fragmentManager.findFragmentByTag(fragmentTagPrefix + 2);

                if (fragment != null) {
                    if (showSearchTab2) {
                        fragment.searchField.setVisibility(View.VISIBLE);
                    } else {
                        if (!fragment.searchField.getText().toString().equals("")) {
                            fragment.searchField.setText("");
                        }
                        fragment.searchField.setVisibility(View.GONE);
                        fragment.query = null;
                    }
                }
                showSearchTab2 = !showSearchTab2;
            }
            if (currentPos == 3) {
                DiscoverFragment2 fragment = (DiscoverFragment2) fragmentManager.findFragmentByTag(fragmentTagPrefix + 3);

                if (fragment != null) {
                    if (showSearchTab3) {
                        fragment.searchField.setVisibility(View.VISIBLE);
                    } else {
                        if (!fragment.searchField.getText().toString().equals("")) {
                            fragment.searchField.setText("");
                        }
                        fragment.searchField.setVisibility(View.GONE);
                        fragment.query = null;
                    }
                }
                showSearchTab3 = !showSearchTab3;
            }
            if (currentPos == 4) {
                StoreFragment fragment = (StoreFragment) fragmentManager.findFragmentByTag(fragmentTagPrefix + 4);

                if (fragment != null) {
                    if (showSearchTab4) {
                        fragment.searchEditText.setVisibility(View.VISIBLE);
                    } else {
                        if (!fragment.searchEditText.getText().toString().equals("")) {
                            fragment.searchEditText.setText("");
                        }
                        fragment.searchEditText.setVisibility(View.GONE);
                        fragment.searchQuery = null;
                    }
                }
                showSearchTab4 = !showSearchTab4;
            }
        }

        // Each of these items opens its own screen with a fade transition; all items still fall
        // through to the superclass.
        if (id == R.id.notification) {
            Intent i = new Intent(activity, Notification.class);
            startActivity(i);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        if (id == R.id.favorite) {
            Intent i = new Intent(activity, Favorite.class);
            startActivity(i);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        if (id == R.id.video) {
            Intent i = new Intent(activity, Video.class);
            startActivity(i);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes this activity: it sends the user to the home screen and leaves the
        // task in place, so returning shows the same state.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only reapplied on gaining focus, since dialogs and other windows can restore the system
        // bars. From API 23 the status bar stays white with dark icons; below that it is hidden.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    public final void hideKeyboard() {
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // No-op when nothing has focus, since no window token is available then.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Persisting here keeps an ad state changed by the purchase callbacks across restarts;
        // onCreate reads it back.
        prefsEditor.putBoolean("showAd", showAd).apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped until billing is ready; onBillingReady runs the same query after the connection
        // is made.
        if (billingClient.isReady()) {
            queryPurchases();
        }

        // Both conditions are evaluated; either a stored "dataChange" of true or more than
        // 1,800,000 ms since lastReadingTime triggers a refresh. lastReadingTime is read only in
        // onCreate, and this method never clears "dataChange".
        if ((prefs.getBoolean("dataChange", false)) | (System.currentTimeMillis() - lastReadingTime) > DateUtils.MINUTE_IN_MILLIS * 30) {
            dataLoader.refresh(activity);
        }
    }

    public final void queryPurchases() {
        // Queries one-time products of type "inapp"; the result comes back in
        // onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync("inapp", this);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The list can be null, so only an OK result with a list is handled.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase p : purchases) {
                // Every updated purchase is consumed
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken())
                        .build();
                billingClient.consumeAsync(consumeParams, this);

                // Only completed purchases are acknowledged, and only if not already acknowledged;
                // pending ones are skipped here.
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!p.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(p.getPurchaseToken())
                                        .build();

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                    // Only the first product of each purchase is checked. The banner is removed at
                    // once, and the false flag is saved in onPause.
                    if (p.getProducts().get(0).equals(removeAdSku)) {
                        Toast.makeText(activity, getString(R.string.purchase_s1), Toast.LENGTH_SHORT).show();
                        adContainer.removeAllViews();
                        showAd = false;
                    }
                }
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Restart the activity whenever the ad state no longer matches the owned products
            if (purchases.size() > 0) {
                // An acknowledged remove-ad purchase while ads are on turns ads off and recreates
                // the screen, so the new instance starts without a banner.
                for (Purchase p : purchases) {
                    if (p.getProducts().get(0).equals(removeAdSku)) {
                        if (p.isAcknowledged() && showAd) {
                            showAd = false;
                            finish();
                            startActivity(getIntent());
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                }
            } else {
                // An empty list while ads are off turns ads back on and recreates the screen. A
                // non-empty list without the remove-ad product leaves showAd unchanged.
                if (!showAd) {
                    showAd = true;
                    // The new instance reads showAd from preferences in onCreate, and this
                    // instance writes it in onPause.
                    finish();
                    startActivity(getIntent());
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
    }

    /**
     * Loads the banner as well, when showAd is true, before deciding on the permission prompt.
     */
    public final void requestNotificationPermission() {
        if (showAd) {
            BannerBuilder adBuilder = new BannerBuilder(14);
            adBuilder.loadBanner(this, adContainer);
        }
        boolean isGranted = NotificationManagerCompat.from(activity).areNotificationsEnabled();

        // Asks only on API 33 and up, where POST_NOTIFICATIONS is a runtime permission, only while
        // notifications are off, and only while "skipNotification" is true, which is its default.
        if (prefs.getBoolean("skipNotification", true) && !isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // When a rationale is due, an in-layout panel with skip and ok actions is shown;
            // otherwise the system dialog is launched directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                ConstraintLayout notifiedConstraintLayout = findViewById(R.id.notifiedConstraintLayout);
                notifiedConstraintLayout.setVisibility(View.VISIBLE);
                TextView skipTxt = findViewById(R.id.skipTxt);

                skipTxt.setOnClickListener(new ActionClickListener2(this, 2, notifiedConstraintLayout));

                TextView okTxt = findViewById(R.id.okTxt);

                okTxt.setOnClickListener(new ClickDispatcher(this, 3));
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    public final void startBillingConnection() {
        BillingConnectionListener result = new BillingConnectionListener(this, 18);
        billingClient.startConnection(result);
    }

    /** Billing is set up: the purchases are checked against the ad state. */
    public final void onBillingReady() {
        // Marking the connection first lets the remove-ad drawer item start a purchase from now
        // on.
        billingConnected = true;
        queryPurchases();
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // The details list is replaced only on success
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            productDetailsList = list;
        }
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    /** Consent is settled: the banner and the notification prompt may show. */
    public final void showMain() {
        requestNotificationPermission();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.navShoppingList) {
            startActivity(new Intent(activity, ToDoList.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Buying is attempted only when billing is connected and the product details are known
        if (itemId == R.id.navRemoveAd) {
            // A missing connection shows purchase_s2, missing details show app_s32, and details
            // without a matching id do nothing.
            if (billingConnected) {
                if (productDetailsList != null) {
                    for (ProductDetails productDetails : productDetailsList) {
                        if (productDetails.getProductId().equals(removeAdSku)) {
                            BillingFlowParams.ProductDetailsParams productParams =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build();
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(Collections.singletonList(productParams))
                                    .build();
                            // Launches the purchase flow for each detail whose id matches
                            // removeAdSku; the outcome arrives in onPurchasesUpdated.
                            billingClient.launchBillingFlow(activity, flowParams);
                        }
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, getString(R.string.purchase_s2), Toast.LENGTH_SHORT).show();
            }
        }
        if (itemId == R.id.navChangeRegion) {
            Intent intent = new Intent(activity, City.class);
            // The "cityChange" extra tells City that it was opened from the drawer.
            intent.putExtra("cityChange", true);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        if (itemId == R.id.navChangeCountry) {
            startActivity(new Intent(activity, Country.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Reached only when the item was not removed in onCreate for a country other than "tr".
        if (itemId == R.id.navPharmacy) {
            startActivity(new Intent(activity, Pharmacy.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        if (itemId == R.id.navShare) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares the store listing link for this package as plain text through a chooser.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                startActivity(Intent.createChooser(intent, getString(R.string.app_s10)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
            }
        }
        if (itemId == R.id.navVote) {
            try {
                // Opening the listing clears the vote flag so the prompt is not offered again
                if (URLUtil.isValidUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                    // Stored only after the listing has opened without an
                    // ActivityNotFoundException.
                    prefsEditor.putBoolean("vote", false).apply();
                } else {
                    Toast.makeText(activity, getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, getString(R.string.app_s32), Toast.LENGTH_SHORT).show();
            }
        }
        // The drawer closes after any item
        drawerLayout.closeDrawers();
        // Returning true marks every item as handled, including ids matched by none of the
        // branches.
        return true;
    }
}
