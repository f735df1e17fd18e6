/*
 * Takes the Volley result of the pharmacy request. onResponse picks the entries for the current
 * date key and for Pharmacy's city, keeps those whose "c" value is among selectedCities, and shows
 * them through a new InListAdapter. A missing date, city or required field ends in the
 * JSONException branch, which shows the title and hides the spinner and info text. A request
 * failure goes to onErrorResponse, which does the same with an error message.
 */
package com.sybetec.aktuel;

import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Handles the pharmacy list response: keeps the entries of the selected districts and shows them.
public final class PharmacyResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final Pharmacy pharmacy;
    public PharmacyResponseHandler(Pharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }
    @Override
    public final void onResponse(JSONObject response) {
        Pharmacy host = pharmacy;
        try {
            // Entries are keyed by day; the day is taken eight hours back
            String date = host.dateFormat.format(new Date(System.currentTimeMillis() - 28800000L));
            // Throws JSONException when no object exists for that date or city, which lands in the
            // catch.
            JSONArray pharmacyArray = response.getJSONObject(date).getJSONArray(host.city);
            ArrayList<String> districts = host.selectedCities;
            // Matches are appended to pendingItems, so whatever the list already holds is shown
            // with them.
            ArrayList<PharmacyItem> pharmacies = host.pendingItems;
            for (int i = 0; i < pharmacyArray.length(); i++) {
                JSONObject item = pharmacyArray.getJSONObject(i);
                // Optional fields become "" when absent or JSON null. "n" and "c" are required,
                // and a missing one throws and abandons the whole list.
                String extra = item.has("f") && !item.isNull("f") ? item.getString("f") : "";
                String address = item.has("a") && !item.isNull("a") ? item.getString("a") : "";
                String phone = item.has("p") && !item.isNull("p") ? item.getString("p") : "";
                String info = item.has("i") && !item.isNull("i") ? item.getString("i") : "";
                String name = item.getString("n");
                String district = item.getString("c");
                if (districts.contains(district)) {
                    pharmacies.add(new PharmacyItem(date, name, district, phone, address, info, extra));
                }
            }
            host.recyclerView.setAdapter(new InListAdapter(host, host.activity, pharmacies, 10));
            host.progressBar.setVisibility(View.GONE);
            host.infoText.setVisibility(View.VISIBLE);
            if (pharmacies.size() == 0) {
                // A list's toString is "[a, b]"; stripping the brackets gives "a, b" for the
                // message's placeholder.
                String districtNames = districts.toString().substring(1, districts.toString().length() - 1);
                String message = host.getString(R.string.app_s59).replace("Ankara", districtNames);
                host.titleView.setText(message);
                host.titleView.setVisibility(View.VISIBLE);
            }
            // The date range text is set whether or not any pharmacy matched.
            host.infoText.setText(host.formatDateRange(date));
        } catch (JSONException e) {
            e.printStackTrace();
            host.titleView.setVisibility(View.VISIBLE);
            host.progressBar.setVisibility(View.GONE);
            host.infoText.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        Pharmacy host = pharmacy;
        host.titleView.setText(host.getString(R.string.app_s29));
        host.titleView.setVisibility(View.VISIBLE);
        host.progressBar.setVisibility(View.GONE);
        host.infoText.setVisibility(View.GONE);
    }
}
