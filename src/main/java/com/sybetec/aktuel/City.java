/*
 * Lets the user pick a city. It reads the cached "response" JSON, takes the keys of its "region"
 * object, sorts them with a locale collator at primary strength, and shows them through
 * InListAdapter mode 2. The search box, search icon and back icon go to helper listeners by index.
 * The "cityChange" extra decides whether back returns to the previous screen or opens Country.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TextChangeWatcher;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class City extends AppCompatActivity {

    public final City        activity = this;
    public String    responseJson, selectedCity;
    /**
     * sortedRegionNames holds the keys of the "region" object in collator order, and it is what
     * the adapter shows.
     */
    public final ArrayList               cityNames = new ArrayList<>(), sortedRegionNames = new ArrayList();
    public boolean                 searchVisible = true;
    public boolean                       cityChangeMode;
    public EditText searchEditText;
    public RecyclerView cityList;
    public SharedPreferences.Editor preferencesEditor;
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

    @Override
    public final void onBackPressed() {
        // In change mode, back returns to the previous screen. Otherwise Country is started, and
        // this activity is not finished.
        if(cityChangeMode) {
            super.onBackPressed();
        } else startActivity(new Intent(activity , Country.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);

        ImageView searchImageView = (ImageView)        findViewById(R.id.searchImageView);
        ImageView backImageView =   (ImageView)        findViewById(R.id.backImageView);
        searchEditText =            (EditText)         findViewById(R.id.searchEditText);
        cityList =                  (RecyclerView)     findViewById(R.id.recyclerView);

        // Defaults to false when the extra is missing, which sends back to Country.
        cityChangeMode = getIntent().getBooleanExtra("cityChange", false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity); preferencesEditor = preferences.edit();
        responseJson = preferences.getString("response", null);
        // The text watcher (index 1) and the editor action listener (index 0) both receive the
        // activity.
        searchEditText.addTextChangedListener(new TextChangeWatcher(this, 1));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this, 0));
        // Index 0 is on the search icon and index 1 on the back icon of the same listener class.
        searchImageView.setOnClickListener(new CitySearchToggleListener(this, 0));
        backImageView.setOnClickListener(new CitySearchToggleListener(this, 1));

        cityList.setLayoutManager(new LinearLayoutManager(activity));
        // Fixed size lets RecyclerView skip relayout of the list itself when item contents change.
        // The divider draws a line between rows.
        cityList.setHasFixedSize(true); cityList.addItemDecoration(new DividerItemDecoration(cityList.getContext(), DividerItemDecoration.VERTICAL));
        try {
            JSONObject responseData = new JSONObject(responseJson);
            Iterator<String> regionIterator = responseData.getJSONObject("region").keys();
            while(regionIterator.hasNext()) { sortedRegionNames.add(regionIterator.next()); }
            Collator collator = Collator.getInstance(Locale.getDefault());
            // Primary strength compares base letters only, so "ankara" and "Ankara" compare equal
            // and are ordered by the device locale's alphabet, not by character codes.
            collator.setStrength(Collator.PRIMARY);
            Collections.sort(sortedRegionNames, collator);
            // Mode 2 makes InListAdapter show the sorted city names.
            cityList.setAdapter(new InListAdapter(this, activity, sortedRegionNames, 2));

        } catch (JSONException e) { e.printStackTrace(); }
    }
}
