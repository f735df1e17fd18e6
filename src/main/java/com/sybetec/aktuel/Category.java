/*
 * Lists the stores of one category from the cached catalog JSON, filtered by region. onCreate
 * reads the cached response, city, selected cities and favorites from default preferences, then
 * loadCategoryItems builds the list. A ResultHolder reloads data on pull-to-refresh, and on resume
 * when the data is older than 30 minutes. Its success callback takes over the new cities and
 * rebuilds the list. Favorites and the reading time are written back on pause.
 */
package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

public class Category extends AppCompatActivity {
    /**
     * StoreItem entries for the current category, rebuilt on each load.
     */
    public final ArrayList categoryItems = new ArrayList<>();
    public final Category activity = this;
    /**
     * Filled from the "favoriteList" string set and stored back on pause.
     */
    public final ArrayList favoriteList = new ArrayList<>();
    public String country, city, baseUrl, categoryName;
    public SimpleDateFormat dateFormat;
    public boolean loadedOnce = false;
    public int categoryNumber;
    /**
     * Milliseconds of the last successful reload. It is 0 when never stored, so the first resume
     * always triggers a refresh.
     */
    public long lastReadingTime;
    public TextView emptyMessageTextView;
    /**
     * Replaced by the list object ResultHolder delivers on success.
     */
    public ArrayList selectedCities = new ArrayList<>();
    public ResultHolder dataLoader;
    public RecyclerView recyclerView;
    public PullRefreshLayout refreshLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public ProgressBar progressBar;
    public RequestOptions requestOptions;
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Rebuilds the list from the response's "catalog" object. Each object-valued entry is read
     * through string fields r, s, n, e and int fields c and t. A store passes the region filter
     * when it is marked "All", or when it covers the user's city and at least one selected city.
     * Only stores whose c equals _categoryNumber are listed. The adapter, empty message and
     * progress bar are updated on success and on a parse error alike.
     */
    public final void loadCategoryItems(int _categoryNumber, String response){
        try {
            // Cleared first so a reload does not add the stores twice.
            categoryItems.clear();
            JSONObject responseJson = new JSONObject(response); responseJson = responseJson.getJSONObject("catalog");
            Iterator<String> iteratorName = responseJson.keys();
            while(iteratorName.hasNext()) {
                String key = iteratorName.next();
                // Values under "catalog" that are not objects are skipped.
                if (responseJson.get(key) instanceof JSONObject) {
                    JSONObject keyJson = responseJson.getJSONObject(key);
                    String regions = keyJson.getString("r");
                    String startDate = keyJson.getString("s");
                    String name = keyJson.getString("n");
                    String endDate = keyJson.getString("e");
                    int categoryIndex = keyJson.getInt("c");
                    int total = keyJson.getInt("t");
                    List<String> regionList = Arrays.asList(regions.split(","));
                    // the store counts when it covers the user's city and one of the selected cities
                    boolean regionFound = false;
                    if (regionList.contains(city)) {
                        for (String region : regionList) {
                            if (selectedCities.contains(region)) { regionFound = true; break; }
                        }
                    }
                    // Example: with regions "X,Y", city "X" and selected cities {"Y"}, the store
                    // passes. With city "Z", it passes only if "All" is also listed.
                    if(regionFound | regionList.contains("All")) {
                        // Each match is inserted at index 0, so the list ends up in reverse key
                        // order.
                        if(categoryIndex == _categoryNumber) categoryItems.add(0, new StoreItem(key, name, startDate, endDate, total));
                        // The country-plus-key flag is set false for every store that passes the
                        // region check, whatever its category.
                        preferencesEditor.putBoolean(country + key, false).apply();
                    }
                }
            }
            // The category name replaces the "NIKE" token in the message shown when no store
            // matched.
            if(categoryItems.size() == 0) {
                String categoryErrorMessage = getString(R.string.app_s30).replace("NIKE", categoryName);
                emptyMessageTextView.setText(categoryErrorMessage); emptyMessageTextView.setVisibility(View.VISIBLE);
            } else emptyMessageTextView.setVisibility(View.GONE);
            recyclerView.setAdapter(new InListAdapter(this, activity, categoryItems, 1));
            // loadedOnce is false during the first build in onCreate, so only reloads show the
            // "updated" toast.
            if(loadedOnce) Toast.makeText(activity, getResources().getString(R.string.app_s16), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE); loadedOnce = true;
        } catch (JSONException e) {
            e.printStackTrace();
            emptyMessageTextView.setText(getString(R.string.app_s30).replace("NIKE", categoryName)); emptyMessageTextView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new InListAdapter(this, activity, categoryItems, 1)); progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed(); activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        FrameLayout adViewContainer =           findViewById(R.id.ad_view_container);
        ImageView backButton =                  findViewById(R.id.backImageView);
        refreshLayout =                         findViewById(R.id.refreshLayout);
        TextView titleTxt =                     findViewById(R.id.titleTxt);
        recyclerView =                          findViewById(R.id.recyclerView);
        progressBar =                           findViewById(R.id.progressBar);
        emptyMessageTextView =                  findViewById(R.id.textView);
        dateFormat =                            new SimpleDateFormat("dd MM yyyy hh:mm:ss", Locale.getDefault());
        requestOptions =                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        preferences =                           PreferenceManager.getDefaultSharedPreferences(activity);
        preferencesEditor =                     preferences.edit();
        String response =                       preferences.getString("response", "");
        boolean showAd =                        preferences.getBoolean("showAd", true);
        // The default 0 makes the first onResume refresh.
        lastReadingTime =                       preferences.getLong("lastReading", 0);
        country =                               preferences.getString("country", null);
        city =                                  preferences.getString("city", null);
        baseUrl =                               preferences.getString("url", null);
        if(showAd) {
            new BannerBuilder(14).loadBanner(this, adViewContainer);
        }
        Set<String> favoriteSet =               preferences.getStringSet("favoriteList",null);
        if(favoriteSet != null) favoriteList.addAll(favoriteSet);
        Set<String> cityListSet =               preferences.getStringSet("selectCityList", null);
        if(cityListSet != null) selectedCities.addAll(cityListSet);
        categoryName =                                                  getIntent().getStringExtra("category");
        titleTxt.setText(categoryName);
        categoryNumber =                                                getIntent().getIntExtra("categoryNumber", 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The first build uses the cached response before dataLoader exists.
        loadCategoryItems(categoryNumber, response);
        // The listener reads dataLoader only when the user pulls, which is after onCreate has
        // assigned it.
        refreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once; the reloaded list comes with the "updated" toast.
            refreshLayout.setRefreshing(false);
            dataLoader.refresh(activity);
        });
        backButton.setOnClickListener(new ClickDispatcher(this, 0));
        // onResume, which may call refresh, runs only after onCreate has finished, so dataLoader
        // is set by then.
        dataLoader = new ResultHolder(new ResponseCallback() {
            // Fresh data: the selected cities and the reading time are taken over, then the list is rebuilt.
            @Override
            public void onSuccess(String newResponse, ArrayList cities) {
                selectedCities = cities;
                lastReadingTime = System.currentTimeMillis();
                loadCategoryItems(categoryNumber, newResponse);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A new HashSet copy of the favorites is stored together with the reading time.
        SharedPreferences.Editor preferencesEditor = preferences.edit(); preferencesEditor.putStringSet("favoriteList", new HashSet<String>(favoriteList)); preferencesEditor.putLong("lastReading", lastReadingTime); preferencesEditor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        long currentMillis = System.currentTimeMillis();
        // 1,800,000 ms is 30 minutes.
        long elapsedMillis = currentMillis - lastReadingTime; long refreshTime = 1800000;
        // Only data older than 30 minutes is reloaded. onSuccess then resets lastReadingTime.
        if(elapsedMillis > refreshTime) dataLoader.refresh(activity);
    }

}
