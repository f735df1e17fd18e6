/*
 * Shows a list of discover entries taken from a JSON response saved in default shared preferences.
 * Entries are filtered by the saved city and the selected city set, and a search box narrows the
 * list by store name. onCreateView reads the saved liked ids, response, country, city, url and
 * selected cities, wires the scroll, click, text, editor and refresh listeners, and then parses
 * the stored response at once. parseResponse rebuilds allItems and sets an adapter over it, or
 * over filteredItems through applySearch when a search query is held. The liked ids are written
 * back to preferences on every pause.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends androidx.fragment.app.Fragment {

    public SharedPreferences.Editor editor;
    public ProgressBar progressBar;
    public PullRefreshLayout refreshLayout;
    public EditText searchField;
    public TextView emptyText;
    public Context context;
    public RecyclerView recyclerView;
    public SharedPreferences preferences;
    public String country, city, url;
    public FloatingActionButton floatingButton;
    /**
     * Ids the user liked, loaded from the "discoverLikeList" set and saved back in onPause.
     */
    public final ArrayList<String> likedIds = new ArrayList<>();
    public final ArrayList<DiscoverItem> allItems = new ArrayList<>();
    /**
     * Cities chosen by the user, from "selectCityList". Unless an image entry lists "All", it
     * passes the region check only if one of its regions is in this list.
     */
    public ArrayList<String> selectedCities = new ArrayList<>();
    /**
     * Set by pull to refresh so that the next successful parseResponse shows a toast. It is reset
     * only after a successful parse, so after a failed parse the toast waits for the next good
     * one.
     */
    public boolean showMessage = false;
    /**
     * When this is not null, parseResponse shows the search result instead of the full list.
     */
    public String searchQuery;
    /**
     * Holds the search result and is filled only by applySearch.
     */
    public final ArrayList<DiscoverItem> filteredItems = new ArrayList<>();
    public static final int INITIAL_INDEX = 0;
    public ImageView clearIcon;
    public RequestOptions imageOptions;
    public Marker host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View discoverView = inflater.inflate(R.layout.page_discover, container, false);
        refreshLayout = discoverView.findViewById(R.id.refreshLayout);
        recyclerView = discoverView.findViewById(R.id.recyclerView);
        progressBar = discoverView.findViewById(R.id.progressBar);
        clearIcon = discoverView.findViewById(R.id.backUpIcon);
        searchField = discoverView.findViewById(R.id.editText);
        emptyText = discoverView.findViewById(R.id.textView);
        floatingButton = discoverView.findViewById(R.id.fab);
        context = getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        // Glide caches both the source and the transformed images on disk.
        // DiscoverImagePagerAdapter applies these options to each page it loads.
        imageOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The host is cast to Marker here and to MainActivity in the refresh listener, so this
        // fragment needs an activity that is both.
        host = (Marker) getActivity();

        editor = preferences.edit();
        Set<String> likedSet = preferences.getStringSet("discoverLikeList", null);
        // A view built again starts from the saved set, not from the list it already holds.
        likedIds.clear();
        if (likedSet != null) {
            likedIds.addAll(likedSet);
        }

        String response = preferences.getString("response", "");
        country = preferences.getString("country", null);
        city = preferences.getString("city", null);

        url = preferences.getString("url", null);

        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this, layoutManager, 1));
        floatingButton.setOnClickListener(new ClickActionListener(this, 0));
        refreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once; MainActivity's reload rebuilds the list with the toast.
            showMessage = true;
            refreshLayout.setRefreshing(false);
            ((MainActivity) host).dataLoader.refresh((MainActivity) host);
        });

        Set<String> citySet = preferences.getStringSet("selectCityList", null);
        if (citySet != null) {
            selectedCities.addAll(citySet);
        }

        searchField.setHint(getString(R.string.app_s1) + "...");

        searchField.addTextChangedListener(new TextChangeWatcher(this, 8));

        clearIcon.setOnClickListener(new ClickActionListener(this, 1));

        searchField.setOnEditorActionListener(new EditorActionListener(this, 5));

        // Parsing runs synchronously before the view is returned, so the list is filled from the
        // saved response without waiting for a reload.
        parseResponse(response);
        return discoverView;
    }

    /**
     * Matches storeName case-insensitively as a substring and keeps the order of allItems. For
     * example, "mar" matches "Market", and an empty text matches every item. A new adapter is set
     * on each call rather than the old one being updated.
     */
    public void applySearch(String text) {
        filteredItems.clear();
        for (int i = 0; i < allItems.size(); i++) {
            String itemName = allItems.get(i).storeName.toLowerCase();
            if (itemName.contains(text.toLowerCase())) {
                filteredItems.add(allItems.get(i));
            }
        }
        InListAdapter adapter = new InListAdapter(
                this,
                context,
                filteredItems,
                8
        );
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A HashSet copy is stored, so a liked id that appears twice is saved once.
        HashSet<String> hashSet = new HashSet<>(likedIds);
        editor.putStringSet("discoverLikeList", hashSet);
        editor.apply();
    }

    /**
     * One missing required field or wrong type in any entry throws, and the whole parse stops,
     * showing the empty text and hiding the progress bar.
     */
    public void parseResponse(String response) {
        try {
            allItems.clear();

            // Only the "discover" object is read. Its keys become entry ids, and values that are
            // not JSON objects are skipped.
            JSONObject responseObject = new JSONObject(response).getJSONObject("discover");

            for (Iterator<String> iterator = responseObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (responseObject.get(key) instanceof JSONObject) {
                    JSONObject discoverObject = responseObject.getJSONObject(key);
                    String info, link;
                    // "i" and "u" are optional and become null when absent. Every other field read
                    // below is required.
                    if (discoverObject.has("i")) {
                        info = discoverObject.getString("i");
                    } else {
                        info = null;
                    }

                    if (discoverObject.has("u")) {
                        link = discoverObject.getString("u");
                    } else {
                        link = null;
                    }

                    String imageType = discoverObject.getString("f");
                    String region = discoverObject.getString("r");
                    String sortId = discoverObject.getString("s");
                    String name = discoverObject.getString("n");
                    String validDate = discoverObject.getString("e");
                    int height = discoverObject.getInt("h");
                    int width = discoverObject.getInt("w");
                    int pageCount = discoverObject.getInt("t");

                    // Only entries whose "f" is exactly "image" can be listed.
                    if (imageType.equals("image")) {
                        boolean canPut = false;
                        // "r" is split on commas without trimming, so "A, B" yields "A" and " B".
                        List<String> regionList = Arrays.asList(region.split(","));
                        // An entry is kept when its regions contain "All", or when they contain
                        // the saved city and also some region in selectedCities. For example, with
                        // r = "A,B", city "A" and selected ["B"], the entry is kept. With city "C"
                        // and no "All", it is dropped.
                        if (regionList.contains(city)) {
                            for (String listedRegion: regionList) {
                                if (selectedCities.contains(listedRegion)) {
                                    canPut = true;
                                    break;
                                }
                            }
                        }
                        if (canPut | regionList.contains("All")) {
                            // Inserting at index 0 reverses the key iteration order, so the last
                            // kept key shows first.
                            allItems.add(0, new DiscoverItem(key, name, info, link, height, width, pageCount));
                            // Writes false under country plus key for every kept entry, with one
                            // apply per entry.
                            editor.putBoolean(country + key, false).apply();
                        }
                    }
                }
            }

            if (allItems.size() == 0) {
                String emptyTextValue = getString(R.string.app_s35) + "\n" + getString(R.string.app_s31);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(emptyTextValue);
            } else {
                emptyText.setVisibility(View.INVISIBLE);
            }

            if (searchQuery != null) {
                applySearch(searchQuery);
            } else {
                InListAdapter adapter = new InListAdapter(
                        this,
                        context,
                        allItems,
                        8
                );
                recyclerView.setAdapter(adapter);
                // The view cache is sized to the whole list, so rows that scroll off are kept
                // rather than rebound.
                recyclerView.setItemViewCacheSize(allItems.size());
            }

            if (showMessage) {
                Toast.makeText(context, getString(R.string.app_s16), Toast.LENGTH_SHORT).show();
            }

            progressBar.setVisibility(View.GONE);
            showMessage = false;
        } catch (JSONException e) {
            e.printStackTrace();
            emptyText.setText(getString(R.string.app_s35) + "\n" + getString(R.string.app_s31));
            emptyText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
