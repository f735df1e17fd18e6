/*
 * Reacts to each edit of a search or message field by switching on mode and casting host to the
 * screen that mode expects. List screens either get a new adapter built from a filtered copy of
 * their data, or store the text and run their own filter. Both host and mode are fixed at
 * construction, so a host of the wrong class makes the cast throw ClassCastException on the first
 * keystroke.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybetec.aktuel.CatalogFragment;
import com.sybetec.aktuel.CategoryItem;
import com.sybetec.aktuel.CategoryListFragment;
import com.sybetec.aktuel.City;
import com.sybetec.aktuel.Contact;
import com.sybetec.aktuel.Country;
import com.sybetec.aktuel.DiscoverFragment;
import com.sybetec.aktuel.DiscoverFragment2;
import com.sybetec.aktuel.InListAdapter;
import com.sybetec.aktuel.ItemAdapter;
import com.sybetec.aktuel.Notification;
import com.sybetec.aktuel.StoreFragment;
import com.sybetec.aktuel.StoreItem2;

import java.util.ArrayList;

/**
 * The app's search watcher, shared by several screens; mode picks the host and what it filters:
 * 1 City, 2 Contact, 3 Country, 4 Notification, 5 DiscoverFragment2, 6 CatalogFragment,
 * 7 CategoryListFragment, 8 DiscoverFragment, 9 StoreFragment. Every filter is a case-insensitive
 * substring match, so an empty text shows the whole list again.
 */
public final class TextChangeWatcher implements TextWatcher {

    /**
     * Its class must match mode; the switch casts it without checking.
     */
    public final Object host;
    public final int mode;

    public TextChangeWatcher(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both sides are lowercased with the default locale, so "ank" matches "Ankara" because
        // "ankara" contains "ank".
        String text = s.toString();
        String lower = text.toLowerCase();
        switch (mode) {
            case 1: {
                // City names (region keys), shown as city rows (adapter mode 2).
                City city = (City) host;
                // A fresh list on every keystroke, so the new adapter never shares rows with the
                // one it replaces.
                ArrayList<String> filtered = new ArrayList<>();
                for (Object name : city.sortedRegionNames) {
                    if (((String) name).toLowerCase().contains(lower)) filtered.add((String) name);
                }
                // The adapter is replaced rather than notified, so the list shows only the
                // filtered names until the next edit.
                city.cityList.setAdapter(new InListAdapter(city, city.activity, filtered, 2));
                break;
            }
            case 2: {
                // The send card is usable only when there is a message.
                Contact contact = (Contact) host;
                // Trimming makes whitespace-only text count as empty: "   " disables the card and
                // dims it to alpha 0.5.
                boolean hasText = text.trim().length() > 0;
                contact.sendCard.setEnabled(hasText);
                contact.sendCard.setAlpha(hasText ? 1f : 0.5f);
                break;
            }
            case 3: {
                // Country names, shown as country rows (adapter mode 3).
                Country country = (Country) host;
                ArrayList<StoreItem2> filtered = new ArrayList<>();
                for (Object item : country.countryItems) {
                    if (((StoreItem2) item).name.toLowerCase().contains(lower)) filtered.add((StoreItem2) item);
                }
                country.countryList.setAdapter(new InListAdapter(country, country.activity, filtered, 3));
                break;
            }
            case 4: {
                // Store names, shown as notification switches (item adapter mode 1).
                Notification notification = (Notification) host;
                ArrayList<String> filtered = new ArrayList<>();
                for (Object name : notification.storeNames) {
                    if (((String) name).toLowerCase().contains(lower)) filtered.add((String) name);
                }
                notification.recyclerView.setAdapter(new ItemAdapter(notification.activity, filtered, 1));
                break;
            }
            case 5: {
                DiscoverFragment2 fragment = (DiscoverFragment2) host;
                // The query is stored before filtering, so the fragment holds the current text
                // when its filter runs.
                fragment.query = text;
                fragment.filterCampaigns(text);
                break;
            }
            case 6: {
                CatalogFragment fragment = (CatalogFragment) host;
                fragment.query = text;
                fragment.filterCatalog(text);
                break;
            }
            case 7: {
                // Category tiles by name (adapter mode 7).
                CategoryListFragment fragment = (CategoryListFragment) host;
                // This case reuses the fragment's own list, so it must be cleared first or the
                // matches from earlier keystrokes would pile up.
                fragment.searchResults.clear();
                for (Object item : fragment.categories) {
                    if (((CategoryItem) item).name.toLowerCase().contains(lower)) fragment.searchResults.add(item);
                }
                fragment.categoryList.setAdapter(new InListAdapter(fragment, fragment.context, fragment.searchResults, 7));
                break;
            }
            case 8: {
                DiscoverFragment fragment = (DiscoverFragment) host;
                // The field here is searchQuery, not query as in modes 5 and 6.
                fragment.searchQuery = text;
                fragment.applySearch(text);
                break;
            }
            // Any mode other than 1 to 8 lands here, not only 9.
            default: {
                StoreFragment fragment = (StoreFragment) host;
                fragment.searchQuery = text;
                fragment.filterStores(text);
                break;
            }
        }
    }

    /**
     * All the work happens in onTextChanged, which already receives the full new text.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
