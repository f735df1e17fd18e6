package com.sybetec.aktuel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Background job that Receiver schedules every 15 minutes. It loads the data file of the chosen
 * country again and turns each new catalog of a store the user follows (its switch on the
 * Notification screen, pref <country><storeName>) into a notification with the store image.
 * A catalog counts as new until the app has listed it or a notification has been posted for it;
 * both store false under <country><catalogKey>.
 */
public class MyService extends JobService {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Loaded from the "notificationId" preference on every run.
     */
    public int notificationId;
    /**
     * Loaded from "requestCode" and incremented once per notification in notifyCatalog.
     */
    public int requestCode;
    /** The country, prefix of the per-country prefs. */
    public String keyPrefix;

    /**
     * Returning true keeps the job alive until jobFinished is called from the request's callbacks.
     * Returning false ends it at once.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        notificationId = prefs.getInt("notificationId", 0);
        requestCode = prefs.getInt("requestCode", 0);
        keyPrefix = prefs.getString("country", null);
        String url = prefs.getString("url", null);
        // Nothing to look for before a country is chosen and its data loaded once
        if (keyPrefix == null || url == null) return false;
        // The same data file path that ResultHolder.refresh loads.
        String uri = url + "/avm/countries/" + keyPrefix + "/data.json";
        Volley.newRequestQueue(this).add(new JsonObjectRequest(uri, null, response -> {
            checkCatalogs(url, response);
            // false asks for no reschedule. A run that ends here just waits for the next scheduled
            // one.
            jobFinished(params, false);
        }, error -> jobFinished(params, false)));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a job stopped by the system is not retried. The next scheduled run checks
        // again.
        return false;
    }

    public final void checkCatalogs(String url, JSONObject response) {
        try {
            Gson gson = new Gson();
            // Captures ArrayList<Object> as a generic type so Gson can deserialize lists without erasure.
            ArrayList<Object> stores = gson.fromJson(response.getJSONArray("store").toString(),
                    new TypeToken<ArrayList<Object>>() {}.getType());
            // The stores whose switch is on
            ArrayList<String> followed = new ArrayList<>();
            for (Object store : stores) {
                // Each store arrives as a Gson map. Its "n" joined to the country forms the switch
                // key, and a switch never set counts as off.
                Object name = ((Map<?, ?>) store).get("n");
                if (name != null && prefs.getBoolean(keyPrefix + name, false)) followed.add(name.toString());
            }
            // With no followed store, no catalog can qualify, so the region and catalog parts are
            // skipped.
            if (followed.isEmpty()) return;

            // The districts the app shows catalogs for; a city without districts is itself the
            // only selection.
            String city = prefs.getString("city", null);
            ArrayList<String> selectedCities = new ArrayList<>();
            Set<String> cityCheckList = prefs.getStringSet("selectCityList", null);
            if (cityCheckList != null) selectedCities.addAll(cityCheckList);
            JSONObject regions = response.getJSONObject("region");
            // A missing or unknown city leaves the selection as stored.
            if (city != null && regions.has(city)) {
                // Captures ArrayList<String> as a generic type for Gson deserialization.
                ArrayList<String> districts = gson.fromJson(regions.getJSONArray(city).toString(),
                        new TypeToken<ArrayList<String>>() {}.getType());
                if (districts.isEmpty()) {
                    selectedCities.clear();
                    selectedCities.add(city);
                }
            }

            JSONObject catalogJSON = response.getJSONObject("catalog");
            Iterator<String> keys = catalogJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that is not an object is skipped instead of failing getJSONObject.
                if (!(catalogJSON.get(key) instanceof JSONObject)) continue;
                JSONObject catalog = catalogJSON.getJSONObject(key);
                String name = catalog.getString("n");
                // Same region rule as the catalog tab: "All", or the city listed with one of the
                // selected districts.
                List<String> region = Arrays.asList(catalog.getString("r").split(","));
                // A null city never matches, because contains(null) is false on the split parts.
                // Then only "All" catalogs pass.
                boolean citySelected = region.contains(city) && !Collections.disjoint(region, selectedCities);
                // A catalog key never stored reads as true (new). Listing or notifying stores
                // false and stops it.
                if (followed.contains(name) && (region.contains("All") || citySelected)
                        && prefs.getBoolean(keyPrefix + key, true)) {
                    notifyCatalog(url, key, name, catalog.getInt("t"));
                }
            }
        } catch (JSONException e) {
            // A malformed response ends the whole check. Notifications already started in this run
            // still go ahead.
            e.printStackTrace();
        }
    }

    /**
     * Posts the notification of one catalog once the store image is loaded (NotificationIconTarget).
     * A tap opens Start with the extras of a push message, and Start opens the catalog.
     */
    public final void notifyCatalog(String url, String key, String name, int total) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Start forward and closes the activities above
        // it.
        Intent intent = new Intent(getApplicationContext(), Start.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras use the push message names: c the country, t the total as a string, n the store
        // name, k the catalog key.
        intent.putExtra("c", keyPrefix);
        intent.putExtra("t", String.valueOf(total));
        intent.putExtra("n", name);
        intent.putExtra("k", key);
        // Each notification gets its own request code, so one tap intent does not replace another
        PendingIntent pendingIntent = PendingIntent.getActivity(this, ++requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // One fixed channel for all catalog notifications. Creating it again with the same id
        // leaves its importance unchanged.
        String channelId = "MyService";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(name)
                .setContentText(getString(R.string.service_s1))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist from Android 8 on. Earlier versions ignore the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.service_s2), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Nothing is posted here directly. The notification is posted from the target once the
        // bitmap arrives.
        Glide.with(getApplicationContext()).asBitmap()
                .load(url + "/avm/countries/" + keyPrefix + "/store/" + name + "/1.jpg")
                .into(new NotificationIconTarget(this, builder, notificationManager, key));
    }
}
