/*
 * Handles the JSON from the background refresh. It stores the raw response under "response", then
 * checks the "check" entries for this app's package and may send the user to Start. Next it looks
 * up the saved country under "region": if the country is missing, City opens; if its city array is
 * non-empty, City opens when a selected city is no longer listed; if the array is empty, the
 * country itself becomes the only selection. Whenever the country is present, the ResultHolder's
 * callback, if set, receives the response string and the selected cities.
 */
package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.result.ResultHolder;

/**
 * The JSON region response callback of the background data refresh.
 */
public final class RegionResponseHandler implements Response.Listener<JSONObject>
{
    /**
     * Its callback field is read at response time; a null callback means the result goes nowhere.
     */
    public final ResultHolder listener;
    public final String countryCode;
    public final SharedPreferences.Editor prefsEditor;
    public final AppCompatActivity context;
    /**
     * A list shared with the caller; it may be reduced to just the country code before being
     * passed to the callback.
     */
    public final ArrayList selectedCities;

    public RegionResponseHandler(ResultHolder listener, SharedPreferences.Editor prefsEditor, AppCompatActivity context,
                                 String countryCode, ArrayList selectedCities)
    {
        this.listener = listener;
        this.prefsEditor = prefsEditor;
        this.context = context;
        this.countryCode = countryCode;
        this.selectedCities = selectedCities;
    }

    @Override
    public final void onResponse(JSONObject response)
    {
        final ResultHolder resultHolder = this.listener;
        final SharedPreferences.Editor editor = this.prefsEditor;
        final Context context = this.context;
        final String countryCode = this.countryCode;
        final ArrayList selectedCities = this.selectedCities;
        // Saved before any parsing, so even a response later rejected by the checks, or one that
        // throws JSONException, is stored.
        editor.putString("response", String.valueOf(response)).apply();
        try
        {
            // A matching entry for this package can send the user back to the start screen
            final JSONArray checkArray = response.getJSONArray("check");
            for (int i = 0; i < checkArray.length(); i++)
            {
                final JSONObject check = checkArray.getJSONObject(i);
                if (check.getString("p").equals(context.getPackageName()))
                {
                    final boolean disabled = check.getBoolean("b");
                    final boolean updateFlag = check.getBoolean("u");
                    final boolean active = check.getBoolean("l");
                    final int requiredVersion = check.getInt("v");
                    // && binds tighter than ||, so the jump happens when b is true, when l is
                    // false, or when u is true and v is above 9. Example: u true with v 10
                    // triggers it, while u true with v 9, b false and l true does not.
                    if (updateFlag && 9 < requiredVersion || disabled || !active)
                    {
                        context.startActivity(new Intent(context, Start.class));
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // Returning here skips the region handling and the callback entirely.
                        return;
                    }
                }
            }
            // The keys are copied into a list only to test whether the country code is among them.
            final ArrayList regionKeys = new ArrayList<>();
            final JSONObject regions = response.getJSONObject("region");
            final Iterator<String> keys = regions.keys();
            while (keys.hasNext())
            {
                regionKeys.add(keys.next());
            }
            if (regionKeys.contains(countryCode))
            {
                final ArrayList regionCities = new ArrayList<>();
                final JSONArray cityArray = regions.getJSONArray(countryCode);
                if (cityArray.length() > 0)
                {
                    for (int i = 0; i < cityArray.length(); i++)
                    {
                        // toString() turns every array value into text, so the comparison below is
                        // always between strings.
                        regionCities.add(cityArray.get(i).toString());
                    }
                    // Ask for a new city choice when a saved city is no longer offered
                    final Iterator iterator = selectedCities.iterator();
                    while (iterator.hasNext())
                    {
                        // Stops at the first city that is no longer offered, so City opens at most
                        // once, and the callback below still runs afterwards.
                        if (!regionCities.contains(iterator.next()))
                        {
                            context.startActivity(new Intent(context, City.class));
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            break;
                        }
                    }
                }
                else
                {
                    // An empty city array makes the country code the sole selection, and that
                    // selection is also written back to preferences.
                    selectedCities.clear();
                    selectedCities.add(countryCode);
                    // Copied into a HashSet because putStringSet takes a Set.
                    editor.putStringSet("selectCityList", new HashSet<>(selectedCities));
                    editor.apply();
                }
                // A non-null callback must be a ResponseCallback, or this cast throws.
                final Object catalogListener = resultHolder.callback;
                if (catalogListener != null)
                {
                    ((ResponseCallback) catalogListener).onSuccess(String.valueOf(response), selectedCities);
                }
                return;
            }
            // Reached only when the saved country code is not a key of "region".
            context.startActivity(new Intent(context, City.class));
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        catch (JSONException jsonException)
        {
            // Malformed JSON is only logged, with no screen change and no callback, although the
            // raw response was already saved.
            jsonException.printStackTrace();
        }
    }
}
