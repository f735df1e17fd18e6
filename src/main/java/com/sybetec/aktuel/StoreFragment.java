/*
 * Shows stores in a three-column grid, built from JSON cached in default SharedPreferences under
 * "response". onCreateView parses it, ranks stores by per-store click counters to publish up to
 * four dynamic shortcuts with images loaded by Glide, and sorts A-Z when "popular" is false.
 * Favorites are loaded in onStart and saved in onPause together with the sort flag. filterStores
 * swaps in an adapter over case-insensitive matches. onStart shows either the filtered or the full
 * list and restores the scroll state kept by onSaveInstanceState and onViewStateRestored. Other
 * classes write favorites, searchQuery and scrollState directly.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.preference.PreferenceManager;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.appcompat.widget.TextChangeWatcher;

public class StoreFragment extends Fragment
{
    public static final int INITIAL_MODE = 0;
    /**
     * Current filter text; null means unfiltered. onStart and ActionClickListener2 case 5 both
     * check it to choose between filterStores and the full list.
     */
    public String searchQuery;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public ProgressBar progressBar;
    public EditText searchEditText;
    /**
     * Cleared and refilled by each filterStores call with the same StringPair objects held in
     * storeItems.
     */
    public final ArrayList filteredItems = new ArrayList();
    /**
     * Favorite store names as a list; it is replaced from preferences in onStart and can be
     * overwritten by the catalog screen's toggle.
     */
    public final ArrayList favorites = new ArrayList();
    /**
     * Copy of storeItems in JSON order, taken before any A-Z sort.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList storeItems = new ArrayList();
    public Context context;
    public String country;
    public String baseUrl;
    public String responseJson;
    public RequestOptions requestOptions;
    /**
     * True keeps the JSON order, false sorts storeItems A-Z; read with a default of true.
     */
    public boolean popular;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView backUpIcon;
    public Parcelable scrollState;
    public CardView azCard;
    public CardView topCard;
    public TextView emptyText;
    public TextView topText;
    public TextView azText;

    @Override
    public final void onPause()
    {
        super.onPause();
        // putStringSet needs a Set, so the list is copied and any duplicate names collapse into
        // one entry; putStringSet returns the same editor, so the popular flag is included in this
        // apply.
        HashSet set = new HashSet( this.favorites );
        SharedPreferences.Editor edit = this.prefsEditor.putStringSet( "favoriteList", set );
        this.prefsEditor.putBoolean( "popular", popular );
        edit.apply();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The grid's position is kept both in the field and in the Bundle under "page_Store",
        // which onViewStateRestored reads back.
        this.scrollState = this.gridLayoutManager.onSaveInstanceState();
        outState.putParcelable( "page_Store", this.scrollState );
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // The set is null when nothing has been saved yet, which leaves favorites empty.
        Set< String > stringSet = this.prefs.getStringSet( "favoriteList", null);
        this.favorites.clear();
        if( stringSet != null )
        {
            this.favorites.addAll( stringSet );
        }
        if( this.searchQuery != null )
        {
            filterStores( this.searchQuery );
        } else if( this.storeItems.size() != 0 )
        {
            // A new adapter is built so rows show the favorites just loaded; with no stores
            // parsed, the current adapter is left in place.
            this.recyclerView.setAdapter( ( new InListAdapter( this, this.context, this.storeItems, 9 ) ) );
            if( this.scrollState != null )
            {
                this.gridLayoutManager.onRestoreInstanceState( this.scrollState );
            }
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState )
    {
        super.onViewStateRestored( savedInstanceState );
        if( savedInstanceState != null )
        {
            this.scrollState = savedInstanceState.getParcelable( "page_Store" );
        }
    }

    public final void filterStores(String query)
    {
        this.filteredItems.clear();
        // Matches by key, the store name, ignoring case. For example, "Ab" matches "cab" because
        // both sides become "ab" and "cab", and an empty query keeps every store.
        for( int i = 0; i < this.storeItems.size(); i++ )
        {
            if( ((StringPair) this.storeItems.get( i )).key.toLowerCase().contains( query.toLowerCase() ) )
            {
                this.filteredItems.add( this.storeItems.get( i ) );
            }
        }
        this.recyclerView.setAdapter( new InListAdapter( this, this.context, this.filteredItems, 9 ) );
    }

    public final void loadStoreImage( String storeName, String shortcutId )
    {
        // The image path comes from the stored base URL, the country and the store name, with the
        // path ending in /1.jpg.
        RequestBuilder builder = Glide.with( this.context ).asBitmap().load( baseUrl + "/avm/countries/" + this.country + "/store/" + storeName + "/1.jpg" ).apply( new RequestOptions().diskCacheStrategy( DiskCacheStrategy.ALL ) );
        // The bitmap goes to a ShortcutPublisher target created with the store name and shortcut
        // id.
        builder.into( new ShortcutPublisher( this, storeName, shortcutId ) );
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState )
    {
        View view = layoutInflater.inflate( R.layout.page_store, viewGroup, false );
        this.recyclerView = view.findViewById( R.id.recyclerView );
        this.topCard = view.findViewById( R.id.topCardView );
        this.progressBar = view.findViewById( R.id.progressBar );
        this.backUpIcon = view.findViewById( R.id.backUpIcon );
        this.azCard = view.findViewById( R.id.azCardView );
        this.emptyText = view.findViewById( R.id.textView );
        this.searchEditText = view.findViewById( R.id.editText );
        this.topText = view.findViewById( R.id.topTxt );
        this.azText = view.findViewById( R.id.azTxt );
        // The context must be set before preferences, Glide and the adapters below use it.
        this.context = getContext();
        this.searchEditText.setHint( getString( R.string.app_s1 ) + "..." );
        this.searchEditText.addTextChangedListener( new TextChangeWatcher( this, 9 ) );
        this.backUpIcon.setOnClickListener( new ActionClickListener( this, 0 ) );
        this.requestOptions = new RequestOptions().diskCacheStrategy( DiskCacheStrategy.ALL );
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this.context );
        this.prefs = preferences;
        this.prefsEditor = preferences.edit();
        this.responseJson = this.prefs.getString( "response", "");
        this.popular = this.prefs.getBoolean( "popular", true);
        this.country = this.prefs.getString( "country", null);
        this.baseUrl = this.prefs.getString( "url", null);
        // Three columns; the span lookup gets its own adapter over the same storeItems list that
        // is filled further down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( this.context, 3 );
        this.gridLayoutManager = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup( new ItemSpanSizeLookup( new InListAdapter( this, this.context, this.storeItems, 9 ) ) );
        this.recyclerView.setLayoutManager( this.gridLayoutManager );
        this.recyclerView.setHasFixedSize( true );
        try
        {
            ArrayList clickCounts = new ArrayList();
            // The lists are fields that survive a rebuilt view, so they are emptied before parsing
            // to avoid duplicate rows.
            this.allItems.clear();
            this.storeItems.clear();
            // If "response" is missing, the JSONObject constructor throws and the list stays
            // empty; the catch then shows the empty message.
            JSONArray stores = new JSONObject( this.responseJson ).getJSONArray( "store" );
            for( int i = 0; i < stores.length(); i++ )
            {
                JSONObject store = stores.getJSONObject( i );
                String storeName = store.getString( "n" );
                String trend = store.getString( "t" );
                this.storeItems.add( new StringPair( storeName, trend ) );
                // Each store's counter lives under "click" followed by its name, and is 0 if never
                // stored.
                clickCounts.add( new StringIntPair( storeName, this.prefs.getInt( "click" + storeName, 0 ) ) );
            }
            Collections.sort( clickCounts, new SortComparator( null, 7 ) );
            // publish a shortcut for each of the four most clicked stores, remove unused slots
            if( clickCounts.size() > 3 )
            {
                // Ids without a matching store are removed. With two stores, for example, id:1 and
                // id:0 get images while id:3 and id:2 are removed.
                loadStoreImage( ((StringIntPair) clickCounts.get( 3 )).key, "id:3" );
            } else {
                ShortcutManagerCompat.removeDynamicShortcuts( this.context, Collections.singletonList( "id:3" ) );
            }
            if( clickCounts.size() > 2 )
            {
                loadStoreImage( ((StringIntPair) clickCounts.get( 2 )).key, "id:2" );
            } else {
                ShortcutManagerCompat.removeDynamicShortcuts( this.context, Collections.singletonList( "id:2" ) );
            }
            if( clickCounts.size() > 1 )
            {
                loadStoreImage( ((StringIntPair) clickCounts.get( 1 )).key, "id:1" );
            } else {
                ShortcutManagerCompat.removeDynamicShortcuts( this.context, Collections.singletonList( "id:1" ) );
            }
            if( clickCounts.size() > 0 )
            {
                loadStoreImage( ((StringIntPair) clickCounts.get( 0 )).key, "id:0" );
            } else {
                ShortcutManagerCompat.removeDynamicShortcuts( this.context, Collections.singletonList( "id:0" ) );
            }
            // Parsed JSON with no stores shows the same message as a parse failure.
            if( this.storeItems.size() == 0 )
            {
                emptyText.setText( getString( R.string.app_s35 ) + "\n" + getString( R.string.app_s31 ) );
                emptyText.setVisibility( View.VISIBLE );
            } else
            {
                emptyText.setVisibility( View.GONE );
            }
            this.allItems.addAll( this.storeItems );
            if( !this.popular )
            {
                // A-Z order sorts storeItems in place with the locale's collator, while allItems
                // keeps the earlier order.
                Collator collator = Collator.getInstance( Locale.getDefault() );
                // Collator.PRIMARY ignores case and accents when sorting A-Z.
                collator.setStrength( Collator.PRIMARY );
                Collections.sort( this.storeItems, new SortComparator(collator, 1) );
            }
            this.recyclerView.setAdapter( ( new InListAdapter( this, this.context, this.storeItems, 9 ) ) );
            // The progress bar is hidden on both the success and the failure path.
            this.progressBar.setVisibility( View.GONE );
        } catch( JSONException e )
        {
            e.printStackTrace();
            emptyText.setText( getString( R.string.app_s35 ) + "\n" + getString( R.string.app_s31 ) );
            emptyText.setVisibility( View.VISIBLE );
            this.progressBar.setVisibility( View.GONE );
        }
        // Only the A-Z state recolors the two cards, marking A-Z as the chosen sort; in the
        // popular state the layout's own colors stay.
        if( !this.popular )
        {
            this.azCard.setCardBackgroundColor( ContextCompat.getColor( this.context, R.color.colorAccent ) );
            this.topCard.setCardBackgroundColor( ContextCompat.getColor( this.context, R.color.gnt_white ) );
            this.azText.setTextColor( getResources().getColor( R.color.colorWhite ) );
            this.topText.setTextColor( getResources().getColor( R.color.colorTxt ) );
        }
        this.topText.setOnClickListener( new ActionClickListener( this, 1 ) );
        this.azText.setOnClickListener( new ActionClickListener( this, 2 ) );
        return view;
    }
}
