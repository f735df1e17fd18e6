/*
 * Full-screen pager that plays the discover videos found in the last saved server response, one
 * ExoPlayer per page. onCreate builds a process-wide disk cache behind an HTTP source and reads
 * the saved city choices and response from default preferences. It keeps only video entries whose
 * region list matches and hands them to the pager adapter in reverse order. Players sit in a
 * page-keyed SparseArray that this class only reads. Page changes, pause, resume and back all walk
 * that array so the selected page plays and the others stop.
 */
package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BannerBuilder;

public class Video extends AppCompatActivity {
    public ViewPager2 viewPager;
    public final Video activity = this;
    /**
     * 500 MiB, that is 524,288,000 bytes. It is read only when the shared cache is first built, so
     * a later screen cannot change the limit.
     */
    public final long cacheSize = 500 * 1024 * 1024L;
    /** The video cache, shared by every Video screen of the process. */
    public static SimpleCache simpleCache;
    /**
     * Player source factory backed by the shared cache, with HTTP as the upstream source.
     */
    public CacheDataSource.Factory cacheDataSourceFactory;
    public RequestOptions requestOptions;
    /**
     * Set by onPause and cleared by onResume, so the restart in onResume runs only after a real
     * pause and not on the first resume after creation.
     */
    public boolean paused = false;

    /**
     * Applied to the selected page's player on every page change.
     */
    public float volume = 1f;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String response, country, city, url;
    /**
     * Position of the selected page, written by the page callback and read by the posted switch
     * and by onResume.
     */
    public int currentIndex;
    /**
     * Players keyed by pager position; every loop here walks the array by index, not by key.
     */
    public final SparseArray<ExoPlayer> players = new SparseArray<>();
    public final ArrayList<String> selectedCities = new ArrayList<>();
    public final ArrayList<VideoItem> videoItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        final FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        viewPager = findViewById(R.id.viewPager2);

        // Status and navigation bar colours can only be set from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK); getWindow().setNavigationBarColor(Color.BLACK);
        }

        // the video cache is shared and created only once
        if (simpleCache == null) {
            // Lives under the app's cache directory, which the system may clear when storage runs
            // low.
            File cacheDirectory = new File(activity.getCacheDir(), "video");
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(activity);
            // SimpleCache allows only one instance per directory at a time, so the instance is
            // kept static and reused by later screens.
            simpleCache = new SimpleCache(cacheDirectory, evictor, databaseProvider);
        }

        SimpleCache cache = simpleCache;

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        String packageName = activity.getPackageName();
        String versionName = "?";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // the version stays "?" in the user agent
        }
        // Builds "<package>/<version> (Linux;Android <release>) ExoPlayerLib/2.19.1", e.g.
        // "com.sybetec.aktuel/?" when the version lookup fails.
        httpDataSourceFactory.setUserAgent(new StringBuilder().append(packageName).append("/").append(versionName).append(" (Linux;Android ")
                .append(Build.VERSION.RELEASE).append(") ExoPlayerLib/2.19.1").toString());
        cacheDataSourceFactory = new CacheDataSource.Factory();
        cacheDataSourceFactory.setCache(cache);
        cacheDataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory);

        requestOptions = new RequestOptions();
        // ALL keeps both the original download and the decoded, transformed image on disk.
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();
        // Null when no city choice was ever saved; selectedCities then stays empty, and only
        // videos marked All can be shown.
        Set<String> selectCity = prefs.getStringSet("selectCityList", null);

        if (selectCity != null) {
            selectedCities.addAll(selectCity);
        }
        boolean showAd = prefs.getBoolean("showAd", true);
        response = prefs.getString("response", "");
        country = prefs.getString("country", null);
        city = prefs.getString("city", null);
        url = prefs.getString("url", null);

        // The default value leaves page retention to RecyclerView's own caching rather than
        // keeping a fixed number of pages on each side.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

        // register the page change callback
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The page's player may be bound only in the coming layout pass, so the switch
                // waits for it: the selected page plays from the start, every other page pauses.
                viewPager.post(() -> {
                    for (int i = 0; i < players.size(); i++) {
                        ExoPlayer player = players.valueAt(i);
                        if (players.keyAt(i) == currentIndex) {
                            player.setVolume(volume);
                            player.seekTo(0);
                            player.setPlayWhenReady(true);
                        } else {
                            // This pauses the player but keeps its buffer and position; only
                            // onBackPressed releases players.
                            player.setPlayWhenReady(false);
                        }
                    }
                });
            }
        });

        try {
            videoItems.clear();
            // A missing or malformed stored response throws here, the catch says so, and no
            // adapter is set, so the pager stays empty.
            JSONObject mainJsonObject = new JSONObject(response);
            JSONObject discoverObject = mainJsonObject.getJSONObject("discover");
            Iterator<String> keys = discoverObject.keys();

            // Each entry under discover is one item keyed by its id; entries whose value is not a
            // JSON object are skipped.
            while (keys.hasNext()) {
                String tags;
                String key = keys.next();
                if (discoverObject.get(key) instanceof JSONObject) {
                    JSONObject storeObject = discoverObject.getJSONObject(key);

                    // Field i is optional and becomes the item's tags, or null when it is absent.
                    if (storeObject.has("i")) {
                        tags = storeObject.getString("i");
                    } else {
                        tags = null;
                    }

                    if (storeObject.has("u")) {
                        storeObject.getString("u");
                    }

                    // Fields f, r and n feed the item, while s, e, h, w and t, and u when present,
                    // are read and then discarded. A missing or mistyped required field throws
                    // JSONException and abandons the whole list, not only this entry.
                    String type = storeObject.getString("f");
                    String regionCode = storeObject.getString("r");
                    storeObject.getString("s");
                    String name = storeObject.getString("n");
                    storeObject.getString("e");
                    storeObject.getInt("h");
                    storeObject.getInt("w");
                    storeObject.getInt("t");

                    if (type.equals("video")) {
                        // The region field is a comma-separated list matched exactly, so a space
                        // after a comma keeps that code from matching.
                        List<String> regionCodeArray = Arrays.asList(regionCode.split(","));
                        boolean shown;

                        // shown when it covers all regions, or the current city and one of the selected cities
                        boolean matchesSelected = false;
                        // Worked case: r = "34,06", city "34" and saved cities ["06"] give a match
                        // through 06. With city "35" the loop is skipped, and only an All entry
                        // could show the video. A null city never matches.
                        if (regionCodeArray.contains(city)) {
                            for (String code : regionCodeArray) {
                                if (selectedCities.contains(code)) {
                                    matchesSelected = true;
                                    break;
                                }
                            }
                        }
                        shown = regionCodeArray.contains("All") | matchesSelected;

                        if (shown) {
                            // Inserting at index 0 reverses the order keys() yields, so the last
                            // matching entry becomes the first page.
                            videoItems.add(0, new VideoItem(key, name, tags));
                            // Writes false under the country followed by the entry key; for
                            // example, country de and key v1 give de + v1 = "dev1". apply() queues
                            // each write asynchronously.
                            prefsEditor.putBoolean(country + key, false).apply();
                        }
                    }
                }
            }
            InListAdapter adapter = new InListAdapter(this, activity, videoItems, 13);
            viewPager.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, getString(R.string.app_s35), Toast.LENGTH_SHORT).show();
        }

        // showAd defaults to true, so the banner loads unless the preference was explicitly turned
        // off.
        if (showAd) {
            new BannerBuilder(14).loadBanner(this, adViewContainer);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // pause every player
        for (int i = 0; i < players.size(); i++) {
            // players is keyed by page, and a restored screen may hold only later pages, so each
            // player is taken by its index.
            if (players.valueAt(i) != null) {
                ExoPlayer player = players.valueAt(i);
                player.setPlayWhenReady(false);
            }
        }
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (paused) {
            // restart only the player of the current page
            for (int i = 0; i < players.size(); i++) {
                if (players.valueAt(i) != null) {
                    if (players.keyAt(i) == currentIndex) {
                        // The player restarts from zero rather than continuing, the same as on a
                        // page change.
                        players.valueAt(i).seekTo(0);
                        ExoPlayer player = players.valueAt(i);
                        player.setPlayWhenReady(true);
                    }
                }
            }
            paused = false;
        }
    }

    @Override
    public final void onBackPressed() {
        // Default back handling runs first, and each player is then released; released players
        // stay in the array afterwards.
        super.onBackPressed();
        for (int i = 0; i < players.size(); i++) {
            if (players.valueAt(i) != null) {
                players.valueAt(i).release();
            }
        }
        // The fade pair replaces the default exit animation of this screen.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
