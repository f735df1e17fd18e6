package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen pager of discover videos; each page may own a player kept in players, keyed by page
 * index.
 */
public class Video extends f.t {
    public ViewPager2 viewPager;
    public final Video activity = this;
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes; the L suffix makes the product a long before it
     * reaches the evictor.
     */
    public final long cacheSize = 500 * 1024 * 1024L;
    public s6.e_2 cacheDataSourceFactory;
    public y3.f_2 requestOptions;
    public boolean paused = false;

    public float playbackSpeed = 1f;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String response, country, city, url;
    public int currentIndex;
    public final SparseArray<z4.s_2> players = new SparseArray<>();
    public final ArrayList<String> selectedCities = new ArrayList<>();
    public final ArrayList<VideoItem> videoItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        final FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        viewPager = findViewById(R.id.viewPager2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.applovin.exoplayer2.k.d0_2.y(getWindow());
        }

        // the video cache is shared and created only once
        if (com.bumptech.glide.e_2.e == null) {
            // The cache lives in a static field, so its directory and size are fixed by whichever
            // instance creates it first.
            File cacheDirectory = new File(activity.getCacheDir(), "video");
            s6.s_2 evictor = new s6.s_2(cacheSize);
            CacheDatabaseProvider databaseProvider = new CacheDatabaseProvider(activity);
            com.bumptech.glide.e_2.e = new s6.v_2(cacheDirectory, evictor, new o2.f_2(databaseProvider, 19));
        }

        s6.v_2 cache = com.bumptech.glide.e_2.e;

        r6.u_2 httpDataSourceFactory = new r6.u_2();
        String packageName = activity.getPackageName();
        int sdkInt = t6.f0_2.a;
        String versionName = "?";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // the version stays "?" in the user agent
        }
        // Builds "<package>/<version> (Linux;Android <release>) ExoPlayerLib/2.19.1", e.g.
        // "com.sybetec.aktuel/?" when the version lookup fails.
        httpDataSourceFactory.g = a3.c_2.m(new StringBuilder().append(packageName).append("/").append(versionName).append(" (Linux;Android "),
                Build.VERSION.RELEASE, ") ExoPlayerLib/2.19.1");
        cacheDataSourceFactory = new s6.e_2();
        cacheDataSourceFactory.c = cache;
        cacheDataSourceFactory.f = httpDataSourceFactory;

        requestOptions = new y3.f_2();
        requestOptions = (y3.f_2) requestOptions.d(m3.p_2.a);

        prefs = e8.a0_2.k(activity);
        prefsEditor = prefs.edit();
        // A missing set leaves selectedCities empty, so only videos tagged "All" pass the filter
        // below.
        Set<String> selectCity = prefs.getStringSet("selectCityList", null);

        if (selectCity != null) {
            selectedCities.addAll(selectCity);
        }
        boolean showAd = prefs.getBoolean("showAd", true);
        response = prefs.getString("response", null);
        country = prefs.getString("country", null);
        city = prefs.getString("city", null);
        url = prefs.getString("url", null);

        // A negative limit is accepted by ViewPager2 only as its default-off value; changing it to
        // a positive number keeps that many neighbour pages alive with their players.
        viewPager.setOffscreenPageLimit(-1);

        // register the page change callback
        ((List) viewPager.e.b).add(new d2.b_2(this));

        try {
            videoItems.clear();
            // A null or malformed stored response throws here, the catch swallows it, and no
            // adapter is set, so the pager stays empty.
            JSONObject mainJsonObject = new JSONObject(response);
            JSONObject discoverObject = mainJsonObject.getJSONObject("discover");
            Iterator<String> keys = discoverObject.keys();

            while (keys.hasNext()) {
                String tags;
                String key = keys.next();
                // Non-object entries under "discover" are skipped without error.
                if (discoverObject.get(key) instanceof JSONObject) {
                    JSONObject storeObject = discoverObject.getJSONObject(key);

                    if (storeObject.has("i")) {
                        tags = storeObject.getString("i");
                    } else {
                        tags = null;
                    }

                    if (storeObject.has("u")) {
                        // The reads whose results are dropped still throw JSONException when the
                        // field is missing, which aborts the whole list, not just this entry.
                        storeObject.getString("u");
                    }

                    String type = storeObject.getString("f");
                    String regionCode = storeObject.getString("r");
                    storeObject.getString("s");
                    String name = storeObject.getString("n");
                    storeObject.getString("e");
                    storeObject.getInt("h");
                    storeObject.getInt("w");
                    storeObject.getInt("t");

                    if (type.equals("video")) {
                        // Region codes are a comma list with no trimming, so "A, B" yields " B"
                        // and will not match "B".
                        List<String> regionCodeArray = Arrays.asList(regionCode.split(","));
                        boolean isDone;

                        // shown when it covers all regions, or the current city and one of the selected cities
                        boolean matchesSelected = false;
                        if (regionCodeArray.contains(city)) {
                            for (String code : regionCodeArray) {
                                if (selectedCities.contains(code)) {
                                    matchesSelected = true;
                                    break;
                                }
                            }
                        }
                        // Non-short-circuit OR; both sides are already computed booleans, so the
                        // result equals ||.
                        isDone = regionCodeArray.contains("All") | matchesSelected;

                        if (isDone) {
                            // Inserting at index 0 shows items in reverse of the JSON key order.
                            videoItems.add(0, new VideoItem(key, name, tags));
                            // The flag key is the country string concatenated with the item key; a
                            // null country gives "null<key>".
                            prefsEditor.putBoolean(country + key, false).apply();
                        }
                    }
                }
            }
            MixedContentAdapter adapter = new MixedContentAdapter(this, activity, videoItems, 13);
            viewPager.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (showAd) {
            new q3.g_2(14).x(this, adViewContainer);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // pause every player
        for (int i = 0; i < players.size(); i++) {
            // players is indexed by position 0..size-1, which matches page indices only while keys
            // are contiguous from 0.
            if (players.get(i) != null) {
                z4.e0_2 player = (z4.e0_2) players.get(i);
                player.X();
                player.U(player.z.e(player.D(), false), 1, false);
            }
        }
        // Set after pausing so onResume knows a restart is needed; a first resume with paused
        // false starts nothing.
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (paused) {
            // restart only the player of the current page
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    if (i == currentIndex) {
                        ((z4.e_2) players.get(i)).i(5, 0L);
                        z4.e0_2 player = (z4.e0_2) players.get(i);
                        player.X();
                        int focusState = player.z.e(player.D(), true);
                        // Play-when-ready is requested; a focus state of 1 is passed through as
                        // reason 1, anything else as 2.
                        player.U(focusState, focusState != 1 ? 2 : 1, true);
                    }
                }
            }
            paused = false;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Every player is released on back, not only the current one.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i) != null) {
                ((z4.e0_2) players.get(i)).L();
            }
        }
        // Must run after super.onBackPressed() has begun finishing the activity so the fade
        // replaces the default exit animation.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
