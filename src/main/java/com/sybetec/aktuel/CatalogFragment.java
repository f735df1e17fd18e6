/*
 * Shows a searchable two-column grid of store catalogs built from a JSON response saved in shared
 * preferences. onCreateView binds the views and loads the saved country, city, selected cities,
 * favorites and response, then calls parseCatalog. parseCatalog keeps only stores whose region
 * list matches and hands them to an InListAdapter. When query is set, filterCatalog narrows that
 * list by name, and onResume makes the same choice after reloading favorites. Favorite ids persist
 * across onPause and onResume, and the grid scroll position travels through the saved-instance
 * bundle under "page_catalog".
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TextChangeWatcher;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybetec.aktuel.refresh.PullRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogFragment extends androidx.fragment.app.Fragment
{
    public static final int defaultZero;
    /**
     * Default shared preferences, opened in onCreateView; onPause and onResume rely on the view
     * having been created first.
     */
    public SharedPreferences prefs;
    /**
     * One editor kept for the fragment's lifetime; parseCatalog writes through it with apply() for
     * each store it shows.
     */
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView recyclerView;
    public PullRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public ImageView backUpImage;
    public EditText searchField;
    public TextView emptyText;
    public FloatingActionButton addButton;
    public Context context;
    /**
     * The host activity seen as a Marker; the refresh listener also casts it to MainActivity, so
     * the host must be both.
     */
    public Marker hostActivity;
    /**
     * Grid scroll state, filled from the restored bundle or by onSaveInstanceState and reapplied
     * to layoutManager in onResume.
     */
    public Parcelable savedLayoutState;
    public GridLayoutManager layoutManager;
    /**
     * Glide options that cache every fetched image variant on disk (DiskCacheStrategy.ALL).
     */
    public RequestOptions requestOptions;
    public SimpleDateFormat dateFormat;
    /**
     * Stores from catalogItems whose names contain the current query; filterCatalog rebuilds it
     * from scratch on every call.
     */
    public final ArrayList filteredItems;
    /**
     * Favorite ids as strings, mirrored to the "favoriteList" string set in preferences.
     */
    public final ArrayList favoriteIds;
    /**
     * StoreRowItem objects for every store that passed the region test in the last parse.
     */
    public final ArrayList catalogItems;
    /**
     * Cities the user chose, read from "selectCityList"; parseCatalog matches them against each
     * store's region entries.
     */
    public ArrayList selectedCities;
    public String cityName;
    public String countryCode;
    public String url;
    /**
     * When non-null, a search is active and adapters are built from filteredItems instead of
     * catalogItems.
     */
    public String query;
    /**
     * One-shot flag set by pull-to-refresh; the next successful parseCatalog shows a toast once
     * and clears it.
     */
    public boolean showErrorToast;

    static
    {
        defaultZero = 0;
    }

    public CatalogFragment()
    {
        this.filteredItems = new ArrayList();
        this.favoriteIds = new ArrayList();
        this.catalogItems = new ArrayList();
        this.selectedCities = new ArrayList();
        this.showErrorToast = false;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Saving the list as a HashSet collapses duplicate ids and drops their order; apply()
        // writes in the background.
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putStringSet("favoriteList", new HashSet(this.favoriteIds));
        edit.apply();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Clears before reading, so the list mirrors the stored set exactly and does not pile
        // duplicates onto the ids loaded in onCreateView.
        this.favoriteIds.clear();
        final Set<String> stringSet = this.prefs.getStringSet("favoriteList", null);
        if (stringSet != null) this.favoriteIds.addAll(stringSet);
        // An active search takes precedence; with no search and no parsed stores, the current
        // adapter is left as it is.
        if (this.query != null)
        {
            this.filterCatalog(this.query);
        }
        else if (this.catalogItems.size() != 0)
        {
            this.recyclerView.setAdapter(new InListAdapter(this, this.context, this.catalogItems, 6));
        }
        // Applied after any new adapter is attached, which puts the grid back at the saved scroll
        // position.
        if (this.savedLayoutState != null)
        {
            this.layoutManager.onRestoreInstanceState(this.savedLayoutState);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outInstanceState)
    {
        // Also kept in the field, so onResume can restore the position even when no bundle comes
        // back.
        this.savedLayoutState = this.layoutManager.onSaveInstanceState();
        outInstanceState.putParcelable("page_catalog", this.savedLayoutState);
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation; otherwise it holds the grid state saved under
        // "page_catalog", which onResume applies later.
        if (savedInstanceState != null)
            this.savedLayoutState = savedInstanceState.getParcelable("page_catalog");
    }

    /**
     * Case-insensitive substring match on store names: "shop" keeps both "Garden Shop" and
     * "Shopping", and an empty string keeps every store because contains("") is always true. Each
     * call sets a fresh adapter rather than notifying the old one.
     */
    public final void filterCatalog(String catalogText)
    {
        this.filteredItems.clear();
        for (int i = 0; i < this.catalogItems.size(); i++)
        {
            if (((StoreRowItem) this.catalogItems.get(i)).name.toLowerCase().contains(catalogText.toLowerCase()))
            {
                this.filteredItems.add(this.catalogItems.get(i));
            }
        }
        this.recyclerView.setAdapter(new InListAdapter(this, this.context, this.filteredItems, 6));
    }

    /**
     * Rebuilds the list from the stored JSON response; a malformed response is logged and shows
     * the empty text.
     */
    public final void parseCatalog(String catalogData)
    {
        try
        {
            this.catalogItems.clear();
            final JSONObject jObject = new JSONObject(catalogData);
            final JSONObject catalogJSON = jObject.getJSONObject("catalog");
            // Each key of the "catalog" object is a store id; values that are not JSON objects are
            // skipped.
            final Iterator<String> keys = catalogJSON.keys();
            while (keys.hasNext())
            {
                final String key = keys.next();
                if (catalogJSON.get(key) instanceof JSONObject)
                {
                    final JSONObject aStoreObject = catalogJSON.getJSONObject(key);
                    // A missing field, or a "t" that is not an integer, throws JSONException, and
                    // one bad entry aborts the whole parse into the catch block.
                    final String name = aStoreObject.getString("n");
                    final String start = aStoreObject.getString("s");
                    final String end = aStoreObject.getString("e");
                    final String region = aStoreObject.getString("r");
                    final int pageCount = aStoreObject.getInt("t");
                    // Splitting on commas does not trim, so "CityA,CityB" gives [CityA, CityB],
                    // but "CityA, CityB" gives " CityB" with a leading space.
                    List<String> regionList = Arrays.asList(region.split(","));
                    // Shown everywhere with "All", else only when the saved city is listed and a listed region is selected
                    boolean citySelected = false;
                    if (regionList.contains(this.cityName))
                    {
                        for (String regionEntry : regionList)
                        {
                            if (this.selectedCities.contains(regionEntry))
                            {
                                citySelected = true;
                                break;
                            }
                        }
                    }
                    // Example: with r = "CityA,CityB", saved city CityA and selected [CityB],
                    // citySelected is true and the store is kept; with selected [CityC], only an
                    // "All" entry could keep it.
                    if (regionList.contains("All") | citySelected)
                    {
                        // Inserting at index 0 reverses the key iteration order in the grid. For
                        // every store shown, the boolean stored under country code plus store id
                        // is reset to false on each parse.
                        this.catalogItems.add(0, new StoreRowItem(pageCount, key, name, start, end));
                        this.prefsEditor.putBoolean(this.countryCode + key, false).apply();
                    }
                }
            }
            // If no store passes the region test, the two-line empty message appears; the catch
            // block uses the same text.
            if (this.catalogItems.size() == 0)
            {
                final String text = this.getString(R.string.app_s35) + "\n" + this.getString(R.string.app_s31);
                this.emptyText.setText(text);
                this.emptyText.setVisibility(View.VISIBLE);
            }
            else
            {
                this.emptyText.setVisibility(View.INVISIBLE);
            }
            // Keeps an active search applied to the freshly parsed data.
            if (this.query != null)
            {
                this.filterCatalog(this.query);
            }
            else
            {
                this.recyclerView.setAdapter(new InListAdapter(this, this.context, this.catalogItems, 6));
            }
            // The flag is cleared before the toast, so one refresh yields at most one toast.
            if (this.showErrorToast)
            {
                this.showErrorToast = false;
                final String message = this.getString(R.string.app_s16);
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            }
            // The progress bar hides only here, after a finished parse, or in the catch block.
            this.progressBar.setVisibility(View.GONE);
        }
        catch (final JSONException jsonException)
        {
            // On failure no new adapter is set; only the empty message and a logged stack trace
            // result.
            jsonException.printStackTrace();
            this.emptyText.setText(this.getString(R.string.app_s35) + "\n" + this.getString(R.string.app_s31));
            this.emptyText.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.page_catalog, container, false);
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.backUpImage = view.findViewById(R.id.backUpIcon);
        this.searchField = view.findViewById(R.id.editText);
        this.emptyText = view.findViewById(R.id.textView);
        this.addButton = view.findViewById(R.id.fab);
        // Context and prefs are taken before any listener or parse that needs them.
        this.context = this.getContext();
        this.dateFormat = new SimpleDateFormat("dd MM yyyy hh:mm:ss", Locale.getDefault());
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.hostActivity = (Marker) this.getActivity();
        this.prefsEditor = this.prefs.edit();
        // The response defaults to "", while country, city and url default to null.
        final String response = this.prefs.getString("response", "");
        this.countryCode = this.prefs.getString("country", null);
        this.cityName = this.prefs.getString("city", null);
        this.url = this.prefs.getString("url", null);
        final Set<String> cityCheckList = this.prefs.getStringSet("selectCityList", null);
        // Selected cities must be loaded before parseCatalog runs, because its region test reads
        // them.
        if (cityCheckList != null) this.selectedCities.addAll(cityCheckList);
        this.searchField.setHint(this.getString(R.string.app_s1) + "...");
        this.searchField.addTextChangedListener(new TextChangeWatcher(this, 6));
        this.backUpImage.setOnClickListener(new ClearClickListener(this, 0));
        this.searchField.setOnEditorActionListener(new EditorActionListener(this, 4));
        this.recyclerView.setHasFixedSize(true);
        // With no item animator, swapped-in adapters appear without change animations.
        this.recyclerView.setItemAnimator(null);
        // Two columns; this same manager goes to the scroll listener and holds the state that is
        // saved and restored.
        this.layoutManager = new GridLayoutManager(this.context, 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new ScrollVisibilityListener(this, this.layoutManager, 2));
        this.addButton.setOnClickListener(new ClearClickListener(this, 1));
        this.refreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once; MainActivity's reload rebuilds the list with the toast.
            this.showErrorToast = true;
            this.refreshLayout.setRefreshing(false);
            ((MainActivity) this.hostActivity).dataLoader.refresh((MainActivity) this.hostActivity);
        });
        // These favorites are replaced when onResume clears and reloads the list from the same
        // key.
        final Set<String> favorite = this.prefs.getStringSet("favoriteList", null);
        if (favorite != null) this.favoriteIds.addAll(favorite);
        // A missing saved response gives an empty string, which ends in the JSONException branch.
        this.parseCatalog(response);
        return view;
    }
}
