/*
 * Receives the Volley result of the Start screen's startup request. A success first stores the raw
 * response, the read time and dataChange=false. It then scans the "check" entries for this
 * package, and each of the three dialogs it can show ends the handling. Otherwise it chooses the
 * next screen. City opens when no cities are selected, when the current city is not a region key
 * or when a selected city is missing from that region. A matching notification opens Catalog or
 * Store, and MainActivity opens in every other case. An error only shows a toast.
 */
package com.sybetec.aktuel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class StartResponseHandler implements Response.Listener, Response.ErrorListener {

    public final Start activity;

    public StartResponseHandler(Start activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject responseObj = (JSONObject)response;
        Start start = this.activity;
        // The same Start instance's activity field serves as the Context and as the target of
        // overridePendingTransition.
        Start context = start.activity;
        // These values are saved before any parsing, so they persist even if the JSON below fails
        // to parse. apply() writes them asynchronously.
        start.editor.putLong("lastReading", System.currentTimeMillis());
        start.editor.putString("response", String.valueOf(responseObj));
        start.editor.putBoolean("dataChange", false);
        start.editor.apply();

        // Entries for this package may show the app, maintenance or update dialog
        try {
            // A missing "check" array or a bad field throws JSONException. The catch below only
            // logs it, and routing then continues.
            JSONArray checkArray = responseObj.getJSONArray("check");
            for (int i = 0; i < checkArray.length(); i++) {

                JSONObject jsonObject = checkArray.getJSONObject(i);
                // Only entries whose "p" equals this package are read, and the others are skipped.
                if (jsonObject.getString("p").equals(context.getPackageName())) {

                    boolean showAppDialog = jsonObject.getBoolean("b");
                    boolean updateEnabled = jsonObject.getBoolean("u");
                    boolean available = jsonObject.getBoolean("l");
                    String target = jsonObject.getString("g");
                    int version = jsonObject.getInt("v");

                    // The priority order is the app dialog, then maintenance ("l" false), then
                    // update. Each branch returns, so at most one dialog appears and no screen is
                    // opened.
                    if (showAppDialog) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app, null);
                        CardView downloadCard = dialogView.findViewById(R.id.downloadCardView);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(dialogView);
                        // Because the dialog is not cancelable, back cannot dismiss it, and the
                        // card is the only way onward.
                        builder.setCancelable(false);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                        dialog.show();
                        // The card's listener gets Start and the "g" value.
                        downloadCard.setOnClickListener(new ActionClickListener2(start, 8, target));
                        return;
                    }

                    if (!available) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_break, null);
                        CardView tryCard = dialogView.findViewById(R.id.tryCardView);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(dialogView).setCancelable(false);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                        dialog.show();
                        // The try card restarts Start through StartClickListener action 0, which
                        // repeats the startup request.
                        tryCard.setOnClickListener(new StartClickListener(start, 0));
                        return;
                    }

                    // This shows only when "u" is true and "v" exceeds 9. For example, v=10 shows
                    // the dialog, while v=9 continues to routing.
                    if (updateEnabled && 9 < version) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
                        CardView updateCard = dialogView.findViewById(R.id.updateCardView);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(dialogView).setCancelable(false);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                        dialog.show();
                        updateCard.setOnClickListener(new StartClickListener(start, 1));
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> selectedCities = start.selectedCities;
        // With no selected cities, City opens before the region data is read.
        if (selectedCities.size() == 0) {
            start.startActivity(new Intent(context, City.class));
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }

        try {
            JSONObject regionObj = responseObj.getJSONObject("region");
            Iterator<String> regionKeys = regionObj.keys();
            while (regionKeys.hasNext()) {
                // Every key of the region object is appended to regionList.
                start.regionList.add(regionKeys.next());
            }

            Intent intent;
            // The current city must be one of the region keys. Otherwise City opens.
            if (!start.regionList.contains(start.city)) {
                intent = new Intent(context, City.class);
            } else {
                ArrayList<String> regionCities = new ArrayList<String>();
                JSONArray cityArray = regionObj.getJSONArray(start.city);
                // A non-empty array must contain every selected city. For example, with region
                // [A,B], a selection of [A] passes, while [A,C] fails and opens City.
                if (cityArray.length() > 0) {
                    for (int i = 0; i < cityArray.length(); i++) {
                        regionCities.add(cityArray.get(i).toString());
                    }

                    // Every selected city must belong to the region
                    Iterator<String> selectedIterator = selectedCities.iterator();
                    boolean allFound;
                    while (true) {
                        if (!selectedIterator.hasNext()) {
                            allFound = true;
                            break;
                        }
                        if (!regionCities.contains(selectedIterator.next())) {
                            allFound = false;
                            break;
                        }
                    }

                    if (!allFound) {
                        start.startActivity(new Intent(context, City.class));
                        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        return;
                    }
                } else {
                    // An empty array replaces the selection with the city itself and saves it as a
                    // set under "selectCityList".
                    selectedCities.clear();
                    selectedCities.add(start.city);
                    HashSet<String> citySet = new HashSet<String>(selectedCities);
                    start.editor.putStringSet("selectCityList", citySet);
                    start.editor.apply();
                }

                // Open the notification target when it belongs to the current country
                Bundle extras = start.getIntent().getExtras();
                if (extras != null) {
                    if (extras.containsKey("c")) {
                        // Without a "c" extra, any earlier notificationCountry value is kept.
                        start.notificationCountry = extras.getString("c");
                    }

                    String notificationCountry = start.notificationCountry;
                    // The notification is used only when its country equals start.country.
                    if (notificationCountry != null && notificationCountry.equals(start.country)) {
                        if (extras.containsKey("t")) {
                            start.notificationTotal = extras.getString("t");
                        }

                        if (extras.containsKey("n")) {
                            start.notificationName = extras.getString("n");
                        }

                        if (extras.containsKey("k")) {
                            start.notificationKey = extras.getString("k");
                        }

                        // Key, name and total together open Catalog. Integer.parseInt needs "t" to
                        // be a decimal integer, and its NumberFormatException is not caught by the
                        // JSONException handler.
                        if (start.notificationKey != null && start.notificationName != null && start.notificationTotal != null) {
                            Intent catalogIntent = new Intent(context, Catalog.class);
                            catalogIntent.putExtra("total", Integer.parseInt(start.notificationTotal));
                            catalogIntent.putExtra("notification", true);
                            catalogIntent.putExtra("name", start.notificationName);
                            catalogIntent.putExtra("key", start.notificationKey);
                            start.startActivity(catalogIntent);
                            return;
                        }

                        // A name alone opens Store.
                        if (start.notificationName != null) {
                            Intent storeIntent = new Intent(context, Store.class);
                            storeIntent.putExtra("notification", true);
                            storeIntent.putExtra("name", start.notificationName);
                            start.startActivity(storeIntent);
                            return;
                        }
                    }
                }

                intent = new Intent(context, MainActivity.class);
            }
            start.startActivity(intent);
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The toast shows the error's text. No screen is opened, so the user stays on Start.
        Toast.makeText(this.activity.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
