/*
 * Shows the catalogs for the one store named by the "name" intent extra. Data comes from the
 * cached "response" preference, or from ResultHolder.refresh, which runs when the screen is opened
 * from a shortcut, on pull-to-refresh, and in onResume when the last reading is more than 30
 * minutes old. Each load goes through loadCatalog, which filters the catalog entries by region and
 * store name and then installs a new adapter. onPause writes the favorites and the reading time
 * back to preferences. When opened from a notification or a shortcut, back goes to Start.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.sybetec.aktuel.refresh.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.banner.BannerBuilder;
import app.result.ResultHolder;

public class Store extends AppCompatActivity
{
    public static final int ZERO_CODE=0;
    /**
     * Loaded from "favoriteList" in onCreate and written back as a set in onPause.
     */
    public final ArrayList favorites=new ArrayList();
    public final ArrayList items=new ArrayList();
    public PullRefreshLayout refreshLayout;
    public SharedPreferences.Editor editor;
    public ResultHolder loader;
    public String storeName;
    public RecyclerView recyclerView;
    /**
     * Set only by pull-to-refresh and cleared after a successful parse, so the toast appears only
     * after a refresh the user asked for. A failed refresh leaves it set.
     */
    public boolean showRefreshToast=false;
    public String url;
    public SimpleDateFormat dateFormat;
    public TextView emptyText;
    /**
     * Wall-clock millis of the last successful refresh, or 0 when nothing has been read yet. The
     * onResume staleness check compares against this value.
     */
    public long lastReadingTime;
    public final Store activity=this;
    public ProgressBar progressBar;
    public boolean fromNotification;
    public boolean fromShortcut;
    public RequestOptions imageOptions;
    public String country;
    public SharedPreferences preferences;
    public String city;
    public ArrayList selectedCities =new ArrayList();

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
     * Walks every key of the "catalog" object and skips any value that is not itself an object.
     * Each entry needs string fields "r", "s", "n", "e" and an int "t". A missing field throws and
     * ends the walk, and the catch then shows whatever was added before it.
     */
    public final void loadCatalog(String response, String storeName)
    {
        try
        {
            String regions,start,name,end;
            int pageCount;
            // Cleared first, so that a repeated load does not duplicate entries.
            this.items.clear();
            JSONObject catalogJson=(new JSONObject(response)).getJSONObject("catalog");
            Iterator<String> iterator=catalogJson.keys();

            while(iterator.hasNext())
            {
                String key=iterator.next();
                if(catalogJson.get(key) instanceof JSONObject)
                {
                    JSONObject catalogObject=catalogJson.getJSONObject(key);
                    regions=catalogObject.getString("r");
                    start=catalogObject.getString("s");
                    name=catalogObject.getString("n");
                    end=catalogObject.getString("e");
                    pageCount=catalogObject.getInt("t");
                    // The split does no trimming. With r = "A,B", city "A" and selected cities
                    // {"B"}, the city is listed and the sets overlap, so the entry is kept. With r
                    // = "A, B", the element " B" would not match "B".
                    List<String> regionList=Arrays.asList(regions.split(","));
                    // entries for all regions, or for the current city when one of the listed cities is selected
                    if(regionList.contains("All") | (regionList.contains(this.city) && !Collections.disjoint(regionList,selectedCities)))
                    {
                        // Inserting at index 0 leaves the list in reverse key-iteration order.
                        if(name.equals(storeName)) this.items.add(ZERO_CODE,new CatalogItem(pageCount,key,name,start,end));
                        // The flag is cleared under country + key for every region match,
                        // including entries that belong to other stores.
                        this.editor.putBoolean(this.country+key,false).apply();
                    }
                }
            }
            // The "nothing found" text shows whenever no entry passed both filters.
            if(this.items.size()==ZERO_CODE) this.emptyText.setVisibility(View.VISIBLE);
            else this.emptyText.setVisibility(View.INVISIBLE);
            recyclerView.setAdapter(new InListAdapter(this,activity,this.items,11));
            if(this.showRefreshToast) Toast.makeText(activity,getResources().getString(R.string.app_s16),Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(View.GONE);
            this.showRefreshToast=false;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            this.emptyText.setVisibility(View.VISIBLE);
            // The adapter is still replaced, so the entries collected before the failure stay
            // visible.
            recyclerView.setAdapter(new InListAdapter(this,activity,this.items,11));
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Start is opened and this screen finished, so the user returns to the normal launch flow
        // rather than to whatever screen lies underneath.
        if(this.fromNotification || this.fromShortcut) { startActivity(new Intent(activity, Start.class)); finish(); }
        else super.onBackPressed();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.store);

        FrameLayout frameLayout=findViewById(R.id.ad_view_container);
        ImageView shortcutImageView=findViewById(R.id.shortcutImageView);
        ImageView backImageView=findViewById(R.id.backImageView);
        refreshLayout=findViewById(R.id.refreshLayout);
        TextView titleView=findViewById(R.id.titleTxt);
        recyclerView=findViewById(R.id.recyclerView);
        progressBar=findViewById(R.id.progressBar);
        emptyText=findViewById(R.id.textView);

        dateFormat=new SimpleDateFormat("dd MM yyyy hh:mm:ss",Locale.getDefault());
        // Glide keeps the original image data in its disk cache.
        imageOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);

        this.preferences= PreferenceManager.getDefaultSharedPreferences(activity);
        this.editor=preferences.edit();
        Set<String> favoriteSet=preferences.getStringSet("favoriteList",null);
        if(favoriteSet!=null) this.favorites.addAll(favoriteSet);
        Set<String> citySet=preferences.getStringSet("selectCityList",null);
        if(citySet!=null) selectedCities.addAll(citySet);
        String response=preferences.getString("response","");
        boolean showAd=preferences.getBoolean("showAd",true);
        this.lastReadingTime=preferences.getLong("lastReading",ZERO_CODE);
        this.country=preferences.getString("country",null);
        this.city=preferences.getString("city",null);
        this.url=preferences.getString("url",null);
        this.fromNotification=getIntent().getBooleanExtra("notification",false);
        this.fromShortcut=getIntent().getBooleanExtra("shortcut",false);
        this.storeName=getIntent().getStringExtra("name");
        // The placeholder "NIKE" in the resource string is replaced with the store name.
        String headerText=getString(R.string.app_s30).replace("NIKE",this.storeName);
        this.emptyText.setText(headerText);
        titleView.setText(this.storeName);

        if(showAd) new BannerBuilder(14).loadBanner(activity,frameLayout);

        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing the adapter on a refresh does not animate the rows.
        recyclerView.setItemAnimator(null);
        this.loader=new ResultHolder(new ResponseCallback()
        {
            // Fresh data: the selected cities and the reading time are taken over, then the list is rebuilt.
            @Override
            public void onSuccess(String newResponse, ArrayList cities)
            {
                // The refreshed city list replaces the one from preferences for later filtering,
                // but it is not saved here.
                selectedCities=cities;
                lastReadingTime=System.currentTimeMillis();
                loadCatalog(newResponse,storeName);
            }

            @Override
            public void onFailure()
            {
                // On failure only the progress bar is hidden. The list and any pending toast flag
                // stay as they were.
                progressBar.setVisibility(View.GONE);
            }
        });
        // From a shortcut the data is fetched first. Otherwise the cached response is drawn at
        // once.
        if(this.fromShortcut) loader.refresh(activity);
        else loadCatalog(response,this.storeName);
        this.refreshLayout.setOnRefreshListener(() ->
        {
            // The pull indicator stops at once; the progress bar shows the reload instead.
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            // The toast is shown after the reload finishes.
            showRefreshToast=true;
            loader.refresh(activity);
        });
        backImageView.setOnClickListener(new StoreClickListener(activity,0));

        // The shortcut button appears only on API 26 and later, and not when this screen was
        // itself opened from a shortcut. Otherwise it keeps its layout visibility.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && !this.fromShortcut)
        {
            shortcutImageView.setVisibility(View.VISIBLE);
            shortcutImageView.setOnClickListener(new StoreClickListener(activity,1));
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        SharedPreferences.Editor editor=preferences.edit();
        // The list is copied into a HashSet because preferences store only string sets.
        editor.putStringSet("favoriteList",new HashSet<>(this.favorites));
        editor.putLong("lastReading",this.lastReadingTime);
        editor.apply();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // 30 × 60 × 1000 = 1,800,000 ms. onResume also runs right after onCreate, so a saved
        // reading older than that, or none at all (0), triggers a refresh just after the first
        // draw.
        if(System.currentTimeMillis()-lastReadingTime > 30*60*1000L) this.loader.refresh(activity);
    }
}
