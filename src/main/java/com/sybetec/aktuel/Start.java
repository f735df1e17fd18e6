/*
 * Launch screen that runs the startup steps in a fixed order. First it empties the app's cache
 * directory, at most once a week and only while a network is active. Next it settles the country
 * from preferences, or else from the SIM's country code when languageList contains that code.
 * Without a country it opens the Country screen. With one it saves the base url under "url" and
 * requests that country's data.json, giving both the result and any error to StartResponseHandler.
 * The back key does nothing on this screen.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class Start extends AppCompatActivity
{
    public static final int ZERO_CODE=0;
    public final Start activity =this;
    public String notificationCountry,notificationTotal,notificationName,notificationKey;
    public final ArrayList regionList=new ArrayList();
    public String country;
    public String city;
    public SharedPreferences.Editor editor;
    public final ArrayList languages=new ArrayList();
    public final ArrayList selectedCities=new ArrayList();

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));
            }
            else getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
   
    /**
     * Deletes depth-first: children go before their directory, and the first child that fails
     * stops the walk and returns false, leaving the rest in place. When list() returns null the
     * directory itself is still tried. The directory passed in is deleted as well, not just
     * emptied.
     */
    public static boolean deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory())
        {
            String[] children=fileOrDirectory.list();
            if (children != null)
                for (String child : children)
                    if (!deleteRecursive(new File(fileOrDirectory, child)))
                       return false;
        }

        return fileOrDirectory.delete();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.start);

        final SharedPreferences preferences;
        final Start start_activity = this;
        preferences= PreferenceManager.getDefaultSharedPreferences(start_activity);
        this.editor=preferences.edit();

        // Cache - Start
        final long current_time=System.currentTimeMillis(); // Aktuelle Zeit
        // The default of 0 marks a first run.
        final long timestamp=preferences.getLong("lastTimeCache",ZERO_CODE); // Zeit aus dem Speicher

        // On the first run only the time is recorded, and nothing is deleted.
        if(timestamp==0) this.editor.putLong("lastTimeCache",System.currentTimeMillis()).apply();

        else
        {
            ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); // Aktiv?
            NetworkInfo activeNetwork=null;
            if(cm!=null)activeNetwork = cm.getActiveNetworkInfo();
            boolean is_connected=activeNetwork!=null && activeNetwork.isConnectedOrConnecting(); // Ergebnis

            // 1000L × 60 × 60 × 24 × 7 = 604,800,000 ms. The leading 1000L keeps the product in
            // long arithmetic.
            if(is_connected && current_time-timestamp > 1000L*60*60*24*7) // Älter als 1 Woche
            {
                // The time is stored before deleting, so a failed deletion still waits another
                // week before the next try.
                this.editor.putLong("lastTimeCache",System.currentTimeMillis()).apply();
                try
                {
                    File dir=start_activity.getCacheDir();
                    // The boolean result is ignored, and a partial deletion goes unreported.
                    if(dir!=null) deleteRecursive(dir);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
        // Cache - End

        languages.addAll(Arrays.asList(start_activity.getResources().getStringArray(R.array.languageList)));
        country=preferences.getString("country",null);
        city=preferences.getString("city",null);
        Set<String> citySet=preferences.getStringSet("selectCityList",null);
        if(citySet!=null)selectedCities.addAll(citySet);

        TelephonyManager tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue=tm.getSimCountryIso();

        if(country==null)
        {
           // The SIM code is taken only when it appears in that list. Otherwise country stays null
           // and the picker opens.
           if(countryCodeValue!=null && languages.contains(countryCodeValue))
           {
              country=countryCodeValue;
              this.editor.putString("country",countryCodeValue).apply();
           }
        }

        if(country==null)
        {
            // This activity is not finished, so it stays underneath the Country screen.
            startActivity(new Intent(start_activity,Country.class));
            start_activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        else
        {
            // The system property "aktuel.url" overrides the built-in base url.
            final String url=System.getProperty("aktuel.url", "https://www.appdata.example");
            // The url is stored under "url" because Pharmacy and Store read the base url from that
            // key.
            this.editor.putString("url",url);this.editor.apply();
            String uri=(url+"/avm/countries/")+country+"/data.json";
            Volley.newRequestQueue(start_activity).add(new JsonObjectRequest(uri,
                    new StartResponseHandler(activity), new StartResponseHandler(activity)));
        }
    }
    @Override
    public final void onBackPressed(){}
}
