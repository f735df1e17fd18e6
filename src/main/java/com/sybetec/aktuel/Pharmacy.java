/*
 * Shows pharmacy data for the saved country. onCreate reads country, city, selected cities, base
 * url and the ad flag from default shared preferences, then fetches the country's pharmacy.json
 * with Volley. A PharmacyResponseHandler serves as both the success listener and the error
 * listener. The views, city and date format are kept in fields, and the activity is given to the
 * handler. formatDateRange turns a "dd MM yyyy" date into a localized sentence covering that day
 * and the next one.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import app.banner.BannerBuilder;

public class Pharmacy extends AppCompatActivity
{
    public static final int ZERO_CODE=0;
    /**
     * Filled from the "selectCityList" string set. Because it is copied from a Set, its order is
     * not defined.
     */
    public final ArrayList selectedCities =new ArrayList();
    public TextView titleView;
    public TextView infoText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public String city;
    public final Pharmacy activity =this;
    public SimpleDateFormat dateFormat;
    public final ArrayList pendingItems=new ArrayList();
    public boolean fromShortcut;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            }
            else getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * From API 26 on, txt is parsed with the pattern "dd MM yyyy", which is the same pattern as
     * dateFormat. The parsed date and the day after it are both written in the device locale's
     * FULL style, and the two resource strings are placed between and after them. For example,
     * input "05 03 2020" gives that day's full date, startText, the next day's full date, endText
     * and a final period. Input that does not match the pattern throws DateTimeParseException, and
     * this method does not catch it.
     */
    public final String formatDateRange(String txt)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            LocalDate localDate=LocalDate.parse(txt,DateTimeFormatter.ofPattern("dd MM yyyy"));
            DateTimeFormatter formatter=DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(Locale.getDefault());
            LocalDate endDate=localDate.plusDays(1);
            // The literal word is removed from both resource strings and the remaining text is
            // trimmed, so that only the connecting words sit between the dates.
            String startText=getString(R.string.app_s54).replace("Salı","");
            String endText=getString(R.string.app_s55).replace("Salı","");
            return String.format("%s "+startText.trim()+" %s "+endText.trim()+".",localDate.format(formatter),endDate.format(formatter));
        }
        // Below API 26 there is no java.time, so the raw text is shown after a label.
        return getString(R.string.app_s53)+((": ")+txt);
    }


    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        // From a shortcut there is no task to go back to, so Start is opened as well.
        if(this.fromShortcut) startActivity(new Intent(activity,Start.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.pharmacy);

        FrameLayout frameLayout=findViewById(R.id.ad_view_container);
        ImageView shortcutImageView=findViewById(R.id.shortcutImageView);

        ImageView backImageView=findViewById(R.id.backImageView);
        recyclerView=findViewById(R.id.recyclerView);
        progressBar=findViewById(R.id.progressBar);
        titleView=findViewById(R.id.textView);
        infoText=findViewById(R.id.infoTxt);

        backImageView.setOnClickListener(new PharmacyClickListener(this,0));
        // Defaults to false when the activity was not launched with the "shortcut" extra.
        this.fromShortcut=getIntent().getBooleanExtra("shortcut",false);
        // Pinned shortcuts need API 26; on older versions or when opened from a shortcut the
        // button, with the word on it, stays hidden but keeps its layout space.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && !this.fromShortcut) shortcutImageView.setOnClickListener(new PharmacyClickListener(this,1));
        else ((View) shortcutImageView.getParent()).setVisibility(View.INVISIBLE);

        dateFormat=new SimpleDateFormat("dd MM yyyy",Locale.getDefault());

        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(activity);
        // This is null when no city selection has ever been saved, so the list stays empty in that
        // case.
        Set<String> citySet=preferences.getStringSet("selectCityList",null);
        if(citySet!=null) selectedCities.addAll(citySet);

        boolean showAd=preferences.getBoolean("showAd",true);
        String country=preferences.getString("country",null);
        this.city=preferences.getString("city",null);
        String url=preferences.getString("url",null);

        // The banner loads unless "showAd" has been stored as false.
        if(showAd) new BannerBuilder(14).loadBanner(activity,frameLayout);

        final DividerItemDecoration divider=new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        recyclerView.setHasFixedSize(true);

        // For a country value "de" this requests url + "/avm/countries/de/pharmacy.json".
        String uri=(url+"/avm/countries/")+country+"/pharmacy.json";
        // Each call creates a new request queue. The same handler class receives both the parsed
        // JSONObject and any Volley error.
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(uri,new PharmacyResponseHandler(activity),new PharmacyResponseHandler(activity)));
    }
}
