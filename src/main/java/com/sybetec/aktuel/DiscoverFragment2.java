/*
 * Shows the campaigns that apply to the user's location, with search, like tracking and
 * pull-to-refresh. onCreateView reads the saved server response, country, city, selected regions
 * and liked ids from default shared preferences. It wires the listeners, then calls parseCampaigns
 * last because parsing uses that state. parseCampaigns keeps each campaign whose region list
 * includes "All", or includes the current city together with at least one selected region. It then
 * shows them through an InListAdapter, or a filtered copy when a query is set. Liked ids are
 * written back to preferences whenever the fragment pauses.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TextChangeWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybetec.aktuel.refresh.PullRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment2 extends androidx.fragment.app.Fragment {

    /**
     * Ids of liked campaigns. Loaded from "campaignLikeList" in onCreateView and saved again in
     * onPause.
     */
    public final ArrayList    likedCampaigns   = new ArrayList<>();
    /**
     * The subset of campaigns whose store name contains the search text. Rebuilt on every
     * filterCampaigns call.
     */
    public final ArrayList       filteredCampaigns = new ArrayList<>();
    /**
     * Campaigns kept by the last parse, most recently inserted first.
     */
    public final ArrayList   campaigns         = new ArrayList<>();
    /**
     * Regions saved under "selectCityList". A campaign tied to the current city is shown only if
     * it shares at least one region with this list.
     */
    public ArrayList selectedCities = new ArrayList<>();
    /**
     * Used both as the loop start in filterCampaigns and as the insertion index in parseCampaigns.
     */
    public static final int START_INDEX = 0;
    public Context context;
    public RecyclerView   recyclerView;
    public Marker                 hostActivity;
    public PullRefreshLayout refreshLayout;
    public ImageView backUpIcon;
    public EditText searchField;
    public RequestOptions imageOptions;
    public SharedPreferences.Editor editor;
    public TextView emptyText;
    public String country, city, url;
    /**
     * Set by a pull-to-refresh. The next successful parse shows the refresh toast and clears the
     * flag.
     */
    public boolean showToast     = false;
    /**
     * When non-null, a parse shows only the campaigns that match this text instead of the full
     * list.
     */
    public String query;
    public ProgressBar progressBar;
    public FloatingActionButton fab;

    public DiscoverFragment2() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.page_discover, parent, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        backUpIcon = view.findViewById(R.id.backUpIcon);
        searchField = view.findViewById(R.id.editText);
        emptyText = view.findViewById(R.id.textView);
        fab = view.findViewById(R.id.fab);
        context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size and no item animator keep rebinds from animating when the adapter is
        // replaced.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Glide caches both the original and transformed images on disk for campaign images.
        imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The host activity must be a Marker. The refresh listener further casts it to
        // MainActivity.
        hostActivity = (Marker) getActivity();
        editor = preferences.edit();

        // The liked-campaign set is read once here and written back in onPause() when the
        // fragment pauses.
        final Set<String> likeList = preferences.getStringSet("campaignLikeList", null);
        likedCampaigns.clear();
        if (likeList != null) { likedCampaigns.addAll(likeList); }

        // An empty default leads to a JSONException in parseCampaigns, which shows the empty-state
        // text.
        final String response = preferences.getString("response", "");
        country = preferences.getString("country", null);
        city = preferences.getString("city", null);
        url = preferences.getString("url", null);

        // Each listener gets this fragment plus a numeric mode that selects its behaviour inside
        // the shared listener class.
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this, layoutManager, 0));
        fab.setOnClickListener(new SearchClickListener(this, 0));
        refreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once; MainActivity's reload rebuilds the list with the toast.
            showToast = true;
            refreshLayout.setRefreshing(false);
            ((MainActivity) hostActivity).dataLoader.refresh((MainActivity) hostActivity);
        });

        // With no saved selection the list stays empty, so campaigns tied to a city can only
        // appear through "All".
        final Set<String> cityList = preferences.getStringSet("selectCityList", null);
        if (cityList != null) { selectedCities.addAll(cityList); }

        searchField.setHint(getString(R.string.app_s1) + "...");
        searchField.addTextChangedListener(new TextChangeWatcher(this, 5));
        backUpIcon.setOnClickListener(new SearchClickListener(this, 1));
        searchField.setOnEditorActionListener(new EditorActionListener(this, 3));
        // Parsing runs last because it uses city, selectedCities, emptyText and the recycler set
        // up above. A response that does not parse shows the empty text and hides the progress
        // bar.
        parseCampaigns(response);
        return view;

    }

    @Override
    public final void onPause() {
        super.onPause();
        // putStringSet needs a Set, so the liked list is copied into a HashSet. Duplicate ids
        // collapse into one.
        Set<String> likeList = new HashSet<>(likedCampaigns);
        editor.putStringSet("campaignLikeList", likeList);
        editor.apply();
    }

    /**
     * Matching is a case-insensitive substring test on storeName. For example, "mark" matches
     * "SuperMarket", and empty text matches every campaign.
     */
    public final void filterCampaigns(String text) {
        filteredCampaigns.clear();
        for (int i = START_INDEX; i < campaigns.size(); i++) {
            if (((CampaignItem) campaigns.get(i)).storeName.toLowerCase().contains(text.toLowerCase())) { filteredCampaigns.add(campaigns.get(i)); }
        }
        // A new adapter is set on every call, so the list is rebuilt each time the filter runs.
        recyclerView.setAdapter(new InListAdapter(this, context, filteredCampaigns, 5));
    }

    /**
     * Expects a JSON object whose "campaign" member maps campaign keys to objects. Members that
     * are not objects are skipped.
     */
    public final void parseCampaigns(String response) {
        try {
            // Cleared first, so a parse always replaces the earlier list rather than adding to it.
            campaigns.clear();
            JSONObject campaignObject = new JSONObject(response).getJSONObject("campaign");
            Iterator<?> keys = campaignObject.keys();
            while(keys.hasNext()) {
                String key  = (String) keys.next();
                if (campaignObject.get(key) instanceof JSONObject) {
                    JSONObject    campaign     = campaignObject.getJSONObject(key);
                    String        link     = null;
                    // The link "u" is optional and stays null when absent. Every other field read
                    // below is required and throws if missing.
                    if (campaign.has("u")) { link = campaign.getString("u"); }
                    String        regions      = campaign.getString("r");
                    // Although the values of "s", "e" and "t" are not kept, reading them still
                    // makes each key required. One campaign lacking any of them sends the whole
                    // parse to the catch block.
                    campaign.getString("s");
                    String        name         = campaign.getString("n");
                    campaign.getString("e");
                    int           height       = campaign.getInt("h");
                    int           width        = campaign.getInt("w");
                    campaign.getInt("t");
                    // Regions are split on commas exactly, so spaces around the names stay part of
                    // them.
                    List<?>       regionList   = Arrays.asList(regions.split(","));
                    // Shown everywhere, or in the current city when one of its regions is among the selected ones
                    if ((regionList.contains(city)
                            && !Collections.disjoint(regionList, selectedCities))
                            | regionList.contains("All")) {
                        // Inserting at index 0 reverses the order in which the JSON keys were
                        // iterated.
                        campaigns.add(START_INDEX, new CampaignItem(key, name, link, height, width));
                        // Each shown campaign's key, prefixed with the country, is stored as false
                        // in preferences.
                        editor.putBoolean(country + key, false).apply();
                    }
                }
            }
            if (campaigns.size() == 0) {
                String message = getString(R.string.app_s35)   + "\n"   +   getString(R.string.app_s31);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(message);
            } else {
                emptyText.setVisibility(View.INVISIBLE);
            }
            if (query != null) {
                filterCampaigns(query);
            } else {
                recyclerView.setAdapter(new InListAdapter(this, context, campaigns, 5));
                // The view cache is sized to the whole list, so rows already created are kept
                // rather than rebound while scrolling.
                recyclerView.setItemViewCacheSize(campaigns.size());
            }
            // The toast appears only when this parse follows a pull-to-refresh.
            if (showToast) { Toast.makeText(context, getString(R.string.app_s16), Toast.LENGTH_SHORT).show(); }
            this.progressBar.setVisibility(View.GONE);
            showToast = false;
        } catch (JSONException e) {
            // A missing "campaign" object or a missing required field ends here. No adapter is set
            // in this path, and showToast is not reset.
            e.printStackTrace();
            emptyText.setText(getString(R.string.app_s35) + "\n" + getString(R.string.app_s31));
            emptyText.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        }
    }

}
