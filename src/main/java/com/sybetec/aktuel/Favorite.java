/*
 * Lists the catalogs the user marked as favorites, taken from a JSON response cached in the
 * default shared preferences. onCreate reads the cached response, favorite names, selected cities,
 * country, city and last reading time, may load a banner, and calls loadFavorites to fill the
 * RecyclerView through an InListAdapter in mode 4. A ResultHolder check, started by
 * pull-to-refresh or by onResume when the last reading is over 30 minutes old, reports to a
 * ResponseCallback whose onSuccess hands a new response and city list back to loadFavorites.
 * onPause writes the favorite names and reading time back.
 */
package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import android.preference.PreferenceManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sybetec.aktuel.refresh.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BannerBuilder;
import app.result.ResultHolder;

public class Favorite extends AppCompatActivity {
    public final Favorite activity = this;

    public PullRefreshLayout refreshLayout;
    public ProgressBar loadingBar;
    public TextView emptyLabel;
    public RecyclerView favoritesView;

    public RequestOptions imageOptions;

    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;
    public SimpleDateFormat dateFormat;

    /**
     * Epoch milliseconds of the last successful update; it defaults to 0 when nothing is stored,
     * which makes onResume check at once.
     */
    public long lastReadingTime;
    /**
     * Set by pull-to-refresh so the next loadFavorites shows the updated toast once; loadFavorites
     * clears it afterwards.
     */
    public boolean pendingToast = false;

    public ResultHolder updateChecker;

    public String country;
    public String city;
    public String url;

    /**
     * Holds favorite catalog names, compared against each catalog's "n" field rather than its key.
     */
    public final ArrayList favoriteIds = new ArrayList();
    public final ArrayList favoriteItems = new ArrayList();
    public ArrayList selectedCities = new ArrayList();

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            } else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Rebuilds favoriteItems from the "catalog" object of response. Each key whose value is a JSON
     * object is read for "n", "s", "e", "r" and "t", passes when its "r" list holds "All" or holds
     * the stored city plus a selected city, and becomes an item when its name is in favoriteIds. A
     * JSONException stops the loop at the failing entry, but whatever was collected is still
     * shown. Matches are inserted at index 0, so they appear in reverse key order.
     */
    public final void loadFavorites(String response) {
        try {
            loadingBar.setVisibility(View.VISIBLE);
            favoriteItems.clear();

            JSONObject jsonCatalogObjects;
            String catalogId;
            boolean found;

            Iterator<String> keys = new JSONObject(response).getJSONObject("catalog").keys();
            while(keys.hasNext()) {
                catalogId = keys.next();

                // Values under "catalog" that are not JSON objects are skipped.
                if (new JSONObject(response).getJSONObject("catalog").get(catalogId) instanceof JSONObject) {
                    jsonCatalogObjects = new JSONObject(response).getJSONObject("catalog").getJSONObject(catalogId);

                    String cName = jsonCatalogObjects.getString("n");
                    String cStartDate = jsonCatalogObjects.getString("s");
                    String cEndDate = jsonCatalogObjects.getString("e");
                    String cCities = jsonCatalogObjects.getString("r");
                    final int cType = jsonCatalogObjects.getInt("t");

                    // The "r" field is split on commas without trimming, so "A,B" gives the
                    // entries "A" and "B", but "A, B" gives "A" and " B".
                    List citiesList = Arrays.asList(cCities.split(","));
                    boolean citySelected = false;

                    // The catalog counts when it lists the city and one of the selected cities
                    if (citiesList.contains(city)) {
                        // Example: city "A", selected cities {"B"}, "r" of "A,B" finds "B" and
                        // passes; "r" of "A,C" finds no selected city and fails unless "All" is
                        // listed.
                        found = false;
                        for (Object citiesItem : citiesList)
                            if (selectedCities.contains((String) citiesItem)) {
                                found = true;
                                break;
                            }
                        citySelected = found;
                    }

                    if (citySelected | citiesList.contains("All")) {
                        if (favoriteIds.contains(cName))
                            favoriteItems.add(0, new FavoriteItem(cType, catalogId, cName, cStartDate, cEndDate));

                        // Every catalog that passes the city test gets the key country + catalogId
                        // set to false, whether or not it is a favorite; for country "tr" and id
                        // "123" that key is "tr123".
                        prefsEditor.putBoolean(country + catalogId, false).apply();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The empty label shows only while no favorite is found.
        if(favoriteItems.size() == 0)
            emptyLabel.setVisibility(View.VISIBLE);
        else
            emptyLabel.setVisibility(View.GONE);

        // A new mode-4 adapter is set on every load, replacing the previous one.
        favoritesView.setAdapter(new InListAdapter(this, activity, favoriteItems, 4));
        if(pendingToast)
            Toast.makeText(activity, getResources().getString(R.string.app_s16), Toast.LENGTH_SHORT).show();

        // The spinner is hidden and the flag cleared after the adapter swap, so the toast belongs
        // only to this load.
        loadingBar.setVisibility(View.GONE);
        pendingToast = false;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favorite);

        FrameLayout adViewContainer = findViewById(R.id.ad_view_container);

        ImageView backImageView = findViewById(R.id.backImageView);

        refreshLayout = findViewById(R.id.refreshLayout);
        favoritesView = findViewById(R.id.recyclerView);
        loadingBar = findViewById(R.id.progressBar);
        emptyLabel = findViewById(R.id.textView);

        dateFormat = new SimpleDateFormat("dd MM yyyy hh:mm:ss", Locale.getDefault());

        imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);

        // The editor is created once and reused by loadFavorites; preferences must be assigned
        // here before the reads below.
        prefsEditor = (preferences = PreferenceManager.getDefaultSharedPreferences(activity)).edit();

        // An empty default makes new JSONObject throw, which loadFavorites catches, so a first
        // start with no cache shows the empty label.
        String response = preferences.getString("response", "");
        boolean showAd = preferences.getBoolean("showAd", true);
        lastReadingTime = preferences.getLong("lastReading", 0);
        country = preferences.getString("country", null);
        city = preferences.getString("city", null);
        url = preferences.getString("url", null);

        // The banner loads only while "showAd" is true, which is also its default.
        if (showAd)
            new BannerBuilder(14).loadBanner(this, adViewContainer);

        Set<String> favoriteSet = preferences.getStringSet("favoriteList", null);
        // The returned set is copied into the list rather than kept, since sets from getStringSet
        // must not be modified.
        if (favoriteSet != null)
            favoriteIds.addAll(favoriteSet);

        Set<String> cityList = preferences.getStringSet("selectCityList", null);
        if (cityList != null)
            selectedCities.addAll(cityList);

        favoritesView.setHasFixedSize(true);

        // Runs before updateChecker exists, so this first render uses only the cached response.
        loadFavorites(response);

        // The lambda reads updateChecker when a refresh happens, by which time onCreate has
        // assigned it.
        refreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once; the reloaded list comes with the "updated" toast.
            pendingToast = true;
            refreshLayout.setRefreshing(false);
            updateChecker.check(activity);
        });

        // The back arrow's clicks go to a ClickDispatcher built with code 2.
        backImageView.setOnClickListener(new ClickDispatcher(this, 2));

        // Created after the first load; each answer of the update check rebuilds the list.
        updateChecker = new ResultHolder(new ResponseCallback() {
            // Fresh data: the selected cities and the reading time are taken over, then the list is rebuilt.
            @Override
            public void onSuccess(String newResponse, ArrayList cities) {
                // The callback's list replaces selectedCities outright, so the next filter uses
                // it.
                selectedCities = cities;
                lastReadingTime = System.currentTimeMillis();
                loadFavorites(newResponse);
            }

            // On failure the list and reading time stay unchanged, so the next onResume checks
            // again.
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();

        SharedPreferences.Editor editor = preferences.edit();
        // Copying into a HashSet drops duplicate names, and apply writes asynchronously.
        editor.putStringSet("favoriteList", new HashSet<>(favoriteIds));
        editor.putLong("lastReading", lastReadingTime);
        editor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 1800000 ms is 30 minutes; with lastReadingTime still 0, every resume starts a check
        // until one succeeds.
        if (System.currentTimeMillis() - lastReadingTime > (1800000))
            updateChecker.check(activity);
    }
}
