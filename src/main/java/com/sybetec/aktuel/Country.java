/*
 * Lets the user pick a country from a list built from the languageList string array. onCreate
 * fills the flag drawable ids and reads the stored country from the default shared preferences. It
 * then turns each code in the array into a StoreItem2 that pairs the code with its name in the
 * device language, sorts those with a locale collator, and puts the SIM card's country at the top
 * when the array contains it. The list is shown through an InListAdapter in mode 3, and search,
 * editor and click handling go to listener objects given this activity and a code. Until a country
 * has been stored, back sends the user to the home screen instead of finishing the picker.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.TextChangeWatcher;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import android.preference.PreferenceManager;

import android.graphics.Color;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class Country extends AppCompatActivity {
    public final Country activity = this;
    public SharedPreferences preferences;

    public EditText searchField;
    public RecyclerView countryList;

    public String country;
    public String selectedCountry;

    /**
     * Drawable ids in fixed insertion order; onCreate adds 58 of them and logs that size under
     * "countrySize".
     */
    public final ArrayList flagResIds = new ArrayList();
    public final ArrayList languageCodes = new ArrayList();
    public final ArrayList countryItems = new ArrayList();

    public static final int DEFAULT_MODE = 0;
    public boolean active = true;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the status bar stays visible, white with dark icons; older versions
                // hide it with the fullscreen flag, because the light status bar flag is not
                // available there.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            } else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public final void onBackPressed() {
        // country stays null until a value is stored under "country" in preferences, so on first
        // use back starts the home screen and leaves this activity unfinished underneath.
        if (country == null) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        } else {
            super.onBackPressed();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.country);

        ImageView searchImageView = findViewById(R.id.searchImageView);
        ImageView backImageView = findViewById(R.id.backImageView);

        searchField = findViewById(R.id.searchEditText);
        countryList = findViewById(R.id.recyclerView);

        flagResIds.add(R.drawable.de); flagResIds.add(R.drawable.tr); flagResIds.add(R.drawable.cz); flagResIds.add(R.drawable.us); flagResIds.add(R.drawable.pl); flagResIds.add(R.drawable.au); flagResIds.add(R.drawable.ca);
        flagResIds.add(R.drawable.ch); flagResIds.add(R.drawable.at); flagResIds.add(R.drawable.it); flagResIds.add(R.drawable.nl); flagResIds.add(R.drawable.fr); flagResIds.add(R.drawable.se); flagResIds.add(R.drawable.be);
        flagResIds.add(R.drawable.no); flagResIds.add(R.drawable.br); flagResIds.add(R.drawable.dk); flagResIds.add(R.drawable.fi); flagResIds.add(R.drawable.za); flagResIds.add(R.drawable.sk); flagResIds.add(R.drawable.uk);
        flagResIds.add(R.drawable.ie); flagResIds.add(R.drawable.nz); flagResIds.add(R.drawable.es); flagResIds.add(R.drawable.pt); flagResIds.add(R.drawable.ar); flagResIds.add(R.drawable.mx); flagResIds.add(R.drawable.ro);
        flagResIds.add(R.drawable.hu); flagResIds.add(R.drawable.ru); flagResIds.add(R.drawable.co); flagResIds.add(R.drawable.ua); flagResIds.add(R.drawable.by); flagResIds.add(R.drawable.bg); flagResIds.add(R.drawable.gr);
        flagResIds.add(R.drawable.rs); flagResIds.add(R.drawable.hr); flagResIds.add(R.drawable.cl); flagResIds.add(R.drawable.pe); flagResIds.add(R.drawable.ec); flagResIds.add(R.drawable.ee); flagResIds.add(R.drawable.lv);
        flagResIds.add(R.drawable.lt); flagResIds.add(R.drawable.si); flagResIds.add(R.drawable.ba); flagResIds.add(R.drawable.my); flagResIds.add(R.drawable.id); flagResIds.add(R.drawable.jp); flagResIds.add(R.drawable.in);
        flagResIds.add(R.drawable.ae); flagResIds.add(R.drawable.sg); flagResIds.add(R.drawable.ma); flagResIds.add(R.drawable.th); flagResIds.add(R.drawable.sa); flagResIds.add(R.drawable.ph); flagResIds.add(R.drawable.vn);
        flagResIds.add(R.drawable.gt); flagResIds.add(R.drawable.tn);
        Log.i("countrySize", String.valueOf(flagResIds.size()));

        // The array is copied into a mutable list so the SIM country can be removed from it below.
        languageCodes.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.languageList)));

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        country = preferences.getString("country", null);
        // A stored country means one was already chosen, so the back arrow is shown to leave
        // without picking again.
        if (country != null)
            backImageView.setVisibility(View.VISIBLE);

        // The search field gets a text watcher with code 3 and an editor action listener with code
        // 1; the search icon and back arrow below get codes 0 and 1.
        searchField.addTextChangedListener(new TextChangeWatcher(this, 3));
        searchField.setOnEditorActionListener(new EditorActionListener(this, 1));

        searchImageView.setOnClickListener(new CountryClickListener(this, 0));

        backImageView.setOnClickListener(new CountryClickListener(this, 1));

        countryList.setLayoutManager(new LinearLayoutManager(this));
        countryList.setHasFixedSize(true);
        countryList.addItemDecoration(new DividerItemDecoration(countryList.getContext(), DividerItemDecoration.VERTICAL));

        // The SIM code is matched against the array entries by exact string equality, so if the
        // array holds the code in another form, it is not found and the whole list stays sorted.
        String simCountry = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

        // The SIM card's country is taken out of the sorted part and put at the top
        boolean simCountryFound = false;
        if (simCountry != null && languageCodes.contains(simCountry)) {
            languageCodes.remove(simCountry);
            simCountryFound = true;
        }

        // Each item pairs the code with its country name in the device language; for example, code
        // "de" on an English device gives "Germany".
        for (int i = 0; i < languageCodes.size(); i++)
            countryItems.add(new StoreItem2((String) languageCodes.get(i), new Locale(Locale.getDefault().getLanguage(), (String) languageCodes.get(i)).getDisplayCountry()));

        Collator collator = Collator.getInstance(Locale.getDefault());
        // PRIMARY strength makes names that differ only in case or accents compare equal, so the
        // collator orders them by base letters as the device locale does; SortComparator receives
        // it with mode 0.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countryItems, new SortComparator(collator, 0));

        if(simCountryFound) {
            // Inserted after sorting so index 0 holds the SIM country; its name comes from a
            // Locale with an empty language, which still displays the name in the default locale.
            countryItems.add(0, new StoreItem2(simCountry, new Locale("", simCountry).getDisplayCountry()));
        }

        // Adapter mode 3 selects the country-row layout in InListAdapter.
        countryList.setAdapter(new InListAdapter(this, activity, countryItems, 3));
    }
}
