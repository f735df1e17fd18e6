/*
 * Shows the brochures of one store, whose name comes from the launching Intent, as a list with
 * countdown labels, favorite toggles and an optional banner ad. onCreate reads the country, base
 * url and saved favorites from the default preferences, then setCatalog attaches a live Firebase
 * Realtime Database query under that country's brochure node. Each data change rebuilds the
 * parallel items and keys lists, moves expired entries to the end and installs a new
 * CatalogAdapter. The adapter reads those same outer lists plus url, country and favoriteList to
 * build image paths, date labels and click actions. Favorites change in memory and are written
 * back to preferences in onPause.
 */
package com.sybetec.aktuel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sybetec.aktuel.refresh.PullRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import java.util.Iterator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint("SetTextI18n")
public class Grocers extends AppCompatActivity {
    private final Context context = this;
    private RecyclerView recyclerView;
    private PullRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView textView;
    private DatabaseReference databaseReference;
    private Query liveQuery;
    /**
     * Set together with liveQuery in setCatalog, so whenever this is non-null liveQuery holds the
     * query it is attached to.
     */
    private ValueEventListener listener;
    private SharedPreferences preferences;
    private RequestOptions imgOptions;
    private String country, url;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Set only by the pull-to-refresh handler and cleared by the data callback after it shows the
     * toast.
     */
    private boolean refresh = false;
    /**
     * Holds brochure names (Item.n), not keys; loaded from preferences in onCreate and saved back
     * in onPause.
     */
    private final ArrayList<String> favoriteList = new ArrayList<>();
    private AdView adView;
    /**
     * items and keys are parallel: index i of keys is the database key of items.get(i), and every
     * reorder in onDataChange is applied to both.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    private final ArrayList<String> keys = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocers);
        refreshLayout = findViewById(R.id.refreshLayout);
        ImageView backIcon = findViewById(R.id.backIcon);
        TextView titleTxt = findViewById(R.id.titleTxt);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        textView = findViewById(R.id.textView);
        // One pattern serves both the filter in onDataChange and the labels in the adapter; stored
        // dates supply only the day part, and callers append a time.
        simpleDateFormat = new SimpleDateFormat("dd MM yyyy hh:mm:ss", Locale.getDefault());
        imgOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Ads load only when the showAd preference is true, and it defaults to true. adView is
        // created inside the init callback, so it stays null until then, which is why the
        // lifecycle methods check it.
        if (preferences.getBoolean("showAd", true)) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                    for (String adapter : statusMap.keySet()) {
                        AdapterStatus adapterStatus = statusMap.get(adapter);
                        if (adapterStatus != null) {
                            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapter, adapterStatus.getDescription(), adapterStatus.getLatency()));
                        }
                    }
                    // The banner is built only after the SDK reports initialization, and
                    // loadBanner needs adView already assigned.
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    adView = new AdView(context);
                    adView.setAdUnitId(getString(R.string.banner_ads));
                    adContainerView.addView(adView);
                    loadBanner();
                }
            });
        }
        country = preferences.getString("country", null);
        url = preferences.getString("url", null);
        databaseReference = FirebaseDatabase.getInstance().getReference("Brochures/" + country);
        // Saved as a Set, so the order is not kept and duplicates are dropped on the round trip.
        Set<String> list = preferences.getStringSet("favoriteList", null);
        if (list != null) {
            favoriteList.addAll(list);
        }
        String name = getIntent().getStringExtra("name");
        titleTxt.setText(name);
        recyclerView.setHasFixedSize(true);
        setCatalog(name);
        // The pull spinner is hidden at once and the progress bar takes its place until the data
        // callback hides it.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                refresh = true;
                setCatalog(name);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Detaching stops Firebase from calling back into a destroyed activity.
        if (listener != null) liveQuery.removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Favorites are written on every pause, so toggles made in this screen are stored before
        // it can be destroyed.
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> set = new HashSet<>(favoriteList);
        editor.putStringSet("favoriteList", set);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Must run after adView exists; the size is set before loadAd so the request uses the adaptive
     * width.
     */
    private void loadBanner() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Loads the brochures whose n field equals name and keeps listening, so onDataChange runs
     * again for every later change under the node, not only once.
     */
    private void setCatalog(String name) {
        progressBar.setVisibility(View.VISIBLE);
        Query query = databaseReference.orderByChild("n");
        // Starting and ending at the same name limits results to children whose "n" equals it;
        // with no name both bounds are the same placeholder value.
        // The listener of the previous load is removed, so one listener hears the data.
        if (listener != null) liveQuery.removeEventListener(listener);
        liveQuery = query.startAt(name).endAt(name);
        listener = liveQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are cleared in place because the adapter and its click handlers read
                // these same list objects.
                items.clear();
                keys.clear();
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                Iterator<DataSnapshot> iterator = children.iterator();
                while (iterator.hasNext()) {
                    DataSnapshot data = iterator.next();
                    // getValue fills Item's public fields from the child's keys; keys.add on the
                    // next line keeps both lists the same length.
                    items.add(data.getValue(Item.class));
                    keys.add(data.getKey());
                }
                if (items.size() == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
                // Children with the same n arrive ordered by key, so reversing puts the greatest
                // key first while keeping items and keys at matching indexes.
                Collections.reverse(items);
                Collections.reverse(keys);
                // Expired entries are collected separately so they can be moved last without
                // changing the order inside either group.
                ArrayList<Item> expiredItems = new ArrayList<>();
                ArrayList<String> expiredKeys = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    try {
                        // For example, an e value of "05 03 2024" parses with the appended time;
                        // if parsing fails, the item is logged and stays where it is, so it counts
                        // as not expired.
                        Date end = simpleDateFormat.parse(items.get(i).getE() + " 24:00:00");
                        if (end != null) {
                            if (end.getTime() < System.currentTimeMillis()) {
                                expiredItems.add(items.get(i));
                                expiredKeys.add(keys.get(i));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Expired brochures are moved to the end of the list
                items.removeAll(expiredItems);
                // Items has no equals override, so removeAll drops exactly the collected objects;
                // keys are compared as strings and are unique per child.
                items.addAll(expiredItems);
                keys.removeAll(expiredKeys);
                keys.addAll(expiredKeys);
                // A new adapter is built on every change instead of notifying the old one; it
                // holds a reference to the shared items list.
                recyclerView.setAdapter(new CatalogAdapter(context, items));
                progressBar.setVisibility(View.GONE);
                // The toast is shown only for loads started by pull-to-refresh; the flag is never
                // set by any other load, and is cleared once the toast shows.
                if (refresh) {
                    Toast.makeText(context, getResources().getString(R.string.app_s22), Toast.LENGTH_SHORT).show();
                    refresh = false;
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // A failed read ends the wait and shows the empty text.
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
     * density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or app switches, which can bring the system bars back, so
        // they are hidden again each time.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Sticky immersive mode hides the navigation bar and lets a swipe reveal it for a short
        // time without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // Field names match the keys stored in the database
    public static class Item {
        /**
         * As used here, e and s are day texts parsed as the end and start dates, n is shown as the
         * name and used as the favorites entry, and t is sent to Brochure as total.
         */
        public String e, n, s;
        public int t;

        public String getE() {
            return e;
        }

        public String getN() {
            return n;
        }

        public String getS() {
            return s;
        }

        public int getT() {
            return t;
        }
    }

    /**
     * Inner class, so it reads the activity's keys, url, country, favoriteList and date format
     * directly, and only items is passed in.
     */
    public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogHolder> {
        private final Context context;
        private final ArrayList<Item> items;

        public CatalogAdapter(Context context, ArrayList<Item> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Guards against a null list; the activity itself always passes its non-null items.
            return items == null ? 0 : items.size();
        }

        @Override
        public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.model_last_adds, parent, false);
            return new CatalogHolder(view);
        }

        @Override
        public void onBindViewHolder(CatalogHolder holder, final int position) {
            // A gray shimmer is the placeholder while Glide loads the cover image.
            Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
            shimmerBuilder.setBaseColor(Color.parseColor("#F3F3F3"));
            Shimmer.ColorHighlightBuilder builder = shimmerBuilder.setBaseAlpha(1.0F);
            builder.setHighlightColor(Color.parseColor("#E7E7E7"));
            Shimmer shimmer = builder.setHighlightAlpha(1.0F).setDropoff(50.0F).build();
            ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
            shimmerDrawable.setShimmer(shimmer);
            // The cover path is built from the base url, the country and the brochure key, and
            // names a fixed first image file. Glide caches it on disk through imgOptions.
            RequestBuilder<Drawable> request = Glide.with(context).load(url + "/countries/" + country + "/" + keys.get(position) + "/a (1).jpg");
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.apply(imgOptions).placeholder(shimmerDrawable).into(holder.imageView);
            holder.nameTxt.setText(items.get(position).getN());
            try {
                // Start gets midnight appended while end gets the late time, so a brochure counts
                // as active from the start of its first day.
                Date end = simpleDateFormat.parse(items.get(position).getE() + " 24:00:00");
                Date start = simpleDateFormat.parse(items.get(position).getS() + " 00:00:00");
                // Three states: not started shows time until start, running shows time until end,
                // and anything else shows the ended text in the passive color.
                if (start != null && end != null) {
                    if (start.getTime() > System.currentTimeMillis()) {
                        printDifference(start, System.currentTimeMillis(), holder.dateTxt, getResources().getString(R.string.app_s11));
                        holder.dateTxt.setTextColor(getResources().getColor(R.color.colorSoon));
                    } else if (end.getTime() > System.currentTimeMillis()) {
                        printDifference(end, System.currentTimeMillis(), holder.dateTxt, getResources().getString(R.string.grocers_s10));
                        holder.dateTxt.setTextColor(getResources().getColor(R.color.colorActive));
                    } else {
                        holder.dateTxt.setText(getResources().getString(R.string.app_s9));
                        holder.dateTxt.setTextColor(getResources().getColor(R.color.colorPassive));
                    }
                } else if (end != null && end.getTime() > System.currentTimeMillis()) {
                    printDifference(end, System.currentTimeMillis(), holder.dateTxt, getResources().getString(R.string.grocers_s10));
                    holder.dateTxt.setTextColor(getResources().getColor(R.color.colorActive));
                } else {
                    holder.dateTxt.setText(getResources().getString(R.string.app_s9));
                    holder.dateTxt.setTextColor(getResources().getColor(R.color.colorPassive));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable date counts as ended, like a missing one, so no earlier row's date stays.
                holder.dateTxt.setText(getResources().getString(R.string.app_s9));
                holder.dateTxt.setTextColor(getResources().getColor(R.color.colorPassive));
            }
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brochure receives the page total, name and database key of the tapped row.
                    Intent intent = new Intent(context, Brochure.class);
                    intent.putExtra("total", items.get(position).getT());
                    intent.putExtra("name", items.get(position).getN());
                    intent.putExtra("key", keys.get(position));
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            // Each bind sets the icon explicitly, so a recycled view never keeps the previous
            // row's favorite state.
            if (favoriteList.contains(items.get(position).getN())) {
                holder.favoriteImageView.setImageResource(R.drawable.ic_favorites_focus);
            } else {
                holder.favoriteImageView.setImageResource(R.drawable.ic_favorites);
            }
            holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by name, so brochures that share a name share one favorite entry;
                    // the change reaches preferences only in onPause.
                    if (favoriteList.contains(items.get(position).getN())) {
                        favoriteList.remove(items.get(position).getN());
                        Toast.makeText(context, items.get(position).getN() + " " + getResources().getString(R.string.grocers_s16) + " ", Toast.LENGTH_SHORT).show();
                    } else {
                        favoriteList.add(items.get(position).getN());
                        Toast.makeText(context, items.get(position).getN() + " " + getResources().getString(R.string.app_s17) + " ", Toast.LENGTH_SHORT).show();
                    }
                    // Rebinds every row so all icons match favoriteList, including other rows with
                    // the same name.
                    CatalogAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public class CatalogHolder extends RecyclerView.ViewHolder {
            private final CardView cardView;
            private final ImageView imageView, favoriteImageView;
            private final TextView nameTxt, dateTxt;

            public CatalogHolder(View view) {
                super(view);
                favoriteImageView = view.findViewById(R.id.favoriteImageView);
                imageView = view.findViewById(R.id.imageView);
                cardView = view.findViewById(R.id.cardView);
                nameTxt = view.findViewById(R.id.nameTxt);
                dateTxt = view.findViewById(R.id.dateTxt);
            }
        }
    }

    /**
     * Shows only the largest whole unit of startDate minus endDate, followed by the given text.
     * For example, a difference of 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, and the
     * label shows 1 with the day unit.
     */
    public void printDifference(Date startDate, long endDate, TextView textView, String text) {
        long different = startDate.getTime() - endDate;
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // Each unit is taken with integer division, and the remainder passes to the next smaller
        // unit.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;
        if (elapsedDays > 0) {
            textView.setText(elapsedDays + " " + getString(R.string.app_s12) + " " + text);
            return;
        }
        if (elapsedHours > 0) {
            textView.setText(elapsedHours + " " + getString(R.string.app_s13) + " " + text);
            return;
        }
        if (elapsedMinutes > 0) {
            textView.setText(elapsedMinutes + " " + getString(R.string.app_s14) + " " + text);
            return;
        }
        // When the difference is under one second or negative, the method returns without setting
        // any text.
        if (elapsedSeconds <= 0) {
            return;
        }
        textView.setText(elapsedSeconds + " " + getString(R.string.app_s15) + " " + text);
    }
}
