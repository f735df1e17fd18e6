package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two roles picked by constructor: the JSON region response callback, and the reactive
 * mapping step.
 */
public final class RegionResponseHandler implements g3.o_2, qd.c_2
{
    public final Object listener;
    public final String countryCode;
    public final Object prefsEditor;
    public final Object context;
    public final Object selectedCities;

    /**
     * Rx constructor; the Object fields hold stream stages here, not the editor or context their
     * names suggest.
     */
    public RegionResponseHandler(fc.y_2 listener, String countryCode, fc.u_2 prefsEditor,
                                 fc.v_2 context, a5.e_2 selectedCities)
    {
        this.listener = listener;
        this.countryCode = countryCode;
        this.prefsEditor = prefsEditor;
        this.context = context;
        this.selectedCities = selectedCities;
    }

    /**
     * Callback constructor; the fields hold what their names say.
     */
    public RegionResponseHandler(rc.c_2 listener, SharedPreferences.Editor prefsEditor, f.t context,
                                 String countryCode, ArrayList selectedCities)
    {
        this.listener = listener;
        this.prefsEditor = prefsEditor;
        this.context = context;
        this.countryCode = countryCode;
        this.selectedCities = selectedCities;
    }

    @Override
    public final void a(Object v)
    {
        final rc.c_2 resultHolder = (rc.c_2) this.listener;
        final SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefsEditor;
        final Context context = (Context) this.context;
        final String countryCode = this.countryCode;
        final ArrayList selectedCities = (ArrayList) this.selectedCities;
        final JSONObject response = (JSONObject) v;
        // The raw response is cached before validation, so even a response that redirects is kept
        // for CatalogFragment.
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
                    // Redirects when an update is flagged and the required version is above 9,
                    // when the app is disabled, or when it is not active; && binds tighter than
                    // ||.
                    if (updateFlag && 9 < requiredVersion || disabled || !active)
                    {
                        context.startActivity(new Intent(context, Start.class));
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        return;
                    }
                }
            }
            // Collects the region keys so the country can be checked before reading its cities.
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
                // A country with no city list uses the country code itself as the only selection,
                // and that is saved.
                if (cityArray.length() > 0)
                {
                    for (int i = 0; i < cityArray.length(); i++)
                    {
                        regionCities.add(cityArray.get(i).toString());
                    }
                    // Ask for a new city choice when a saved city is no longer offered
                    final Iterator iterator = selectedCities.iterator();
                    while (iterator.hasNext())
                    {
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
                    selectedCities.clear();
                    selectedCities.add(countryCode);
                    editor.putStringSet("selectCityList", new HashSet<>(selectedCities));
                    editor.apply();
                }
                // Only this branch notifies the catalog listener; redirect paths return without
                // it.
                final Object catalogListener = resultHolder.c;
                if (catalogListener != null)
                {
                    ((CatalogListener) catalogListener).onCatalogResponse(String.valueOf(response), selectedCities);
                }
                return;
            }
            // An unknown country code sends the user to choose again.
            context.startActivity(new Intent(context, City.class));
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
    }

    /**
     * Builds the stream: map the items, map by country, chain the three steps, flatten, collect,
     * buffer, then map to the result.
     */
    @Override
    public final Object apply(Object v)
    {
        final fc.y_2 source = (fc.y_2) this.listener;
        final qd.c_2 firstStep = (qd.c_2) this.prefsEditor;
        final qd.c_2 secondStep = (qd.c_2) this.context;
        final qd.c_2 thirdStep = (qd.c_2) this.selectedCities;
        final bd.j_2 responseModel = (bd.j_2) v;
        final com.google.protobuf.g0_2 items = responseModel.u();
        int defaultBufferSize = md.d_2.c;
        // Null items fail fast with the message "source is null".
        if (items == null)
        {
            throw new NullPointerException("source is null");
        }
        final wd.j0_2 itemStream = new wd.j0_2(items, 1);
        final fc.u_2 itemMapper = new fc.u_2(source, 2);
        final wd.y_2 mappedStream = new wd.y_2(itemStream, itemMapper, 0);
        final f5.a_2 countryMapper = new f5.a_2(this.countryCode, 14);
        final wd.e0_2 processedStream = new wd.y_2(mappedStream, countryMapper, 0).b(firstStep).b(secondStep).b(thirdStep);
        final s6.r_2 collector = new s6.r_2(4);
        final wd.y_2 flattenedStream = new wd.y_2(processedStream, ee.a_2.INSTANCE, 2);
        final e8.e0_2 collectorMapper = new e8.e0_2(collector);
        final wd.y_2 collectedStream = new wd.y_2(flattenedStream, collectorMapper, 1);
        final int bufferSize = md.d_2.c;
        // Validates bufferSize before it is used to build the buffered stream.
        bd.l_2.o(bufferSize, "bufferSize");
        final wd.g0_2 bufferedStream = new wd.g0_2(collectedStream, bufferSize);
        final wd.u_2 singleStream = new wd.u_2(bufferedStream);
        final fc.v_2 resultMapper = new fc.v_2(source, this.countryCode, 1);
        return new xd.l_2(singleStream, resultMapper, 0);
    }
}
